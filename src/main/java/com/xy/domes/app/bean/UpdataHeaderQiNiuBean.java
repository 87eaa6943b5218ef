package com.xy.domes.app.bean;

/**
 * 服务器回复：图片上传（UEditor 的格式，state 为 SUCCESS 时 title 为图片路径）
 */
public class UpdataHeaderQiNiuBean {

    private String state;
    private String title;

    public String getState() {
        return state;
    }

    public String getTitle() {
        return title;
    }
}
