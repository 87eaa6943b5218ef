/*
 * Form for applying to become a service provider, or for resubmitting an existing application
 * passed in as the "data" extra. The logo, business licence and public-account QR code are picked
 * through AddImageUtils and previewed in onActivityResult. Each is then uploaded, and the returned
 * title is kept as the path for its slot. Service categories are replaced whenever an EventBus
 * message arrives. addAply checks the required fields and calls editApply when an application was
 * passed in, appApply otherwise. Upload and submit responses both come back through onSuccess and
 * are told apart by their result type.
 */
package com.xy.domes.app.ui.service_provider;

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

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.ProvideApllayDetailsBean;
import com.xy.domes.app.bean.ServiceTypeAllListResultBean;
import com.xy.domes.app.bean.UpdataHeaderQiNiuBean;
import com.xy.domes.app.bean.registerBean;
import com.xy.domes.app.ui.mine.PersonActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.AddImageUtils;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.molder.AddAplyRusultBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ApplyAddServiceActicity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private File file;
    /**
     * logoPath, wxLogoPath and busLicPicPath hold upload titles. They start from the existing
     * application's values in setData, are overwritten by each successful upload, and are sent as
     * they are in addAply. Any of them is null if never set.
     */
    private String logoPath;
    private String wxLogoPath;
    private String busLicPicPath;
    private String path;
    /**
     * Existing application from the launching intent, or null for a new one. A non-null value
     * makes addAply edit by id instead of creating.
     */
    private ProvideApllayDetailsBean.DataBean dataBean;
    /**
     * Selected categories. setData fills the list from the existing application, and each EventBus
     * message replaces it wholesale. It is handed to the category screen as the current selection
     * and must be non-empty to submit.
     */
    private List<AddAplyRusultBean.DataCates> postList = new ArrayList<>();
    private List<LocalMedia> imgSelectList = new ArrayList<>();
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private ImageView serviceLogoImage;
    private TextView tv3;
    private EditText serviceEtName;
    private TextView tv5;
    private EditText etCommpayName;
    private TextView tv2;
    private EditText etCommpanyRegrierAdress;
    private TextView tv4;
    private EditText etRepartDescribe;
    private RelativeLayout repartAdressRl;
    private TextView text_tv2_max;
    private ImageView rightBack2;
    private TextView serviceTypeTv;
    private ImageView serviceLicenseImage;
    private EditText serviceContanctName;
    private EditText serciceContanctPhone;
    private EditText serciceContanctEmail;
    private EditText etPubliceName;
    private ImageView publicCodeImage;
    private EditText etWebsiteAdress;
    private Button createComfrimBtn;
    /**
     * Upload slot (1 logo, 2 licence, 3 QR code) that onSuccess writes the returned title into. It
     * is set when an image view is clicked and set again by the upload callback.
     */
    private int type;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.apply_add_service_activity;
    }

    @Override
    public void initViews() {
        // Registered here and unregistered in onDestroy. Registration is needed for the EventBus
        // method to receive category selections.
        EventBus.getDefault().register(this);
        dataBean = (ProvideApllayDetailsBean.DataBean) getIntent().getSerializableExtra("data");
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        serviceLogoImage = (ImageView) findViewById(R.id.service_logo_image);
        tv3 = (TextView) findViewById(R.id.tv3);
        serviceEtName = (EditText) findViewById(R.id.service_et_name);
        tv5 = (TextView) findViewById(R.id.tv5);
        etCommpayName = (EditText) findViewById(R.id.et_commpay_name);
        tv2 = (TextView) findViewById(R.id.tv2);
        etCommpanyRegrierAdress = (EditText) findViewById(R.id.et_commpany_regrier_adress);
        tv4 = (TextView) findViewById(R.id.tv4);
        etRepartDescribe = (EditText) findViewById(R.id.et_repart_describe);
        repartAdressRl = (RelativeLayout) findViewById(R.id.repart_adress_rl);
        rightBack2 = (ImageView) findViewById(R.id.right_back2);
        serviceTypeTv = (TextView) findViewById(R.id.service_type_tv);
        serviceLicenseImage = (ImageView) findViewById(R.id.service_license_image);
        serviceContanctName = (EditText) findViewById(R.id.service_contanct_name);
        serciceContanctPhone = (EditText) findViewById(R.id.sercice_contanct_phone);
        serciceContanctEmail = (EditText) findViewById(R.id.sercice_contanct_email);
        etPubliceName = (EditText) findViewById(R.id.et_publice_name);
        publicCodeImage = (ImageView) findViewById(R.id.public_code_image);
        etWebsiteAdress = (EditText) findViewById(R.id.et_website_adress);
        createComfrimBtn = (Button) findViewById(R.id.create_comfrim_btn);
        text_tv2_max = (TextView) findViewById(R.id.text_tv2_max);
        title.setText("申请成为服务商");
        setLister();
        setData();


    }

    private void setData() {
        if (dataBean != null) {
            // Only audit status 2 or 3 prefills the form. For any other status the fields stay
            // empty, but dataBean is still non-null, so submitting still goes through editApply
            // with its id.
            if (dataBean.getAuditStatus() == 2 || dataBean.getAuditStatus() == 3) {
                if (!TextUtils.isEmpty(dataBean.getLogo())) {
                    logoPath = dataBean.getLogo();
                    ShowImageUtils.getInstance().loadRoundImageAdapter(this, dataBean.getLogo(), serviceLogoImage);
                }
                if (!TextUtils.isEmpty(dataBean.getWxLogo())) {
                    wxLogoPath = dataBean.getWxLogo();
                    ShowImageUtils.getInstance().loadRoundImageAdapter(this, dataBean.getWxLogo(), publicCodeImage);
                }
                if (!TextUtils.isEmpty(dataBean.getBusLicPic())) {
                    busLicPicPath = dataBean.getBusLicPic();
                    ShowImageUtils.getInstance().loadRoundImageAdapter(this, dataBean.getBusLicPic(), serviceLicenseImage);
                }
                serviceEtName.setText(dataBean.getName());
                etCommpayName.setText(dataBean.getCompanyName());
                etCommpanyRegrierAdress.setText(dataBean.getRegistAddress());
                etRepartDescribe.setText(dataBean.getRemark());
                List<ProvideApllayDetailsBean.DataBean.CatesBean> cates = dataBean.getCates();
                StringBuffer buffer = new StringBuffer();
                // Each existing category becomes a DataCates in postList, and its name is joined
                // with a trailing comma. For example, names A and B show as "A,B,".
                for (ProvideApllayDetailsBean.DataBean.CatesBean datum : cates) {
                    AddAplyRusultBean.DataCates dataCates = new AddAplyRusultBean.DataCates();
                    dataCates.setServiceName(datum.getServiceName());
                    dataCates.setServiceCode(datum.getServiceCode());
                    postList.add(dataCates);
                    buffer.append(datum.getServiceName() + ",");
                }
                serviceTypeTv.setText(buffer.toString());
                serviceContanctName.setText(dataBean.getLinkman());
                serciceContanctPhone.setText(dataBean.getTel());
                serciceContanctEmail.setText(dataBean.getEmail());
                if (!TextUtils.isEmpty(dataBean.getWxCode())) {
                    etPubliceName.setText(dataBean.getWxCode());
                }
                if (!TextUtils.isEmpty(dataBean.getNetAddr())) {
                    etWebsiteAdress.setText(dataBean.getNetAddr());
                }

                // The enclosing check already requires status 2 or 3, so a prefilled form always
                // labels the button "submit again".
                if (dataBean.getAuditStatus() == 3 || dataBean.getAuditStatus() == 2) {
                    createComfrimBtn.setText("再次提交");
                }
            }

        }
    }

    private void setLister() {
        titleLeftImage.setOnClickListener(this);
        serviceLogoImage.setOnClickListener(this);
        repartAdressRl.setOnClickListener(this);
        serviceLicenseImage.setOnClickListener(this);
        publicCodeImage.setOnClickListener(this);
        createComfrimBtn.setOnClickListener(this);
        // The watcher only shows the description's length against 200. It does not trim or block
        // input.
        etRepartDescribe.addTextChangedListener(setTextWatcher(text_tv2_max));
    }

    private TextWatcher setTextWatcher(TextView text_tv2_max) {
        return new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                String string = s.toString();
                // For example, 15 characters typed shows "15/200".
                text_tv2_max.setText(string.length() + "/200");
            }
        };
    }

    /**
     * Runs on the main thread because it sets a TextView. It builds a fresh list from the message,
     * mapping dictCode to serviceCode and dictName to serviceName. An empty list resets the label
     * to "please select" and empties postList, which blocks submission until categories are chosen
     * again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void EventBus(EventMessage messgse) {
        StringBuffer buffer = new StringBuffer();
        List<AddAplyRusultBean.DataCates> cates = new ArrayList<>();
        List<ServiceTypeAllListResultBean.DataBean.ChildBean> list = messgse.getList();
        if (list.size() != 0) {
            for (int i = 0; i < list.size(); i++) {
                ServiceTypeAllListResultBean.DataBean.ChildBean childBean = list.get(i);
                AddAplyRusultBean.DataCates dataCates = new AddAplyRusultBean.DataCates();
                dataCates.setServiceCode(childBean.getDictCode());
                dataCates.setServiceName(childBean.getDictName());
                buffer.append(childBean.getDictName() + ",");
                cates.add(dataCates);
            }
            serviceTypeTv.setText(buffer.toString());
        } else {
            serviceTypeTv.setText("请选择");

        }
        this.postList = cates;
    }

    /**
     * Pairs with the register call in initViews. Without it the bus would keep delivering to, and
     * referencing, a destroyed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);

    }

    @Override
    public void onClick(View v) {
        if (v == serviceLogoImage) {
            type = 1;
            AddImageUtils.initSheetDialog(this, 1, 1);
        } else if (v == repartAdressRl) {
            // The current selection is wrapped in an AddAplyRusultBean, so the category screen
            // receives what is already chosen.
            Bundle bundle = new Bundle();
            AddAplyRusultBean addAplyRusultBean = new AddAplyRusultBean();
            addAplyRusultBean.setCates(postList);
            bundle.putSerializable("data", addAplyRusultBean);
            startActivity(ServiceTypeActicity.class, false, bundle);
        } else if (v == serviceLicenseImage) {
            type = 2;
            AddImageUtils.initSheetDialog(this, 1, 2);
        } else if (v == publicCodeImage) {
            type = 3;
            AddImageUtils.initSheetDialog(this, 1, 3);
        } else if (v == createComfrimBtn) {
            addAply();
        } else if (v == titleLeftImage) {
            finish();
        }

    }

    /**
     * Checks required fields in on-screen order and stops at the first empty one with a toast. The
     * images, public-account name and website are optional, so they may be sent empty or null.
     */
    private void addAply() {
        if (TextUtils.isEmpty(serviceEtName.getText().toString())) {
            tostShow("请输入服务商姓名");
            return;
        }
        if (TextUtils.isEmpty(etCommpayName.getText().toString())) {
            tostShow("请输入企业名称");
            return;
        }
        if (TextUtils.isEmpty(etCommpanyRegrierAdress.getText().toString())) {
            tostShow("请输入企业注册地址");
            return;
        }
        if (TextUtils.isEmpty(etRepartDescribe.getText().toString())) {
            tostShow("请介绍您的企业");
            return;
        }
        if (postList.size() == 0) {
            tostShow("请选择服务商类别");
            return;
        }
        if (TextUtils.isEmpty(serviceContanctName.getText().toString())) {
            tostShow("请输入联系人姓名");
            return;
        }
        if (TextUtils.isEmpty(serciceContanctPhone.getText().toString())) {
            tostShow("请输入联系人电话");
            return;
        }
        if (TextUtils.isEmpty(serciceContanctEmail.getText().toString())) {
            tostShow("请输入联系邮箱");
            return;
        }
        AddAplyRusultBean addAplyRusultBean = new AddAplyRusultBean();
        addAplyRusultBean.setLogo(logoPath);
        addAplyRusultBean.setName(serviceEtName.getText().toString());
        addAplyRusultBean.setCompanyName(etCommpayName.getText().toString());
        addAplyRusultBean.setRegistAddress(etCommpanyRegrierAdress.getText().toString());
        addAplyRusultBean.setRemark(etRepartDescribe.getText().toString());
        addAplyRusultBean.setCates(postList);
        addAplyRusultBean.setTel(serciceContanctPhone.getText().toString());
        addAplyRusultBean.setBusLicPic(busLicPicPath);
        addAplyRusultBean.setLinkman(serviceContanctName.getText().toString());
        addAplyRusultBean.setEmail(serciceContanctEmail.getText().toString());
        addAplyRusultBean.setWxCode(etPubliceName.getText().toString());
        addAplyRusultBean.setWxLogo(wxLogoPath);
        addAplyRusultBean.setNetAddr(etWebsiteAdress.getText().toString());

        // An id is set only when editing. The registerBean reply reaches onSuccess either way,
        // with this activity as both callback and context.
        if (dataBean != null) {
            addAplyRusultBean.setId(dataBean.getId());
            NetUtils.editApply(addAplyRusultBean, new registerBean(), this, this);
        } else {
            NetUtils.appApply(addAplyRusultBean, new registerBean(), this, this);
        }
    }

    // 上传结果记入所选图片的位置（requestCode：1 logo，2 营业执照，3 公众号二维码），而非之后点的位置
    private void updateHeader(File file, int slot) {
        // Wraps this activity's handlers. A failure goes straight to onFaire without changing
        // type, so no path is updated.
        NetUtils.updataHeader(file, new UpdataHeaderQiNiuBean(), new Server_Response.OnGetSeverLister() {
            @Override
            public void onSuccess(Object s) {
                type = slot;
                ApplyAddServiceActicity.this.onSuccess(s);
            }

            @Override
            public void onFaire(String s) {
                ApplyAddServiceActicity.this.onFaire(s);
            }
        }, this);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picks are ignored, and only the first selected item is used.
        if (resultCode == RESULT_OK) {
            imgSelectList = PictureSelector.obtainMultipleResult(data);
            LocalMedia media = imgSelectList.get(0);

            // Chooses the file to preview and upload. Cropped but not compressed uses the cut
            // path. Not compressed, and not cropped because that case was taken above, uses the
            // original path. Anything compressed uses the compressed path. For example, cut=false
            // with compressed=true gives the compressed path.
            if (media.isCut() && !media.isCompressed()) {
                path = media.getCutPath();

            } else if (!media.isCompressed() && !(media.isCut() && media.isCompressed())) {
                path = media.getPath();
            } else {
                path = media.getCompressPath();

            }
            // requestCode picks which preview to update. An unknown code updates no preview but
            // the image is still uploaded below.
            switch (requestCode) {
                case 1:
                    // A content-scheme path that was neither cropped nor compressed is loaded as a
                    // Uri; any other path is loaded as a string.
                    ShowImageUtils.getInstance().loadRoundImageAdapter(this, PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path, serviceLogoImage);
                    break;
                case 2:
                    ShowImageUtils.getInstance().loadRoundImageAdapter(this, PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path, serviceLicenseImage);
                    break;
                case 3:
                    ShowImageUtils.getInstance().loadRoundImageAdapter(this, PictureMimeType.isContent(path) && !media.isCut() && !media.isCompressed() ? Uri.parse(path) : path, publicCodeImage);
                    break;
            }

            // 非 storage 路径（如 content Uri）先转换为真实文件路径再上传
            if (path.contains("storage")) {
                file = new File(path);
            } else {
                path = PersonActivity.getRealPathFromUri(this, Uri.parse(path));
                file = new File(path);
            }
            updateHeader(file, requestCode);
        }
    }

    @Override
    public void onSuccess(Object s) {
        if (s instanceof UpdataHeaderQiNiuBean) {
            UpdataHeaderQiNiuBean updataHeaderQiNiuBean = (UpdataHeaderQiNiuBean) s;
            // Only state "SUCCESS" stores the returned title. Any other state keeps the previous
            // path and shows nothing.
            if (updataHeaderQiNiuBean.getState().equals("SUCCESS")) {
                switch (type) {
                    case 1:
                        logoPath = updataHeaderQiNiuBean.getTitle();
                        break;
                    case 2:
                        busLicPicPath = updataHeaderQiNiuBean.getTitle();
                        break;
                    case 3:
                        wxLogoPath = updataHeaderQiNiuBean.getTitle();
                        break;
                }
            }
        } else if (s instanceof registerBean) {
            // Reply to appApply or editApply. Code 1 shows a toast and closes the form; any other
            // code shows the server message and leaves the form open for another try.
            registerBean registerBean = (registerBean) s;
            if (registerBean.getCode() == 1) {
                tostShow("提交成功");
                finish();
            } else {
                tostShow(registerBean.getMessage());
            }

        }
    }

    @Override
    public void onFaire(String s) {
        // Handles both upload and submit failures by showing the message only, leaving type and
        // all stored paths unchanged.
        tostShow(s);
    }
}
