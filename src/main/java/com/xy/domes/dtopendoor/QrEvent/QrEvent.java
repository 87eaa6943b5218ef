/*
 * Contract for scan-result handlers: match returns true when it has taken the result, which ends
 * the search.
 */
package com.xy.domes.dtopendoor.QrEvent;

/**
 * 扫码处理——策略/规则/办法
 */
public interface QrEvent {
    boolean match(String result);
}
