/*
 * A plain holder for three strings: name, url and tag_name, with getters only.
 */
package com.xy.domes.app.bean;

public class TagBean {

    private String name;
    private String url;
    private String tag_name;

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public String getTag_name() {
        return tag_name;
    }
}
