/*
 * Declares a tracker started from an activity with a camera preview and a result listener, with an
 * overload that also takes a FaceTrackOption.
 */
package com.xy.domes.dtfacetrack.utils;

import android.app.Activity;

import com.xy.domes.dtfacetrack.FaceTrackListener;
import com.xy.domes.dtfacetrack.FaceTrackOption;
import com.xy.domes.dtfacetrack.camera.MVCameraPreview;

@SuppressWarnings("unused")
public interface ITracker {
    void start(Activity activity, MVCameraPreview preView, FaceTrackListener listener);
    void start(Activity activity, MVCameraPreview preView, FaceTrackOption option, FaceTrackListener listener);
}
