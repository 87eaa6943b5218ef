/*
 * Runs the scan loop between the main thread and a decode thread. The main handler asks the camera
 * for a preview frame, passing decodeHandler and DECODE. The decode handler runs zxing and posts
 * back DECODE_SUCCEEDED with the Result, or DECODE_FAILED. A failure requests the next frame,
 * while a success goes to handleDecode and waits for restartPreviewAndDecode.
 */
package com.xy.domes.zxinglibrary.android;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.os.Message;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.ReaderException;
import com.google.zxing.Result;
import com.google.zxing.common.HybridBinarizer;
import com.xy.domes.zxinglibrary.camera.CameraManager;

/**
 * 扫码的消息中心 (主线程): 向相机要一帧预览交给解码线程, 解不出再要下一帧, 解出后交给 CaptureInterface.handleDecode
 */
public final class CaptureActivityHandler extends Handler {

    static final int DECODE = 1;
    static final int DECODE_FAILED = 2;
    static final int DECODE_SUCCEEDED = 3;
    public static final int FLASH_OPEN = 8;
    public static final int FLASH_CLOSE = 9;

    private enum State {
        PREVIEW,
        SUCCESS,
        DONE
    }

    private final CaptureInterface capture;
    private final HandlerThread decodeThread;
    private final Handler decodeHandler;
    private CameraManager cameraManager;
    /**
     * SUCCESS means no frame is outstanding, so restartPreviewAndDecode may request one. PREVIEW
     * means a request is in flight, and DONE is set by quitSynchronously.
     */
    private State state;

    public CaptureActivityHandler(CaptureInterface capture) {
        super(Looper.getMainLooper());
        this.capture = capture;
        decodeThread = new HandlerThread("decode");
        decodeThread.start();
        decodeHandler = new DecodeHandler(decodeThread.getLooper());
        // Starts as SUCCESS so that the first restartPreviewAndDecode, called from
        // setCameraManager, is allowed to request a frame.
        state = State.SUCCESS;
    }

    /**
     * 相机打开后: 开始预览和解码
     */
    public void setCameraManager(CameraManager cameraManager) {
        this.cameraManager = cameraManager;
        cameraManager.startPreview();
        state = State.SUCCESS;
        restartPreviewAndDecode();
    }

    @Override
    public void handleMessage(Message message) {
        switch (message.what) {
            case DECODE_SUCCEEDED:
                state = State.SUCCESS;
                // State stays SUCCESS here, so no new frame is requested until
                // restartPreviewAndDecode is called.
                capture.handleDecode((Result) message.obj);
                break;
            case DECODE_FAILED:
                state = State.PREVIEW;
                cameraManager.requestPreviewFrame(decodeHandler, DECODE);
                break;
            case FLASH_OPEN:
            case FLASH_CLOSE:
                capture.switchFlashImg(message.what);
                break;
        }
    }

    public void quitSynchronously() {
        state = State.DONE;
        if (cameraManager != null) {
            cameraManager.stopPreview();
        }
        decodeThread.quit();
        try {
            // Waits at most half a second for the decode thread to finish. Results it has already
            // posted are then removed, so handleDecode does not run after quitting.
            decodeThread.join(500L);
        } catch (InterruptedException e) {
        }
        removeMessages(DECODE_SUCCEEDED);
        removeMessages(DECODE_FAILED);
    }

    /**
     * 上次解码成功后 (结果已处理) 继续扫码
     */
    public void restartPreviewAndDecode() {
        // The guard stops a second call from requesting an extra frame while one is already
        // pending.
        if (state == State.SUCCESS) {
            state = State.PREVIEW;
            cameraManager.requestPreviewFrame(decodeHandler, DECODE);
        }
    }

    /**
     * 解码线程: 把一帧预览 (扫码框内的亮度) 交给 zxing
     */
    private final class DecodeHandler extends Handler {

        private final MultiFormatReader reader = new MultiFormatReader();

        DecodeHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message message) {
            if (message.what == DECODE) {
                decode((byte[]) message.obj, message.arg1, message.arg2);
            }
        }

        private void decode(byte[] data, int width, int height) {
            Result result = null;
            try {
                result = reader.decodeWithState(new BinaryBitmap(new HybridBinarizer(
                        capture.getCameraManager().buildLuminanceSource(data, width, height))));
            } catch (ReaderException e) {
                // 这一帧里没有码
            } finally {
                // The reader is reset after every frame, whether or not decoding succeeded, so
                // state from this frame does not carry into the next.
                reader.reset();
            }
            // The result is posted back through the capture's handler. If getHandler returns null,
            // the result is dropped and no further frame is requested.
            Handler handler = capture.getHandler();
            if (handler != null) {
                Message.obtain(handler, result != null ? DECODE_SUCCEEDED : DECODE_FAILED, result).sendToTarget();
            }
        }
    }
}
