/*
 * Collects an enterprise service request (service type, office location, enterprise, contact
 * phone, description and up to six images) and submits it. The three choices come back from
 * InvitationSelectAdressActivity as EventBus messages with type 1, 3 or 4. On confirm, each
 * selected image is uploaded through updateHeader. onSuccess counts the successful uploads and
 * appends each returned title to image. Once that count matches the grid size, it calls
 * addProperty, which checks the form and posts it. The reply to that post closes the screen on
 * success, sends the user to login on code 1401, or shows the server's message.
 */
package com.xy.domes.app.ui.mine;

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

public class EnterPreseServiceAddActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private Button create_comfrim_btn;
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private TextView tv3;
    private ImageView rightBack1;
    private ImageView rightBack2;
    private TextView tv4;
    private RelativeLayout repartSelsectRl;
    private TextView eventTypeTv;
    private EditText etRepartDescribe;
    private TextView text_tv_max;
    private MyRecyclerView recyclerview;
    private TextView adressTypeTv;
    private EditText etPhoneNumTv;
    /**
     * Phone number stored in SPUtils under "phone", or empty if none is stored; it prefills the
     * phone field.
     */
    private String phone;
    private RelativeLayout repartAdressRl;
    private RelativeLayout enter_prerse_rl;
    private TextView enter_prese_tv;
    private GridImageAdapter mAdapter;
    /**
     * Replaced as a whole by each picker result in onActivityResult, and handed to the picker
     * sheet as the current selection.
     */
    protected List<LocalMedia> imgSelectList = new ArrayList<>();
    /**
     * Titles returned by successful uploads, each followed by a comma; for example, two uploads
     * titled a and b give "a,b,". It is emptied at the start of every upload pass.
     */
    private StringBuffer image;
    /**
     * Zero means no office location has been picked yet, and addProperty rejects the form in that
     * case.
     */
    private int buildId;
    private String buildName;
    /**
     * Set from type 3 messages; while dictName is empty, submission is blocked.
     */
    private String dictCode;
    private String dictName;
    /**
     * Set from type 4 messages; while tentanName is empty, submission is blocked.
     */
    private int tentanId;
    private String tentanName;


    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.enter_prese_service_activity;
    }

    @Override
    public void initViews() {
        // Registered here so the selection messages posted by the picker screens reach EventBus();
        // it is unregistered in onDestroy.
        EventBus.getDefault().register(this);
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
        repartAdressRl = (RelativeLayout) findViewById(R.id.repart_adress_rl);
        rightBack2 = (ImageView) findViewById(R.id.right_back2);
        adressTypeTv = (TextView) findViewById(R.id.adress_type_tv);
        etPhoneNumTv = (EditText) findViewById(R.id.et_phone_num_tv);
        create_comfrim_btn = (Button) findViewById(R.id.create_comfrim_btn);
        text_tv_max = (TextView) findViewById(R.id.text_tv_max);
        enter_prerse_rl = (RelativeLayout) findViewById(R.id.enter_prerse_rl);
        enter_prese_tv = (TextView) findViewById(R.id.enter_prese_tv);
        etPhoneNumTv.setText(phone);
        title.setText("获取企业服务");
        setLister();
        setImages();

    }

    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        create_comfrim_btn.setOnClickListener(this);
        repartSelsectRl.setOnClickListener(this);
        repartAdressRl.setOnClickListener(this);
        etRepartDescribe.addTextChangedListener(setTextWatcher(text_tv_max));
        enter_prerse_rl.setOnClickListener(this);
    }

    private void setImages() {
        // Three-column grid; setSelectMax(6) gives the adapter a limit of six images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(this, onAddPicClickListener);
        // The adapter starts on the same list object as imgSelectList; after a picker result, both
        // point at the returned list.
        mAdapter.setList(imgSelectList);
        mAdapter.setSelectMax(6);
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(this, 4), false));
        recyclerview.setAdapter(mAdapter);
        // A tap opens the full-screen preview only for image media; taps on other MIME types do
        // nothing.
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                int mimeType = PictureMimeType.getMimeType(media.getMimeType());
                switch (mimeType) {
                    case PictureConfig.TYPE_IMAGE:
                        Utils.PreViewPicture(this, position, selectList);
                        break;
                }
            }
        });
        // Listens for deletions made on the preview screen, so the grid drops the same position.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
    }

    /**
     * Uploads one file; the reply arrives in onSuccess as an UpdataHeaderQiNiuBean, or in onFaire
     * on failure.
     */
    private void updateHeader(File file) {
        NetUtils.updataHeader(file, new UpdataHeaderQiNiuBean(), this, this);
    }


    /**
     * Opens the image source sheet with a limit of six and the current selection; the result comes
     * back through onActivityResult with CHOOSE_REQUEST.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () ->
            AddImageUtils.initSheetDialog(this,6,PictureConfig.CHOOSE_REQUEST,imgSelectList);

    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Broadcasts without an action are ignored.
            if (TextUtils.isEmpty(action)) {
                return;
            }
            // 外部预览删除按钮回调
            if (BroadcastAction.ACTION_DELETE_PREVIEW_POSITION.equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // A missing "position" extra reads as 0, so the first image is removed.
                    int position = extras.getInt("position");
                    ToastUtils.s(EnterPreseServiceAddActivity.this, "delete image index:" + position);
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick leaves the grid unchanged.
        if (resultCode == RESULT_OK) {
            // 图片选择
            List<LocalMedia> localMedia = PictureSelector.obtainMultipleResult(data);
            // The new list replaces the old one rather than being merged, so the picker result is
            // the whole selection.
            imgSelectList = localMedia;
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    mAdapter.setList(localMedia);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }

    /**
     * Number of successful uploads in the current pass. It equals the grid size once every image
     * is uploaded, which lets a later confirm skip uploading again.
     */
    private int UpdataImageIndext = 0;

    private void UpdataImages() {
        // Each pass restarts from zero and empties image, so every image is sent again and titles
        // from an earlier pass are dropped.
        UpdataImageIndext = 0;
        image.setLength(0);
        int size = mAdapter.getData().size();
        List<LocalMedia> data = mAdapter.getData();
        // Requests are started one after another without waiting, and titles are appended in the
        // order their success replies arrive.
        for (int i = 0; i < size; i++) {
            LocalMedia media = data.get(i);
            String path;
            // The compressed copy is used when the picker produced one.
            if (media.isCompressed()) {
                path = media.getCompressPath();
            } else {
                path = media.getPath();
            }
            // Paths that contain "storage" are used as file paths. Anything else is parsed as a
            // URI and converted to a file path first.
            if (path.contains("storage")) {
                File file = new File(path);
                updateHeader(file);
            }else {
                String realPathFromUri = PersonActivity.getRealPathFromUri(this, Uri.parse(path));
                File file = new File(realPathFromUri);
                updateHeader(file);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Both the EventBus subscription and the preview-delete receiver are released here.
        EventBus.getDefault().unregister(this);
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage message) {
        // Type 1 carries the chosen building, type 3 the service type and type 4 the enterprise,
        // matching the "type" extras that onClick sends. Other types are ignored.
        if (message.getType() == 1) {
            adressTypeTv.setText(message.getCurrBuildName());
            buildId = message.getCurrBuildId();
            buildName = message.getCurrBuildName();
        } else if (message.getType() == 3) {
            eventTypeTv.setText(message.getDictName());
            dictCode = message.getDictCode();
            dictName = message.getDictName();
        } else if (message.getType() == 4) {
            enter_prese_tv.setText(message.getTenantName());
            tentanId = message.getTentanId();
            tentanName = message.getTenantName();
        }
    }

    private void addProperty() {
        // When images exist, the loading dialog from the upload pass is closed before the checks
        // run.
        if (mAdapter.getData().size()!=0)
            ProgressDialogUtil.dismiss(this);
        // Checks run in a fixed order and stop at the first gap, so each attempt shows one prompt:
        // service type, location, phone, enterprise, then description.
        if (TextUtils.isEmpty(dictName)) {
            tostShow("请选择服务类型");
            return;
        }
        if (buildId == 0) {
            tostShow("请选择办公地点");
            return;
        }
        if (TextUtils.isEmpty(etPhoneNumTv.getText().toString())) {
            tostShow("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(tentanName)) {
            tostShow("请选择企业");
            return;
        }
        if (TextUtils.isEmpty(etRepartDescribe.getText().toString())) {
            tostShow("请填写描述");
            return;
        }
        // The image argument holds whatever titles the last upload pass collected. The reply
        // arrives in onSuccess as a DeviceKeyTypeBean.
        NetUtils.addProperty("提供服务", 3, image.toString(), etRepartDescribe.getText().toString(),
                buildId, buildName, etPhoneNumTv.getText().toString(), "", dictCode, dictName,
                tentanId, tentanName, new DeviceKeyTypeBean(), this, this);
    }

    private TextWatcher setTextWatcher(TextView textView) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Shows how many characters have been typed; for example, 12 characters show
                // "12/200".
                textView.setText(s.toString().length() + "/200");
            }
        };
    }

    @Override
    public void onClick(View v) {
        // The three selector rows open the same picker screen with the type that EventBus() later
        // matches on.
        if (v == titleLeftImage) {
            finish();
        } else if (v == repartSelsectRl) { //服务类型
            startActivity(InvitationSelectAdressActivity.class, "type", 3);
        } else if (v == repartAdressRl) {
            startActivity(InvitationSelectAdressActivity.class, "type", 1);
        } else if (v == create_comfrim_btn) {
            // With images, uploads run unless the last pass already uploaded as many images as the
            // grid now holds. For example, after three successful uploads and a failed form check,
            // a second tap with three images submits directly.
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
        } else if (v == enter_prerse_rl) {
            startActivity(InvitationSelectAdressActivity.class, "type", 4);
        }

    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof UpdataHeaderQiNiuBean) {
            UpdataHeaderQiNiuBean resultBean = (UpdataHeaderQiNiuBean) o;
            // Any state other than SUCCESS closes the dialog and leaves the count short, so the
            // next confirm starts a fresh pass.
            if (resultBean.getState().equals("SUCCESS")) {
                image.append(resultBean.getTitle() + ",");
                UpdataImageIndext++;
                if (mAdapter.getData().size() == UpdataImageIndext) {
                    ProgressDialogUtil.dismiss(this);
                    addProperty();
                }
            } else {
                ProgressDialogUtil.dismiss(this);
                tostShow(resultBean.getState());
            }
        } else if (o instanceof DeviceKeyTypeBean) {
            DeviceKeyTypeBean resultBean = (DeviceKeyTypeBean) o;
            // Code 1 means accepted. Code 1401 clears stored preferences and opens login.
            if (resultBean.getCode() == 1) {
                tostShow("提交成功！");
               finish();
            } else if (resultBean.getCode() == 1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(resultBean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String message) {
        // A failed upload or a failed submit both close the dialog and show the message.
        ProgressDialogUtil.dismiss(this);
        tostShow(message);
    }
}
