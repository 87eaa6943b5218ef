/*
 * Base for an optional hook that JBInterceptor consults before and after its built-in routing;
 * both defaults return false.
 */
package com.brarevio.alwaysnbbusinessbase.jbInterceper;

import android.content.Context;

public abstract class JBAbstractCustomInterceptor {

    public boolean customInterceptor(Context context,String url,boolean flag){

        return false;
    }
    public boolean afterInterceptor(Context context,String url,boolean flag){

        return false;
    }
}
