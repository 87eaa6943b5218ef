/*
 * Feedback-creation form: the user picks an office location on another screen, may attach up to
 * six images, edits a contact phone prefilled from the stored "phone" value, and writes a
 * description whose length is shown against 200. The chosen location arrives through an EventBus
 * event of type 1, and deletions made in the image preview arrive as a broadcast; both
 * subscriptions are set up during initViews and released in onDestroy. On submit, one upload
 * request is sent per image. Each successful upload appends its returned title to a
 * comma-separated buffer and bumps a counter, and when the counter reaches the image count the
 * feedback itself is posted with that buffer. Upload replies and the final post reply share
 * onSuccess and are told apart by bean type.
 */
package com.xy.domes.app.ui.feedback;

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

public class FeedBackCreateNewActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private EditText etRepartDescribe;
    private RelativeLayout repartAdressRl;
    private ImageView rightBack2;
    private TextView adressTypeTv;
    private Button createComfrimBtn;
    private MyRecyclerView recyclerview;
    private TextView text_tv2_max;
    private EditText etPhoneNumTv;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.feed_back_create_activity;
    }

    @Override
    public void initViews() {
        // Registered first so that the location event can be received; unregistered in onDestroy.
        EventBus.getDefault().register(this);
        phone = (String) SPUtils.get(this, "phone", "");
        // Created here, so addProperty can read it even when no image was uploaded, in which case
        // it sends an empty string.
        image = new StringBuffer();
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        tv4 = (TextView) findViewById(R.id.tv4);
        etRepartDescribe = (EditText) findViewById(R.id.et_repart_describe);
        recyclerview = (MyRecyclerView) findViewById(R.id.recyclerview);
        repartAdressRl = (RelativeLayout) findViewById(R.id.repart_adress_rl);
        rightBack2 = (ImageView) findViewById(R.id.right_back2);
        adressTypeTv = (TextView) findViewById(R.id.adress_type_tv);
        etPhoneNumTv = (EditText) findViewById(R.id.et_phone_num_tv);
        createComfrimBtn = (Button) findViewById(R.id.create_comfrim_btn);
        text_tv2_max = (TextView) findViewById(R.id.text_tv2_max);
        etPhoneNumTv.setText(phone);
        title.setText(getString(R.string.feed_back_new_create_str));
        setLister();
        setImages();
    }


    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        repartAdressRl.setOnClickListener(this);
        createComfrimBtn.setOnClickListener(this);
        etRepartDescribe.addTextChangedListener(setTextWatcher(text_tv2_max));
    }

    /**
     * Only afterTextChanged acts: it writes the current length over 200, so 15 typed characters
     * show "15/200". The counter is display only, and this watcher does not cut the input.
     */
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
                String dataText = s.toString();
                textView.setText(dataText.length() + "/200");
            }
        };
    }

    private void setImages() {
        // Three-column grid of picked images.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3, GridLayoutManager.VERTICAL, false);
        recyclerview.setLayoutManager(manager);
        mAdapter = new GridImageAdapter(FeedBackCreateNewActivity.this, onAddPicClickListener);
        // The adapter gets the same list object as imgSelectList, and at most 6 images can be
        // picked.
        mAdapter.setList(imgSelectList);
        mAdapter.setSelectMax(6);
        // Gap of 4dp between grid cells, converted to pixels for this screen.
        recyclerview.addItemDecoration(new GridSpacingItemDecoration(3, ScreenUtils.dip2px(FeedBackCreateNewActivity.this, 4), false));
        recyclerview.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener((v, position) -> {
            List<LocalMedia> selectList = mAdapter.getData();
            // Guards against an empty list; only items whose MIME type maps to an image open the
            // preview.
            if (selectList.size() > 0) {
                LocalMedia media = selectList.get(position);
                String mimeType = media.getMimeType();
                int mediaType = PictureMimeType.getMimeType(mimeType);
                if (mediaType == PictureConfig.TYPE_IMAGE) {
                    // 预览图片
                    Utils.PreViewPicture(this, position, selectList);
                }
            }
        });
        // Lets the preview screen report deleted positions; the receiver is removed again in
        // onDestroy.
        BroadcastManager.getInstance(this).registerReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
    }

    /**
     * Counts successful uploads in the current batch. It is reset in UpdataImages and compared
     * with the adapter's item count in onClick and onSuccess.
     */
    private int UpdataImageIndext = 0;

    private void updateHeader(File path) {
        // Each call sends one file; its reply comes back to onSuccess as an UpdataHeaderQiNiuBean.
        NetUtils.updataHeader(path, new UpdataHeaderQiNiuBean(), this, this);
    }

    private GridImageAdapter mAdapter;
    protected List<LocalMedia> imgSelectList = new ArrayList<>();
    /**
     * Opens the picker sheet with a limit of 6 and the current selection under CHOOSE_REQUEST; the
     * picked list comes back in onActivityResult.
     */
    private GridImageAdapter.onAddPicClickListener onAddPicClickListener = () -> {
        AddImageUtils.initSheetDialog(FeedBackCreateNewActivity.this, 6, PictureConfig.CHOOSE_REQUEST, imgSelectList);
    };
    private BroadcastReceiver broadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (TextUtils.isEmpty(action)) {
                return;
            }
            if (BroadcastAction.ACTION_DELETE_PREVIEW_POSITION.equals(action)) {
                Bundle extras = intent.getExtras();
                if (extras != null) {
                    // getInt gives 0 when "position" is absent, so that case removes the first
                    // item.
                    int position = extras.getInt("position");
                    ToastUtils.s(FeedBackCreateNewActivity.this, "delete image index:" + position);
                    // Removes the item at the reported position and animates only that row.
                    mAdapter.remove(position);
                    mAdapter.notifyItemRemoved(position);
                }
            }
        }
    };


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            // The selector result replaces imgSelectList for any successful result, before the
            // request code is checked; only CHOOSE_REQUEST pushes it into the adapter.
            imgSelectList = PictureSelector.obtainMultipleResult(data);
            switch (requestCode) {
                case PictureConfig.CHOOSE_REQUEST:
                    mAdapter.setList(imgSelectList);
                    mAdapter.notifyDataSetChanged();
                    break;
            }
        }
    }


    private void addProperty() {
        // buildId stays at its default 0 until the EventBus handler sets it, so 0 means no
        // location has been picked. The checks then run for phone and description.
        if (buildId == 0) {
            tostShow("请选择办公地点");
            return;
        }
        if (TextUtils.isEmpty(etPhoneNumTv.getText().toString())) {
            tostShow("请输入手机号");
            return;
        }
        if (TextUtils.isEmpty(etRepartDescribe.getText().toString())) {
            tostShow("请填写描述");
            return;
        }
        // Posts with the fixed title "意见反馈" and type 2. The image buffer keeps its trailing comma,
        // e.g. "a,b,". The phone is taken from the edit box, not from the stored value.
        NetUtils.addProperty("意见反馈", 2, image.toString(), etRepartDescribe.getText().toString(),
                buildId, buildName, etPhoneNumTv.getText().toString(), "", "", "", null, "",
                new DeviceKeyTypeBean(), this, this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        BroadcastManager.getInstance(this).unregisterReceiver(broadcastReceiver, BroadcastAction.ACTION_DELETE_PREVIEW_POSITION);
    }

    /**
     * Both are set only by the type-1 EventBus event.
     */
    private int buildId;
    private String buildName;
    private TextView tv4;
    private String phone;

    /**
     * Delivered on the main thread because it updates a view; events of any other type are
     * ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage event) {
        if (event.getType() == 1) {
            adressTypeTv.setText(event.getCurrBuildName());
            this.buildId = event.getCurrBuildId();
            this.buildName = event.getCurrBuildName();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            finish();
        } else if (v == repartAdressRl) {
            // Opens the location picker with type 1; the EventBus handler below acts only on
            // events of type 1.
            startActivity(InvitationSelectAdressActivity.class, "type", 1);
        } else if (v == createComfrimBtn) {
            // With no images the form is posted at once. If the counter already equals the image
            // count, every upload of the last batch succeeded, so it posts without uploading
            // again. Example: 3 images uploaded, counter 3, then the description check fails; the
            // next tap goes straight to addProperty. Otherwise a loading dialog is shown and all
            // images are uploaded.
            if (mAdapter.getData().size() != 0) {//判断是否有图片
                if (UpdataImageIndext == mAdapter.getData().size()) {
                    addProperty();
                } else {
                    ProgressDialogUtil.showLoading(FeedBackCreateNewActivity.this, "正在提交");
                    UpdataImages();
                }
            } else {
                addProperty();
            }

        }
    }

    private StringBuffer image;

    private void UpdataImages() {
        // Counter and buffer are cleared so a new batch does not mix with titles from an earlier
        // attempt.
        UpdataImageIndext = 0;
        image.setLength(0);
        int size = mAdapter.getData().size();
        List<LocalMedia> list = mAdapter.getData();
        // Sends one upload request per image in a loop; completion is counted in onSuccess, not
        // here.
        for (int i = 0; i < size; i++) {
            LocalMedia localMedia = list.get(i);
            String path;
            // The compressed copy is used when one exists, otherwise the original path.
            if (localMedia.isCompressed()) {
                path = localMedia.getCompressPath();
            } else {
                path = localMedia.getPath();
            }

            // A path without "storage" is parsed as a URI and turned into a file path through
            // PersonActivity; any other path is opened as a file directly.
            if (!path.contains("storage")) {
                String filePath = PersonActivity.getRealPathFromUri(FeedBackCreateNewActivity.this, Uri.parse(path));
                File file = new File(filePath);
                updateHeader(file);
            } else {
                updateHeader(new File(path));
            }
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof UpdataHeaderQiNiuBean) {
            UpdataHeaderQiNiuBean bean = (UpdataHeaderQiNiuBean) object;
            // Only the state "SUCCESS" counts. Any other state dismisses the loading dialog and
            // toasts the state, and the counter does not advance, so this batch never reaches the
            // final post.
            if (bean.getState().equals("SUCCESS")) {
                image.append(bean.getTitle() + ",");
                UpdataImageIndext++;
                // The reply that brings the counter up to the image count dismisses the loading
                // dialog and posts the form.
                if (mAdapter.getData().size() == UpdataImageIndext) {
                    ProgressDialogUtil.dismiss(FeedBackCreateNewActivity.this);
                    addProperty();
                }
            } else {
                ProgressDialogUtil.dismiss(FeedBackCreateNewActivity.this);
                tostShow(bean.getState());
            }
        } else if (object instanceof DeviceKeyTypeBean) {
            DeviceKeyTypeBean bean = (DeviceKeyTypeBean) object;
            // Code 1 confirms and closes; code 1401 clears stored preferences and opens the login
            // screen; any other code toasts the server message.
            if (bean.getCode() == 1) {
                tostShow("提交成功！");
                finish();
            } else if (bean.getCode() == 1401) {
                SPUtils.clear(FeedBackCreateNewActivity.this);
                startActivity(LoginActivity.class);
            } else {
                tostShow(bean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String faile) {
        // Dismisses the loading dialog on any failure so it does not stay on screen, then shows
        // the failure text.
        ProgressDialogUtil.dismiss(FeedBackCreateNewActivity.this);
        tostShow(faile);
    }
}
