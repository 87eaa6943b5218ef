/*
 * Builds and submits a new repair report. The event type and office building are picked in
 * InvitationSelectAdressActivity and come back as EventBus messages of type 2 and type 1. Up to
 * six images are chosen through a picker and shown in a grid adapter. On submit, each selected
 * image is uploaded on its own. Each successful upload appends the returned title to image and
 * increments UpdataImageIndext, and once the count equals the number of selected images,
 * addProperty validates the form and sends the report. The EventBus and preview-delete broadcast
 * registrations made during setup are released in onDestroy.
 */
package com.xy.domes.app.ui.report_repair;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.broadcast.BroadcastAction;
import com.luck.picture.lib.broadcast.BroadcastManager;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.tools.ScreenUtils;
import com.luck.picture.lib.tools.ToastUtils;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.GridImageAdapter;
import com.xy.domes.app.bean.DeviceKeyTypeBean;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.UpdataHeaderQiNiuBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.ui.invitation.InvitationSelectAdressActivity;
import com.xy.domes.app.ui.mine.PersonActivity;
import com.xy.domes.app.utils.ProgressDialogUtil;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.AddImageUtils;
import com.xy.domes.dtbase.utils.Utils;
import com.xy.domes.dtbase.widgets.FullyGridLayoutManager;
import com.xy.domes.dtbase.widgets.MyRecyclerView;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewCreateRepartActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RelativeLayout repartSelsectRl;//选择事件类型
    private TextView tv3;
    private ImageView rightBack1;
    private TextView eventTypeTv;
    private TextView tv4;
    private EditText etRepartDescribe;
    private MyRecyclerView recyclerview;
    private EditText etRepartAdressDescribe;
    private RelativeLayout repartAdressRl;
    private ImageView rightBack2;
    private TextView adressTypeTv;
    private EditText etPhoneNumTv;
    private Button create_comfrim_btn;
    private TextView text_tv_max;//输入文字个数
    private TextView text_tv2_max;//输入文字个数
    /**
     * Comma-joined titles of uploaded images, each followed by a comma; for example, two uploads
     * titled a and b give "a,b,".
     */
    private StringBuffer image;//上传的图片
    private String phone;//手机号码
    protected List<LocalMedia> imgSelectList = new ArrayList<>();//上传的图片
    /**
     * Counts successful uploads in the current round; UpdataImages resets it, and onClick and
     * onSuccess compare it with the number of selected images.
     */
    private int UpdataImageIndext = 0;//记录上传图片的张数
    private String dictCode;//事件类型标识码
    private String dictName;//事件类型
    /**
     * A value of 0 means no building has been chosen yet, and addProperty rejects it.
     */
    private int buildId;//楼宇编号
    private String buildName;//楼宇名称

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.new_create_repart_activity;
    }

    @Override
    public void initViews() {
        // Must be registered before the chooser screens post their selections; it is unregistered
        // in onDestroy.
        EventBus.getDefault().register(this);
        // Prefills the phone field with the stored number, and the user can still edit it.
        phone = (String) SPUtils.get(this, "phone", "");
        image = new StringBuffer();
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        repartSelsectRl = (RelativeLayout) findViewById(R.id.repart_selsect_rl);
        tv3 = (TextView) findViewById(R.id.tv3);
        rightBack1 = (ImageView) findViewById(R.id.right_back1);
        eventTypeTv = (TextView) findViewById(R.id.event_type_tv);
        tv4 = (TextView) findViewById(R.id.tv4);
        etRepartDescribe = (EditText) findViewById(R.id.et_repart_describe);
        recyclerview = (MyRecyclerView) findViewById(R.id.recyclerview);
        etRepartAdressDescribe = (EditText) findViewById(R.id.et_repart_adress_describe);
        repartAdressRl = (RelativeLayout) findViewById(R.id.repart_adress_rl);
        rightBack2 = (ImageView) findViewById(R.id.right_back2);
        adressTypeTv = (TextView) findViewById(R.id.adress_type_tv);
        etPhoneNumTv = (EditText) findViewById(R.id.et_phone_num_tv);
        create_comfrim_btn = (Button) findViewById(R.id.create_comfrim_btn);
        text_tv_max = (TextView) findViewById(R.id.text_tv_max);
        text_tv2_max = (TextView) findViewById(R.id.text_tv2_max);
        etPhoneNumTv.setText(phone);
        title.setText(getString(R.string.repart_new_create_str));
        setLister();
        setImages();
    }

    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        create_comfrim_btn.setOnClickListener(this);
        repartSelsectRl.setOnClickListener(this);
        repartAdressRl.setOnClickListener(this);
        etRepartDescribe.addTextChangedListener(setTextWatcher(text_tv_max));
        etRepartAdressDescribe.addTextChangedListener(setTextWatcher2(text_tv2_max));
    }
    /**
     * 设置图片
     */
    private void setImages() {
        // Six images at most, shown in a 3-column grid with 4dp spacing.
        int imageCount = 6;//最大张数
        FullyGridLayoutManager manager = new FullyGridLayoutManager(NewCreateRepartActivity.this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(NewCreateRepartActivity.this, onAddPicClickListener);
        mAdapter.setList(imgSelectList);
        mAdapter.setSelectMax(imageCount);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 4), false));
        recyclerview.setAdapter(mAdapter);
        // Tapping a grid item opens a preview only when that item's MIME type resolves to an
        // image.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String pictureType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(pictureType);
                if (mediaType == PictureConfig.TYPE_IMAGE) {
                    Utils.PreViewPicture(NewCreateRepartActivity.this, position, selectList);
                }
            }
        });
        // Lets the preview screen's delete button remove the matching item from the grid.
        BroadcastManager.getInstance(this)
                .registerReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
    }

    /**
     * 七牛上传图片接口
     */
    private void updateHeader(File file) {
        // Uploads a single file; the result reaches onSuccess as an UpdataHeaderQiNiuBean.
        NetUtils.updataHeader(file, new UpdataHeaderQiNiuBean(), this, this);
    }

    private GridImageAdapter mAdapter;
    /**
     * Opens the picker sheet with the current selection and a limit of six, under request code
     * CHOOSE_REQUEST, whose result arrives in onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        int maxSelectNum = 6; // 图片 最大选取数量
        AddImageUtils.initSheetDialog(NewCreateRepartActivity.this, maxSelectNum, PictureConfig.CHOOSE_REQUEST, imgSelectList);
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // 图片选择结果回调
            imgSelectList = PictureSelector.obtainMultipleResult(data);
            if (requestCode == PictureConfig.CHOOSE_REQUEST) {//图片选择
                mAdapter.setList(imgSelectList);
                mAdapter.notifyDataSetChanged();
            }
        }
    }
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BroadcastAction.ACTION_DELETE_PREVIEW_POSITION.equals(action)) {
                // 外部预览删除按钮回调
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    int position = extras.getInt("position");
                    ToastUtils.s(NewCreateRepartActivity.this, "delete image index:" + position);
                    // Removes the item at the position sent by the preview screen and animates its
                    // removal.
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };
    /**
     * Resets the counter and the title buffer so that each round starts empty, then uploads each
     * selected image. It uses the compressed path when one exists, and a path without "storage" is
     * treated as a content URI and converted to a file path first.
     */
    private void UpdataImages() {
        int size = 0;
        UpdataImageIndext = 0;
        this.image.setLength(0);
        size = mAdapter.getData().size();
        List<LocalMedia> images = mAdapter.getData();
        String path;
        for (int i = 0; i < size; i++) {
            LocalMedia media = images.get(i);
            if (media.isCompressed()) {// 判断图片是否被压缩了，压缩了就得到压缩图地址，否则不压缩就得到原图地址
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            if (path.contains("storage")) {//本地图片路径
                File file = new File(path);//本地图片路径转为file文件
                updateHeader(file);//上传图片
            } else {
                //将content uri转为本地路径
                String filePath = PersonActivity.getRealPathFromUri(this, Uri.parse(path));
                File file = new File(filePath);
                updateHeader(file);//上传图片
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        // Uses the same action the receiver was registered with.
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
    }

    /**
     * Runs on the main thread so it can update the labels. Type 1 carries the chosen building and
     * type 2 carries the chosen event type, which match the type extras sent from onClick.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        if (message.getType() == 1) {
            adressTypeTv.setText(message.getCurrBuildName());
            buildId = message.getCurrBuildId();
            buildName = message.getCurrBuildName();
        } else if (message.getType() == 2) {
            eventTypeTv.setText(message.getDictName());
            dictCode = message.getDictCode();
            dictName = message.getDictName();
        }
    }

    /**
     * Closes any upload progress dialog first. It then checks the event type, building, phone and
     * description in that order, and the first empty one shows a toast and stops the submission.
     * Otherwise it submits with a fixed category, the comma-joined image titles and the form
     * fields; the reply arrives as a DeviceKeyTypeBean.
     */
    private void addProperty() {
        if (mAdapter.getData().size() != 0) {
            ProgressDialogUtil.dismiss(this);
        }
        if (TextUtils.isEmpty(dictName)) {
            tostShow("请选择事件类型");
            return;
        } else if (buildId == 0) {
            tostShow("请选择办公地点");
            return;
        } else if (TextUtils.isEmpty(etPhoneNumTv.getText().toString())) {
            tostShow("请输入手机号");
            return;
        } else if (TextUtils.isEmpty(etRepartDescribe.getText().toString())) {
            tostShow("请填写描述");
            return;
        }
        NetUtils.addProperty("报事报修", 1, image.toString(), etRepartDescribe.getText().toString(), buildId, buildName, etPhoneNumTv.getText().toString(), etRepartAdressDescribe.getText().toString(), dictCode, dictName, null, "", new DeviceKeyTypeBean(), this, this);
    }

    /**
     * Shows the character count against 200, so 15 typed characters display "15/200"; the input
     * itself is not limited here.
     */
    private TextWatcher setTextWatcher(TextView con) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String log = s.toString();
                con.setText(log.length() + "/200");
            }
        };
    }
    /**
     * Same as setTextWatcher but counts against 100, for the address description.
     */
    private TextWatcher setTextWatcher2(TextView con) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String log = s.toString();
                con.setText(log.length() + "/100");
            }
        };
    }
    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        } else if (v == repartSelsectRl) {//选择事件类型
            startActivity(InvitationSelectAdressActivity.class, "type", 2);
        } else if (v == repartAdressRl) {//选择办公地址
            startActivity(InvitationSelectAdressActivity.class, "type", 1);
        } else if (v == create_comfrim_btn) {//创建报修
            // If an earlier round already uploaded every image, for example 3 of 3 before the
            // validation failed on an empty phone field, the report is submitted again with the
            // existing titles and nothing is uploaded again.
            if (mAdapter.getData().size() != 0) {
                if (UpdataImageIndext == mAdapter.getData().size()) {
                    addProperty();
                } else {
                    ProgressDialogUtil.showLoading(this, "正在提交");
                    UpdataImages();
                }
            } else {
                addProperty();
            }
        }
    }

    @Override
    public void onSuccess(Object o) {
        // Each upload whose state is "SUCCESS" appends its title and increments the counter, and
        // the report is submitted only when the counter reaches the number of selected images. Any
        // other state closes the dialog and shows that state.
        if (o instanceof UpdataHeaderQiNiuBean) {//上传七牛图片成功
            UpdataHeaderQiNiuBean headerBean = (UpdataHeaderQiNiuBean) o;
            if (headerBean.getState().equals("SUCCESS")) {
                image.append(headerBean.getTitle() + ",");//将图片拼接起来
                UpdataImageIndext++;
                if (mAdapter.getData().size() == UpdataImageIndext) {//当上传张数与选中张数相等时提交
                    ProgressDialogUtil.dismiss(this);
                    addProperty();
                }
            } else {
                ProgressDialogUtil.dismiss(this);
                tostShow(headerBean.getState());
            }
        } else if (o instanceof DeviceKeyTypeBean) {
            DeviceKeyTypeBean deviceKeyTypeBean = (DeviceKeyTypeBean) o;
            // Code 1 means the report was created and closes the screen, while 1401 clears the
            // stored preferences and opens the login screen.
            if (deviceKeyTypeBean.getCode() == 1) {
                tostShow("提交成功！");
                finish();
            } else if (deviceKeyTypeBean.getCode() == 1401) {//重新登录
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(deviceKeyTypeBean.getMessage());
            }
        }
    }

    /**
     * Closes the progress dialog opened for uploads so that the user can retry, then shows the
     * error message.
     */
    @Override
    public void onFaire(String msg) {
        ProgressDialogUtil.dismiss(this);
        tostShow(msg);
    }
}
