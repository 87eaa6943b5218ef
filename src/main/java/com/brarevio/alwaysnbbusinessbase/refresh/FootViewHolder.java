/*
 * Looks up the footer's ViewSwitcher and Button by id once, at construction;
 * BaseHeaderFootRecyclerAdapter.initFooter then switches and labels them. The inflated layout must
 * contain both ids.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import android.view.View;
import android.widget.Button;
import android.widget.ViewSwitcher;

import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.base.BaseHolder;

public class FootViewHolder extends BaseHolder {
    public ViewSwitcher product_more_switch;
    public Button load_more_button;
    public FootViewHolder(View view) {
        super(view);
        product_more_switch = (ViewSwitcher)view.findViewById(R.id.product_more_switch);
        load_more_button = (Button)view.findViewById(R.id.load_more_button);
    }


}
