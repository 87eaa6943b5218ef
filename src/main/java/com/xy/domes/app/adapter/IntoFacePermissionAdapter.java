/*
 * Lists one row per building, with its name and the authorizations it holds joined into a single
 * line. The list passed to the constructor is kept as the data source, and nothing here calls a
 * notify method.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.FaceIntoResultBean;

import java.util.List;

public class IntoFacePermissionAdapter extends RecyclerView.Adapter<IntoFacePermissionAdapter.IntoFacePermissionViewHolder> {
    private Context context;
    private List<FaceIntoResultBean.DataBean> list;

    public IntoFacePermissionAdapter(Context context, List<FaceIntoResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public IntoFacePermissionViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.infacepermission_item, parent, false);
        return new IntoFacePermissionViewHolder(view);
    }

    @Override
    public void onBindViewHolder(IntoFacePermissionViewHolder holder, int position) {
        FaceIntoResultBean.DataBean dataBean = list.get(position);

        holder.communityName.setText(dataBean.getBuildName());
        StringBuffer buffer = new StringBuffer();
        // Each entry is followed by " ," including the last one, so ["A","B"] shows as "A ,B ,".
        for (int i = 0; i < dataBean.getHasAuths().size(); i++) {
            buffer.append(dataBean.getHasAuths().get(i) + " ,");
        }
        holder.doorNum.setText(buffer.toString());
    }


    @Override
    public int getItemCount() {
        return list.size();
    }

    class IntoFacePermissionViewHolder extends RecyclerView.ViewHolder {
        private TextView communityName, doorNum;

        public IntoFacePermissionViewHolder(View view) {
            super(view);
            communityName = view.findViewById(R.id.community_name);
            doorNum = view.findViewById(R.id.door_num);
        }
    }
}
