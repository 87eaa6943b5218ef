/*
 * Form for defining a new environment. onSaveClick reads the four URL fields and rejects the first
 * one that is empty or shorter than eight characters, showing a toast. It then builds an
 * EnvironmentVo, stores it through EnvironmentUtils.add and returns it to the caller as the
 * Parcelable extra "EnvironmentVo" with RESULT_OK. The header's right text is the only view wired
 * to onClick, and the name field is optional.
 */
package com.brarevio.alwaysnbbusinessbase.environment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;

public class EnvironmentAddActivity extends Activity implements View.OnClickListener {

    TextView mHeadTitle;
    TextView mHeadRight;
    EditText mEnvironmentName;
    EditText mEnvironmentBase;
    EditText mEnvironmentAuthBase;
    EditText mEnvironmentWebBase;
    EditText mEnvironmentImgUrl;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment_add);

        initLayout();
    }

    public void initLayout() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mEnvironmentName = (EditText) findViewById(R.id.environment_name);
        mEnvironmentBase = (EditText) findViewById(R.id.environment_base);
        mEnvironmentAuthBase = (EditText) findViewById(R.id.environment_auth_base);
        mEnvironmentWebBase = (EditText) findViewById(R.id.environment_web_base);
        mEnvironmentImgUrl = (EditText) findViewById(R.id.environment_img_url);

        mHeadTitle.setText("运行环境设置");
        mHeadRight.setText("保存");

        mHeadRight.setOnClickListener(this);
    }

    public void onSaveClick() {
        // Values are trimmed, so spaces alone count as empty and do not add to the length.
        String base = mEnvironmentBase.getText().toString().trim();
        String authBase = mEnvironmentAuthBase.getText().toString().trim();
        String webBase = mEnvironmentWebBase.getText().toString().trim();
        String imgUrl = mEnvironmentImgUrl.getText().toString().trim();
        if (TextUtils.isEmpty(base) || base.length() < 8) {
            ToastUtil.show(this, "请输入BaseUrl");
            return;
        }

        if (TextUtils.isEmpty(authBase) || authBase.length() < 8) {
            ToastUtil.show(this, "请输入AuthBaseUrl");
            return;
        }

        if (TextUtils.isEmpty(webBase) || webBase.length() < 8) {
            ToastUtil.show(this, "请输入WebBaseUrl");
            return;
        }

        if (TextUtils.isEmpty(imgUrl) || imgUrl.length() < 8) {
            ToastUtil.show(this, "请输入ImgUrl");
            return;
        }

        EnvironmentVo environmentVo = new EnvironmentVo();
        // The name is taken untrimmed and may be empty; the adapter then shows the base URL in its
        // place.
        environmentVo.setName(mEnvironmentName.getText().toString());
        environmentVo.setUwBaseUrl(base);
        environmentVo.setUwAuthBaseUrl(authBase);
        environmentVo.setUwWebBaseUrl(webBase);
        environmentVo.setImgUrl(imgUrl);

        //Save
        EnvironmentUtils.add(this, environmentVo);

        //Return
        Intent intent = new Intent();
        // The key must match the one EnvironmentActivity.onActivityResult reads; EnvironmentVo can
        // travel in the Intent because it is Parcelable.
        intent.putExtra("EnvironmentVo", environmentVo);
        setResult(Activity.RESULT_OK, intent);
        // setResult must come before finish so the caller receives RESULT_OK together with the
        // item.
        finish();
        return;
    }

    @Override
    public void onClick(View v) {
        // Guards on the id, so only the header's right text triggers a save.
        if (v.getId() == R.id.head_right) {
            onSaveClick();
        }
    }
}
