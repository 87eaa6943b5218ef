/*
 * Lists the selectable backend environments and switches between them. initData merges the preset
 * and saved environments through EnvironmentUtils, reads the stored current base URL from
 * preferences and checks the matching row. Tapping a row hands the item to jumpWithUrl, which
 * applies it through EnvironmentUtils.change and then ends the process. The header's right text
 * opens EnvironmentAddActivity with request code 100, and the returned item is appended to the
 * adapter. initLayout must run before initData, because initData writes into mAdapter.
 */
package com.brarevio.alwaysnbbusinessbase.environment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevio.alwaysnbbusinessbase.R;
import com.brarevio.alwaysnbbusinessbase.utils.SPUtils;
import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;

import java.util.List;

import static com.brarevio.alwaysnbbusinessbase.environment.EnvironmentConstant.ENVIRONMENT_CURR;
import static com.brarevio.alwaysnbbusinessbase.environment.EnvironmentConstant.ENVIRONMENT_FILENAME;

public class EnvironmentActivity extends Activity implements AdapterView.OnItemClickListener, View.OnClickListener {

    protected TextView mHeadTitle;
    protected TextView mHeadRight;
    protected RecyclerView mEnvironmentRv;

    protected EnvironmentAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_environment);

        initLayout();
        initData();
    }

    public void initLayout() {
        mHeadTitle = (TextView) findViewById(R.id.head_title);
        mHeadRight = (TextView) findViewById(R.id.head_right);
        mEnvironmentRv = (RecyclerView) findViewById(R.id.environment_rv);

        mHeadTitle.setText("运行环境设置");
        mHeadRight.setText("添加");

        mAdapter = new EnvironmentAdapter();
        mAdapter.setOnItemClickListener(this);
        mEnvironmentRv.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        mEnvironmentRv.setAdapter(mAdapter);

        mHeadRight.setOnClickListener(this);
    }


    protected void initData() {
        List<EnvironmentVo> environmentVoList = EnvironmentUtils.getAllEnvironment(this);

        // The empty default means nothing has been stored yet; getIndex turns that into -1, so no
        // row is checked.
        String environmentUrlCurr = (String) SPUtils.get(this, ENVIRONMENT_FILENAME,
                ENVIRONMENT_CURR, "");
        int index = getIndex(environmentVoList, environmentUrlCurr);

        mAdapter.setData(environmentVoList);
        mAdapter.setChecked(index);
        mAdapter.notifyDataSetChanged();
    }


    protected int getIndex(List<EnvironmentVo> list, String url) {
        if (list != null && !TextUtils.isEmpty(url)) {
            for (int i = 0; i < list.size(); i++) {
                if (url.equalsIgnoreCase(list.get(i).getUwBaseUrl())) {
                    return i;
                }
            }
        }
        return -1;
    }

    protected void jumpWithUrl(EnvironmentVo environmentVo) {
        if (environmentVo == null || TextUtils.isEmpty(environmentVo.getUwBaseUrl())) {
            ToastUtil.show(this, "切换环境失败，目标为null");
            return;
        }

        // change sets the HTTP URLs and saves the base URL under the current key before the
        // process exits.
        EnvironmentUtils.change(this, environmentVo);

        restartApp();
    }

    protected void restartApp() {
        ToastUtil.show(this, "App将关闭，请手动重启");
        // Ends the process with status 0 right after queuing the toast, so the user has to start
        // the app again.
        System.exit(0);
    }

    public void onAddClick() {
        // Request code 100 must match the check in onActivityResult.
        startActivityForResult(new Intent(this, EnvironmentAddActivity.class), 100);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position is the bound position that the adapter's own row listener forwards.
        EnvironmentVo environmentVo = mAdapter.getItem(position);
        jumpWithUrl(environmentVo);
    }

    @Override
    public void onClick(View v) {
        // Only the header's right text registers this listener, so any click that reaches here
        // means add.
        onAddClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (data != null) {
                // The new item is appended to the list already shown rather than reloaded, and the
                // checked index is left unchanged, so the item appears last and unchecked.
                EnvironmentVo environmentVo = data.getParcelableExtra("EnvironmentVo");
                mAdapter.addData(environmentVo);
                mAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}
