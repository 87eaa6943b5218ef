package com.xy.domes.dtfacetrack;

/**
 * 人脸跟踪的选项, ITracker.start 交给跟踪器
 */
public class FaceTrackOption {
}
