/*
 * A chainable bottom action sheet. builder() must run first, because it inflates the layout and
 * creates the Dialog that every other method uses. addSheetItem appends rows numbered from 1 in
 * the order they are added. A tap calls the listener with that number and then closes the sheet.
 * The cancel row only closes it.
 */
package com.xy.domes.dtbase.widgets;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.dtbase.R;

/**
 * 底部弹出的选项菜单(相机/相册等)
 */
public class ActionSheetDialog {
    private Context context;
    private Dialog dialog;
    private LinearLayout lLayoutContent;

    public ActionSheetDialog(Context context) {
        this.context = context;
    }

    public ActionSheetDialog builder() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_actionsheet, null);
        // The minimum width is the screen width in pixels, so the sheet spans the whole screen.
        view.setMinimumWidth(context.getResources().getDisplayMetrics().widthPixels);
        lLayoutContent = view.findViewById(R.id.lLayout_content);
        // The lambda reads dialog when clicked, by which time the next line has assigned it.
        view.findViewById(R.id.txt_cancel).setOnClickListener(v -> dialog.dismiss());
        dialog = new Dialog(context, R.style.ActionSheetDialogStyle);
        dialog.setContentView(view);
        Window window = dialog.getWindow();
        // Anchors the sheet to the bottom-left of the screen. The full-width minimum makes it span
        // edge to edge.
        window.setGravity(Gravity.LEFT | Gravity.BOTTOM);
        return this;
    }

    public ActionSheetDialog setCancelable(boolean cancel) {
        dialog.setCancelable(cancel);
        return this;
    }

    public ActionSheetDialog setCanceledOnTouchOutside(boolean cancel) {
        dialog.setCanceledOnTouchOutside(cancel);
        return this;
    }

    /**
     * @param strItem  条目名称
     * @param color    条目字体颜色
     * @param listener 点击回调, which 为条目序号(从1开始)
     */
    public ActionSheetDialog addSheetItem(String strItem, SheetItemColor color, OnSheetItemClickListener listener) {
        // Captured before the row is added, so the first item gets 1 and the third gets 3.
        final int index = lLayoutContent.getChildCount() + 1;
        // Inflating against lLayoutContent without attaching lets the item's layout attributes
        // resolve. addView below then attaches it with explicit params.
        TextView textView = (TextView) LayoutInflater.from(context).inflate(R.layout.actionsheet_item, lLayoutContent, false);
        textView.setText(strItem);
        textView.setTextColor(Color.parseColor(color.getName()));
        textView.setOnClickListener(v -> {
            // The listener runs before the dismiss.
            listener.onClick(index);
            dialog.dismiss();
        });
        lLayoutContent.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return this;
    }

    public void show() {
        dialog.show();
    }

    public interface OnSheetItemClickListener {
        void onClick(int which);
    }

    /**
     * Black, "#333333", is the only colour defined.
     */
    public enum SheetItemColor {
        Black("#333333");

        private String name;

        SheetItemColor(String name) {
            this.name = name;
        }

        public String getName() {
            return name;
        }
    }
}
