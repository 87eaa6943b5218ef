/*
 * Access-control screen that lists the doors the member may open and shows their stored face
 * photo. initViews asks for the door list once. onResume fetches personal information each time
 * the screen comes back to the front, so a face uploaded through the capture flow shows up on
 * return. Both replies reach the same onSuccess, which tells them apart by bean type. The collect
 * button opens the camera screen after camera and storage permission is granted.
 */
package com.xy.domes.app.ui.mine;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.IntoFacePermissionAdapter;
import com.xy.domes.app.bean.FaceIntoResultBean;
import com.xy.domes.app.bean.Mine_Information_Bean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.permissions.PermissionContants;
import com.xy.domes.dtbase.permissions.PermissionRequestResultListener;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

public class IntoFaceActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private Button intoFaceBtn;
    private ImageView faceImage;
    private RecyclerView recyclerview;
    private TextView face_tv;
    public int FACE = 100;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.into_face_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        intoFaceBtn = (Button) findViewById(R.id.into_face_btn);
        faceImage = (ImageView) findViewById(R.id.face_image);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        face_tv = (TextView) findViewById(R.id.face_tv);
        title.setText("门禁");
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        titleLeftImage.setOnClickListener(this);
        intoFaceBtn.setOnClickListener(this);

        // The door list is fetched once per creation of the screen and is not reloaded on resume.
        getMemberHasAuths();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloaded on every resume, including the first, so a face uploaded in FaceActivity shows
        // here when the user returns.
        getPersonalInformation();
    }

    //获取个人信息
    private void getPersonalInformation() {
        NetUtils.getPersonalInformation(new Mine_Information_Bean(), this, this);
    }

    //得出有权限的门
    private void getMemberHasAuths() {
        NetUtils.getMemberHasAuths(new FaceIntoResultBean(), this, this);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        } else if (v == intoFaceBtn) {
            //采集人脸
            PermissionContants.request(this, PermissionContants.PERMISSION_CAMERA_STORAGE, new PermissionRequestResultListener() {
                @Override
                public void onGranted() {
                    // This screen is not finished, so it stays under the capture flow and its
                    // onResume runs again once that flow closes.
                    startActivity(FacePickActivity.class);
                }

                @Override
                public void onDenied() {

                }
            });

        }
    }

    @Override
    public void onSuccess(Object object) {
        // The two requests share this listener, so the reply's class decides which part of the
        // screen is updated.
        if (object instanceof FaceIntoResultBean) {
            FaceIntoResultBean faceIntoResultBean = (FaceIntoResultBean) object;
            // A door-list reply with any code other than 1 is ignored silently, and the list stays
            // empty.
            if (faceIntoResultBean.getCode() == 1) {
                //有权限的门
                List<FaceIntoResultBean.DataBean> data = faceIntoResultBean.getData();
                // A new adapter is built for each successful door list, replacing the previous
                // one.
                IntoFacePermissionAdapter adapter = new IntoFacePermissionAdapter(this, data);
                recyclerview.setAdapter(adapter);

            }
        } else if (object instanceof Mine_Information_Bean) {
            Mine_Information_Bean personalInformation = (Mine_Information_Bean) object;
            if (personalInformation.getCode() == 1) {
                Mine_Information_Bean.DataBean data = personalInformation.getData();
                // Only a non-empty face URL changes the screen: the button becomes a re-collect
                // button, the hint is hidden, and the photo is loaded. An empty URL keeps the
                // default button text and hint.
                if (!TextUtils.isEmpty(data.getFaceImg())) {
                    intoFaceBtn.setText("重新采集");
                    face_tv.setVisibility(View.GONE);
                    //加载人脸照片
                    ShowImageUtils.getInstance().loadImage(this, data.getFaceImg(), faceImage);
                }

            } else if (personalInformation.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(personalInformation.getMessage());
            }
        }

    }

    @Override
    public void onFaire(String error) {
        // A failure in either request only shows a toast.
        tostShow(error);
    }
}
