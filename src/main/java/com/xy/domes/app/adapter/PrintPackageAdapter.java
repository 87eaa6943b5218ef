/*
 * Lists print paper packages. Each row shows the remaining sheets and a size-and-colour label, and
 * colour packages also show a paper-size icon. The list is fixed at construction and read by
 * position.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.xy.domes.app.R;
import com.xy.domes.app.bean.PrintInfoBean;

import java.util.List;

public class PrintPackageAdapter extends RecyclerView.Adapter<PrintPackageAdapter.PringPackageViewHolder> {

    private Context context;
    private List<PrintInfoBean> list;

    public PrintPackageAdapter(Context context, List<PrintInfoBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public PringPackageViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.print_package_item, parent, false);
        return new PringPackageViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PringPackageViewHolder holder, int position) {
        PrintInfoBean bean = list.get(position);
        // Going by the labels each branch sets, print type 1 is colour and 2 is black-and-white.
        // Paper type 1 gives A3 and any other value gives A4.
        int print = bean.getPrintType();
        int paper = bean.getPaperType();
        holder.syNum.setText("剩余" + bean.getSurplusPaperNum() + "张");
        // For example, print 1 and paper 2 show the A4 colour label with the A4 icon visible. A
        // print type other than 1 or 2 sets neither the label nor the icon, so the row keeps what
        // the recycled holder last showed.
        if (print == 1) {
            // Visibility is set back to VISIBLE because a recycled holder may have been hidden by
            // the print-type-2 branch.
            holder.paperType.setVisibility(View.VISIBLE);
            holder.papertypeName.setText(paper == 1 ? "A3彩色" : "A4彩色");
            holder.paperType.setImageResource(paper == 1 ? R.drawable.a3paper_icon : R.drawable.a4paper_icon);
        } else if(print == 2) {
            holder.papertypeName.setText(paper == 1 ? "A3黑白" : "A4黑白");
            // INVISIBLE hides the icon but keeps its space in the row.
            holder.paperType.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class PringPackageViewHolder extends RecyclerView.ViewHolder {

        private ImageView paperType;
        private TextView papertypeName;
        private TextView syNum;

        public PringPackageViewHolder(@NonNull View itemView) {
            super(itemView);
            paperType = itemView.findViewById(R.id.paperType);
            papertypeName = itemView.findViewById(R.id.papertype_name);
            syNum = itemView.findViewById(R.id.sy_num);
        }
    }
}
