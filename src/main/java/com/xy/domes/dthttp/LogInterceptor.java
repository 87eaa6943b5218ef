/*
 * OkHttp interceptor that, when BuildConfig.DEBUG is set, logs each request's method, URL, headers
 * and body, then the response code and body, after the call has run. Outside debug builds it
 * passes the request straight through.
 */
package com.xy.domes.dthttp;

import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class LogInterceptor implements Interceptor {
    private static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        String param= null;
        Charset UTF8 = Charset.forName("UTF-8");
//获取请求对象
        Request request = chain.request();
        if (!BuildConfig.DEBUG) {
            // Returning here keeps release builds from buffering or reading bodies at all.
            return chain.proceed(request);
        }
//获取响应对象,这里产生请求
        Response response = chain.proceed(request);
//获取请求参数直接将请求体转存输出
        RequestBody requestBody = request.body();
        if (requestBody != null) {
            Buffer requestBuffer = new Buffer();
            // Copies the request body into a separate buffer so it can be read as text for the log
            // after the request has been sent.
            requestBody.writeTo(requestBuffer);
            Charset charset = UTF8;
            MediaType contentType = requestBody.contentType();
            if (contentType != null) {
                // Uses the charset named in the Content-Type, falling back to UTF-8 when there is
                // none.
                charset = contentType.charset(UTF8);
            }
            param= requestBuffer.readString(charset);
        }

        Log.e(TAG,String.format("发送请求++++start++++++\nmethod：%s\nurl：%s\nheaders: %s\nbody：%s",
                request.method(),
                request.url(),
                request.headers(),
                param));

//读取响应数据本身,拷贝一份到另外的Buffer处理
        ResponseBody responseBody = response.body();
        String responseBodyString = null;
        if (responseBody != null) {
            BufferedSource source = responseBody.source();
            source.request(Long.MAX_VALUE); // Buffer the entire body.
            // Reads from the source's own buffer, which now holds the whole body.
            Buffer bufferCopy = source.buffer();
            Charset charset = UTF8;
            MediaType contentType = responseBody.contentType();
            if (contentType != null) {
                try {
                    charset = contentType.charset(UTF8);
                } catch (UnsupportedCharsetException e) {
                    e.printStackTrace();
                }
            }
            // Reading a clone leaves the original buffer unconsumed, so the caller still receives
            // the full response body.
            responseBodyString = bufferCopy.clone().readString(charset);
        }
//取出日志
        Log.e(TAG, String.format(""+
                        "收到响应++++end+++++\ncode:%s \n请求body：%s\n响应body：%s",
                response.code(),
                param,
                responseBodyString));
        // The same response object is returned with its body still readable.
        return response;
    }

}
