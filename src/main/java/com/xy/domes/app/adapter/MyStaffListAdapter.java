/*
 * Shows a company's staff members in a RecyclerView, each row with an avatar, the real name, an
 * admin marker and three buttons. The list is set after construction with setList and can be read
 * back with getList. Taps on the remove button go to a DeleteCallBackTenantId registered through
 * setCallBackTeanId, while the face-permission and edit-permission buttons open their screens
 * directly. The remove button is hidden on the row whose id equals the memberId stored in SPUtils.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.StaffListResultBean;
import com.xy.domes.app.ui.mine.EditorPermissonActivity;
import com.xy.domes.app.ui.mine.MemberHardwarePermissActivity;
import com.xy.domes.app.utils.NativeJumpTo;
import com.xy.domes.dtbase.utils.ShowImageUtils;
import com.xy.domes.dthttp.utils.SPUtils;

import java.util.List;

public class MyStaffListAdapter extends RecyclerView.Adapter<MyStaffListAdapter.MyStaffViewHolder> {
    private Context context;

    /**
     * Null until setList is called. It has to be set before RecyclerView queries getItemCount.
     */
    private List<StaffListResultBean.DataBean.ResultBean> list;

    /**
     * Receives remove taps. setCallBackTeanId has to be called before any remove button can be
     * pressed, because the listener calls it without a check.
     */
    private DeleteCallBackTenantId callBackTenantId;

    public MyStaffListAdapter(Context context) {
        this.context = context;
    }

    public void setList(List<StaffListResultBean.DataBean.ResultBean> list) {
        this.list = list;
    }

    /**
     * Returns the same list the adapter binds from. If a caller removes an entry from it, the
     * adapter shows the change once it is notified.
     */
    public List<StaffListResultBean.DataBean.ResultBean> getList() {
        return list;
    }

    @NonNull
    @Override
    public MyStaffListAdapter.MyStaffViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.my_staff_item, parent, false);
        return new MyStaffViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyStaffListAdapter.MyStaffViewHolder holder, int position) {
        StaffListResultBean.DataBean.ResultBean dataBean = list.get(position);
        ShowImageUtils.getInstance().loadCircleImage(context, dataBean.getHeadImage(), holder.headerIv);
        Integer isAdmin = dataBean.getIsAdmin();
        // isAdmin is an Integer compared with == 1, which unboxes it. Only the value 1 shows the
        // marker, and INVISIBLE keeps the marker's space so the layout does not shift.
        holder.mangerIcon.setVisibility(isAdmin == 1 ? View.VISIBLE : View.INVISIBLE);
        // The stored memberId is read as a String with an empty default and then parsed with
        // Integer.valueOf. It must hold a numeric id, because an empty or non-numeric value makes
        // valueOf throw NumberFormatException during the bind.
        String memberId = (String) SPUtils.get(context, "memberId", "");
        // The ids are compared by value. For example, a stored "42" and a row id of 42 hide the
        // button, and any other id shows it.
        holder.btnRemove.setVisibility(Integer.valueOf(memberId).equals(dataBean.getId()) ? View.INVISIBLE : View.VISIBLE);
        holder.staffNiceName.setText(dataBean.getRealName());
        // Passes the tenant id first and the member id second, matching the parameter order of
        // clallId.
        holder.btnRemove.setOnClickListener(view -> {
            //移除
            callBackTenantId.clallId(dataBean.getTenantId(), dataBean.getId());
        });
        // Sends three extras: "tenantId", "id" and "name", the last taken from the row's tenant
        // name.
        holder.btnFacePerisson.setOnClickListener(view -> {
            //人脸识别权限
            NativeJumpTo.JumpTo(context, MemberHardwarePermissActivity.class, "tenantId", dataBean.getTenantId(), "id", dataBean.getId(), "name", dataBean.getTenantName());
        });
        // The whole row bean travels as a Serializable under "data". For putSerializable to accept
        // it, the bean type has to implement Serializable.
        holder.btnEtitorPerisson.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putSerializable("data",dataBean);
            NativeJumpTo.JumpTo(context, EditorPermissonActivity.class, bundle);
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class MyStaffViewHolder extends RecyclerView.ViewHolder {

        private ImageView headerIv;
        private TextView staffNiceName;
        private TextView mangerIcon;
        private Button btnRemove;
        private Button btnEtitorPerisson;
        private Button btnFacePerisson;

        public MyStaffViewHolder(@NonNull View itemView) {
            super(itemView);
            headerIv = itemView.findViewById(R.id.header_iv);
            staffNiceName = itemView.findViewById(R.id.staff_nice_name);
            mangerIcon = itemView.findViewById(R.id.manger_icon);
            btnRemove = itemView.findViewById(R.id.btn_remove);
            btnEtitorPerisson = itemView.findViewById(R.id.btn_etitor_perisson);
            btnFacePerisson = itemView.findViewById(R.id.btn_face_perisson);
        }
    }

    public void setCallBackTeanId(DeleteCallBackTenantId callBackTeanId) {
        this.callBackTenantId = callBackTeanId;
    }

    /**
     * Implemented by the caller to carry out the removal. The adapter only reports the tapped
     * row's tenant id and member id.
     */
    public interface DeleteCallBackTenantId {
        void clallId(int tenantId, int memberId);
    }
}
