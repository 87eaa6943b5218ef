/*
 * Concrete binding for head_all_layout. A static table maps eight child view ids to slots 1 to 8
 * of the array that mapBindings fills from the view hierarchy, and slot 0 holds the root. The
 * private constructor casts each slot into the matching HeadAllLayoutBinding field. The layout
 * binds no variables, so the dirty flags track only one pending-rebind bit: invalidateAll sets it,
 * executeBindings clears it and hasPendingBindings reports it.
 */
package com.brarevio.alwaysnbbusinessbase.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.brarevio.alwaysnbbusinessbase.R;

public class HeadAllLayoutBindingImpl extends HeadAllLayoutBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot numbers here must match the indices read in the private constructor, or views would
        // be cast into the wrong fields.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.head_bg, 1);
        sViewsWithIds.put(R.id.head_title, 2);
        sViewsWithIds.put(R.id.head_view_back, 3);
        sViewsWithIds.put(R.id.head_view_back_image, 4);
        sViewsWithIds.put(R.id.head_back_sign, 5);
        sViewsWithIds.put(R.id.head_right_layout, 6);
        sViewsWithIds.put(R.id.head_right_image, 7);
        sViewsWithIds.put(R.id.head_right, 8);
    }

    public HeadAllLayoutBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 9 is the slot count: the root at index 0 plus the eight ids listed in the static table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HeadAllLayoutBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[5]
            , (android.widget.RelativeLayout) bindings[1]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ImageView) bindings[7]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.TextView) bindings[2]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ImageView) bindings[4]
            );
        // Clears the root's tag before setRootTag records this binding on the root view, so a
        // later bind on that view can find it.
        this.headLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only bit 0x1 is defined, so setting it marks a full rebind as pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no variables to bind, so clearing the flags is all that is needed to end a
        // pending rebind.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
