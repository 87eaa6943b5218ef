/*
 * Network layer that downloads a URL into a file and cancels requests by tag.
 */
package com.xy.domes.app.updata_apk;

import java.io.File;

public interface KNetManager {
    void download(String url, File file, KNetDownLoadCallback callback, Object tag);

    void cancel(Object tag);

}
