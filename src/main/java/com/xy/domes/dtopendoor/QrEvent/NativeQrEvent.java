/*
 * Lets the JBInterceptor singleton's nativeImp decide on any non-empty result; its boolean becomes
 * this handler's answer, and empty input is always declined.
 */
package com.xy.domes.dtopendoor.QrEvent;

import android.content.Context;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.jbInterceper.JBInterceptor;

/**
 * 本地支持的扫码处理
 */
public class NativeQrEvent implements QrEvent {
    private Context mContext;

    public NativeQrEvent(Context context) {
        mContext = context;
    }

    @Override
    public boolean match(String result) {
        if (TextUtils.isEmpty(result)) return false;
        return JBInterceptor.getInstance().nativeImp(mContext, result);
    }
}
