/*
 * Plain holder for one special segment of text: src with its start and end offsets, the replice
 * text and color that TextSpan draws, and a related UserVo.
 */
package com.brarevio.alwaysnbbusinessbase.span;

import com.brarevio.alwaysnbbusinessbase.beans.UserVo;

/**
 * 文本中的一段特殊内容: 原文src及其位置, 显示时替换成replice
 */
public class TextSpanVo {
    private String src;
    /**
     * start and end are stored as given; nothing here checks their order or range.
     */
    private int start;
    private int end;
    private int color;
    private String replice;
    private UserVo userVo;

    public String getSrc() {
        return src;
    }

    public void setSrc(String src) {
        this.src = src;
    }

    public int getStart() {
        return start;
    }

    public void setStart(int start) {
        this.start = start;
    }

    public int getEnd() {
        return end;
    }

    public void setEnd(int end) {
        this.end = end;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public String getReplice() {
        return replice;
    }

    public void setReplice(String replice) {
        this.replice = replice;
    }

    public void setUserVo(UserVo userVo) {
        this.userVo = userVo;
    }
}
