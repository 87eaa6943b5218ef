/*
 * Static registry that maps an event class to one WhiteList. Binding the same class again replaces
 * the earlier list, and match asks the bound list whether it accepts a URL.
 */
package com.xy.domes.dtopendoor.whitelist;

import java.util.HashMap;

/**
 * 扫码事件与其白名单: 事件只处理白名单里的地址; 没有绑定白名单的事件什么都不处理
 */
public class WhiteListMatcher {
    private static final HashMap<Class<?>, WhiteList> sWhiteLists = new HashMap<>();

    public static void bind(WhiteList whiteList, Class<?> event) {
        sWhiteLists.put(event, whiteList);
    }

    public static boolean match(Class<?> event, String url) {
        WhiteList whiteList = sWhiteLists.get(event);
        return whiteList != null && whiteList.match(url);
    }
}
