/*
 * Helpers that read a raw resource into a String, parse a JSON tag list with Gson, and fill a
 * LinearLayout with tag TextViews. The tab methods add one TextView per item, with text sized in
 * sp and margins and padding given in pixels. In four of them the first item gets the blue
 * background and theme colour while the rest get grey.
 */
package com.xy.domes.app.utils;

import android.content.Context;
import android.util.TypedValue;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.TagBean;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.List;

public class TxtTool {


    //读取本地json文件
    public static String readTxt(Context context, int resourceId) throws Exception {
        // Opens the raw resource by id; an unknown id makes openRawResource throw
        // Resources.NotFoundException, which the throws clause passes on.
        InputStream inputStream = context.getResources().openRawResource(resourceId);
        return readTextFromSDcard(inputStream);
    }

    //读取本地json文件
    public static String readTextFromSDcard(InputStream is) throws Exception {
        // No charset is given, so the platform default charset decodes the bytes.
        InputStreamReader reader = new InputStreamReader(is);
        BufferedReader bufferedReader = new BufferedReader(reader);
        StringBuffer buffer = new StringBuffer("");
        String str;
        // readLine strips line endings, and the loop appends \n after every line including the
        // last, so "a\r\nb" becomes "a\nb\n"; an empty stream yields an empty string.
        while ((str = bufferedReader.readLine()) != null) {
            buffer.append(str);
            buffer.append("\n");
        }
        return buffer.toString();
    }

    public static List<TagBean> GsonTypeOf(String json) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the generic List<TagBean> type, which a plain
        // class literal would lose; Gson returns null for null or empty input.
        return gson.fromJson(json, new TypeToken<List<TagBean>>() {
        }.getType());
    }

    /**
     * 动态加载布局
     */
    public static void setPlaceTabContent(Context context, LinearLayout tabContent, List<String> tagBeans) {
        // Existing children of tabContent are kept, so each call appends. Index 0 gets
        // meet_tv_bg_blue and theme_color, and every other item gets meet_tv_bg_grey and
        // color_ABABAB. Each item has a 30 px left margin and 10/5 px padding.
        for (int i = 0; i < tagBeans.size(); i++) {
            LinearLayout.LayoutParams layoutParams;
            TextView textView = new TextView(context);
            textView.setText(tagBeans.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(10, 5, 10, 5);
            textView.setBackgroundResource(i == 0 ? R.drawable.meet_tv_bg_blue : R.drawable.meet_tv_bg_grey);
            textView.setTextColor(context.getResources().getColor(i == 0 ? R.color.theme_color : R.color.color_ABABAB));
            tabContent.addView(textView);
        }
    }

    /**
     * 动态加载布局
     */
    public static void setMeetRoomTabContent(Context context, LinearLayout tabContent, List<String> tagBeans) {
        // Same styling as setPlaceTabContent, except the first tag has no left margin, so the row
        // starts flush and later tags sit 30 px apart.
        for (int i = 0; i < tagBeans.size(); i++) {
            LinearLayout.LayoutParams layoutParams;
            TextView textView = new TextView(context);
            textView.setText(tagBeans.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            textView.setLayoutParams(layoutParams);
            textView.setBackgroundResource(i == 0 ? R.drawable.meet_tv_bg_blue : R.drawable.meet_tv_bg_grey);
            textView.setTextColor(context.getResources().getColor(i == 0 ? R.color.theme_color : R.color.color_ABABAB));
            layoutParams.setMargins(i == 0 ? 0 : 30, 0, 0, 0);
            textView.setPadding(10, 5, 10, 5);
            textView.setLayoutParams(layoutParams);
            tabContent.addView(textView);
        }
    }

    /**
     * 动态加载布局
     */
    public static void setMeetRoomDetailsTabContent(Context context, LinearLayout tabContent, List<String> tagBeans) {
        // Larger variant with 12 sp text, a 60 px left margin, 20/15 px padding and the same
        // first-item highlight.
        for (int i = 0; i < tagBeans.size(); i++) {
            LinearLayout.LayoutParams layoutParams;
            TextView textView = new TextView(context);
            textView.setText(tagBeans.get(i));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(60, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(20, 15, 20, 15);
            textView.setBackgroundResource(i == 0 ? R.drawable.meet_tv_bg_blue : R.drawable.meet_tv_bg_grey);
            textView.setTextColor(context.getResources().getColor(i == 0 ? R.color.theme_color : R.color.color_ABABAB));
            tabContent.addView(textView);
        }
    }

    /**
     * Same layout as setPlaceTabContent, but takes TagBean items and shows each one's tag name.
     */
    public static void setPlaceHolderTabContent(Context context, LinearLayout tabContent, List<TagBean> tagBeans) {
        for (int i = 0; i < tagBeans.size(); i++) {
            LinearLayout.LayoutParams layoutParams;
            TextView textView = new TextView(context);
            textView.setText(tagBeans.get(i).getTag_name());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(30, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setPadding(10, 5, 10, 5);
            textView.setBackgroundResource(i == 0 ? R.drawable.meet_tv_bg_blue : R.drawable.meet_tv_bg_grey);
            textView.setTextColor(context.getResources().getColor(i == 0 ? R.color.theme_color : R.color.color_ABABAB));
            tabContent.addView(textView);
        }
    }

    /**
     * Plain tag row: every tag uses theme_color at 13 sp with a 60 px left margin, with no
     * background, padding or first-item highlight.
     */
    public static void setPlaceDetailsTabContent(Context context, LinearLayout tabContent, List<TagBean> tagBeanList) {
        for (int i = 0; i < tagBeanList.size(); i++) {
            LinearLayout.LayoutParams layoutParams;
            TextView textView = new TextView(context);
            textView.setText(tagBeanList.get(i).getTag_name());
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
            layoutParams = new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            layoutParams.setMargins(60, 0, 0, 0);
            textView.setLayoutParams(layoutParams);
            textView.setTextColor(context.getResources().getColor(R.color.theme_color));
            tabContent.addView(textView);
        }
    }

}
