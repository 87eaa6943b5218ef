/*
 * Lets the user choose an office building or park, either by tapping a chip or by locating the
 * device. initViews shows the name saved under "buildParkName", sets up two chip-layout lists and
 * requests the building and park lists. onSuccess tells the two response types apart with
 * instanceof: a MyLocationResultBean fills the lists, and a CurrBuildingBeanResult saves the
 * chosen id and name. A chip tap reaches getBuildParkId through the adapter callback. The relocate
 * button goes through a permission request to LocationManager and then onLocationSuccess. Both
 * paths end in NetUtils.getCurrBuilding, whose result comes back to onSuccess.
 */
package com.xy.domes.app.ui.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.xy.domes.app.R;
import com.xy.domes.app.adapter.EnterLocationAdapter;
import com.xy.domes.app.bean.CurrBuildingBeanResult;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.JumpTo;
import com.xy.domes.app.bean.LocationPbean;
import com.xy.domes.app.bean.MyLocationResultBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.permissions.PermissionContants;
import com.xy.domes.dtbase.permissions.PermissionRequestResultListener;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;
import com.xy.domes.dtlocationmap.LocationManager;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*我的工位*/
public class MyAdressLocationActivity extends BaseActivity implements View.OnClickListener, Server_Response.OnGetSeverLister
        , LocationManager.OnLocationListener, EnterLocationAdapter.ListerCallBack {

    private LinearLayout rlTitleBar;
    private TextView locationAdress;
    private Button replyLocationBtn;
    private RecyclerView enterGardenRecycler;
    private RecyclerView enterBuildRecyclerview;
    /**
     * Set only by a chip tap and never reset. After one tap, any later successful lookup posts the
     * refresh event and finishes, including one started by relocating.
     */
    private boolean isSelectBuild = false;
    private TextView title;
    private TextView rightTv;
    private ImageView loctionIv;
    private ImageView titleLeftImage;


    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.my_adress_location_activity;
    }

    @Override
    public void initViews() {

        //获取当前大楼或者园区的名字
        String buildParkName = (String) SPUtils.get(MyAdressLocationActivity.this, "buildParkName", "");

        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = (ImageView) findViewById(R.id.title_left_image);
        title = (TextView) findViewById(R.id.title);
        rightTv = (TextView) findViewById(R.id.right_tv);
        loctionIv = (ImageView) findViewById(R.id.loction_iv);
        locationAdress = (TextView) findViewById(R.id.location_adress);
        replyLocationBtn = (Button) findViewById(R.id.reply_location_btn);
        enterBuildRecyclerview = (RecyclerView) findViewById(R.id.enter_build_recyclerview);
        enterGardenRecycler = (RecyclerView) findViewById(R.id.enter_garden_recycler);


        replyLocationBtn.setOnClickListener(this);
        titleLeftImage.setOnClickListener(this);

        title.setText("选择办公地点");


        // Stays empty when no name was saved; replaced by "正在定位中..." while locating and by the
        // result of a lookup.
        locationAdress.setText(buildParkName);

        // The building and park lists each get their own layout manager instance, since a
        // RecyclerView needs its own.
        ChipsLayoutManager buildLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setOrientation(1)//排列方向
                .setMaxViewsInRow(3)//在一排几个
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                .build();

        ChipsLayoutManager parkLayoutManager = ChipsLayoutManager.newBuilder(this)
                .setOrientation(1)//排列方向
                .setMaxViewsInRow(3)//在一排几个
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        return Gravity.CENTER;
                    }
                })
                .build();

        enterBuildRecyclerview.setLayoutManager(buildLayoutManager);
        enterGardenRecycler.setLayoutManager(parkLayoutManager);


        // Only the list is requested on start; locating begins only when the relocate button is
        // tapped.
        getBuildingList();

    }

    @Override
    protected void onDestroy() {
        // Stops any location updates started by startLocation, so callbacks do not reach this
        // finished activity.
        LocationManager.get().stop();
        super.onDestroy();
    }

    private void getBuildingList() {
        //获取大楼和园区列表
        NetUtils.getBuildingList(new MyLocationResultBean(), MyAdressLocationActivity.this, MyAdressLocationActivity.this);
    }

    private void startLocation() {
        locationAdress.setText("正在定位中...");
        PermissionContants.request(MyAdressLocationActivity.this, PermissionContants.PERMISSION_LOCATION, new PermissionRequestResultListener() {
            @Override
            public void onGranted() {
                // Updates go to onLocationSuccess on this activity; on denial the text set above
                // stays and only a toast explains.
                LocationManager.get().start(MyAdressLocationActivity.this, MyAdressLocationActivity.this);
            }

            @Override
            public void onDenied() {
                tostShow("定位需要相关的权限请前往设置打开权限！");
            }
        });

    }

    @Override
    public void onClick(View v) {
        if (v == replyLocationBtn) {

            //重新定位
            startLocation();

        } else if (v == titleLeftImage) {//左上角返回

            // Posting refreshHome before finish lets subscribers such as the home screen reload
            // with the building saved in SPUtils.
            EventMessage eventMessage = new EventMessage();
            eventMessage.setRefreshHome(true);
            EventBus.getDefault().post(eventMessage);
            finish();

        }
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof CurrBuildingBeanResult) {
            CurrBuildingBeanResult currBuildingBeanResult = (CurrBuildingBeanResult) o;
            // Code 1 saves the chosen id and name under the same SPUtils keys that initViews
            // reads. Code 1401 calls SPUtils.clear and opens LoginActivity without finishing this
            // one. Code 1600 stores id 0 with a fixed city name and shows the server message.
            if (currBuildingBeanResult.getCode() == 1) {
                CurrBuildingBeanResult.DataBean data = currBuildingBeanResult.getData();

                locationAdress.setText(data.getBuildParkName());

                //存储大楼或者园区的id和名字
                SPUtils.put(MyAdressLocationActivity.this, "buildParkId", data.getBuildParkId());
                SPUtils.put(MyAdressLocationActivity.this, "buildParkName", data.getBuildParkName());

                // Only a lookup started from a chip tap closes the screen; a lookup started by
                // locating stays on it, showing the new name.
                if (isSelectBuild) {

                    EventMessage eventMessage = new EventMessage();
                    eventMessage.setRefreshHome(true);
                    EventBus.getDefault().post(eventMessage);

                    finish();
                }
            } else if (currBuildingBeanResult.getCode() == 1401) {

                //跳转到登录页面
                SPUtils.clear(MyAdressLocationActivity.this);

                startActivity(LoginActivity.class);

            } else if (currBuildingBeanResult.getCode() == 1600) {

                //清除之前的定位信息
                SPUtils.put(MyAdressLocationActivity.this, "buildParkId", 0);
                SPUtils.put(MyAdressLocationActivity.this, "buildParkName", "北京市");

                tostShow(currBuildingBeanResult.getMessage());


            } else {
                tostShow(currBuildingBeanResult.getMessage());
            }
        } else if (o instanceof MyLocationResultBean) {
            MyLocationResultBean myLocationResultBean = (MyLocationResultBean) o;
            // Codes other than 1 and 1401 are ignored, so the lists stay empty with no message.
            if (myLocationResultBean.getCode() == 1) {
                MyLocationResultBean.DataBean data = myLocationResultBean.getData();

                List<LocationPbean> builds = new ArrayList<>();

                List<LocationPbean> parks = new ArrayList<>();

                // Buildings and parks are copied into LocationPbean with id, name and type, so one
                // adapter class can serve both lists and report the type back on a tap.
                for (MyLocationResultBean.DataBean.BuildsBean buildsBean : data.getBuilds()) {
                    LocationPbean locationPbean = new LocationPbean();

                    locationPbean.setBuildParkId(buildsBean.getBuildParkId());
                    locationPbean.setBuildParkName(buildsBean.getBuildParkName());
                    locationPbean.setType(buildsBean.getType());

                    builds.add(locationPbean);
                }

                //构造园区数据集合
                for (MyLocationResultBean.DataBean.ParksBean parksBean : data.getParks()) {

                    LocationPbean locationPbean = new LocationPbean();

                    locationPbean.setBuildParkId(parksBean.getBuildParkId());
                    locationPbean.setBuildParkName(parksBean.getBuildParkName());
                    locationPbean.setType(parksBean.getType());

                    parks.add(locationPbean);

                }

                EnterLocationAdapter buildAdapter = new EnterLocationAdapter(MyAdressLocationActivity.this, builds);
                buildAdapter.setCallBackLister(this);
                enterBuildRecyclerview.setAdapter(buildAdapter);


                EnterLocationAdapter parkAdapter = new EnterLocationAdapter(MyAdressLocationActivity.this, parks);
                //通过接口回调实现点击事件传递
                parkAdapter.setCallBackLister(this);
                enterGardenRecycler.setAdapter(parkAdapter);

            } else if (myLocationResultBean.getCode() == 1401) {

                //跳转到登录页面
                SPUtils.clear(MyAdressLocationActivity.this);

                startActivity(LoginActivity.class);

            }


        }
    }

    @Override
    public void onFaire(String msg) {
        tostShow(msg);
    }

    /* 定位成功
     * @param address 地址
     * @param city
     * @param latitude
     * @param longitude */
    @Override
    public void onLocationSuccess(String address, String city, double latitude, double longitude) {

        locationAdress.setText(address);

        if (JumpTo.login(MyAdressLocationActivity.this, islogin())) {
            // Type 1 with no id asks by coordinates; new BigDecimal(double) keeps the exact binary
            // value of each double, with all its digits.
            NetUtils.getCurrBuilding(1, null, new BigDecimal(longitude), new BigDecimal(latitude), new CurrBuildingBeanResult(), MyAdressLocationActivity.this,
                    MyAdressLocationActivity.this);
        }
    }


    /**
     * 点击传递过来的大楼和园区的id
     *
     * @param id
     * @param type
     */
    @Override
    public void getBuildParkId(int id, int type) {

        // Must be set before the request so that onSuccess closes the screen when the answer
        // arrives.
        isSelectBuild = true;

        // Example: tapping a chip with id 12 and type 2 sends type 2 and id 12 with null
        // coordinates, the reverse of the coordinate lookup.
        NetUtils.getCurrBuilding(type, id, null, null, new CurrBuildingBeanResult(), MyAdressLocationActivity.this,
                MyAdressLocationActivity.this);

    }
}
