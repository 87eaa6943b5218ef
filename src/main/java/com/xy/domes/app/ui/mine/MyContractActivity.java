/*
 * Lists the contracts for the id passed in the launching intent, reusing the my_activity layout's
 * title bar and RecyclerView. initViews starts the contract request with this activity as
 * listener. On code 1, onSuccess builds a MyContractsAdapter from the returned list; on code 1401,
 * it clears the stored preferences and opens LoginActivity.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.MyContractsAdapter;
import com.xy.domes.app.bean.MyContractBeanResult;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

public class MyContractActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView recyclerview;
    /**
     * Taken from the "id" extra, with 0 as the default, and sent with the contract request.
     */
    private int id;

    @Override
    public int loadWindowLayout() {
        this.setFullBar();
        return R.layout.my_activity;
    }

    @Override
    public void initViews() {
        id = getIntent().getIntExtra("id",0);
        rlTitleBar = (LinearLayout) findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        recyclerview = (RecyclerView) findViewById(R.id.recyclerview);
        this.title.setText(getString(R.string.my_contract_str));
        recyclerview.setLayoutManager(new LinearLayoutManager(this));
        this.titleLeftImage.setOnClickListener(this);
        // The RecyclerView already has its layout manager by this point, so the reply can attach
        // the adapter directly.
        NetUtils.myContracts(id,new MyContractBeanResult(),this,this);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeftImage) {
            this.finish();
        }
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof MyContractBeanResult) {
            MyContractBeanResult result = (MyContractBeanResult) object;
            // Any code other than 1 or 1401 is ignored, and the list stays empty.
            if (result.getCode()==1){
                List<MyContractBeanResult.DataBean> data = result.getData();
                MyContractsAdapter adapter = new MyContractsAdapter(this,data);
                recyclerview.setAdapter(adapter);
            }else if(result.getCode()==1401) {
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }
        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }
}
