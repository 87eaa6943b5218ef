/*
 * Shows a face photo already saved to a file and lets the user either retake it or upload it. The
 * file path arrives in the "imageurl" extra from FacePickActivity. Upload shows a loading dialog,
 * sends the file through NetUtils.upFace and gets the reply in onSuccess or onFaire, which both
 * close the dialog. Retake asks for camera and storage permission, then opens FacePickActivity and
 * finishes this screen. After capture, that screen opens a fresh FaceActivity, so preview and
 * camera swap places instead of piling up.
 */
package com.xy.domes.app.ui.mine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.utils.ProgressDialogUtil;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.permissions.PermissionContants;
import com.xy.domes.dtbase.permissions.PermissionRequestResultListener;
import com.xy.domes.dtbase.widgets.CircleImageView;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.io.File;

public class FaceActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private Bitmap photoBitmap;
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView tvRemind;
    private CircleImageView faceImg;
    private LinearLayout llRepick;
    private TextView tvRepick;
    private TextView tvUpload;
    private String imgPath;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.face_activity;
    }

    @Override
    public void initViews() {
        // If the extra is absent, imgPath is null, and both the bitmap decode and the upload File
        // use that value.
        imgPath = getIntent().getStringExtra("imageurl");
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        tvRemind = (TextView) findViewById(R.id.tv_remind);
        faceImg = (CircleImageView) findViewById(R.id.face_img);
        llRepick = (LinearLayout) findViewById(R.id.ll_repick);
        tvRepick = (TextView) findViewById(R.id.tv_repick);
        tvUpload = (TextView) findViewById(R.id.tv_upload);

        title.setText(getString(R.string.personal_face_text));
        setLister();

        showImageResult();

    }

    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        tvRepick.setOnClickListener(this);
        tvUpload.setOnClickListener(this);
    }


    private void showImageResult() {
         // Decodes the whole file at full resolution on the UI thread; BitmapFactory returns null
         // when the file cannot be decoded, which leaves the circle image empty.
         photoBitmap = BitmapFactory.decodeFile(imgPath);
         faceImg.setImageBitmap(photoBitmap);
    }


    /**
     * 重新选择照片
     */
    private void toPickPhoto() {
        PermissionContants.request(this, PermissionContants.PERMISSION_CAMERA_STORAGE, new PermissionRequestResultListener() {
            @Override
            public void onGranted() {
                startActivity(FacePickActivity.class);
                // Finishing here stops a stale preview from staying under the camera screen; the
                // new photo comes back in a new FaceActivity opened by
                // FacePickActivity.saveComplete.
                finish();
            }

            @Override
            public void onDenied() {

            }
        });
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        } else if (v == tvRepick) {
            toPickPhoto();
        } else if (v == tvUpload) {
            // The dialog is opened before the request, and each of the two response callbacks
            // dismisses it.
            ProgressDialogUtil.showLoading(FaceActivity.this, "");
            File file=new File(imgPath);
            // The empty registerBean is the type the reply is parsed into, which is why onSuccess
            // only acts when it receives a registerBean.
            NetUtils.upFace(file,new registerBean(),this,this);
        }
    }

    @Override
    public void onSuccess(Object object) {
        ProgressDialogUtil.dismiss(FaceActivity.this);
        if (object instanceof registerBean) {
            registerBean faceBean = (registerBean) object;
            // Code 1 means the upload was accepted and the screen closes; any other code shows the
            // server message and keeps the photo so the user can retry.
            if (faceBean.getCode() == 1) {
                tostShow("上传人脸成功！");
                finish();
            } else {
                tostShow(faceBean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String error) {
        // Network failure also closes the dialog and leaves the screen open for another attempt.
        ProgressDialogUtil.dismiss(FaceActivity.this);
        tostShow(error);

    }
}
