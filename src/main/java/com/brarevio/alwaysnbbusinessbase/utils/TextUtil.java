/*
 * Helpers for text display: highlight spans, two-decimal money strings, masked phone numbers,
 * floor labels, emoji-safe code point strings, and an icon appended after ellipsized text. Most of
 * the code handles mention tokens of the form "|||" + schema + "atUser" or "replyUser" + query +
 * "|||". buildAtString writes such a token, and getUrworkList finds tokens in text. The
 * setAtOrReplySpan variants parse each token's query with JBInterceptor.getUrlParameter into a
 * UserVo and attach a clickable TextSpan over it. When a text has no tokens, bare schema links
 * become URLSpans instead. The schema is read from the JBInterceptor singleton on every call, and
 * the class keeps no state of its own.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.URLSpan;
import android.view.View;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.beans.UserVo;
import com.brarevio.alwaysnbbusinessbase.jbInterceper.JBInterceptor;
import com.brarevio.alwaysnbbusinessbase.span.TextSpan;
import com.brarevio.alwaysnbbusinessbase.span.TextSpanVo;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtil {
    public static CharSequence getHighLighText(CharSequence text, int start, int end, int color) {
        SpannableStringBuilder style = new SpannableStringBuilder(text);
        // With SPAN_EXCLUSIVE_INCLUSIVE, text later inserted at end also takes the color, but text
        // inserted at start does not; start and end must lie within text.
        style.setSpan(new ForegroundColorSpan(color), start, end, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);      //设置指定位置textview的高亮颜色
        return style;
    }

    /**
     * Returns the String.indexOf result, which is -1 when the pattern is absent, but returns 0
     * when targetStr is null.
     */
    public static int isNoindexOf(String targetStr, String patternStr) {
        int patternIndexAt = 0;
        if (targetStr != null) {
            patternIndexAt = targetStr.indexOf(patternStr);
        }
        return patternIndexAt;
    }

    public static String getBigDecimal(BigDecimal bigDecimal) {
        if (bigDecimal != null) {
            // Rounds half-up to exactly two places, so 1.005 becomes "1.01" and 3 becomes "3.00";
            // null gives "".
            bigDecimal = bigDecimal.setScale(2, BigDecimal.ROUND_HALF_UP);
            return bigDecimal.toString();
        } else {
            return "";
        }

    }

    public static ArrayList<TextSpanVo> getUrworkLinkList(CharSequence text) {
        ArrayList<TextSpanVo> textSpanList = new ArrayList<>();
        // Matches the schema followed by an optional run of the listed characters, so each hit
        // runs from the schema up to the first character outside that class.
        Pattern p = Pattern.compile(String.format("%s([a-zA-Z0-9\\\\&%%_\\\\./-~-]*)?", JBInterceptor.getInstance().getSchema()));
        Matcher m = p.matcher(text);
        int index = 0;
        while (m.find()) {
            TextSpanVo textSpanVo = new TextSpanVo();
            textSpanVo.setSrc(m.group());
            textSpanVo.setStart(m.start());
            textSpanVo.setEnd(m.end());
            // add(index++, ...) always inserts at the end, so matches stay in text order with
            // start/end as half-open offsets into text.
            textSpanList.add(index++, textSpanVo);
        }
        return textSpanList;
    }

    public static ArrayList<TextSpanVo> getUrworkList(CharSequence text) {
        ArrayList<TextSpanVo> textSpanVoArrayList = new ArrayList<>();
        // The lazy (.*?) stops at the first closing "|||", so two adjacent tokens become two
        // matches rather than one.
        Pattern p = Pattern.compile(String.format("\\|\\|\\|%s(atUser|replyUser)(.*?)\\|\\|\\|", JBInterceptor.getInstance().getSchema()));
        Matcher m = p.matcher(text);
        int index = 0;
        while (m.find()) {
            TextSpanVo textSpanVo = new TextSpanVo();
            textSpanVo.setSrc(m.group());
            textSpanVo.setStart(m.start());
            textSpanVo.setEnd(m.end());
            textSpanVoArrayList.add(index++, textSpanVo);
        }
        return textSpanVoArrayList;
    }

    public static void setAtOrReplySpan(Editable text, final Context context, CharSequence mText, int start, int end) {
        // Only the first token found in mText is used, and the span is placed at the caller's
        // start/end, not at the token's own match position.
        ArrayList<TextSpanVo> spanVoArrayList = getUrworkList(mText);
        if (!spanVoArrayList.isEmpty()) {
            setAtOrReplySpan_(text, context, spanVoArrayList.get(0).getSrc(), start, end);
        }
    }

    public static void setAtOrReplySpan(SpannableString mText, final Context context, CharSequence spannable, int color) {

        // Offsets come from spannable but spans go onto mText, so both must hold the same
        // characters at the same positions.
        ArrayList<TextSpanVo> spanVoArrayList = getUrworkList(spannable);
        if (!spanVoArrayList.isEmpty()) {
            for (int i = 0; i < spanVoArrayList.size(); i++) {
                // The span color is taken from the uw_text_color_blue resource inside
                // setAtOrReplySpanColor, and the background argument is passed as -1.
                setAtOrReplySpanColor(mText, context, spanVoArrayList.get(i).getSrc(), spanVoArrayList.get(i).getStart(), spanVoArrayList.get(i).getEnd(), color, -1);
            }
        } else {
            // Plain schema links are linked only when the text holds no at/reply token at all; a
            // text with both gets only the token spans.
            ArrayList<TextSpanVo> urworkLinkSpanVoArrayList = getUrworkLinkList(spannable);
            setUrworkLinkSpan(mText, urworkLinkSpanVoArrayList);
        }
    }

    private static void setUrworkLinkSpan(SpannableString mText, ArrayList<TextSpanVo> urworkLinkSpanList) {
        for (int i = 0; i < urworkLinkSpanList.size(); i++) {
            String src = urworkLinkSpanList.get(i).getSrc();
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge of the link out of the
            // URLSpan.
            mText.setSpan(new URLSpan(src), urworkLinkSpanList.get(i).getStart(), urworkLinkSpanList.get(i).getEnd(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    private static void setAtOrReplySpan_(Editable text, final Context context, String src, int start, int end) {
        // Strips the three-character "|||" from both ends, leaving schema plus query for
        // getUrlParameter; src shorter than six characters makes substring throw.
        String srcStr = src.substring(3);
        srcStr = srcStr.substring(0, srcStr.length() - 3);
        HashMap<String, String> parameters = JBInterceptor.getInstance().getUrlParameter(srcStr);
        UserVo userVo = new UserVo();
        if (parameters.containsKey("userId")) {
            try {
                // A userId that is not an integer leaves the id unset instead of failing the whole
                // span.
                userVo.setId(Integer.valueOf(parameters.get("userId")));
            } catch (NumberFormatException e) {
                //用户id不是数字时不设置
            }
        }
        if (parameters.containsKey("mobile")) {
            userVo.setMobile(parameters.get("mobile"));
        }
        if (parameters.containsKey("userName")) {
            userVo.setRealname(parameters.get("userName"));
        }

        TextSpanVo textSpanVo = new TextSpanVo();
        textSpanVo.setColor(context.getResources().getColor(R.color.uw_text_color_blue));
        // The span's shown text is "@" followed by the parsed name, while src keeps the raw token.
        textSpanVo.setReplice("@" + userVo.getRealname());
        textSpanVo.setSrc(src);
        textSpanVo.setUserVo(userVo);
        TextSpan textSpan = new TextSpan(textSpanVo);
        textSpan.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

            }
        });
        text.setSpan(textSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
    }

    public static String buildAtString(UserVo userVo) {
        // Null users and ids of zero or less yield an empty string, so callers can append the
        // result without checks.
        if (userVo == null || userVo.getId() <= 0) {
            return "";
        } else {
            // Builds a token that getUrworkList will match. For example, id 7, name Ann and mobile
            // 123 give "|||" + schema + "atUser?userId=7&userName=Ann&mobile=123|||".
            return String.format("|||%satUser?userId=", JBInterceptor.getInstance().getSchema()) + userVo.getId()
                    + "&userName=" + userVo.getRealname()
                    + "&mobile=" + userVo.getMobile()
                    + "|||";
        }
    }

    public static void setAtOrReplySpanColor(Spannable mText, final Context context, String src, int start, int end, int color, int backgroundColor) {
        String srcStr = src.substring(3);
        srcStr = srcStr.substring(0, srcStr.length() - 3);
        HashMap<String, String> parameters = JBInterceptor.getInstance().getUrlParameter(srcStr);
        UserVo userVo = new UserVo();
        if (parameters.containsKey("userId")) {
            try {
                userVo.setId(Integer.valueOf(parameters.get("userId")));
            } catch (NumberFormatException e) {
                //用户id不是数字时不设置
            }
        }
        if (parameters.containsKey("mobile")) {
            userVo.setMobile(parameters.get("mobile"));
        }
        if (parameters.containsKey("userName")) {
            userVo.setRealname(parameters.get("userName"));
        }
        // atUser is tested before replyUser; a token matching neither gets no span.
        if (srcStr.contains("atUser")) {
            //设置高亮-at
            TextSpanVo textSpanVo = new TextSpanVo();
            textSpanVo.setColor(context.getResources().getColor(R.color.uw_text_color_blue));
            textSpanVo.setReplice("@" + userVo.getRealname());
            textSpanVo.setUserVo(userVo);
            textSpanVo.setSrc(src);
            TextSpan textSpan = new TextSpan(textSpanVo);
            textSpan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            mText.setSpan(textSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        } else if (srcStr.contains("replyUser")) {

            //设置高亮-reply
            TextSpanVo textSpanVo = new TextSpanVo();
            textSpanVo.setColor(context.getResources().getColor(R.color.uw_text_color_blue));
            // Reply spans show the bare name, without the "@" prefix used for at spans.
            textSpanVo.setReplice(userVo.getRealname());
            textSpanVo.setUserVo(userVo);
            textSpanVo.setSrc(src);
            TextSpan textSpan = new TextSpan(textSpanVo);
            textSpan.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {

                }
            });
            mText.setSpan(textSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    public static String getPswMobile(String mobile) {
        if (TextUtils.isEmpty(mobile)) {
            return "";
        }
        // Numbers of six characters or fewer are returned unmasked.
        if (mobile.length() <= 6) {
            return mobile;
        }
        StringBuilder builderStr = new StringBuilder();
        for (int i = 0; i < mobile.length(); i++) {
            char a = mobile.charAt(i);
            // Keeps the first and last characters and stars the rest, so "1234567" becomes
            // "1*****7".
            if (i < 1 || i >= mobile.length() - 1) {
                builderStr.append(a);
            } else {
                builderStr.append('*');
            }
        }
        return builderStr.toString();
    }

    public static String getUserName(UserVo user) {
        if (user != null) {
            // Falls back to the masked mobile when the real name is empty, and returns "" for a
            // null user.
            if (TextUtils.isEmpty(user.getRealname())) {
                return getPswMobile(user.getMobile());
            } else {
                return user.getRealname();
            }
        }
        return "";
    }


    // 文本行高加上上下内边距，得到TextView的高度
    public static int getTextViewHeight(TextView view) {
        Layout layout = view.getLayout();
        if (layout != null) {
            // getLineTop(lineCount) is the bottom of the last line, that is, the full text height;
            // before the view is laid out the layout is null and 0 is returned.
            int desired = layout.getLineTop(view.getLineCount());
            int padding = view.getCompoundPaddingTop() +
                    view.getCompoundPaddingBottom();
            return desired + padding;
        }
        return 0;
    }

    public static String getFloor(int floor) {
        if (floor >= 0) {
            return floor + "";
        }
        // Negative floors become basement labels: -2 gives "B2", and 0 or positive values are
        // printed as they are.
        return "B" + Math.abs(floor);
    }

    /**
     * 获取UTF-16编码字符的码点代表的字符串(兼容4-byte emoji)
     */
    public static final String charCount(int codePoint) {
        // A code point in the Basic Multilingual Plane fits one char; supplementary ones such as
        // 4-byte emoji need the two-char surrogate pair from toChars.
        if (Character.charCount(codePoint) == 1) {
            return String.valueOf((char) codePoint);
        } else {
            return new String(Character.toChars(codePoint));
        }
    }

    public static boolean equals(CharSequence a, CharSequence b) {
        // Null and an empty sequence count as equal in either order; all other cases use
        // TextUtils.equals, which compares content.
        if (a == null && (b != null) && b.length() == 0) {
            return true;
        }

        if (b == null && (a != null) && a.length() == 0) {
            return true;
        }

        return TextUtils.equals(a, b);
    }


    /**
     * 在字符串后面加一个图片
     */
    public static SpannableStringBuilder getSpannableStringWithIcon(Context context, TextPaint textPaint, int maxWidth, String text, int resId) {
        // Ellipsizes to maxWidth less twice the text size (the cast truncates before doubling, so
        // 14.5 gives 28 px) to leave room for the icon, then appends a space.
        String cutedText = (String) TextUtils.concat((String) TextUtils.ellipsize(text, textPaint, maxWidth - (int) textPaint.getTextSize() * 2, TextUtils.TruncateAt.END), " ");
        int length = cutedText.length();
        SpannableStringBuilder spannable = new SpannableStringBuilder(cutedText + "img");
        Drawable drawable = context.getResources().getDrawable(resId);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        ImageSpan imageSpan = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
        // The three placeholder characters "img" right after the space are drawn as the image
        // instead of as letters.
        spannable.setSpan(imageSpan, length, length + 3, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannable;
    }

    /**
     * 取浏览器中第一张图片
     */
    public static String getImageFromWeb(String[] imgArr) {
        if (imgArr == null) {
            return "";
        }
        // Returns the first entry ending in a listed image extension, ignoring case; a null entry
        // stops the search and yields "".
        for (int i = 0; i < imgArr.length; i++) {
            if (imgArr[i] == null) {
                return "";
            } else if (imgArr[i].toLowerCase().endsWith(".png") ||
                    imgArr[i].toLowerCase().endsWith(".jpg") ||
                    imgArr[i].toLowerCase().endsWith(".jpeg") ||
                    imgArr[i].toLowerCase().endsWith(".gif") ||
                    imgArr[i].toLowerCase().endsWith(".bmp") ||
                    imgArr[i].toLowerCase().endsWith(".webp")) {

                return imgArr[i];
            }
        }
        return "";
    }

    public static boolean getIsText(CharSequence text) {
        // The whole text must be ASCII letters, digits or CJK unified ideographs; because of "*",
        // an empty text also matches.
        String s = "([A-Za-z0-9\\u4e00-\\u9fa5])*";
        Pattern p = Pattern.compile(s);
        Matcher m = p.matcher(text);
        return m.matches();

    }

}
