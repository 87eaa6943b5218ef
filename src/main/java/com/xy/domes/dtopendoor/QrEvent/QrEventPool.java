/*
 * Keeps handlers in insertion order and offers a scan result to each in turn, stopping at the
 * first whose match returns true. If none claims it, the result is dropped.
 */
package com.xy.domes.dtopendoor.QrEvent;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 扫码处理——entrance
 */
public class QrEventPool {
    private ArrayList<QrEvent> mEventList;

    public void add(QrEvent qrEvent) {
        // Null handlers are skipped; the list is created on the first add.
        if(qrEvent == null) return;
        if(mEventList == null){
            mEventList = new ArrayList<>();
        }
        mEventList.add(qrEvent);
    }

    public void excute(String result){
        // With no handlers added, execution does nothing.
        if(mEventList == null) return;
        Iterator<QrEvent> iterator = mEventList.iterator();
        while(iterator.hasNext()){
            if(iterator.next().match(result)){
                return;
            }
        }
    }
}
