/*
 * Generic single-method supplier interface whose send returns a T.
 */
package com.xy.domes.dtfacetrack.utils;

public interface Producer<T> {
    T send();
}
