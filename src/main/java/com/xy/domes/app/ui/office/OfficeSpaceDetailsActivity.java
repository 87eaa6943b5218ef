/*
 * Shows the details of one office space, chosen by the "room_id" intent extra. initViews sends two
 * separate requests, one for the building details and one for the area list. Both answers arrive
 * in onSuccess and are told apart by their bean type, so they can come in either order. The
 * details fill the text fields, an image banner and a row of tag views. The area list fills a
 * two-column grid. The booking button passes the loaded details on to
 * OfficeSpaceInTheApplicationActivity, and the contact row opens a call dialog.
 */
package com.xy.domes.app.ui.office;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.AreaTotalListAdapter;
import com.xy.domes.app.bean.AreaTolatResultBean;
import com.xy.domes.app.bean.OfficeSpaceResultBean;
import com.xy.domes.app.bean.TagBean;
import com.xy.domes.app.ui.activity.login.LoginActivity;
import com.xy.domes.app.utils.TxtTool;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dtbase.widgets.CallPhoneDialog;
import com.xy.domes.dtbase.widgets.MyScrollViewLister;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;
import com.xy.domes.dthttp.utils.SPUtils;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;

import java.util.List;

public class OfficeSpaceDetailsActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {

    private ImageView ivBackFinish;
    private MyScrollViewLister myScrllview;
    private Banner meetRoomDetailsIv;
    private View view;
    private TextView meetRoomDetailsName;
    private LinearLayout placeUnitPriceRl;
    private TextView meetListPrice;
    private TextView meetPriceUnit;
    private HorizontalScrollView horizontailRl;
    private LinearLayout placeDeatilsContent;
    private TextView officeSpaceDetailsRemarkTv;
    private LinearLayout adressRl;
    private TextView placeAdressTv;
    private View view2;
    private TextView commmunityProducesTv;
    private RecyclerView communityProducesRecyclerview;
    private LinearLayout contacntUsRl;
    private Button dueToLocationBtn;
    /**
     * Holds the banner images, parsed from the details' picUrl text.
     */
    private List<TagBean> tagBeans;
    /**
     * Holds the raw tag text from the details, which settabContent parses into tag views.
     */
    private String tag;
    /**
     * Holds the space id read from the intent, which defaults to 0 when the extra is missing. Both
     * requests use it.
     */
    private int spaceId;
    /**
     * Stays null until a details response with code 1 arrives. A booking click before that puts
     * null into the bundle.
     */
    private OfficeSpaceResultBean.DataBean data;
    private CallPhoneDialog dialog;

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.office_space_details_activity;
    }

    @Override
    public void initViews() {
        spaceId=getIntent().getIntExtra("room_id",0);
        myScrllview = (MyScrollViewLister) findViewById(R.id.my_scrllview);
        meetRoomDetailsIv = (Banner) findViewById(R.id.meet_room_details_iv);
        ivBackFinish = (ImageView) findViewById(R.id.iv_back_finish);
        view = (View) findViewById(R.id.view);
        meetRoomDetailsName = (TextView) findViewById(R.id.meet_room_details_name);
        placeUnitPriceRl = (LinearLayout) findViewById(R.id.place_unit_price_rl);
        meetListPrice = (TextView) findViewById(R.id.meet_list_price);
        meetPriceUnit = (TextView) findViewById(R.id.meet_price_unit);
        horizontailRl = (HorizontalScrollView) findViewById(R.id.horizontail_rl);
        placeDeatilsContent = (LinearLayout) findViewById(R.id.place_deatils_content);
        officeSpaceDetailsRemarkTv = (TextView) findViewById(R.id.office_space_details_remark_tv);
        adressRl = (LinearLayout) findViewById(R.id.adress_rl);
        placeAdressTv = (TextView) findViewById(R.id.place_adress_tv);
        view2 = (View) findViewById(R.id.view2);
        commmunityProducesTv = (TextView) findViewById(R.id.commmunity_produces_tv);
        communityProducesRecyclerview = (RecyclerView) findViewById(R.id.community_produces_recyclerview);
        contacntUsRl = (LinearLayout) findViewById(R.id.contacnt_us_rl);
        dueToLocationBtn = (Button) findViewById(R.id.due_to_location_btn);
        // Area entries are laid out two per row.
        communityProducesRecyclerview.setLayoutManager(new GridLayoutManager(this,2));
        // The dialog is created once and shown again on each click of the contact row.
        dialog = new CallPhoneDialog(this);
        setLister();
        getBuildDetails();
        // The two requests are independent. Neither response waits for the other.
        getareaTotalist();
    }

    private void setLister() {
        ivBackFinish.setOnClickListener(this);
        dueToLocationBtn.setOnClickListener(this);
        contacntUsRl.setOnClickListener(this);
    }

    private void getBuildDetails() {
        NetUtils.getBuildDetails(spaceId,new OfficeSpaceResultBean(),this,this);
    }

    private void getareaTotalist() {
        NetUtils.areaTotalList(spaceId,new AreaTolatResultBean(),this,this);
    }

    @Override
    public void onSuccess(Object object) {
        if (object instanceof OfficeSpaceResultBean){
            OfficeSpaceResultBean spaceResultBean= (OfficeSpaceResultBean) object;
            if (spaceResultBean.getCode()==1){
                data=spaceResultBean.getData();
             meetRoomDetailsName.setText(data.getName());
             tag=data.getTag();
             // Concatenating with an empty string turns the numeric minimum unit price into text,
             // so 80 is shown as "80" followed by the unit suffix.
             meetListPrice.setText(""+data.getAreaMinUnitPrice());
             meetPriceUnit.setText("元/月 起");
             officeSpaceDetailsRemarkTv.setText(data.getIntroduce());
             placeAdressTv.setText(data.getAddr());
             String picUrl=data.getPicUrl();
             // The banner gets an adapter only when picUrl is non-empty. With no pictures the
             // banner is left unset.
             if (!TextUtils.isEmpty(picUrl)){
                 // picUrl is parsed by TxtTool.GsonTypeOf into a list of TagBean entries, one per
                 // banner page.
                 tagBeans= TxtTool.GsonTypeOf(picUrl);
                 setBanner();
             }
             // The tag row is rebuilt whether or not pictures were present.
             settabContent();
            }else if (spaceResultBean.getCode()==1401){
                SPUtils.clear(this);
                startActivity(LoginActivity.class);
            }else tostShow(spaceResultBean.getMessage());
        }else if (object instanceof AreaTolatResultBean){
            AreaTolatResultBean areaTolatResultBean= (AreaTolatResultBean) object;
            if (areaTolatResultBean.getCode()==1){
                // Area responses with any code other than 1 are ignored.
                List<AreaTolatResultBean.DataBean> areaTolatList=areaTolatResultBean.getData();
                AreaTotalListAdapter adapter=new AreaTotalListAdapter(this,areaTolatList);
                communityProducesRecyclerview.setAdapter(adapter);
            }
        }
    }

    private void setBanner() {
        meetRoomDetailsIv.setAdapter(new BannerImageAdapter<TagBean>(tagBeans) {
            @Override
            public void onBindView(BannerImageHolder holder, TagBean data, int position, int size) {
               // Each banner page loads its TagBean url into the holder's image view.
               ShowImageUtils.getInstance().loadImage(OfficeSpaceDetailsActivity.this,data.getUrl(),holder.imageView);
            }
        });
        // The banner switches to the next page every 5000 ms.
        meetRoomDetailsIv.setLoopTime(5000);
    }

    private void settabContent() {
        // The container is emptied first so repeated calls do not duplicate tags. An empty tag
        // string leaves it empty.
        placeDeatilsContent.removeAllViews();
        if (!TextUtils.isEmpty(tag)){
            List<TagBean> tagList=TxtTool.GsonTypeOf(tag);
            TxtTool.setPlaceDetailsTabContent(this,placeDeatilsContent,tagList);
        }
    }

    @Override
    public void onFaire(String error) {
        tostShow(error);
    }

    @Override
    public void onClick(View v) {
        if (v==ivBackFinish){
            finish();
        }else if (v==dueToLocationBtn){
            Bundle bundle=new Bundle();
            // The details bean is sent under the key "data" as a Serializable, and it is null if
            // the details have not loaded yet.
            bundle.putSerializable("data",data);
            startActivity(OfficeSpaceInTheApplicationActivity.class,false,bundle);
        }else if (v==contacntUsRl){
            dialog.show();
        }
    }
}
