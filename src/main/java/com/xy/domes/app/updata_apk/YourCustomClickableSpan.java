/*
 * URL span whose click is handed to a listener with the stored URL instead of the default URLSpan
 * handling; with no listener a click does nothing.
 */
package com.xy.domes.app.updata_apk;

import android.text.style.URLSpan;
import android.view.View;

public class YourCustomClickableSpan extends URLSpan {
    private String url;
    private OnClickListener mListener;

    public OnClickListener getmListener() {
        return mListener;
    }

    /**
     * Replacing the listener changes what later clicks do.
     */
    public void setmListener(OnClickListener mListener) {
        this.mListener = mListener;
    }

    public YourCustomClickableSpan(String url, OnClickListener listener) {
        super(url);
        this.url = url;
        mListener = listener;
    }

    @Override
    public void onClick(View widget) {
        if (mListener != null) {
            mListener.onClick(url);
        }
    }

    public interface OnClickListener {
        void onClick(String url);
    }
}
