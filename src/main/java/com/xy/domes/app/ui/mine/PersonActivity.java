/*
 * Shows the signed-in user's profile (avatar, name, phone, company) and handles logout, renaming
 * and changing the avatar. Profile data is fetched again on every resume. Changing the avatar is a
 * chain of callbacks: a tap on the header asks for camera and storage permission, and the granted
 * callback opens an image picker. onActivityResult then resolves the picked image to a file and
 * uploads it. A "SUCCESS" upload reply sends the returned path to the server, and that reply
 * triggers a profile reload. Every reply arrives in onSuccess and is routed by bean type.
 */
package com.xy.domes.app.ui.mine;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.PermissionManager;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.Mine_Information_Bean;
import com.xy.domes.app.bean.UpdataHeaderQiNiuBean;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.bean.sendSmsCodeBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.permissions.PermissionContants;
import com.xy.domes.dtbase.utils.AddImageUtils;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PersonActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {

    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    /**
     * The picked image as a file; path holds its resolved file path, and both are rewritten on
     * each pick.
     */
    private File file;
    private RelativeLayout mineHeaderRl;
    private ImageView mineHeadIv;
    private RelativeLayout mineUserNameRl;
    private TextView mineUserName;
    private TextView mineUserPhone;
    private TextView mineCompanyName;
    private Button mineLoginOut;
    /**
     * Name from the latest profile response, handed to the rename screen when its row is tapped.
     */
    private String memberName;
    private String path;
    /**
     * Current picker selection. It is passed into the picker sheet and replaced by the picker's
     * result in onActivityResult.
     */
    private List<LocalMedia> selectList = new ArrayList<>();

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.personal_activity;
    }

    @Override
    public void initViews() {
        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        titleLeftImage.setOnClickListener(this);
        title = findViewById(R.id.title);
        mineHeaderRl = findViewById(R.id.mine_header_rl);
        mineHeaderRl.setOnClickListener(this);
        mineHeadIv = findViewById(R.id.mine_head_iv);
        mineUserNameRl = findViewById(R.id.mine_user_name_rl);
        mineUserNameRl.setOnClickListener(this);
        mineUserName = findViewById(R.id.mine_user_name);
        mineUserPhone = findViewById(R.id.mine_user_phone);
        mineCompanyName = findViewById(R.id.mine_company_name);
        mineLoginOut = findViewById(R.id.mine_login_out);
        mineLoginOut.setOnClickListener(this);
        title.setText(getString(R.string.mine_user_center_str));
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetching on every resume refreshes the screen after returning from the rename screen or
        // any other activity.
        getPersonalInformation();
    }

    /**
     * 获取个人信息
     */
    private void getPersonalInformation() {

        NetUtils.getPersonalInformation(new Mine_Information_Bean(), this, this);
    }

    /**
     * 退出登录
     */
    private void loginOut() {
        NetUtils.loginOut(new registerBean(), this, this);
    }

    /**
     * 修改头像
     */
    private void updateHeader(File file) {
        NetUtils.updataHeader(file, new UpdataHeaderQiNiuBean(), this, this);
    }

    /**
     * 上传服务器用户头像路径
     */
    private void updataNickNameHeader(String path) {
        // Sends the uploaded image's server path with an empty string as the first argument; the
        // sendSmsCodeBean reply drives the profile reload.
        NetUtils.UploadNickHeader("", path, new sendSmsCodeBean(), this, this);
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof Mine_Information_Bean) {
            Mine_Information_Bean dataBean = (Mine_Information_Bean) object;
            if (dataBean.getCode() == 1) {
                Mine_Information_Bean.DataBean bean = dataBean.getData();
                ShowImageUtils.getInstance().loadCircleImage(this, bean.getHeadImage(), mineHeadIv);
                memberName = bean.getMemberName();
                mineUserName.setText(bean.getMemberName());
                mineUserPhone.setText(bean.getMobile());
                mineCompanyName.setText(bean.getMerchantName());
            } else if (dataBean.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(dataBean.getMessage());
            }
        } else if (object instanceof registerBean) {
            registerBean dataBean = (registerBean) object;
            if (dataBean.getCode() == 1) {
                // A successful logout clears all stored preferences and closes this screen.
                SPUtils.clear(this);
                finish();
            } else {
                tostShow(dataBean.getMessage());
            }
        } else if (object instanceof UpdataHeaderQiNiuBean) {
            UpdataHeaderQiNiuBean dataBean = (UpdataHeaderQiNiuBean) object;
            // Only a state of exactly "SUCCESS" continues the chain, and the reply's title is
            // taken as the image path sent to the server.
            if (dataBean.getState().equals("SUCCESS")) {
                updataNickNameHeader(dataBean.getTitle());
            }
        } else if (object instanceof sendSmsCodeBean) {
            sendSmsCodeBean dataBean = (sendSmsCodeBean) object;
            if (dataBean.getCode() == 1) {
                // Reloading the profile shows the new avatar once the server has stored its path.
                getPersonalInformation();
            }
        }
    }

    @Override
    public void onFaire(String msg) {
        tostShow(msg);
    }

    private void checkPermission() {
        PermissionManager.getInstance().applyPermission(this, PermissionContants.PERMISSION_CAMERA_STORAGE, new PermissionManager.PermissionResult() {
            @Override
            public void permissionResult(int requestCode, String[] permissions, int[] grantResults) {
                // Opens the picker sheet with a limit of one image; the result comes back to
                // onActivityResult under PictureConfig.CHOOSE_REQUEST.
                AddImageUtils.initSheetDialog(PersonActivity.this, 1, PictureConfig.CHOOSE_REQUEST, selectList);
            }

            @Override
            public void permissionRefuse() {
                tostShow("请您到设置中打开本应用的读写以及相机权限！");
            }
        });
    }

    //权限申请结果交给PermissionManager的回调(同alwaysnbbusinessbase的BaseActivity)
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (grantResults.length == 0) return;//申请被中断: 已按拒绝回调
        // A single denied entry among several is enough to call permissionRefuse; permissionResult
        // runs only when every entry is granted.
        for (int result : grantResults) {
            if (result != PackageManager.PERMISSION_GRANTED) {
                PermissionManager.getInstance().getPermissionResult().permissionRefuse();
                return;
            }
        }
        PermissionManager.getInstance().getPermissionResult().permissionResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onClick(View view) {
        if (view == mineLoginOut) {
            //退出登录
            loginOut();
        } else if (view == mineHeaderRl) {
            checkPermission();
        } else if (view == titleLeftImage) {
            finish();
        } else if (view == mineUserNameRl) {
            startActivity(UpdataNiceNameActivity.class, "memberName", memberName);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks and results that carry no Intent are ignored.
        if (resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:// 自定义相册
                    // 图片、视频、音频选择结果回调
                    selectList = PictureSelector.obtainMultipleResult(data);
                    if (selectList.size() == 0) {
                        return;
                    }
                    // Only the first selected item is used, matching the one-image limit given to
                    // the picker.
                    LocalMedia localMedia = selectList.get(0);
                    path = localMedia.getPath();
                    // A path containing "storage" is used directly as a file path. Any other
                    // string is parsed as a content Uri and resolved through MediaStore before the
                    // file is built.
                    if (path.contains("storage")) {
                        file = new File(path);
                    } else {
                        path = getRealPathFromUri(this, Uri.parse(path));
                        file = new File(path);
                    }
                    updateHeader(file);
                    break;
            }

        }
    }

    /**
     * Queries the Uri for MediaStore's DATA column and returns the value from the first row. The
     * finally block closes the cursor whether the lookup returns or throws.
     */
    public static String getRealPathFromUri(Context context, Uri contentUri) {
        Cursor cursor = null;
        try {
            String[] proj = {MediaStore.Images.Media.DATA};
            cursor = context.getContentResolver().query(contentUri, proj, null, null, null);
            int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            cursor.moveToFirst();
            return cursor.getString(column_index);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
    }
}
