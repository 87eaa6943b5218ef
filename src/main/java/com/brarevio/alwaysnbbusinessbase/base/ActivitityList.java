/*
 * Tracks live BaseActivity instances in a process-wide singleton so they can all be finished
 * together. Entries are keyed by class name plus identity hash, so two instances of one class are
 * stored separately, and add and remove must get the same object to match. Values are soft
 * references, which the collector may clear under memory pressure.
 */
package com.brarevio.alwaysnbbusinessbase.base;

import java.lang.ref.SoftReference;
import java.util.Collection;
import java.util.HashMap;

public class ActivitityList {
    private static volatile ActivitityList singleton = null;
    private HashMap<String, SoftReference<BaseActivity>> map;

    private ActivitityList() {
        this.map = new HashMap<String, SoftReference<BaseActivity>>();
    }

    public static ActivitityList getInstance() {
        if (singleton == null) {
            synchronized (ActivitityList.class) {
                if (singleton == null) {
                    singleton = new ActivitityList();
                }
            }
        }
        return singleton;
    }

    public synchronized void add(BaseActivity activity) {
        map.put(activity.getClass().getName() + "@" + System.identityHashCode(activity), new SoftReference<>(activity));
    }

    public synchronized void remove(BaseActivity activity) {
        map.remove(activity.getClass().getName() + "@" + System.identityHashCode(activity));
    }

    public synchronized void finishAll() {
        // Cleared references are skipped; the map is emptied afterwards whether or not each finish
        // succeeded.
        Collection<SoftReference<BaseActivity>> collection = map.values();
        for (SoftReference<BaseActivity> softReference : collection) {
            if (softReference != null && softReference.get() != null) {
                BaseActivity activity = softReference.get();
                activity.finish();
            }
        }
        map.clear();
    }

    /**
     * Counts entries, including ones whose reference has already been cleared.
     */
    public synchronized int size() {
        return map.size();
    }
}
