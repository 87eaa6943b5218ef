/*
 * Builds a new BaseRefreshLayout for the given Context.
 */
package com.brarevio.alwaysnbbusinessbase.refresh;

import android.content.Context;

public interface IRefreshLayoutFactory {
    BaseRefreshLayout create(Context context);
}
