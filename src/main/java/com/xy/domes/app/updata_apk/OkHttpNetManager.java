/*
 * Downloads a file to disk with a single shared OkHttp client and reports progress, success or
 * failure back on the main thread through a Handler. download enqueues an asynchronous call tagged
 * with the caller's tag; the response body is streamed in 8 KB chunks into the target file. cancel
 * finds calls by that same tag among both queued and running calls, so the tag is the only link
 * between starting a download and stopping it.
 */
package com.xy.domes.app.updata_apk;

import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 用 OkHttp 下载安装包，进度和结果回到主线程
 */
public class OkHttpNetManager implements KNetManager {
    /**
     * Static, so every instance shares one client and its dispatcher; cancel depends on this to
     * find calls started through any instance.
     */
    private static final OkHttpClient client = new OkHttpClient();
    /**
     * Bound to the main looper, so every callback method runs on the main thread even though
     * OkHttp calls back on a worker thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    @Override
    public void download(String url, File file, KNetDownLoadCallback callback, Object tag) {
        // The tag stored on the request is what cancel matches against later.
        Request request = new Request.Builder().url(url).get().tag(tag).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // A cancelled call, as well as a network error, can end up here, so the callback
                // reports both as a failure.
                handler.post(() -> callback.downloadfailed(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The file is opened before the status check, so an unsuccessful response still
                // creates or truncates it; the catch below then deletes it.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    if (!response.isSuccessful()) {
                        throw new IOException("HTTP " + response.code());
                    }
                    // contentLength is -1 when the server sends no length, and then no progress
                    // events are sent, only the final result.
                    long total = response.body().contentLength(), done = 0;
                    byte[] buffer = new byte[8192];
                    // read returns -1 at end of stream, which ends the loop.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                        done += n;
                        if (total > 0) {
                            // done is a long, so done * 100 does not overflow for large files; for
                            // example 4096 bytes done of 8192 total gives 409600 / 8192 = 50.
                            int progress = (int) (done * 100 / total);
                            // progress is a fresh local in each pass, which is what lets the
                            // lambda capture it; the same percentage can be posted more than once.
                            handler.post(() -> callback.downloadProgress(progress));
                        }
                    }
                    // Flushed before success is posted so the callback sees the whole file; the
                    // stream is then closed when the try block ends.
                    out.flush();
                    handler.post(() -> callback.downloadSuccess(file));
                } catch (IOException e) {
                    // Removes a partial or empty file so a failed download leaves nothing behind
                    // to install.
                    file.delete();
                    handler.post(() -> callback.downloadfailed(e));
                }
            }
        });
    }

    @Override
    public void cancel(Object tag) {
        // Both the waiting and the running lists are searched, since a call can be in either one;
        // cancelling only one list would let the other continue.
        for (Call call : client.dispatcher().queuedCalls()) {
            // tag must not be null, since equals is called on it; requests whose own tag is null
            // simply never match.
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
