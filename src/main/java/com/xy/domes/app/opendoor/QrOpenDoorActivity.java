/*
 * Runs a camera QR scanner screen and hands each decoded QR text to a pool of QR events. onCreate
 * builds the views, a shared scan config, the camera manager, the inactivity timer and the event
 * pool, whose event is bound to a URL whitelist. onStart asks for the camera permission and opens
 * the camera on a worker thread, and onStop closes the camera again. The worker thread reports
 * back through mHandler: PREVIEW wires the opened camera manager into the viewfinder and the
 * decode handler, and SET_PERMISSION shows a dialog that points to system settings. Decoded
 * results arrive in handleDecode, which drops non-QR formats before dispatching the text to the
 * pool.
 */
package com.xy.domes.app.opendoor;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatDelegate;

import com.brarevio.alwaysnbbusinessbase.base.BaseActivity;
import com.brarevio.alwaysnbbusinessbase.http.HttpConstant;
import com.brarevio.alwaysnbbusinessbase.utils.LogUtils;
import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.tbruyelle.rxpermissions2.Permission;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.xy.domes.app.R;
import com.xy.domes.dtbase.utils.TLog;
import com.xy.domes.dtopendoor.QrEvent.GCCMSAQrEvent;
import com.xy.domes.dtopendoor.QrEvent.QrEventPool;
import com.xy.domes.dtopendoor.QrEvent.MileviaQrEvent;
import com.xy.domes.dtopendoor.QrOpenFragment;
import com.xy.domes.dtopendoor.whitelist.WhiteList;
import com.xy.domes.dtopendoor.whitelist.WhiteListMatcher;
import com.xy.domes.zxinglibrary.android.BeepManager;
import com.xy.domes.zxinglibrary.android.CaptureActivityHandler;
import com.xy.domes.zxinglibrary.android.CaptureInterface;
import com.xy.domes.zxinglibrary.android.InactivityTimer;
import com.xy.domes.zxinglibrary.bean.ZxingConfig;
import com.xy.domes.zxinglibrary.camera.CameraManager;
import com.xy.domes.zxinglibrary.view.ViewfinderView;

import io.reactivex.functions.Consumer;

import java.io.IOException;

public class QrOpenDoorActivity extends BaseActivity implements CaptureInterface, SurfaceHolder
    .Callback, View.OnClickListener {

    public static String TAG = QrOpenFragment.class.getSimpleName();
    /**
     * Message codes posted to mHandler by the camera-opening thread: SET_PERMISSION when
     * openDriver throws a RuntimeException, PREVIEW after it succeeds.
     */
    public static final int SET_PERMISSION = 0;
    private static final int PREVIEW = 1;
    ZxingConfig config;
    //switch between qr open door and canon
    private int mType = ScanActivity.TYPE_QR;
    private CameraManager cameraManager;
    protected CaptureActivityHandler handler;
    private ViewfinderView viewfinderView;
    /**
     * True from the first surfaceCreated until surfaceDestroyed; start and stop use it to decide
     * whether to add or remove the surface callback, and surfaceCreated uses it to ignore repeat
     * calls.
     */
    private boolean hasSurface;
    private InactivityTimer inactivityTimer;
    private BeepManager beepManager;

    private ImageView ivBack;
    private TextView cancle;//cancle button
    private TextView open_led;//open flash light button
    private TextView qrcodeOpenTip;//qr open door tip
    private TextView qrcodeCanon;//qrcode canon button
    private SurfaceView previewView;

    /**
     * Receives every QR text in handleDecode; it is built in initQrEvents and stays null before
     * that, which handleDecode checks.
     */
    protected QrEventPool mEventPool;
    protected GCCMSAQrEvent gCCMSAQrEvent;
    protected MileviaQrEvent mileviaQrEvent;



    /**
     * Created during construction, so it handles messages on the UI thread and lets the camera
     * thread hand view work back safely.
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
                    // The camera manager reaches the viewfinder and decode handler only after
                    // openDriver has succeeded; handler is null once onDestroy has run, hence the
                    // check.
                    viewfinderView.setCameraManager(cameraManager);
                    if (handler != null) {
                        handler.setCameraManager(cameraManager);
                    }
                    break;
            }
        }
    };

    static {
        // Lets vector drawables be loaded from resources on older platform versions; set once when
        // the class loads.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBottomBack();
        setContentView(R.layout.qr_opendoor_activity);
        initViews();
    }

    /**
     * 初始化View
     */
    public void initViews() {
        previewView = (SurfaceView) findViewById(R.id.preview_view);
        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);
        ivBack = (ImageView) findViewById(R.id.iv_back);
        cancle = (TextView) findViewById(R.id.cancel_layout);
        open_led = (TextView) findViewById(R.id.open_led);
        qrcodeOpenTip = findViewById(R.id.qrcode_open_tip);
        qrcodeCanon = findViewById(R.id.qrcode_canon);
        cancle.setOnClickListener(this);
        open_led.setOnClickListener(this);
        // Scanning is limited to the framed area rather than the full screen, and this one config
        // object is shared with the viewfinder, the camera manager and getZxingConfig.
        config = new ZxingConfig();
        config.setFullScreenScan(false);
        viewfinderView.setZxingConfig(config);

        cameraManager = new CameraManager(this, config);
        // Starts false so the first start registers the surface callback and waits for
        // surfaceCreated.
        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);


        initQrEvents();


    }

    protected void initQrEvents() {
        // An existing decode handler is reused, and the same instance is passed to the QR event
        // created below.
        if (handler == null) handler = new CaptureActivityHandler(this);
        mEventPool = new QrEventPool();

        //init qrEvents
        mileviaQrEvent = new MileviaQrEvent(this,handler);

        //bind qr handlers
        mEventPool.add(mileviaQrEvent);

        //binding to matcher

        {
            // WhiteListMatcher.bind is a static call that ties these three URLs, the first being
            // the app's base URL constant, to MileviaQrEvent; it is made again each time
            // initQrEvents runs.
            WhiteList mileviaWhileList = new WhiteList();
            mileviaWhileList.add(HttpConstant.UW_BASE_URL);
            mileviaWhileList.add("http://203.0.113.10");
            mileviaWhileList.add("http://door.example");

            WhiteListMatcher.bind(mileviaWhileList,MileviaQrEvent.class);
        }


    }

    /**
     * Tries to open the camera at once and, if no surface exists yet, also registers for surface
     * events so surfaceCreated can try again. beepManager is null-checked because nothing in this
     * activity assigns it.
     */
    private void start() {
        SurfaceHolder surfaceHolder = previewView.getHolder();
        initCamera(surfaceHolder);
        if (!hasSurface) {
            surfaceHolder.addCallback(this);
        }
        if (beepManager != null) {
            beepManager.updatePrefs();
        }
        inactivityTimer.onResume();
    }

    /**
     * Mirrors start: it pauses the timer, stops the preview and closes the camera driver. The
     * surface callback is removed only while hasSurface is false; with a live surface it stays
     * registered until surfaceDestroyed clears the flag.
     */
    private void stop() {
        inactivityTimer.onPause();
        if (beepManager != null) {
            beepManager.close();
        }
        cameraManager.stopPreview();
        cameraManager.closeDriver();
        SurfaceHolder surfaceHolder = previewView.getHolder();
        if (hasSurface) {
            return;

        }
        surfaceHolder.removeCallback(this);

    }

    @Override
    public void onStart() {
        super.onStart();
        LogUtils.d("onStart");
        start();
    }

    @Override
    public void onStop() {
        super.onStop();
        stop();

    }


    /**
     * The camera permission is requested on every call. Only a granted result opens the driver,
     * and a denial does nothing here.
     */
    protected void initCamera(final SurfaceHolder surfaceHolder) {

        new RxPermissions(this).requestEach(Manifest.permission.CAMERA)
            .subscribe(new Consumer<Permission>() {
                @Override
                public void accept(Permission permission) {
                    //granted后，权限才会正常使用
                    if (permission.granted) {
                        //在子线程中加载摄像头
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    Log.d(TAG, "onAction: open");
                                    // Because this runs off the UI thread, outcomes go through
                                    // mHandler. An IOException is only logged, while a
                                    // RuntimeException also posts SET_PERMISSION so the user is
                                    // offered the settings screen.
                                    cameraManager.openDriver(surfaceHolder);
                                    mHandler.sendEmptyMessage(PREVIEW);
                                } catch (IOException ioe) {
                                    LogUtils.e(TAG, ioe);
                                    return;
                                } catch (RuntimeException e) {
                                    mHandler.sendEmptyMessage(SET_PERMISSION);
                                    LogUtils.e(TAG, e);
                                    return;
                                }
                            }
                        }).start();
                    }

                }
            });

    }

    /**
     * The positive button only closes the dialog, and the negative one opens the general system
     * settings screen through the android.settings.SETTINGS action.
     */
    private void showDialogSetPermission() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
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
                Intent intent = new Intent("android.settings.SETTINGS");
                startActivity(intent);
            }
        }).create().show();

    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        // Only the first callback counts: it marks the surface live and opens the camera, so the
        // camera can be opened both from start and from here.
        if (hasSurface) {
            return;
        }
        hasSurface = true;
        SurfaceHolder holder = previewView.getHolder();
        Log.d(TAG, "surfaceCreated: ready");

        if (hasSurface) {
            initCamera(holder);
        } else {


            // Install the callback and wait for surfaceCreated() to init the camera.
            holder.addCallback(this);

            holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so the next stop removes the callback and the next start registers it again.
        hasSurface = false;
    }

    @Override
    public void onDestroy() {
        // Shuts down the timer and stops the decode handler synchronously, then nulls it so a late
        // PREVIEW message skips it, and finally closes the driver.
        inactivityTimer.shutdown();
        if (handler != null) {
            handler.quitSynchronously();
            handler = null;
        }
        cameraManager.closeDriver();
        super.onDestroy();
    }

    @Override
    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }


    @Override
    public void handleDecode(final Result result) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (null != result && !TextUtils.isEmpty(result.getText())) {
                    //扫码的结果
                    TLog.e("result : ", result.getText());
                    inactivityTimer.onActivity();
                    final String resultQr = result.getText();

                    //just support qr codes
                    if (!result.getBarcodeFormat().name().equals(BarcodeFormat.QR_CODE.name())){
                        return;
                    }


                    if(mEventPool != null){
                        mEventPool.excute(resultQr);
                    }
                } else {
                    ToastUtil.show(QrOpenDoorActivity.this, "Scan failed!");
                }
            }
        });
    }

    @Override
    public void switchFlashImg(int flashState) {
        // The label follows the flash: FLASH_OPEN shows the turn-off text, and any other state
        // shows the turn-on text.
        if (flashState == CaptureActivityHandler.FLASH_OPEN) {
            open_led.setText(getString(R.string.scan_close_light));
        } else {
            open_led.setText(getString(R.string.scan_open_light));
        }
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
        // Flash toggling goes through the camera manager together with the decode handler, and the
        // cancel label finishes the activity.
        if (view == open_led) {
            cameraManager.switchFlashLight(handler);
        } else if (view == cancle) {
            finish();
        }
    }
}
