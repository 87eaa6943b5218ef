/*
 * Callback contract that delivers either a typed response or a UWError.
 */
package com.brarevio.urhttp;

import com.brarevio.urhttp.bean.UWError;

public interface IHttpResponse<T> {

    void onResponse(T response);

    void onError(UWError error);
}
