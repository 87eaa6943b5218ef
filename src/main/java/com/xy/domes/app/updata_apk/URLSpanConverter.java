/*
 * Turns each URLSpan into a clickable span with the same URL that reports clicks to the given
 * listener instead.
 */
package com.xy.domes.app.updata_apk;

import android.text.style.URLSpan;

public class URLSpanConverter implements RichTextUtils.SpanConverter<URLSpan, YourCustomClickableSpan> {

    @Override
    public YourCustomClickableSpan convert(URLSpan span, YourCustomClickableSpan.OnClickListener listener) {
        return new YourCustomClickableSpan(span.getURL(), listener);
    }

}
