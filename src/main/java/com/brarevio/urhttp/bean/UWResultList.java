/*
 * Read-only page result: a result of the caller's type T plus totalPage, which is 0 when unset.
 */
package com.brarevio.urhttp.bean;

/**
 * 分页列表结果
 */
public class UWResultList<T> {
    private T result;
    private int totalPage;

    public T getResult() {
        return result;
    }

    public int getTotalPage() {
        return totalPage;
    }
}
