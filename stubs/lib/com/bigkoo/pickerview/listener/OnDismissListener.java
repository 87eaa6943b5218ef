// Stand-in for Android-PickerView (com.contrarywind:Android-PickerView), which no registry here
// serves: told when the picker is dismissed, with the picker as its argument.
package com.bigkoo.pickerview.listener;

public interface OnDismissListener {
    void onDismiss(Object o);
}
