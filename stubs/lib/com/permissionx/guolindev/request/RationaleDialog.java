// Bridge for PermissionX (com.guolindev.permissionx:permissionx): older releases had
// RationaleDialog in this package, every served release has it as dialog.RationaleDialog; this
// subclass lets the code's import stand and is taken wherever PermissionX takes its dialog.
package com.permissionx.guolindev.request;

import android.content.Context;

import androidx.annotation.NonNull;

public abstract class RationaleDialog extends com.permissionx.guolindev.dialog.RationaleDialog {
    public RationaleDialog(@NonNull Context context) {
        super(context);
    }

    public RationaleDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }
}
