/*
 * Shows candidate people with an avatar, a name and a toggle, and caps the selection at 20. Each
 * person's selection lives in the data bean's own select flag, not in the views.
 * getSelectPeopleList rescans the whole list to collect flagged beans, and the click handler calls
 * it to count current selections. The list passed to setList is therefore both the display source
 * and the selection store.
 */
package com.xy.domes.app.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.brarevio.alwaysnbbusinessbase.utils.ToastUtil;
import com.xy.domes.app.R;
import com.xy.domes.app.bean.AddPeopleListResult;
import com.xy.domes.dtbase.utils.ShowImageUtils;

import java.util.ArrayList;
import java.util.List;

public class AddPeopleAdatper extends RecyclerView.Adapter<AddPeopleAdatper.AddpeopleViewHolder>{
    private Context context;
    private List<AddPeopleListResult.DataBean> list;
    public AddPeopleAdatper(Context context)
    {
        this.context = context;
    }

    public void setList(List<AddPeopleListResult.DataBean> list)
    {
        this.list = list;
    }



    /**
     * Builds a new list, in list order, of the beans whose select flag is true; it is empty when
     * nothing is selected. Each call walks the full list.
     */
    public List<AddPeopleListResult.DataBean> getSelectPeopleList()
    {
        List<AddPeopleListResult.DataBean> selectPeopleList = new ArrayList<>();
        for(AddPeopleListResult.DataBean dataBean:list)
        {
            if (dataBean.isSelect())
            {
                selectPeopleList.add(dataBean);
            }
        }
        return selectPeopleList;
    }



    @NonNull
    @Override
    public AddpeopleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view_item=LayoutInflater.from(context).inflate(R.layout.add_people_layout,parent,false);
        return new AddpeopleViewHolder(view_item);
    }

    @Override
    public void onBindViewHolder(@NonNull AddpeopleViewHolder holder, int position) {

        AddPeopleListResult.DataBean dataBean = list.get(position);
        holder.header_name.setText(dataBean.getRealName());
        ShowImageUtils.getInstance().loadCircleImage(context,dataBean.getHeadImage(),holder.header_iv);
        // The checkbox state and its text both come from the flag: selected rows show the cancel
        // text, the others show the add text.
        holder.check.setChecked(dataBean.isSelect());
        holder.check.setText(dataBean.isSelect()? context.getString(R.string.cancel) : context.getText(R.string.add_tv));
        // Three cases are checked against the current count. At 20 or more selected with this
        // person selected, the person is deselected. At 20 or more with this person unselected,
        // the tap is undone and a toast explains the limit. Below 20 the flag simply toggles. For
        // example, with 19 selected one more tap reaches 20, and a later tap on an unselected row
        // is refused.
        holder.check.setOnClickListener(view -> {

            if (getSelectPeopleList().size()>=20&&dataBean.isSelect())
            {
                dataBean.setSelect(false);
                holder.check.setEnabled(true);
                notifyItemChanged(position);
            }else
            if (getSelectPeopleList().size()>=20&&!dataBean.isSelect())
            {
                // The CheckBox toggles itself before the listener runs, so it is forced back to
                // unchecked here; the bean's flag is left unchanged.
                holder.check.setChecked(false);
                ToastUtil.show(context,context.getString(R.string.last_more_add_people));

            }else
                {
                holder.check.setEnabled(true);
                dataBean.setSelect(!dataBean.isSelect());
                // notifyItemChanged rebinds the row so the checkbox state and text follow the new
                // flag.
                notifyItemChanged(position);
            }
        });


    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    class AddpeopleViewHolder extends RecyclerView.ViewHolder{
        private ImageView header_iv;
        private TextView header_name;
        private CheckBox check;
        public AddpeopleViewHolder(@NonNull View itemView) {
            super(itemView);
            header_iv = itemView.findViewById(R.id.header_iv);
            header_name = itemView.findViewById(R.id.header_name);
            check = itemView.findViewById(R.id.check_btn);
        }
    }
}
