/*
 * Lets the user pick meeting participants, starting from a selection passed in the intent. The ids
 * of the people already chosen are collected first. The full people list is then fetched, and the
 * rows whose ids match are pre-marked as selected before the adapter shows them. Leaving through
 * the title back button or the hardware back key posts the adapter's current selection on the
 * default EventBus, tagged with SelectPeopleList.
 */
package com.xy.domes.app.ui.office;

import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.adapter.AddPeopleAdatper;
import com.xy.domes.app.bean.AddPeopleListResult;
import com.xy.domes.app.bean.EventMessage;
import com.xy.domes.app.bean.SelectPeopleBean;
import com.xy.domes.dtbase.base.BaseActivity;
import com.xy.domes.dthttp.NetUtils;
import com.xy.domes.dthttp.Server_Response;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class AddJoinPerpenActivity extends BaseActivity implements Server_Response.OnGetSeverLister, View.OnClickListener {
    private ImageView titleLeft;
    private TextView title;
    private RecyclerView recyclerView;
    /**
     * Tag written into each posted EventMessage so that receivers can tell this selection result
     * apart from other messages.
     */
    public static String SelectPeopleList = "选择的人";
    private AddPeopleAdatper addPeopleAdatper;
    private SelectPeopleBean selectPeopleBean;
    /**
     * Ids from the incoming selection, used to pre-mark matching rows once the server list
     * arrives.
     */
    private List<Integer> listIds = new ArrayList<>();



    @Override
    public int loadWindowLayout() {
        setFullBar();
        return R.layout.notice_list_activity;
    }

    @Override
    public void initViews() {
        // Requires a "selectData" extra holding a SelectPeopleBean with a non-null list; otherwise
        // the loop below throws.
        selectPeopleBean = (SelectPeopleBean) getIntent().getSerializableExtra("selectData");
        for (int i = 0; i < selectPeopleBean.getList().size(); i++) {
            listIds.add(selectPeopleBean.getList().get(i).getId());
        }

        titleLeft = findViewById(R.id.title_left_image);
        titleLeft.setOnClickListener(this);
        title = findViewById(R.id.title);
        title.setText(R.string.add_join_meet_tv);
        recyclerView = findViewById(R.id.recyclervew);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        addPeopleAdatper = new AddPeopleAdatper(this);
        getPeperList();
    }

    private void getPeperList() {
        AddPeopleListResult addPeopleListResult = new AddPeopleListResult();
        NetUtils.peopleList(addPeopleListResult, this,this);
    }

    @Override
    public void onSuccess(Object o) {
        if (o instanceof AddPeopleListResult) {
            AddPeopleListResult addPeopleListResult = (AddPeopleListResult) o;
            if (addPeopleListResult.getCode() == 1) {
                List<AddPeopleListResult.DataBean> addlist = addPeopleListResult.getData();
                // Each server row is checked against every preselected id: with ids [3, 7] and
                // rows with ids 1 to 10, only rows 3 and 7 are marked as selected.
                for (AddPeopleListResult.DataBean dataBean : addlist) {
                    for (int i : listIds) {
                        if (dataBean.getId() == i) {
                            dataBean.setSelect(true);
                        }
                    }
                }
                addPeopleAdatper.setList(addlist);
                recyclerView.setAdapter(addPeopleAdatper);
            } else {
                tostShow(addPeopleListResult.getMessage());
            }
        }
    }

    @Override
    public void onFaire(String message) {
        tostShow(message);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The selection is posted before super handles the key, so receivers get it even when the
        // screen is closed with the hardware back key.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setAddpeopleStyle(SelectPeopleList);
            eventMessage.setAddList(addPeopleAdatper.getSelectPeopleList());
            EventBus.getDefault().post(eventMessage);
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v) {
        if (v == titleLeft) {
            EventMessage eventMessage = new EventMessage();
            eventMessage.setAddpeopleStyle(SelectPeopleList);
            eventMessage.setAddList(addPeopleAdatper.getSelectPeopleList());
            EventBus.getDefault().post(eventMessage);
            finish();
        }
    }
}
