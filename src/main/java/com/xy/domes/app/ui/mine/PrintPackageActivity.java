/*
 * Shows a printer's package as a two-column grid of four cards, each holding a paper type, a print
 * type and a remaining paper count. Two record buttons open the same record screen. initViews
 * requests the printer details once. onSuccess turns the reply into the four cards, either copying
 * them from the first entry of each of the reply's four info lists or, when info is absent,
 * building placeholders with zero remaining paper, and then attaches a new adapter.
 */
package com.xy.domes.app.ui.mine;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.PrintPackageAdapter;
import com.xy.domes.app.bean.PrintInfoBean;
import com.xy.domes.app.bean.PrintPackageRuslutBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.ArrayList;
import java.util.List;

public class PrintPackageActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {
    private LinearLayout rlTitleBar;
    private ImageView titleLeftImage;
    private TextView title;
    private TextView rightTv;
    private RecyclerView recycleView;
    private Button userRecordBtn;
    private Button topupRecordBtn;
    /**
     * Printer id from the "id" extra, 0 if absent. It is used for the details request and passed
     * to both record screens.
     */
    private int id;
    /**
     * The four grid cards. The list is only appended to, never cleared, and is filled once per
     * details response, which initViews requests once.
     */
    private List<PrintInfoBean> list = new ArrayList<>();

    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.print_package_activity;
    }

    @Override
    public void initViews() {
        id = getIntent().getIntExtra("id", 0);

        rlTitleBar = findViewById(R.id.rl_title_bar);
        titleLeftImage = findViewById(R.id.title_left_image);
        title = findViewById(R.id.title);
        rightTv = findViewById(R.id.right_tv);
        recycleView = findViewById(R.id.recycleView);
        userRecordBtn = findViewById(R.id.user_record_btn);
        topupRecordBtn = findViewById(R.id.topup_record_btn);
        // Two columns, so the four cards form a two-by-two grid.
        recycleView.setLayoutManager(new GridLayoutManager(this,2));
        title.setText("打印机套餐");

        titleLeftImage.setOnClickListener(this);
        userRecordBtn.setOnClickListener(this);
        topupRecordBtn.setOnClickListener(this);


        NetUtils.printDetails(id,new PrintPackageRuslutBean(),this,this);

    }

    @Override
    public void onClick(View v) {
        if (v==titleLeftImage){
            finish();
        }else if (v==userRecordBtn){
            // Both record buttons open the same screen with the printer id; they differ only in
            // the "strId" value, "user" or "grant".
            startActivity(PrintUserRecordActivity.class,"id",id,"strId","user");
        }else if (v==topupRecordBtn){
            startActivity(PrintUserRecordActivity.class,"id",id,"strId","grant");
        }

    }

    @Override
    public void onSuccess(Object obj) {
        if (obj instanceof PrintPackageRuslutBean){
            PrintPackageRuslutBean printPackageRuslutBean = (PrintPackageRuslutBean) obj;
            if (printPackageRuslutBean.getCode()==1){
                PrintPackageRuslutBean.DataBean data = printPackageRuslutBean.getData();

                PrintPackageRuslutBean.DataBean.InfoBean info = data.getInfo();
                // When info is present, the first element of each of its four lists becomes one
                // card, copying its paper type, print type and remaining paper count.
                if (info!=null){
                    List<PrintPackageRuslutBean.DataBean.InfoBean._$11Bean> _$11 = info.get_$11();
                    List<PrintPackageRuslutBean.DataBean.InfoBean._$21Bean> _$21 = info.get_$21();
                    List<PrintPackageRuslutBean.DataBean.InfoBean._$12Bean> _$12 = info.get_$12();
                    List<PrintPackageRuslutBean.DataBean.InfoBean._$22Bean> _$22 = info.get_$22();

                    PrintPackageRuslutBean.DataBean.InfoBean._$11Bean _$11Bean = _$11.get(0);
                    PrintPackageRuslutBean.DataBean.InfoBean._$21Bean _$21Bean = _$21.get(0);
                    PrintPackageRuslutBean.DataBean.InfoBean._$12Bean _$12Bean = _$12.get(0);
                    PrintPackageRuslutBean.DataBean.InfoBean._$22Bean _$22Bean = _$22.get(0);

                    PrintInfoBean printInfoBean = new PrintInfoBean();
                    PrintInfoBean printInfoBean1 = new PrintInfoBean();
                    PrintInfoBean printInfoBean2 = new PrintInfoBean();
                    PrintInfoBean printInfoBean3 = new PrintInfoBean();
                    printInfoBean.setPaperType(_$11Bean.getPaperType());
                    printInfoBean.setPrintType(_$11Bean.getPrintType());
                    printInfoBean.setSurplusPaperNum(_$11Bean.getSurplusPaperNum());
                    printInfoBean1.setPaperType(_$21Bean.getPaperType());
                    printInfoBean1.setPrintType(_$21Bean.getPrintType());
                    printInfoBean1.setSurplusPaperNum(_$21Bean.getSurplusPaperNum());
                    printInfoBean2.setPaperType(_$12Bean.getPaperType());
                    printInfoBean2.setPrintType(_$12Bean.getPrintType());
                    printInfoBean2.setSurplusPaperNum(_$12Bean.getSurplusPaperNum());
                    printInfoBean3.setPaperType(_$22Bean.getPaperType());
                    printInfoBean3.setPrintType(_$22Bean.getPrintType());
                    printInfoBean3.setSurplusPaperNum(_$22Bean.getSurplusPaperNum());

                    // Cards are added in the order _$11, _$12, _$21, _$22, so the grid fills
                    // across and then down in that order.
                    list.add(printInfoBean);
                    list.add(printInfoBean2);
                    list.add(printInfoBean1);
                    list.add(printInfoBean3);
                }else {
                    // Without info, four placeholder cards with zero remaining paper are built. In
                    // list order their paperType/printType pairs are (1,1), (1,2), (2,1), (2,2),
                    // matching the positions used in the branch above.
                    PrintInfoBean printInfoBean = new PrintInfoBean();
                    PrintInfoBean printInfoBean1 = new PrintInfoBean();
                    PrintInfoBean printInfoBean2 = new PrintInfoBean();
                    PrintInfoBean printInfoBean3 = new PrintInfoBean();
                    printInfoBean.setPaperType(1);
                    printInfoBean.setPrintType(1);
                    printInfoBean.setSurplusPaperNum(0);
                    printInfoBean1.setPaperType(2);
                    printInfoBean1.setPrintType(1);
                    printInfoBean1.setSurplusPaperNum(0);
                    printInfoBean2.setPaperType(1);
                    printInfoBean2.setPrintType(2);
                    printInfoBean2.setSurplusPaperNum(0);
                    printInfoBean3.setPaperType(2);
                    printInfoBean3.setPrintType(2);
                    printInfoBean3.setSurplusPaperNum(0);

                    list.add(printInfoBean);
                    list.add(printInfoBean2);
                    list.add(printInfoBean1);
                    list.add(printInfoBean3);
                }
                // The adapter is created only after the list is filled, and a new one is attached
                // for each successful response.
                PrintPackageAdapter adapter = new PrintPackageAdapter(this,list);
                recycleView.setAdapter(adapter);
            }else {
                // On a non-1 code only the message is toasted; the grid is left without an adapter
                // and stays empty.
                tostShow(printPackageRuslutBean.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String msg) {
        tostShow(msg);
    }
}
