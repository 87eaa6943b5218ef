/*
 * Shows a camera preview, decodes QR codes with the zxing-based capture classes and hands each
 * decoded text to a QrEventPool holding one MileviaQrEvent, which is bound to a whitelist of
 * address prefixes. Setup runs in initLayout and initQrEvents; the camera is opened on a
 * background thread after the camera permission is granted, and a message to mHandler then gives
 * the opened CameraManager to the viewfinder and the decode handler. start and stop follow
 * onStart, onStop and onHiddenChanged, so hiding the fragment releases the camera.
 */
package com.xy.domes.dtopendoor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.base.BaseFragment;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xy.domes.dtopendoor.QrEvent.GCCMSAQrEvent;
import com.xy.domes.dtopendoor.QrEvent.MileviaQrEvent;
import com.xy.domes.dtopendoor.QrEvent.QrEventPool;
import com.xy.domes.dtopendoor.whitelist.WhiteList;
import com.xy.domes.dtopendoor.whitelist.WhiteListMatcher;
import com.xy.domes.zxinglibrary.android.CaptureActivityHandler;
import com.xy.domes.zxinglibrary.android.CaptureInterface;
import com.xy.domes.zxinglibrary.android.InactivityTimer;
import com.xy.domes.zxinglibrary.bean.ZxingConfig;
import com.xy.domes.zxinglibrary.camera.CameraManager;
import com.xy.domes.zxinglibrary.view.ViewfinderView;

import io.reactivex.functions.Consumer;

import java.io.IOException;

/**
 * 扫码开门: 相机扫到的二维码交给 QrEventPool, 由认得它的 QrEvent 处理
 */
public class QrOpenFragment extends BaseFragment implements CaptureInterface, SurfaceHolder.Callback, View.OnClickListener {

    private static final String TAG = QrOpenFragment.class.getSimpleName();
    /**
     * Message codes for mHandler: the camera failed to open, or it opened and can be handed on.
     */
    private static final int SET_PERMISSION = 0;
    private static final int PREVIEW = 1;
    private ZxingConfig config;
    private CameraManager cameraManager;
    /**
     * Decoding handler that calls back into handleDecode; it is null after onDestroy.
     */
    protected CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * Whether the preview surface exists; surfaceCreated and surfaceDestroyed keep it current.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;

    private TextView cancle;//cancle button
    private TextView open_led;//open flash light button
    private SurfaceView previewView;

    protected QrEventPool mEventPool;
    protected GCCMSAQrEvent gCCMSAQrEvent;
    protected MileviaQrEvent mileviaQrEvent;

    /**
     * Created on the main thread, so its messages are handled there; the background camera thread
     * uses it to get back to the UI.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case SET_PERMISSION:
                    showDialogSetPermission();
                    break;
                case PREVIEW:
                    // Runs only after openDriver succeeded; handler may already be null if the
                    // fragment was destroyed in the meantime.
                    viewfinderView.setCameraManager(cameraManager);
                    if (handler != null) {
                        handler.setCameraManager(cameraManager);
                    }
                    break;
            }
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return initView(inflater, container, getLayoutRes(R.layout.fragment_qr_open));
    }

    @Override
    public void onFirstCreate() {
        initLayout();
    }

    @Override
    public void initLayout() {
        previewView = getView().findViewById(R.id.preview_view);
        viewfinderView = getView().findViewById(R.id.viewfinder_view);
        cancle = getView().findViewById(R.id.cancel_layout);
        open_led = getView().findViewById(R.id.open_led);
        cancle.setOnClickListener(this);
        open_led.setOnClickListener(this);
        // Scanning is limited to the viewfinder frame rather than the full screen; the same config
        // goes to the viewfinder and the camera manager.
        config = new ZxingConfig();
        config.setFullScreenScan(false);
        viewfinderView.setZxingConfig(config);

        // This CameraManager is the zxing library's class, not the one in dtcamera.
        cameraManager = new CameraManager(getParentActivity(), config);
        hasSurface = false;
        inactivityTimer = new InactivityTimer(getParentActivity());

        initQrEvents();
    }

    protected void initQrEvents() {
        // The decode handler is created once and reused; MileviaQrEvent receives it, so it must
        // exist before the event is built.
        if (handler == null) handler = new CaptureActivityHandler(this);
        mEventPool = new QrEventPool();

        //init qrEvents
        mileviaQrEvent = new MileviaQrEvent(getParentActivity(), handler);

        //bind qr handlers
        mEventPool.add(mileviaQrEvent);

        //binding to matcher
        WhiteList mileviaWhileList = new WhiteList();
        // WhiteList.add skips empty entries, so an empty base URL adds nothing; the other two
        // prefixes are fixed.
        mileviaWhileList.add(HttpConstant.UW_BASE_URL);
        mileviaWhileList.add("http://203.0.113.10");
        mileviaWhileList.add("http://door.example");
        // Associates the list with the MileviaQrEvent class through the static WhiteListMatcher,
        // and this runs again each time initQrEvents does.
        WhiteListMatcher.bind(mileviaWhileList, MileviaQrEvent.class);
    }

    private void start() {
        SurfaceHolder surfaceHolder = previewView.getHolder();
        // The camera is requested at once; if the surface does not exist yet, the callback added
        // below also opens it from surfaceCreated.
        initCamera(surfaceHolder);
        if (!hasSurface) {
            surfaceHolder.addCallback(this);
        }
        // Resumes the idle timer that stop paused.
        inactivityTimer.onResume();
    }

    private void stop() {
        inactivityTimer.onPause();
        // The preview stops before the driver closes.
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        // The surface callback is removed only if the surface never came up; otherwise it stays
        // registered for the next start.
        if (!hasSurface) {
            previewView.getHolder().removeCallback(this);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // cameraManager is null until initLayout has run, and a hidden fragment keeps the camera
        // closed until onHiddenChanged shows it.
        if (cameraManager != null && !isHidden()) {
            start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();
    }

    /**
     * 切到蓝牙开门时关掉预览
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding releases the camera and showing reopens it, in the same way onStop and onStart
        // do.
        if (hidden) {
            stop();
        } else {
            start();
        }
    }

    protected void initCamera(final SurfaceHolder surfaceHolder) {
        // RxPermissions emits one Permission for the camera; when it is refused nothing more
        // happens here.
        new RxPermissions(getParentActivity()).requestEach(Manifest.permission.CAMERA)
            .subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) {
                    if (permission.granted) {
                        //在子线程中加载摄像头
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    // Opening the driver blocks, so it runs off the main thread
                                    // and reports back only through mHandler.
                                    cameraManager.openDriver(surfaceHolder);
                                    mHandler.sendEmptyMessage(PREVIEW);
                                } catch (IOException ioe) {
                                    LogUtils.e(TAG, ioe);
                                } catch (RuntimeException e) {
                                    // A RuntimeException while opening is treated as the camera
                                    // being unavailable to the app, and the settings dialog is
                                    // shown.
                                    mHandler.sendEmptyMessage(SET_PERMISSION);
                                    LogUtils.e(TAG, e);
                                }
                            }
                        }).start();
                    }
                }
            });
    }

    /**
     * The positive button only closes the dialog; the negative one opens the system settings
     * screen.
     */
    private void showDialogSetPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(getParentActivity());
        builder.setTitle(getString(R.string.prompt));
        builder.setMessage(getString(R.string.scan_set_permission_message));
        builder.setPositiveButton(getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        builder.setNegativeButton(getString(R.string.scan_set_permission), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // 系统设置页面
                startActivity(new Intent("android.settings.SETTINGS"));
            }
        }).create().show();
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // A second surfaceCreated without a surfaceDestroyed in between is ignored.
        if (hasSurface) {
            return;
        }
        hasSurface = true;
        // Opens the camera now that a surface exists.
        initCamera(previewView.getHolder());
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Lets the next start register the surface callback again.
        hasSurface = false;
    }

    @Override
    public void onDestroy() {
        // inactivityTimer is set only in initLayout, together with cameraManager, so a non-null
        // timer means the camera manager exists too.
        if (inactivityTimer != null) {
            inactivityTimer.shutdown();
            cameraManager.closeDriver();
        }
        if (handler != null) {
            // Clearing handler after quitSynchronously makes the PREVIEW message skip it and
            // getHandler return null.
            handler.quitSynchronously();
            handler = null;
        }
        super.onDestroy();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    @Override
    public void handleDecode(final Result result) {
        // Moves result handling onto the UI thread, so the toast and whatever the pool triggers
        // run there.
        getParentActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != result && !TextUtils.isEmpty(result.getText())) {
                    // Any non-empty decode counts as activity for the idle timer, even one in a
                    // non-QR format that is then dropped.
                    inactivityTimer.onActivity();
                    //just support qr codes
                    if (result.getBarcodeFormat() != BarcodeFormat.QR_CODE) {
                        return;
                    }
                    mEventPool.excute(result.getText());
                } else {
                    // A null result or empty text shows a failure toast and nothing is passed to
                    // the pool.
                    ToastUtil.show(getParentActivity(), "Scan failed!");
                }
            }
        });
    }

    /**
     * The flash button shows the opposite action: the close label while the flash is on, the open
     * label otherwise.
     */
    @Override
    public void switchFlashImg(int flashState) {
        // 8: flash light is on
        open_led.setText(flashState == CaptureActivityHandler.FLASH_OPEN ? R.string.scan_close_light : R.string.scan_open_light);
    }

    @Override
    public Handler getHandler() {
        return handler;
    }

    @Override
    public CameraManager getCameraManager() {
        return cameraManager;
    }

    @Override
    public ZxingConfig getZxingConfig() {
        return config;
    }

    @Override
    public void onClick(View view) {
        if (view == open_led) {
            // Toggles the flash through the zxing camera manager, passing it the decode handler.
            cameraManager.switchFlashLight(handler);
        } else if (view == cancle) {
            // Cancel finishes the whole hosting activity, not just this fragment.
            getParentActivity().finish();
        }
    }
}
