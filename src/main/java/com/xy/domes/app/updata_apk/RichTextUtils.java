/*
 * Rebuilds styled text so that every span of one type is swapped for a span built by a converter,
 * keeping each span's range and flags; the click listener is passed through to the converter.
 */
package com.xy.domes.app.updata_apk;

import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.CharacterStyle;

public class RichTextUtils {

    public static <A extends CharacterStyle, B extends CharacterStyle> Spannable replaceAll(Spanned original,
                                                                                            Class<A> sourceType,
                                                                                            SpanConverter<A, B> converter,
                                                                                            YourCustomClickableSpan.OnClickListener listener) {
        // Spanned is read-only, so spans are edited on a mutable copy and the input stays
        // unchanged.
        SpannableString result = new SpannableString(original);
        int length = result.length();
        // getSpans returns an array snapshot, so removing spans inside the loop does not disturb
        // iteration; text with no matching spans comes back as a plain copy.
        A[] spans = result.getSpans(0, length, sourceType);
        for (A span : spans) {
            int start = result.getSpanStart(span);
            int end = result.getSpanEnd(span);
            int flag = result.getSpanFlags(span);
            result.removeSpan(span);
            B replacedSpan = converter.convert(span, listener);
            result.setSpan(replacedSpan, start, end, flag);
        }
        return result;
    }

    public interface SpanConverter<A extends CharacterStyle, B extends CharacterStyle> {
        B convert(A span, YourCustomClickableSpan.OnClickListener listener);
    }

}
