/*
 * Permission prompt dialog built on PermissionX's RationaleDialog. The constructor inflates the
 * layout, looks up the views, and fills in the message and button texts. It adds one text row for
 * each entry that PermissionTranslater returns for the given permissions, then sizes the window to
 * 90% of the display width. PermissionX reads the buttons and the permission list back through the
 * three overridden getters, so initView must run before setContent and before those getters are
 * used.
 */
package com.xy.domes.dtbase.permissions;

import android.content.Context;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.permissionx.guolindev.dialog.RationaleDialog;
import com.xy.domes.dtbase.R;

import java.util.List;

/**
 * 申请权限弹窗
 */
public class CustomizeRationaleDialog extends RationaleDialog {
    private Context mContext;
    /**
     * Kept as given so that getPermissionsToRequest returns the same list that the dialog
     * displays.
     */
    List<String> permissions;

    //文本视图
    private TextView messageText,  positiveBtn, negativeBtn;
    private LinearLayout permissionsLayout;

    public CustomizeRationaleDialog(@NonNull Context context, String message, List<String> permissions,String positiveText,String negativeText) {
        super(context, R.style.CustomPermissionDialog);
        mContext = context;
        this.permissions = permissions;
        setContentView(R.layout.customize_rationale_dialog);
        initView();
        setContent(message,permissions,positiveText,negativeText);

        // Runs after setContentView; on a 1080-pixel-wide display the width becomes (int)(1080 *
        // 0.9) = 972, and the height wraps the content.
        Display display = getWindow().getWindowManager().getDefaultDisplay();
        getWindow().setLayout(((int) (display.getWidth() * 0.9)), WindowManager.LayoutParams.WRAP_CONTENT);//自定义窗口大小
    }

    private void setContent(String message,List<String> permissions,String positiveText,String negativeText) {
        messageText.setText(message);
        positiveBtn.setText(positiveText);
        negativeBtn.setText(negativeText);
        List<String> permissionItems = PermissionTranslater.transformText(mContext, permissions);
        for (String permissionItem : permissionItems) {
            // Inflated with permissionsLayout as parent but not attached, so the row gets that
            // container's layout params. The root is then cast to TextView, so the item layout's
            // root must be a TextView.
            View permissionView = LayoutInflater.from(mContext).inflate(R.layout.permissions_item, permissionsLayout, false);
            TextView permissionItemText = (TextView)permissionView;
            permissionItemText.setText(permissionItem);
            permissionsLayout.addView(permissionItemText);
        }
    }

    private void initView() {
        messageText =  findViewById(R.id.messageText);
        permissionsLayout =  findViewById(R.id.permissionsLayout);
        positiveBtn =  findViewById(R.id.positiveBtn);
        negativeBtn =  findViewById(R.id.negativeBtn);
    }

    @Nullable
    @Override
    public View getPositiveButton() {
        return positiveBtn;
    }

    @Nullable
    @Override
    public View getNegativeButton() {
        return negativeBtn;
    }

    @NonNull
    @Override
    public List<String> getPermissionsToRequest() {
        return permissions;
    }
}
