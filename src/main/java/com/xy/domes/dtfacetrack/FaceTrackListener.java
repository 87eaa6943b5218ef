package com.xy.domes.dtfacetrack;

/**
 * 人脸跟踪的回调, ITracker.start 交给跟踪器
 */
public interface FaceTrackListener {
}
