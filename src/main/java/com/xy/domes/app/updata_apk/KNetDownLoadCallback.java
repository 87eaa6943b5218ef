/*
 * Receives a file download's result, its failure cause, or progress updates.
 */
package com.xy.domes.app.updata_apk;

import java.io.File;

public interface KNetDownLoadCallback {
    void downloadSuccess(File file);

    void downloadfailed(Throwable t);

    void downloadProgress(int progress);
}
