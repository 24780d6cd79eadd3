/*
 * Binds AddressListBean.DataBean records to item_address_list rows, showing the user name, the
 * telephone and the two address parts joined together. Each bind restyles the row, so only the row
 * at position 0 gets the picked look, and attaches four click listeners. Clicks are not handled
 * here. Each one goes to the ItemClickCallBack with the row position and a small code that tells
 * which view was tapped. The owner supplies the list through the constructor or setDatalist and
 * registers the callback with setClickCallBack.
 */
package com.dalvolix.dalvolix.ui.activity.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.AddressListBean;

import java.util.ArrayList;
import java.util.List;

public class AddressListAdapter extends RecyclerView.Adapter<AddressListAdapter.ViewHolder> {

    /**
     * Looks up the seven child views once, when a row is inflated, so each later bind only sets
     * text, colors and listeners.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView mTextView;
        public TextView tv_delete;
        public TextView tv_addressedit;
        public TextView tv_setdefault;
        public TextView tv_phone;
        public TextView tv_address;
        public ImageView iv_ismr;
        public ViewHolder(View v) {
            super(v);
            mTextView = v.findViewById(R.id.text);
            tv_delete = v.findViewById(R.id.tv_delete);
            tv_addressedit = v.findViewById(R.id.tv_addressedit);
            tv_setdefault = v.findViewById(R.id.tv_setdefault);
            tv_phone = v.findViewById(R.id.tv_phone);
            tv_address = v.findViewById(R.id.tv_address);
            iv_ismr = v.findViewById(R.id.iv_ismr);
        }
    }

    /**
     * May stay null. Every listener below checks it, so clicks made before setClickCallBack is
     * called are ignored.
     */
    private ItemClickCallBack clickCallBack;

    public void setClickCallBack(ItemClickCallBack clickCallBack){
        this.clickCallBack =clickCallBack;
    }

    Context context;
    /**
     * Must be non-null by the time the RecyclerView asks for the count, since getItemCount calls
     * size on it directly.
     */
    public List<AddressListBean.DataBean> datas=null;
    public AddressListAdapter(Context context,List<AddressListBean.DataBean> datas) {
        this.context=context;
        this.datas = datas;
    }

    //更新数据
    public void setDatalist(ArrayList<AddressListBean.DataBean> datas){
        // Swaps only the reference. The caller has to call notifyDataSetChanged for the rows to
        // redraw.
        this.datas=datas;
    }

    @Override
    public AddressListAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_address_list,parent,false);
        return new AddressListAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(final AddressListAdapter.ViewHolder viewHolder, final int position) {
        viewHolder.mTextView.setText(datas.get(position).getUSERNAME());
        viewHolder.tv_phone.setText(datas.get(position).getTELEPHONE());
        // The two parts are joined with no separator, so "A" and "B" show as "AB". A null part
        // shows as the text null.
        viewHolder.tv_address.setText(datas.get(position).getADDRESS()+"" +
                datas.get(position).getRECEIVINGADDRESS());

        // Both branches set the color and the image because holders are recycled. Without that, a
        // row that once sat at position 0 would keep its picked look at a new position.
        if(position ==0){
            viewHolder.tv_setdefault.setTextColor(context.getResources().getColor(R.color.base_color));
            viewHolder.iv_ismr.setImageDrawable(context.getResources().getDrawable(R.mipmap.pay_select_yes));
        }else {
            viewHolder.tv_setdefault.setTextColor(context.getResources().getColor(R.color.text_color_999));
            viewHolder.iv_ismr.setImageDrawable(context.getResources().getDrawable(R.mipmap.pay_select_no));
        }

        // Codes sent to the callback: tv_setdefault gives 1, tv_addressedit 2, tv_delete 3 and the
        // row itself 4. Each is sent with the position from this bind.
        viewHolder.tv_setdefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallBack != null){
                    clickCallBack.onItemClick(position, 1);
                }
            }
        });

        viewHolder.tv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallBack != null){
                    clickCallBack.onItemClick(position, 3);
                }
            }
        });

        viewHolder.tv_addressedit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallBack != null){
                    clickCallBack.onItemClick(position, 2);
                }
            }
        });

        viewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(clickCallBack != null){
                    clickCallBack.onItemClick(position, 4);
                }
            }
        });
    }

    @Override
    public void onBindViewHolder(AddressListAdapter.ViewHolder holder, int position, List<Object> payloads) {
        // Hands payload binds to the base class, which calls the two-argument bind. Payloads are
        // therefore ignored and the whole row is rebound.
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }


    /**
     * 对外公开的Click回调接口
     */
    public interface ItemClickCallBack {
        void onItemClick(int p, int type);
    }
}
