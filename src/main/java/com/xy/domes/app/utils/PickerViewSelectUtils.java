/*
 * Shows bottom option pickers from the PickerView library for building, service type, contract,
 * tenant, bill status, member permission and environment choices. Each picker writes the chosen
 * label into a TextView and hands the chosen entry's values to a callback interface. Every method
 * builds a picker with the same black divider, black centre text and size 20 content text,
 * attaches its list with setPicker, and shows it. Where a TextView is passed, confirming or
 * dismissing clears its selected state. Only selectAllType uses the two static lists, rebuilding
 * them on every call as a two-column tree.
 */
package com.xy.domes.app.utils;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

import com.bigkoo.pickerview.builder.OptionsPickerBuilder;
import com.bigkoo.pickerview.view.OptionsPickerView;
import com.xy.domes.app.bean.BillBean;
import com.xy.domes.app.bean.MemBerPermissResultBean;
import com.xy.domes.app.bean.MyContractBeanResult;
import com.xy.domes.app.bean.MyEnterPriseListBean;
import com.xy.domes.app.bean.ServiceBuildListResultBean;
import com.xy.domes.app.bean.ServiceTypeAllListResultBean;

import java.util.ArrayList;
import java.util.List;

public class PickerViewSelectUtils {
    /**
     * Parent service types, one copy per entry of the last list passed to selectAllType, holding
     * only dict code and name; index i here lines up with index i of secondAllType.
     */
    static ArrayList<ServiceTypeAllListResultBean.DataBean> firstAllType = new ArrayList<>();
    /**
     * Children of each parent in firstAllType, in the same order; the second picker column shows
     * secondAllType.get(first column index).
     */
    static ArrayList<ArrayList<ServiceTypeAllListResultBean.DataBean.ChildBean>> secondAllType = new ArrayList<>();


    /**
     * Single-column building picker; selectPosition is the row highlighted when it opens, and
     * setOutSideCancelable(false) stops taps outside from closing it. On confirm the building name
     * goes into tv, and getBuildIds receives the building id (turned into a String by
     * concatenation) and the row index.
     */
    public static void selectBulidList(int selectPosition, Context context, TextView tv, List<ServiceBuildListResultBean.DataBean> mPvOptions, CallBackServiceCode callBackServiceCode) {
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            tv.setSelected(false);
            tv.setText(mPvOptions.get(options1).getName());
            callBackServiceCode.getBuildIds(mPvOptions.get(options1).getId() + "", options1);
        })
                .setOutSideCancelable(false)
                .setSelectOptions(selectPosition)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvCustomOptions.setPicker(mPvOptions);
        if (pvCustomOptions != null && !pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
            // The dismiss listener also clears the selected state, so tv is reset whether the user
            // confirms or backs out.
            pvCustomOptions.setOnDismissListener(o -> tv.setSelected(false));
        }

    }

    /**
     * Two-column service type picker: the first column lists parent types and the second lists the
     * children of the chosen parent. firstPosition and secondPosition pick the rows highlighted on
     * open.
     */
    public static void selectAllType(int firstPosition, int secondPosition, Context context, TextView tv, List<ServiceTypeAllListResultBean.DataBean> mPvOptions, CallBackServiceCode callBackServiceCode) {
        if (firstAllType.size() != 0) {
            firstAllType.clear();
        }
        if (secondAllType.size() != 0) {
            secondAllType.clear();
        }

        // Copies each parent and its children into fresh beans with only dictCode and dictName
        // set, giving a flat parent list plus a parallel list of child lists. Example: [A{a1,a2},
        // B{b1}] becomes firstAllType [A, B] and secondAllType [[a1, a2], [b1]].
        for (int i = 0; i < mPvOptions.size(); i++) {
            ServiceTypeAllListResultBean.DataBean dataBean = new ServiceTypeAllListResultBean.DataBean();
            dataBean.setDictCode(mPvOptions.get(i).getDictCode());
            dataBean.setDictName(mPvOptions.get(i).getDictName());
            firstAllType.add(dataBean);
            ArrayList<ServiceTypeAllListResultBean.DataBean.ChildBean> second = new ArrayList<>();
            for (int j = 0; j < mPvOptions.get(i).getChild().size(); j++) {
                ServiceTypeAllListResultBean.DataBean.ChildBean child = new ServiceTypeAllListResultBean.DataBean.ChildBean();
                child.setDictCode(mPvOptions.get(i).getChild().get(j).getDictCode());
                child.setDictName(mPvOptions.get(i).getChild().get(j).getDictName());
                second.add(child);
            }
            secondAllType.add(second);
        }
        // The listener reads the static secondAllType when the user confirms, not a snapshot, so
        // it sees whatever the latest selectAllType call built. In the example above, choosing 0
        // in column one and 1 in column two writes a2's name to tv and calls getSericeCode with
        // a2's code, 0 and 1.
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            tv.setSelected(false);
            tv.setText(secondAllType.get(options1).get(option2).getDictName());
            callBackServiceCode.getSericeCode(secondAllType.get(options1).get(option2).getDictCode(), options1, option2);

        })
                .setSelectOptions(firstPosition, secondPosition)
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        // The two-argument setPicker links the columns, so under parent i the library shows
        // secondAllType.get(i).
        pvCustomOptions.setPicker(firstAllType, secondAllType);
        if (pvCustomOptions != null && !pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
            pvCustomOptions.setOnDismissListener(o -> tv.setSelected(false));
        }

    }

    /**
     * Callback shared by selectBulidList and selectAllType; implementers must provide both methods
     * even when they open only one of the pickers.
     */
    public interface CallBackServiceCode {
        void getSericeCode(String serviceCode, int position, int secondPosition);

        void getBuildIds(String buildId, int position);
    }

    /**
     * Contract picker: tv shows the building name directly followed by the contract code, with no
     * separator. The callback gets the chosen contract's id and type. No initial row is set, so
     * the picker opens at the library's default row.
     */
    public static void MyContracts(Context context, TextView tv, List<MyContractBeanResult.DataBean> mPvOptions, CallBackContrantId callBack) {
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            tv.setSelected(false);
            tv.setText(mPvOptions.get(options1).getBuildingName() + mPvOptions.get(options1).getContractCode());
            callBack.getContrantId(mPvOptions.get(options1).getContractId(), mPvOptions.get(options1).getContractType());

        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvCustomOptions.setPicker(mPvOptions);
        if (pvCustomOptions != null && !pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
            pvCustomOptions.setOnDismissListener(o -> tv.setSelected(false));
        }

    }

    public interface CallBackContrantId {
        void getContrantId(Integer contractId, Integer contractType);
    }

    /**
     * Tenant picker: tv shows the tenant name and getTenantId receives the chosen tenant's id.
     */
    public static void MyTanentsList(Context context, TextView tv, List<MyEnterPriseListBean.DataBean> mPvOptions, CallBackTenantId callBack) {
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            tv.setSelected(false);
            tv.setText(mPvOptions.get(options1).getTenantName());
            callBack.getTenantId(mPvOptions.get(options1).getTenantId());

        })
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();

        pvCustomOptions.setPicker(mPvOptions);
        if (pvCustomOptions != null && !pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
            pvCustomOptions.setOnDismissListener(o -> tv.setSelected(false));
        }
    }

    public interface CallBackTenantId {
        void getTenantId(Integer tenantId);
    }

    /**
     * Bill status picker: tv shows the status name while the callback gets the numeric status
     * code.
     */
    public static void MyBills(Context context, TextView tv, List<BillBean.DataBean> mPvOptions, CallBillStatus callBack) {
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            tv.setSelected(false);
            tv.setText(mPvOptions.get(options1).getStatusName());
            callBack.billStatus(mPvOptions.get(options1).getStatus());
        }).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvCustomOptions.setPicker(mPvOptions);
        if (pvCustomOptions != null && !pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
            pvCustomOptions.setOnDismissListener(o -> tv.setSelected(false));
        }
    }

    public interface CallBillStatus {
        void billStatus(Integer statusCode);
    }

    /**
     * Member permission picker keyed by building: tv shows the building name and the callback
     * receives that entry's list from getMemberAuthInfos.
     */
    public static void MypermssionList(Context context, TextView tv, List<MemBerPermissResultBean.DataBean> mPvOptions, CallBillPermissList callBack) {
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> {
            tv.setSelected(false);
            tv.setText(mPvOptions.get(options1).getBuildName());
            callBack.callPerList(mPvOptions.get(options1).getMemberAuthInfos());

        }).setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .build();
        pvCustomOptions.setPicker(mPvOptions);
        if (pvCustomOptions != null && !pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
            pvCustomOptions.setOnDismissListener(o -> tv.setSelected(false));
        }
    }

    public interface CallBillPermissList {
        void callPerList(List<MemBerPermissResultBean.DataBean.MemberAuthInfosBean> memberAuthInfos);
    }

    /**
     * Environment picker over two fixed base address strings; it touches no TextView and sets no
     * dismiss listener. billStatus here receives the chosen row index, 0 for the first string and
     * 1 for the second, not a bill status.
     */
    public static void selectEnvironment(Context context, CallBillStatus callBack) {
        // Raw List of Strings; the picker shows each string as one row.
        List list = new ArrayList<>();
        list.add("https://wapi.sample-host.example/");
        list.add("http://api.test.sample-host.example:18080/web/");
        OptionsPickerView pvCustomOptions = new OptionsPickerBuilder(context, (options1, option2, options3, v) -> callBack.billStatus(options1))
                .setDividerColor(Color.BLACK)
                .setTextColorCenter(Color.BLACK)
                .setContentTextSize(20)
                .setTitleText("运行环境选择")
                .build();
        pvCustomOptions.setPicker(list);
        if (pvCustomOptions != null && !pvCustomOptions.isShowing()) {
            pvCustomOptions.show();
        }
    }
}
