/*
 * Pins the rules WhiteListMatcher applies for MileviaQrEvent. The list bound in setup must accept
 * addresses that sit under one of its prefixes and refuse everything else, including addresses
 * that only look like an allowed one. A class with no bound list matches nothing.
 */
package com.xy.domes.dtopendoor.whitelist;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.xy.domes.dtopendoor.QrEvent.GCCMSAQrEvent;
import com.xy.domes.dtopendoor.QrEvent.MileviaQrEvent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** 扫码开门的白名单: 二维码里的地址须在白名单的某个前缀 (协议、主机、端口、路径) 下面 */
@RunWith(RobolectricTestRunner.class)
public class WhiteListMatcherTest {

    /** As QrOpenDoorActivity / QrOpenFragment bind it; the base URL may be unset (null). */
    @Before
    public void bindAsTheScanScreensDo() {
        WhiteList list = new WhiteList();
        // A null entry, like an unset base URL, must be tolerated and must not match anything by
        // itself.
        list.add(null);
        list.add("https://wapi.appservice.example/web/");
        list.add("http://203.0.113.10");
        list.add("http://door.example");
        WhiteListMatcher.bind(list, MileviaQrEvent.class);
    }

    @Test
    public void urlsUnderAPrefixAreAllowed() {
        // Scheme and host compare case-insensitively, a query may follow the path, and a prefix
        // with no path matches the bare host.
        String[] allowed = {
                "http://door.example/qrcode/unlock/01/1024",
                "HTTP://Door.Example/qrcode/unlock?doorInfo={\"did\":\"7\",\"opr\":\"1\",\"pid\":\"2\"}",
                "http://203.0.113.10/qrcode/unlock/01/7?t=1",
                "http://door.example",
                "https://wapi.appservice.example/web/qrcode/unlock/01/5",
        };
        for (String url : allowed) {
            assertTrue(url, WhiteListMatcher.match(MileviaQrEvent.class, url));
        }
    }

    @Test
    public void lookAlikesOtherSchemesPortsAndPathsAreRefused() {
        // Refused cases: a longer host, a userinfo form, a prefix inside the path, another scheme
        // or port, an IP sharing the leading digits, a path outside /web/ (including one escaping
        // it with ..), no scheme, and bare JSON.
        String[] refused = {
                "http://door.example.evil.test/qrcode/unlock/01/1",
                "http://door.example@evil.test/qrcode/unlock/01/1",
                "http://evil.test/http://door.example/qrcode/unlock/01/1",
                "https://door.example/qrcode/unlock/01/1",
                "http://door.example:8080/qrcode/unlock/01/1",
                "http://203.0.113.100/qrcode/unlock/01/1",
                "https://wapi.appservice.example/webx/qrcode/unlock/01/5",
                "https://wapi.appservice.example/qrcode/unlock/01/5",
                "https://wapi.appservice.example/web/../qrcode/unlock/01/5",
                "door.example/qrcode/unlock/01/1",
                "{\"did\":\"7\",\"opr\":\"1\",\"pid\":\"2\"}",
        };
        for (String url : refused) {
            assertFalse(url, WhiteListMatcher.match(MileviaQrEvent.class, url));
        }
        // an event with no list of its own handles nothing
        assertFalse(WhiteListMatcher.match(GCCMSAQrEvent.class, "http://door.example/qrcode/unlock/01/1"));
    }
}
