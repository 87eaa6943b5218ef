/*
 * Runs a caller-supplied Observable of raw response text on an IO thread and delivers the outcome
 * on the Android main thread through an HttpCallback. Each response body is parsed as a JSON
 * envelope with code, message and data fields. Code 0 means success and the body is converted to
 * the requested type; any other code becomes a UWError. Transport and parsing failures are mapped
 * to UWError messages from string resources by handleError. Every subscription is kept so that
 * cancelHttp can stop all pending requests owned by this instance.
 */
package com.brarevio.urhttp;

import android.content.Context;
import android.net.ParseException;

import com.brarevio.urhttp.bean.UWError;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.HttpException;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class Http {
    public final static int ERROR = 0x00000100;

    /**
     * Error code handed to the callback when the server reports code -2.
     */
    public final static int ERROR_CODE_SERVER_NOT_LOGIN = 0x00000101;

    public final static int UNAUTHORIZED = 401;
    public final static int FORBIDDEN = 403;
    public final static int NOT_FOUND = 404;
    public final static int REQUEST_TIMEOUT = 408;
    public final static int INTERNAL_SERVER_ERROR = 500;
    public final static int BAD_GATEWAY = 502;
    public final static int SERVICE_UNAVAILABLE = 503;
    public final static int GATEWAY_TIMEOUT = 504;

    private static final String TAG = Http.class.getSimpleName();
    private final Context mContext;
    /**
     * Grows by one entry per request and is emptied only by cancelHttp.
     */
    private ArrayList<Subscription> mHttpList = new ArrayList<>();

    public Http(Context context) {
        mContext = context;
    }

    /**
     * Unsubscribing stops delivery to the callback for any request still in flight; subscriptions
     * that have already finished are skipped.
     */
    public void cancelHttp() {
        for (Subscription subscription : mHttpList) {
            if (!subscription.isUnsubscribed()) {
                subscription.unsubscribe();
            }
        }
        mHttpList.clear();
    }


    private void addObservable(Subscription subscription) {
        mHttpList.add(subscription);
    }

    /**
     * Same as httpWithBack but discards the returned subscription; cancelHttp can still stop the
     * request.
     */
    public <T> void http(Observable<String> observable, final Type clazz,
                         final Http.HttpCallback callback) {
        httpWithBack(observable, clazz, callback);
    }

    /**
     * create a http request
     *
     * @param observable http request
     * @param clazz      return type
     * @param callback   the implement of callback
     * @param <T>        response type
     * @return subscription
     */
    public <T> Subscription httpWithBack(Observable<String> observable, final Type clazz,
                                         final Http.HttpCallback callback) {
        // Runs on the calling thread before subscribing, so it fires even for requests that later
        // fail.
        if (callback != null) {
            callback.onPreLoad();
        }

        Subscription subscription = observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {

            }

            @SuppressWarnings("unchecked")
            @Override
            public void onError(Throwable e) {
                if (callback == null) {
                    return;
                }
                // The result of onPreExcute is ignored here, so failures reach onError even when
                // the callback declines responses.
                callback.onPreExcute();
                UWError error = handleError(e);
                callback.onError(error);
            }

            @SuppressWarnings("unchecked")
            @Override
            public void onNext(String json) {
                if (callback == null) {
                    return;
                }
                // Returning false from onPreExcute drops the response with no further callback.
                if (!callback.onPreExcute()) {
                    return;
                }
                JSONObject jsonObject = null;
                try {
                    jsonObject = new JSONObject(json);
                } catch (JSONException e) {
                    callback.onError(handleError(e));
                    return;
                }
                HttpResult httpResult = new HttpResult();
                // optInt gives 0 when code is missing or not a number, so a body without a code
                // field is treated as success.
                httpResult.setRetCode(jsonObject.optInt("code"));
                httpResult.setRetMsg(jsonObject.optString("message"));
                httpResult.setData(jsonObject.optString("data"));
                if (excutedError(httpResult, callback)) {
                    return;
                }
                excuteResult(json, httpResult, clazz, callback);
            }
        });
        addObservable(subscription);
        return subscription;
    }

    @SuppressWarnings("unchecked")
    private void excuteResult(String json, HttpResult httpResult, Type clazz,
                              Http.HttpCallback callback) {
        // For String the callback gets only the data field as text, so {"code":0,"data":{"id":1}}
        // yields {"id":1}. For any other type, the whole body, envelope included, is parsed by the
        // shared Gson.
        if (clazz.equals(String.class)) {
            callback.onResponse(httpResult.getData());
        } else {
            if ("null".equalsIgnoreCase(httpResult.getData())) {
                httpResult.setData(null);
            }
            Object o = GsonUtils.getGson().fromJson(json, clazz);
            callback.onResponse(o);
        }
    }

    private boolean excutedError(HttpResult httpResult, Http.HttpCallback callback) {
        UWError error = buildErrorByResult(httpResult);
        if (error == null) {
            return false;
        }
        callback.onError(error);
        return true;
    }

    private UWError buildErrorByResult(HttpResult result) {
        // Code 0 is success. Code -2 maps to ERROR_CODE_SERVER_NOT_LOGIN without the data. Any
        // other code keeps its value, message and data.
        if (result.getRetCode() == 0) {
            return null;
        }
        if (result.getRetCode() == -2) {
            return new UWError(ERROR_CODE_SERVER_NOT_LOGIN, result.getRetMsg());
        } else {
            return new UWError(result.getRetCode(), result.getRetMsg(), result.getData());
        }
    }

    public UWError handleError(Throwable throwable) {
        // The loop stops one step above the root cause, so for A caused by B caused by C the
        // classification uses B. A throwable without a cause is used as is.
        Throwable localThrowable = throwable;
        while (throwable.getCause() != null) {
            localThrowable = throwable;
            throwable = throwable.getCause();
        }
        UWError error;
        if (localThrowable instanceof HttpException) {
            HttpException httpException = (HttpException) localThrowable;
            error = new UWError(httpException.code(), localThrowable.getMessage());
            // Statuses 404, 500, 502 and 503 get the server-unreachable message, and 408 and 504
            // get the network message. Any other status keeps the exception text, with the status
            // as the error code.
            switch (httpException.code()) {
                case Http.NOT_FOUND:
                case Http.INTERNAL_SERVER_ERROR:
                case Http.BAD_GATEWAY:
                case Http.SERVICE_UNAVAILABLE:
                    error.setMessage(mContext.getString(R.string.UWErrorServerNotReachable));
                    break;
                case Http.REQUEST_TIMEOUT:
                case Http.GATEWAY_TIMEOUT:
                    error.setMessage(mContext.getString(R.string.UWErrorNotNetWorkReachable));
                    break;
                default:
                    break;
            }
        } else if ((localThrowable instanceof JsonParseException
                || localThrowable instanceof JSONException
                || localThrowable instanceof ParseException
                || localThrowable instanceof ClassCastException)) {
            // Code 0 here marks a local failure, because a server code of 0 never becomes an
            // error.
            error = new UWError(0, mContext.getString(R.string.UWErrorDataFormat));
        } else if (localThrowable instanceof SocketTimeoutException) {
            error = new UWError(0, mContext.getString(R.string.UWErrorServerTimeout));
        } else if (localThrowable instanceof ConnectException) {
            error = new UWError(0, mContext.getString(R.string.UWErrorNotNetWorkReachable));
        } else {
            error = new UWError(0, localThrowable.getMessage());
        }
        return error;
    }

    public interface HttpCallback<T> {

        void onPreLoad();

        /**
         * Returning false suppresses onResponse and envelope errors for this request.
         */
        boolean onPreExcute();

        void onResponse(T object);

        void onError(UWError error);
    }

    /**
     * Accepts every response and ignores loading and errors, so subclasses need only implement
     * onResponse.
     */
    public static abstract class HttpRequestCallback<T> implements HttpCallback<T> {

        @Override
        public boolean onPreExcute() {
            return true;
        }

        @Override
        public void onPreLoad() {

        }

        @Override
        public void onError(UWError error) {

        }

    }
}
