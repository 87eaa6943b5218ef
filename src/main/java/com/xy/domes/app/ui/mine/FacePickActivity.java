/*
 * Runs a camera preview with a countdown shutter. Tapping the shutter starts a one-second Timer.
 * The Timer's thread counts down and posts messages to a Handler, which updates the digit on the
 * UI thread and finally calls takePicture. The preview starts in onResume and stops in onPause,
 * and the camera is released in onDestroy. A saved photo's path is passed to FaceActivity, and a
 * failure is only logged.
 */
package com.xy.domes.app.ui.mine;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.TLog;
import com.xy.domes.dtcamera.widget.CameraContainer;
import com.xy.domes.dtcamera.widget.CameraManager;
import com.xy.domes.dtcamera.widget.ISavePicCallback;

import java.util.Timer;
import java.util.TimerTask;

public class FacePickActivity extends BaseActivity implements ISavePicCallback, View.OnClickListener {
    private CameraContainer cameraContainer;
    private ImageView imgTake;
    public static boolean isFirstPick = true;
    private CameraManager mCameraManager;
    /**
     * Counts down from 4, but each tick decrements before it posts, so the digits shown are 3, 2,
     * 1; the value is reset to 4 when the shot fires so the next tap starts over.
     */
    private int mTimeCount = 4;
    /**
     * Stops a second tap from starting another Timer while a countdown runs; the UI thread sets it
     * at start and the timer thread clears it at the end.
     */
    private boolean isTimerStart = false;
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView tvTimer;
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    tvTimer.setText(mTimeCount + "");
                    AlphaAnimation alphaAnimation = new AlphaAnimation(0.1f, 1.0f);
                    alphaAnimation.setDuration(1000);
                    alphaAnimation.setFillAfter(true);
                    tvTimer.startAnimation(alphaAnimation);

                    // Shrinks the digit from full size to nothing about its own centre over the
                    // one-second tick, so each number disappears before the next one is set.
                    ScaleAnimation scaleAnimation = new ScaleAnimation(
                            1f, 0f, 1f, 0f,
                            Animation.RELATIVE_TO_SELF, 0.5f,
                            Animation.RELATIVE_TO_SELF, 0.5f);
                    scaleAnimation.setDuration(1000);
                    tvTimer.startAnimation(scaleAnimation);
                    break;
                case 2:
                    // The digit is hidden before capture so the countdown area is clear; the save
                    // result arrives in saveComplete or saveFailure because this activity is the
                    // callback.
                    tvTimer.setVisibility(View.INVISIBLE);
                    cameraContainer.takePicture(FacePickActivity.this);
                    break;
                default:
                    break;
            }
        }

    };

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.face_pick_activity;
    }

    @Override
    public void initViews() {
        cameraContainer = (CameraContainer) findViewById(R.id.camera_container);
        imgTake = (ImageView) findViewById(R.id.img_take);
        tvTimer = (TextView) findViewById(R.id.tv_timer);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        title.setText(getString(R.string.personal_face_text));
        title.setTextColor(getResources().getColor(R.color.white));

        imgTake.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);

        mCameraManager=CameraManager.getInstance(this);
        cameraContainer.bindActivity(this);

    }

    @Override
    public void saveComplete(String path) {
        // The preview is stopped before the capture screen is left; the path is sent under
        // "imageurl", the key FaceActivity reads.
        stopCamera();
        TLog.e("图片--1--"+path);
        startActivity(FaceActivity.class,"imageurl",path,true);
    }

    @Override
    public void saveFailure(String error) {
        // Only logged; the countdown has already reset, so the user can tap the shutter again.
        TLog.e("错误信息图片",error+"____________");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The preview runs only while the screen is in the foreground and is stopped again in
        // onPause; the null check covers calls made before initViews has bound the container.
        startCamera();
    }

    @Override
    protected void onPause() {
        super.onPause();
        stopCamera();
    }

    /**
     * 开启相机
     */
    private void startCamera() {
        if (cameraContainer != null) {
            cameraContainer.onStart();
        }
    }

    /**
     * 停止相机
     */
    private void stopCamera() {
        if (cameraContainer != null) {
            cameraContainer.onStop();
        }

    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The manager is unbound and the camera released only at destroy, while onPause only stops
        // the preview.
        mCameraManager.unbindView();
        cameraContainer.releaseCamera();
    }

    /**
     * 拍照倒计时
     */
    private void startTimer() {
        isTimerStart = true;
        tvTimer.setVisibility(View.VISIBLE);
        // Delay 0 and period 1000 ms: tap at t=0 shows 3, t=1s shows 2, t=2s shows 1, and at t=3s
        // the count reaches 0 and the picture is taken.
        new Timer().schedule(new TimerTask() {

            @Override
            public void run() {
                mTimeCount--;
                if (mTimeCount > 0) {
                    handler.sendEmptyMessage(1);

                } else {
                    isTimerStart = false;
                    mTimeCount = 4;
                    // Only this task is cancelled; every tap creates a new Timer for its own
                    // countdown.
                    this.cancel();
                    handler.sendEmptyMessage(2);
                }

            }
        }, 0, 1000);
    }


    @Override
    public void onClick(View v) {
        if (v == imgTake) {
            // Taps during a running countdown are ignored.
            if (isTimerStart)
                return;
            startTimer();
        } else if (v == titleLeftImage) {
            finish();
        }
    }

}
