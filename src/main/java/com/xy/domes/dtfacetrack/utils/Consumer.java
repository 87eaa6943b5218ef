/*
 * Generic single-method callback interface that receives one value of type T.
 */
package com.xy.domes.dtfacetrack.utils;

public interface Consumer<T> {
    void accept(T t);
}
