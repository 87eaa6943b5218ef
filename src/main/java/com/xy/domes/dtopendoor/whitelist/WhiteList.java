/*
 * Holds address prefixes and decides whether a scanned URL falls under one of them: scheme and
 * host must match ignoring case, the port must be equal, and the normalized path must equal the
 * prefix path or lie beneath it.
 */
package com.xy.domes.dtopendoor.whitelist;

import android.net.Uri;
import android.text.TextUtils;

import java.net.URI;
import java.net.URISyntaxException;
import java.util.ArrayList;

/**
 * 扫码白名单: 地址前缀 (协议、主机、端口, 可带路径), 二维码里的地址须在其中之一下面
 */
public class WhiteList {
    private final ArrayList<Uri> mPrefixes = new ArrayList<>();

    public void add(String prefix) {
        if (!TextUtils.isEmpty(prefix)) {
            mPrefixes.add(Uri.parse(prefix));
        }
    }

    boolean match(String url) {
        Uri uri = Uri.parse(url);
        for (Uri prefix : mPrefixes) {
            if (prefix.getHost() != null && prefix.getHost().equalsIgnoreCase(uri.getHost())
                    && String.valueOf(prefix.getScheme()).equalsIgnoreCase(uri.getScheme())
                    && prefix.getPort() == uri.getPort()
                    && underPath(prefix.getPath(), uri.getPath())) {
                return true;
            }
        }
        return false;
    }

    private static boolean underPath(String prefix, String path) {
        prefix = prefix == null ? "" : prefix.replaceAll("/+$", "");
        try {
            // Dot segments are resolved first, so "/door/../admin" becomes "/admin" and does not
            // pass a "/door" prefix; a path the URI constructor rejects never matches.
            path = path == null ? "" : new URI(null, null, path, null).normalize().getPath();
        } catch (URISyntaxException e) {
            return false;
        }
        // Prefix "/door/" becomes "/door": "/door" and "/door/open" pass, "/doorway" does not; an
        // empty prefix passes "" or any path starting with "/".
        return path.equals(prefix) || path.startsWith(prefix + "/");
    }
}
