/*
 * Catch-all handler: match returns true for every input, so any handler added after it in a pool
 * is never reached. A non-empty result is treated as a web address and given a scheme if it has
 * none. It then goes to the registered custom interceptor, or to the local browser path when none
 * is registered.
 */
package com.xy.domes.dtopendoor.QrEvent;

import android.app.Activity;
import android.text.TextUtils;

import com.brarevio.alwaysnbbusinessbase.jbInterceper.JBAbstractCustomInterceptor;
import com.brarevio.alwaysnbbusinessbase.jbInterceper.JBInterceptor;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;

/**
 * 扫码处理——其他
 */
public class DefaultQrEvent implements QrEvent {
    private Activity mContext;

    public DefaultQrEvent(Activity context) {
        mContext = context;
    }

    @Override
    public boolean match(String result) {
        LogUtils.e("走到了网页的地方" + result);
        if (!TextUtils.isEmpty(result)) {
            selectBrowse(mContext, result);
        } else {
            toBrowserActivity(result);
        }
        // Returns true even for empty input, so this handler ends the search for every result.
        return true;
    }

    /**
     * 选择浏览器打开网页
     */
    private void selectBrowse(Activity context, String url) {
        if (!url.startsWith("http://") && !url.startsWith("https://")) {
            url = "http://" + url;
        }
        // The interceptor comes from the JBInterceptor singleton and may be null, which selects
        // the local path.
        JBAbstractCustomInterceptor customInterceptor = JBInterceptor.getInstance().getJbAbstractCustomInterceptor();
        if (customInterceptor == null) {
            toBrowserActivity(url);
        } else {
            customInterceptor.afterInterceptor(context, url, false);
        }
    }

    private void toBrowserActivity(String url) {
    }
}
