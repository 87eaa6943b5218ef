/*
 * Shows service categories, one row per top-level category, with its children laid out in a
 * FlowLayout. The chosen children are gathered into selectList, one list shared by all rows.
 * During a bind, each child whose select flag is set is added. A child click reported by
 * FlowLayout also adds that child. Both paths skip children already in the list, so entries stay
 * unique as judged by the child's equals.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.ServiceTypeAllListResultBean;
import com.xy.domes.app.utils.FlowLayout;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class ServiceTypeAdapter extends RecyclerView.Adapter<ServiceTypeAdapter.SerciceTypeViewHolder> {

    private Context context;
    private List<ServiceTypeAllListResultBean.DataBean> list;

    public ServiceTypeAdapter(Context context, List<ServiceTypeAllListResultBean.DataBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public ServiceTypeAdapter.SerciceTypeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView= LayoutInflater.from(context).inflate(R.layout.service_type_item,parent,false);
        return new SerciceTypeViewHolder(itemView);
    }

    /**
     * Shared across every row and bind pass; getSelectList returns this same live instance rather
     * than a copy.
     */
    private List<ServiceTypeAllListResultBean.DataBean.ChildBean> selectList = new ArrayList<>();
    public List<ServiceTypeAllListResultBean.DataBean.ChildBean> getSelectList() {
        return selectList;
    }

    @Override
    public void onBindViewHolder(ServiceTypeAdapter.SerciceTypeViewHolder holder, int position) {
        ServiceTypeAllListResultBean.DataBean dataBean = list.get(position);
        holder.firstTreeName.setText(dataBean.getDictName());
        // getChild needs to return a non-null list here, because an iterator is taken from it
        // straight away.
        List<ServiceTypeAllListResultBean.DataBean.ChildBean> childdata = dataBean.getChild();
        Iterator<ServiceTypeAllListResultBean.DataBean.ChildBean> iterator = childdata.iterator();

        // Rebinding the same row adds nothing new, since the contains check skips children that
        // are already collected.
        while (iterator.hasNext()){
            ServiceTypeAllListResultBean.DataBean.ChildBean next = iterator.next();
            boolean isselect = next.isIsselect();
            if(isselect && !selectList.contains(next)){
                selectList.add(next);
            }
        }

        // FlowLayout builds the child views from childdata and reports a tapped child through this
        // callback.
        holder.flowlayout.setViews(childdata, new FlowLayout.ViewOnClickListener<ServiceTypeAllListResultBean.DataBean.ChildBean>() {
            @Override
            public void onClick(ServiceTypeAllListResultBean.DataBean.ChildBean childBean) {
                if (!selectList.contains(childBean)) selectList.add(childBean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class SerciceTypeViewHolder extends RecyclerView.ViewHolder{
        private TextView firstTreeName;
        private FlowLayout flowlayout;
        public SerciceTypeViewHolder(View itemView) {
            super(itemView);
             firstTreeName = itemView.findViewById(R.id.first_tree_name);
             flowlayout = itemView.findViewById(R.id.flowlayout);
        }
    }
}
