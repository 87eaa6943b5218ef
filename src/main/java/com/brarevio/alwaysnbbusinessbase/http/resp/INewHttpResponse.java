/*
 * Abstract callback base that gives onError an empty body and adds onErrorr, which returns false
 * unless a subclass overrides it.
 */
package com.brarevio.alwaysnbbusinessbase.http.resp;

import com.brarevio.urhttp.IHttpResponse;
import com.brarevio.urhttp.bean.UWError;

public abstract class INewHttpResponse<T> implements IHttpResponse<T> {


    @Override
    public void onError(UWError error) {
    }


    public boolean onErrorr(UWError error) {
        return false;
    }


}
