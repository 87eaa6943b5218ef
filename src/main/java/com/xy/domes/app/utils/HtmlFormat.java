/*
 * Two static string helpers: one rewrites HTML so every img tag is sized to the full width with
 * automatic height, and one turns a half-hour slot index into an HH:mm label.
 */
package com.xy.domes.app.utils;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;

/**
 * 富文本适配手机屏幕
 */
public class HtmlFormat {

    /**
     * 图片宽度铺满屏幕，高度自适应
     */
    public static String getNewContent(String htmltext) {
        // A null input is parsed as an empty document instead of failing.
        Document doc = Jsoup.parse(htmltext == null ? "" : htmltext);
        for (Element element : doc.getElementsByTag("img")) {
            element.attr("width", "100%").attr("height", "auto");
        }
        // Returns the whole document as jsoup serialises it, including the html, head and body
        // wrapper that parse adds around a fragment.
        return doc.toString();
    }

    /**
     * 半小时序号(0-48)转换为时间 HH:mm
     */
    public static String transitionTime(int time) {
        // Slot 19 gives hour 9 and an odd remainder, so "09:30". Slot 48 gives "24:00".
        return String.format("%02d:%s", time / 2, time % 2 == 0 ? "00" : "30");
    }
}
