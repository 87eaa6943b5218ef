/*
 * Holds a lazily created ToneGenerator on the music stream at full volume. updatePrefs creates it
 * once, close releases it, and a later updatePrefs creates a fresh one.
 */
package com.xy.domes.zxinglibrary.android;

import android.media.AudioManager;
import android.media.ToneGenerator;

/**
 * 扫码提示音: 用 ToneGenerator 发声, 不需要声音文件
 */
public final class BeepManager {

    private ToneGenerator toneGenerator;

    public synchronized void updatePrefs() {
        if (toneGenerator == null) {
            toneGenerator = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);
        }
    }

    public synchronized void close() {
        if (toneGenerator != null) {
            toneGenerator.release();
            toneGenerator = null;
        }
    }
}
