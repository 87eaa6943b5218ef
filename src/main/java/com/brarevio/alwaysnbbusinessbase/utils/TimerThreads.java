/*
 * A thread that sleeps for a set number of milliseconds and then calls its listener, again and
 * again, until it is told to stop looping. Other threads control it through setLoop, setStop and
 * setTime, and the loop reads these fields on each pass. The listener runs on this thread and
 * receives the thread itself, so it can change the timer from within the callback.
 */
package com.brarevio.alwaysnbbusinessbase.utils;

/**
 * 循环执行
 */
public class TimerThreads extends Thread {
    private long time;//休眠时间

    private boolean isStop;//是否停止计时器

    private LoopListener startLoopListener;//计时器后的监听
    private boolean isDelay = false;//为true时不回调监听
    private boolean isLoop = true;// 是否执行循环

    public TimerThreads(long time) {
        this.time = time;
    }

    public TimerThreads(long time, LoopListener startLoopListener) {
        this.time = time;
        this.startLoopListener = startLoopListener;
    }

    /**
     * @param time              时间
     * @param isDelay           为true时不回调监听
     * @param startLoopListener 循环回调
     */
    public TimerThreads(long time, boolean isDelay, LoopListener startLoopListener) {
        this.time = time;
        this.isDelay = isDelay;
        this.startLoopListener = startLoopListener;
    }

    @Override
    public void run() {
        // Clearing isLoop ends run after the current sleep and callback finish; setStop(true)
        // pauses sleeping and callbacks but keeps the loop running.
        while (isLoop) {
            if (!isStop) {
                try {
                    // time is re-read on each pass, so setTime takes effect on the next cycle.
                    sleep(time);

                    if (startLoopListener != null && !isDelay) {
                        startLoopListener.loopListener(this);
                    }

                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public boolean isStop() {
        return isStop;
    }

    public void setStop(boolean stop) {
        isStop = stop;
    }

    public boolean isLoop() {
        return isLoop;
    }

    public void setLoop(boolean loop) {
        isLoop = loop;
    }

    /**
     * Called after each completed sleep, unless isDelay was set in the constructor.
     */
    public interface LoopListener {
        void loopListener(TimerThreads timerThreads);
    }

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }


}
