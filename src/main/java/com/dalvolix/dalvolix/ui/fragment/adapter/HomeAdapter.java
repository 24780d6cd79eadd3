/*
 * Binds order rows for a RecyclerView from a list of HomeListBean.DataBean. Each row shows a name,
 * order number, price and a category label derived from the type code, plus a receipt button. One
 * ordertype string, shared by all rows and replaced through setDatalist, sets the button's text
 * and enabled state, and row clicks pass it to the callback as an int. Pressing the button posts a
 * Receipt request with the row's order id and Constant.SPNAMEID; MyCallBack handles the reply with
 * request code 2 and the constructor's handler.
 */
package com.dalvolix.dalvolix.ui.fragment.adapter;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.HomeListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.utils.Constant;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class HomeAdapter extends RecyclerView.Adapter<HomeAdapter.ViewHolder> {
    private ItemClickCallBack clickCallBack;
    Context context;
    /**
     * Starts as "1". It has to stay a numeric string, because row clicks pass it through
     * Integer.parseInt.
     */
    String ordertype = "1";
    Handler handler;
    public ArrayList<HomeListBean.DataBean> datas = null;


    /**
     * datas must be non-null, since getItemCount calls size() on it.
     */
    public HomeAdapter(Context context, ArrayList<HomeListBean.DataBean> datas, Handler handler) {
        this.context = context;
        this.datas = datas;
        this.handler = handler;
    }

    public void setClickCallBack(ItemClickCallBack clickCallBack) {
        this.clickCallBack = clickCallBack;
    }

    /**
     * Swaps the list and the order type without notifying the RecyclerView; callers must call
     * notifyDataSetChanged afterwards for the rows to redraw.
     */
    public void setDatalist(ArrayList<HomeListBean.DataBean> datas, String ordertype) {
        this.datas = datas;
        this.ordertype = ordertype;

    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_home_list, viewGroup, false);
        return new ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final ViewHolder viewHolder, final int position) {

        // Tapping a row throws a NullPointerException if setClickCallBack was never called. The
        // reported position is the one captured at bind time.
        viewHolder.view1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                clickCallBack.onItemClick(position, Integer.parseInt(ordertype));
            }
        });


        viewHolder.tv_name.setText(datas.get(position).getName());
        viewHolder.tv_id_no.setText(datas.get(position).getOrderNum());
        viewHolder.tv_price.setText(datas.get(position).getPrice());
        String type = "";
        // Maps the type code to a label: for example, "200000" shows 汽车配件, and any unlisted code
        // gets the default label. A null type throws, because a String switch calls hashCode.
        switch (datas.get(position).getType()) {
            case "100000":
                type = "休闲娱乐";
                break;
            case "200000":
                type = "汽车配件";
                break;
            case "300000":
                type = "影视器材";
                break;
            case "400000":
                type = "虚拟";
                break;
            default:
                type = "其它";
        }
        viewHolder.tv_type.setText(type);


        viewHolder.tv_name.setText(datas.get(position).getName());

        // Only "1", "2" and "3" are handled. With any other ordertype, the recycled button keeps
        // the text and enabled state from the row it showed before.
        switch (ordertype) {
            case "1":
                viewHolder.btn_receipt.setEnabled(true);
                viewHolder.btn_receipt.setText("接单");
                break;
            case "2":
                viewHolder.btn_receipt.setEnabled(false);
                viewHolder.btn_receipt.setText("已接单");
                break;
            case "3":
                viewHolder.btn_receipt.setEnabled(false);
                viewHolder.btn_receipt.setText("待配送");
                break;
        }


        viewHolder.btn_receipt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                HashMap map = new HashMap<>();
                // The order id is read from datas at click time, at the position captured when the
                // row was bound.
                map.put("pkidO", datas.get(position).getOrderID());
                map.put("pkidM", Constant.SPNAMEID);
                InternetAction.postData("StoreBackstage", "Receipt",
                        map, new MyCallBack(2, context, new BaseBean(), handler));
            }
        });


    }

    /**
     * Forwarding to super ends in the two-argument onBindViewHolder, so payload-only updates still
     * rebind the whole row.
     */
    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }


    public interface ItemClickCallBack {
        void onItemClick(int pos, int type);
    }

    @Override
    public int getItemCount() {
        return datas.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        View view1;
        TextView tv_name;
        TextView tv_type;
        TextView tv_id_no;
        TextView tv_price;
        Button btn_receipt;

        public ViewHolder(View itemView) {
            super(itemView);
            // The whole row view receives the item click listener.
            view1 = itemView;
            tv_name = (TextView) itemView.findViewById(R.id.tv_name);
            tv_type = (TextView) itemView.findViewById(R.id.tv_type);
            tv_id_no = (TextView) itemView.findViewById(R.id.tv_id_no);
            tv_price = (TextView) itemView.findViewById(R.id.tv_price);
            btn_receipt = (Button) itemView.findViewById(R.id.btn_receipt);
        }
    }


}
