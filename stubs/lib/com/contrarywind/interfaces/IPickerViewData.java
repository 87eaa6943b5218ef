// Stand-in for Android-PickerView's IPickerViewData (see com.bigkoo.pickerview.view.OptionsPickerView):
// an item that names the text its wheel shows.
package com.contrarywind.interfaces;

public interface IPickerViewData {
    String getPickerViewText();
}
