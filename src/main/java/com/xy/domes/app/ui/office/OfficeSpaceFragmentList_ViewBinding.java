/*
 * Connects the fragment's recyclerview field to the R.id.recyclerview view in the given layout,
 * and clears that field again on unbind. Unbinding works only once.
 */
package com.xy.domes.app.ui.office;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xy.domes.app.R;

public class OfficeSpaceFragmentList_ViewBinding implements Unbinder {
  private OfficeSpaceFragmentList target;

  public OfficeSpaceFragmentList_ViewBinding(OfficeSpaceFragmentList target, View source) {
    this.target = target;

    // Fails at once if the layout has no view with that id or the view is not a RecyclerView.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    OfficeSpaceFragmentList target = this.target;
    // target is set to null on the first unbind, so a second call throws here instead of clearing
    // the field again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
  }
}
