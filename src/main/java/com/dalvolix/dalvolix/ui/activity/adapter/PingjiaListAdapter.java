/*
 * Lists reviews and, depending on the mode set in setdata, shows either an appeal button or the
 * review's status in the same text view. In mode "1" the view is a blue "申诉" button that reports
 * taps through ItemClickCallBack and shows only when IsAppeal is "0". In any other mode it is a
 * grey, non-clickable label holding STATUS.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.PingjiaListBean;
import com.dalvolix.dalvolix.widget.RatingBar;

import java.util.ArrayList;
import java.util.List;

public class PingjiaListAdapter extends RecyclerView.Adapter<PingjiaListAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    /**
     * Mode flag compared with equals("1"); it starts as "1" until setdata replaces it.
     */
    String type="1";
    public ArrayList<PingjiaListBean.DataBean> datas = null;
    Context context;
    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    // 构造方法，传入数据
    public PingjiaListAdapter(Context context, ArrayList<PingjiaListBean.DataBean> datas) {
        this.datas = datas;
        this.context=context;
    }

    /**
     * List and mode change together and the whole list is redrawn, since the mode alters every
     * row's shensu view.
     */
    public void setdata(ArrayList<PingjiaListBean.DataBean> datas,String type){
        this.datas=datas;
        this.type=type;
        notifyDataSetChanged();
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // 创建ViewHolder，返回每一项的布局
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_pingjia, viewGroup, false);
        return new ViewHolder(view);
    }

    // 绑定ViewHolder，将数据和View对应起来
    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {
        viewHolder.tv_name.setText(datas.get(position).getNAMES());
        viewHolder.tv_content.setText(datas.get(position).getEVALUATE());
        viewHolder.tv_time.setText(datas.get(position).getCREATETIME());
        viewHolder.tv_order_no.setText("订单编号："+datas.get(position).getORDERNUMBER());
        viewHolder.tv_goods_name.setText("商品名称："+datas.get(position).getPRODUCT());
        // The stars only display the score; taps on them are turned off.
        viewHolder.rtb_star.setClickable(false);
        // EVALUATESTARNUMBER must be a numeric string, for example "4.5"; Float.parseFloat throws
        // NumberFormatException on text such as "" or "four".
        viewHolder.rtb_star.setStar(Float.parseFloat(datas.get(position).getEVALUATESTARNUMBER()));
        if (type.equals("1")) {
            viewHolder.tv_shensu.setTextColor(context.getResources().getColor(R.color.base_color));
            viewHolder.tv_shensu.setBackground(context.getResources().getDrawable(R.drawable.tv_frame_blue_2dp));
            viewHolder.tv_shensu.setText("申诉");
            viewHolder.tv_shensu.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickCallBack != null) {
                        clickCallBack.onItemClick(position, 1);
                    }
                }
            });
            // Appeal is offered only when IsAppeal is exactly "0"; any other value, for example
            // "1", hides the button.
            if(datas.get(position).getIsAppeal().equals("0")){
                viewHolder.tv_shensu.setVisibility(View.VISIBLE);
            }else {
                viewHolder.tv_shensu.setVisibility(View.GONE);
            }
        } else {
            // Set VISIBLE explicitly because a recycled holder may have been hidden by the mode
            // "1" branch.
            viewHolder.tv_shensu.setVisibility(View.VISIBLE);
            viewHolder.tv_shensu.setBackground(context.getResources().getDrawable(R.drawable.tv_frame_gray_2dp));
            viewHolder.tv_shensu.setTextColor(context.getResources().getColor(R.color.text_color_999));
            viewHolder.tv_shensu.setText(datas.get(position).getSTATUS());
            // Clears the appeal listener a recycled holder may carry, so a status label never
            // triggers an appeal.
            viewHolder.tv_shensu.setOnClickListener(null);
        }
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    // 获取数据的数量
    @Override
    public int getItemCount() {
            // datas comes from the constructor or setdata and must not be null here.
            return datas.size();
    }

    // 自定义的ViewHolder，持有每个Item的的所有界面元素
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView tv_name,tv_content,tv_time,tv_order_no,tv_goods_name,tv_shensu;
        RatingBar rtb_star;
        public ViewHolder(View view) {
            super(view);
            tv_name=view.findViewById(R.id.tv_name);
            tv_content=view.findViewById(R.id.tv_content);
            tv_time=view.findViewById(R.id.tv_time);
            tv_order_no=view.findViewById(R.id.tv_order_no);
            tv_goods_name=view.findViewById(R.id.tv_goods_name);
            tv_shensu=view.findViewById(R.id.tv_shensu);
            rtb_star=view.findViewById(R.id.rtb_star);
        }

    }

    /**
     * index is the bound position; type is always 1 in the code shown, meaning an appeal tap.
     */
    public interface ItemClickCallBack {
        void onItemClick(int index, int type);
    }
}
