/*
 * Shows one page of the office-space tabs. It reads a city code from its arguments, requests the
 * buildings for that city once when its view is set up, and lists them vertically. The "all" tab
 * passes an empty code.
 */
package com.xy.domes.app.ui.office;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.OfficeSpaceAdapter;
import com.xy.domes.app.bean.CitySpaceListBean;
import com.xy.domes.dtbase.base.BaseFragment;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

public class OfficeSpaceFragmentList extends BaseFragment implements Server_Response.OnGetSeverLister {
    @BindView(R.id.recyclerview)
    RecyclerView recyclerview;
    private static  OfficeSpaceFragmentList fragment;
    private String cityCode;
    private OfficeSpaceAdapter adapter;

    /**
     * Puts the city code into the arguments under the key "states", so initViews can read it back
     * and it survives fragment re-creation.
     */
    public static Fragment newInstance(String cityCode){
        fragment=new OfficeSpaceFragmentList();
        Bundle bundle=new Bundle();
        bundle.putString("states",cityCode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int loadWindowLayout() {
        return R.layout.home_recyclerview_fragment;
    }

    @Override
    public void initViews(View view) {
        // Binding must come before recyclerview is used below.
        ButterKnife.bind(this,view);
        Bundle bundle=getArguments();
        // Without arguments cityCode stays null and is sent to the request unchanged.
        if (bundle!=null){
          cityCode=bundle.getString("states");
        }
        adapter = new OfficeSpaceAdapter(getContext());
        recyclerview.setLayoutManager(new LinearLayoutManager(getContext()));
        getSpaceList();
    }

    private void getSpaceList() {
        NetUtils.buildingListByCity(cityCode,new CitySpaceListBean(),this,getContext());
    }

    @Override
    public void onSuccess(Object object) {
      if (object instanceof CitySpaceListBean){
          CitySpaceListBean citySpaceListBean= (CitySpaceListBean) object;
          if (citySpaceListBean.getCode()==1){
                // The adapter is attached only after a successful response, so the list shows
                // nothing until then or on failure.
                adapter.setList(citySpaceListBean.getData());
                recyclerview.setAdapter(adapter);
          }else tostShow(citySpaceListBean.getMessage());
      }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }
}
