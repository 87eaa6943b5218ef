/*
 * A dialog that shows the service number taken from a string resource. Cancel closes it. Confirm
 * closes it and opens the system dialler with the number filled in. ACTION_DIAL does not place the
 * call itself.
 */
package com.xy.domes.dtbase.widgets;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.xy.domes.dtbase.R;

/**
 * 联系客服: 显示服务电话, 确认后打开拨号盘
 */
public class CallPhoneDialog extends Dialog {

    public CallPhoneDialog(Context context) {
        super(context, R.style.CustomPermissionDialog);
        setContentView(R.layout.call_phone_dialog);
        String phone = context.getString(R.string.call_phone_number);
        ((TextView) findViewById(R.id.call_phone_num)).setText(phone);
        findViewById(R.id.call_phone_cancel).setOnClickListener(v -> dismiss());
        findViewById(R.id.call_phone_sure).setOnClickListener(v -> {
            dismiss();
            Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
            // NEW_TASK allows startActivity to work even when the context passed in is not an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        });
    }
}
