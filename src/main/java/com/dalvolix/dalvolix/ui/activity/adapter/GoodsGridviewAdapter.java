/*
 * Lists the specification groups from GuiGeBean. Each row shows the group name above a
 * NoScroolGridView of its options, drawn by GoodsGridview2Adapter. Picking an option makes it the
 * only flagged one in its group, stores its PKID in KtvSelectDialog.selectedSpecIds at the group's
 * index, then calls the updatai listener given to the constructor. Because the choice is held in
 * the option beans and in that array, rows rebuilt later still show it.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.GuiGeBean;
import com.dalvolix.dalvolix.widget.KtvSelectDialog;
import com.dalvolix.dalvolix.widget.NoScroolGridView;

import java.util.List;

public class GoodsGridviewAdapter extends BaseAdapter {
    private Context context;
    private List<GuiGeBean.DataBean.SpecificationsBean> mList;
    private LayoutInflater layoutInflater;

    /**
     * Run after each option pick. The constructor argument must be non-null, since it is called
     * without a check.
     */
    public interface updatai {
        void uptata();
    }

    GoodsGridviewAdapter.updatai updatai;


    public GoodsGridviewAdapter(Context context, List<GuiGeBean.DataBean.SpecificationsBean> data, GoodsGridviewAdapter.updatai updatai) {
        this.context = context;
        this.mList = data;
        this.updatai = updatai;
        layoutInflater = LayoutInflater.from(context);
    }

    public void setList(List<GuiGeBean.DataBean.SpecificationsBean> data) {
        this.mList = data;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View v;
        // Captured by the click listener below, which changes the isok flags on these option
        // objects.
        final List<GuiGeBean.DataBean.SpecificationsBean.SpecificationSmalldataClassBean> options = mList.get(position).getSpecificationSmalldataClass();
        //得到布局对象
        v = layoutInflater.inflate(R.layout.item_guige, null);
        // Shows the group's NNAME above its options.
        TextView tv_name = (TextView) v.findViewById(R.id.tv_name);
        tv_name.setText(mList.get(position).getNNAME());
        NoScroolGridView gridview2 = v.findViewById(R.id.gridview2);
        // A new inner adapter is made on every getView call. It shares the group's option list, so
        // flags set on options show after setList.
        GoodsGridview2Adapter gridviewAdapter2 = new GoodsGridview2Adapter(context, options);
        gridview2.setAdapter(gridviewAdapter2);
        gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() { //条目监听
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                // Example: with options A, B and C in group 1, a tap on C (position1 2) clears A
                // and B, flags C and sets selectedSpecIds[1] to C's PKID.
                for (int i = 0; i < options.size(); i++) {
                    options.get(i).setIsok(false);
                }
                options.get(position1).setIsok(true);
                // Passing the same list again just redraws the cells with the new flags.
                gridviewAdapter2.setList(options);
                // The pick is stored at the group's index. KtvSelectDialog.selectedSpecIds must have at
                // least getCount entries, or this throws ArrayIndexOutOfBoundsException.
                KtvSelectDialog.selectedSpecIds[position] = options.get(position1).getPKID();
                // Runs last, so the listener sees the updated flags and the updated array entry.
                updatai.uptata();
            }


        });


        return v;
    }
}
