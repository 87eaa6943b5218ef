// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here
// serves: the listener that receives the chosen indices of the options picker.
package com.bigkoo.pickerview.listener;

import android.view.View;

public interface OnOptionsSelectListener {
    void onOptionsSelect(int options1, int options2, int options3, View v);
}
