/*
 * Bottom-anchored, full-width dialog that shows a list of strings, a cancel button and an optional
 * title. The constructor inflates the layout, sizes the window and attaches an inner adapter. Each
 * time a row is bound, the adapter reads the strs array and the red position list, so both are
 * state shared between the dialog's setters and the adapter. Callers supply strings with setStrs,
 * mark positions to recolor through getRed, and receive taps through setListOnItem. Tapping
 * cancel, the root layout or outside the window cancels the dialog.
 */
package com.brarevio.alwaysnbbusinessbase.widget;

import android.app.Dialog;
import android.content.Context;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.R;

import java.util.ArrayList;

/**
 * 描述：底部滑出dialog
 */
public class UWDownDialog extends Dialog {
    private static int theme = R.style.Dialog;
    private ListView list;
    private TextView cancel;
    private TextView title;
    private View root_layout;
    private Window window;
    /**
     * Starts empty, so the adapter reports zero rows until setStrs supplies an array.
     */
    private String[] strs = new String[]{};
    //特殊颜色数据
    private ArrayList<Integer> red = new ArrayList<>();
    private Context context;

    public UWDownDialog(Context context) {
        super(context, theme);
        this.context = context;
        init();
    }

    /**
     * Returns the live list, not a copy. Adding a position such as 0 here makes row 0 render in
     * the down_dialog_btn color the next time it is bound.
     */
    public ArrayList<Integer> getRed() {
        return red;
    }

    public TextView getCancel() {
        return cancel;
    }

    /**
     * Only swaps the stored reference; the cancel listener attached in init stays on the inflated
     * view, not on the one passed here.
     */
    public void setCancel(TextView cancel) {
        this.cancel = cancel;
    }

    public TextView getTitle() {
        return title;
    }

    /**
     * The title view starts hidden in init, so setting text here also makes it visible.
     */
    public void setTitle(CharSequence text) {
        title.setVisibility(View.VISIBLE);
        title.setText(text);
    }

    /**
     * 初始化
     */
    private void init() {
        // setContentView must run before the findViewById calls below, which search the inflated
        // layout.
        setContentView(R.layout.uw_down_dialog_layout);
        windowDeploy();
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        list = (ListView) findViewById(R.id.list);
        list.setAdapter(new DialogAdapter());
        cancel = (TextView) findViewById(R.id.cancel);
        root_layout = findViewById(R.id.uw_root_layout);
        title = (TextView) findViewById(R.id.uw_down_dialog_title);
        title.setVisibility(View.GONE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
        root_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancel();
            }
        });
    }

    /**
     * The listener receives positions that index directly into strs.
     */
    public void setListOnItem(AdapterView.OnItemClickListener onItem) {
        list.setOnItemClickListener(onItem);
    }

    /**
     * Called from init. Stretches the window to the screen width, wraps its height to the content
     * and pins it to the bottom edge. The transparent background lets the layout's own drawables
     * show.
     */
    public void windowDeploy() {
        window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    public void setStrs(String[] strs) {
        this.strs = strs;
    }

    /**
     * listView配置器
     */
    private class DialogAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return strs.length;
        }

        @Override
        public Object getItem(int i) {
            return strs[i];
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View convertView, ViewGroup viewGroup) {
            // Reuses a recycled row when the list offers one and inflates only otherwise.
            if (convertView == null) {
                convertView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.uw_down_dialog_item, viewGroup, false);
            }
            // Looks up the text view through the tag cache, so findViewById runs once per row view
            // rather than on every bind.
            TextView title = get(convertView, android.R.id.text1);
            title.setText(strs[i]);
            //设置特殊数据颜色
            if (red.indexOf(i) != -1) {
                title.setTextColor(context.getResources().getColor(R.color.down_dialog_btn));
            } else {
                title.setTextColor(context.getResources().getColor(R.color.base_text_color_black));
            }
            return convertView;
        }
    }

    /**
     * View缓存
     */
    public static <T extends View> T get(final View containerView, final int id) {
        SparseArray<View> holder = (SparseArray<View>) containerView.getTag();
        if (holder == null) {
            holder = new SparseArray<>();
            containerView.setTag(holder);
        }
        View view = holder.get(id);
        if (view == null) {
            view = containerView.findViewById(id);
            holder.put(id, view);
        }

        return (T) view;
    }

}
