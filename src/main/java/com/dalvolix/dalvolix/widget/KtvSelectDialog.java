/*
 * Bottom-sheet purchase dialog. The constructor groups each specification value under its layer,
 * and the grid adapter receives those layers along with this dialog as its updatai callback.
 * uptata joins the per-layer selections into a key and looks up that combination's price, and
 * confirm passes key, price and quantity to the buy callback. The selection state lives in the
 * static selectedSpecIds array, which needs one non-empty entry per layer before a price is looked
 * up or a purchase goes through.
 */
package com.dalvolix.dalvolix.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.GuiGeBean;
import com.dalvolix.dalvolix.ui.activity.adapter.GoodsGridviewAdapter;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom sheet for picking one value per specification layer plus a quantity. Only the
 * five-argument constructor fills the specification lists; the others start with none.
 */
public class KtvSelectDialog extends BaseDaliog implements View.OnClickListener, GoodsGridviewAdapter.updatai {
    @BindView(R.id.iv_close)
    ImageView iv_close;
    @BindView(R.id.gridview1)
    NoScroolGridView gridview1;
    @BindView(R.id.tv_num)
    TextView tvNum;
    @BindView(R.id.tv_ok)
    Button tvOk;

    @BindView(R.id.tv_price)
    TextView tv_price;
    private WindowManager.LayoutParams params;
    GoodsGridviewAdapter gridviewAdapter1;
    /**
     * Static, so every instance shares it, and each construction replaces it. It is read here as
     * one selected value per layer; this class never writes the slots.
     */
    public static String[] selectedSpecIds;
    private Context context;
    private MyViewBuyInterface listner;
    GuiGeBean.DataBean guigebean;
 String price = "";

    public KtvSelectDialog(Context context, int themeResId, MyViewBuyInterface listner, GuiGeBean.DataBean guigebean,String price) {
        super(context, themeResId);
        this.context = context;
        this.listner=listner;
        this.guigebean=guigebean;
        this.price = price;
        this.specificationsBeans.addAll(guigebean.getSpecifications());
        this.specificationSmallClassBeans.addAll(guigebean.getSpecificationSmallClass());
        this.stitchingSpecificationPriceBeans.addAll(guigebean.getStitchingSpecificationPrice());
        // One slot per layer, all null at first; the new array replaces whatever an earlier dialog
        // left in the shared field.
        selectedSpecIds = new String[specificationsBeans.size()];
        // A value belongs to layer m when its LAYERID equals that layer's PKID. For example,
        // layers A and B with values a1 and a2 under A and b1 under B give A the list [a1, a2] and
        // B the list [b1]; each entry is a fresh object carrying PKID, LAYERID and the type name
        // as its name.
        for (int m =0 ;m < specificationsBeans.size();m++){
            List<GuiGeBean.DataBean.SpecificationsBean.SpecificationSmalldataClassBean> layerValues = new ArrayList<>();
            for (int n = 0 ;n  < specificationSmallClassBeans.size();n++){
                if (specificationsBeans.get(m).getPKID().equals(specificationSmallClassBeans.get(n).getLAYERID())){
                    GuiGeBean.DataBean.SpecificationsBean.SpecificationSmalldataClassBean specificationSmalldataClassBean = new GuiGeBean.DataBean.SpecificationsBean.SpecificationSmalldataClassBean();
                specificationSmalldataClassBean.setPKID(specificationSmallClassBeans.get(n).getPKID());
                    specificationSmalldataClassBean.setLAYERID(specificationSmallClassBeans.get(n).getLAYERID());
                    specificationSmalldataClassBean.setSPECIFICATIONNAME(specificationSmallClassBeans.get(n).getTypeNmae());
                    layerValues.add(specificationSmalldataClassBean);
               }
                specificationsBeans.get(m).setSpecificationSmalldataClass(layerValues);
            }
        }
    }


    public KtvSelectDialog(Context context, MyViewBuyInterface listner) {
        super(context);
        this.context = context;
        this.listner=listner;
        // With no specification lists, these constructors leave the shared array with zero slots,
        // so the confirm check finds nothing to require.
        selectedSpecIds = new String[specificationsBeans.size()];
    }

    protected KtvSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener, MyViewBuyInterface listner) {
        super(context, cancelable, cancelListener);
        this.context = context;
        this.listner=listner;
        selectedSpecIds = new String[specificationsBeans.size()];
    }



    @Override
    protected void setView() {
        setContentView(R.layout.layout_ktv_select);
        ButterKnife.bind(this);
        // The adapter gets the same list object, and this dialog as its update callback.
        gridviewAdapter1 = new GoodsGridviewAdapter(context, specificationsBeans,this);
    /* 设置数据适配器 */
        gridview1.setAdapter(gridviewAdapter1);
        gridviewAdapter1.setList(specificationsBeans);
        // Starts with the price passed in; uptata replaces it once every layer has a selection.
        tv_price.setText(price);


    }

    @Override
    protected void initEvent() {
    }

    @Override
    public void show() {
        super.show();
        window = getWindow();
        window.setWindowAnimations(R.style.BottomInDialog);//设置窗口弹出动画
        params = window.getAttributes();
        window.getDecorView().setPadding(0, 0, 0, 0);
        params.height = WindowManager.LayoutParams.WRAP_CONTENT;
        params.width = WindowManager.LayoutParams.MATCH_PARENT;
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0.3f;
        params.alpha = 1.0f;
        window.setAttributes(params);
    }

    @Override
    public void onClick(View v) {

    }



    public interface MyViewBuyInterface {
        void goBuy(String spec,String price,int num);

    }
    /**
     * Comma-joined selection key from the last complete uptata; empty until then.
     */
    String spec="";
    List <GuiGeBean.DataBean.SpecificationsBean> specificationsBeans=new ArrayList<>();
    List <GuiGeBean.DataBean.SpecificationSmallClassBean> specificationSmallClassBeans=new ArrayList<>();
    List <GuiGeBean.DataBean.StitchingSpecificationPriceBean> stitchingSpecificationPriceBeans=new ArrayList<>();
    /**
     * Purchase quantity, held at 1 or more by the minus button; plus has no upper limit.
     */
    private int num = 1;

    @OnClick({R.id.tv_ok, R.id.tv_sub, R.id.tv_add,R.id.iv_close})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // Every layer needs a selection first. spec and price are whatever the last
                // uptata produced.
                for (int m = 0;m<selectedSpecIds.length;m++){
                    if (TextUtils.isEmpty(selectedSpecIds[m])){
                        ToastUtil.showToast("请选择规格");
                        return;
                    }
                }
                listner.goBuy(spec,price,num);
                dismiss();
            break;
            case R.id.iv_close:
                dismiss();
                break;
            case R.id.tv_sub:
                // Minus stops at 1: from 1 the count stays 1, but the label is still rewritten.
                if (num > 1) {
                    --num;
                }
                tvNum.setText(num + "");
                break;
            case R.id.tv_add:
                ++num;
                tvNum.setText(num + "");
                break;
        }
    }

    @Override
    public void uptata() {
        // Returns quietly while any layer lacks a selection, leaving spec, price and the button as
        // they were.
        for (int m = 0;m<selectedSpecIds.length;m++){
            if (TextUtils.isEmpty(selectedSpecIds[m])){
                return;
            }
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0;i<selectedSpecIds.length;i++){
            stringBuilder.append(selectedSpecIds[i]+",");
        }
        // Drops the trailing comma: selections 12 and 7 build "12,7," and become "12,7".
        stringBuilder.deleteCharAt(stringBuilder.length() - 1);
        spec  = stringBuilder.toString();
        Boolean soldOut = true;
        for (int m = 0;m<stitchingSpecificationPriceBeans.size();m++){
            // The key must equal a combination's sumscategoryprice string exactly, order included;
            // if several match, the last one's price is kept.
            if (spec.equals(stitchingSpecificationPriceBeans.get(m).getSumscategoryprice())){
                // A promotion flag of exactly "1" picks the promotional price and any other value
                // picks the regular one; this price is also what goBuy receives.
                price = stitchingSpecificationPriceBeans.get(m).getIspromotion().equals("1")  ? stitchingSpecificationPriceBeans.get(m).getPromotionprice() : stitchingSpecificationPriceBeans.get(m).getSpecmoney();
                tv_price.setText("¥" + price );
            soldOut= false;
            }
        }
        // No match shows a sold-out label and disables confirm; a later complete selection that
        // does match enables it again.
        if (soldOut){
            tv_price.setText("已售罄");
            tvOk.setEnabled(false);
        }else {
            tvOk.setEnabled(true);
        }
    }
}
