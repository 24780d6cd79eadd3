/*
 * Shows one product's details for the product ID passed in the launching intent, and leads from
 * there to purchase, chat, the shop, reviews and the phone dialer. iniView reads the ID, sets up
 * the looping image carousel and posts the detail request. Each request's MyCallBack carries a
 * what code (1 detail, 2 banner, 3 specifications), and one shared handler dispatches on that
 * code. A successful detail response fills the views and the carousel, then requests the
 * specifications, whose response builds the purchase dialog. dataBean, strings and ktvSelectDialog
 * are filled in that order by the handler and read later by the click handlers and goBuy.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BannerBean;
import com.dalvolix.dalvolix.bean.GoodsDetailBean;
import com.dalvolix.dalvolix.bean.GuiGeBean;
import com.dalvolix.dalvolix.interfaces.MyViewOnclickListner;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.presenter.KtvDetailpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.KtvDetailView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;
import com.dalvolix.dalvolix.widget.KtvSelectDialog;

import io.rong.imkit.RongIM;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the view for the presenter, whose loading and error callbacks are left empty here, and
 * receives click and buy callbacks from KtvSelectDialog.
 */
public class GoodsDetailActivity extends BaseActivity implements KtvDetailView, MyViewOnclickListner, KtvSelectDialog.MyViewBuyInterface {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    KtvDetailpresenterImpl presenter;
    /**
     * Replaced in iniView by the intent extra, which is null if the caller did not supply it; sent
     * with the detail request and forwarded to BuyGoodsActivity as productid.
     */
    private String PKID = "";
    @BindView(R.id.pv_homepage)
    RollPagerView rollPagerView;

    private HomePagerAdapter homePagerAdapter;
    @BindView(R.id.tv_goodsname)
    TextView tvGoodsname;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_real_price)
    TextView tvRealPrice;
    @BindView(R.id.tv_shop_describe)
    TextView tvShopDescribe;
    @BindView(R.id.tv_shopname)
    TextView tvShopname;
    @BindView(R.id.tv_shopaddress)
    TextView tv_shopaddress;
    @BindView(R.id.tv_juli)
    TextView tv_juli;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.ll_pingjia)
    LinearLayout llPingjia;
    @BindView(R.id.tv_shopphone)
    TextView tv_shopphone;

    @BindView(R.id.rl_cuxiao)
    LinearLayout rl_cuxiao;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goods_detail;
    }

    @Override
    protected void initPresenter() {
        presenter=new KtvDetailpresenterImpl(this,this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("商品详情");
        PKID=getIntent().getStringExtra("PKID");
        homePagerAdapter = new HomePagerAdapter(rollPagerView);
        // The carousel advances every 5000 ms, with each page change animating over 2500 ms.
        rollPagerView.setPlayDelay(5000);
        rollPagerView.setAnimationDurtion(2500);
        rollPagerView.setAdapter(homePagerAdapter);
        rollPagerView.setHintView(new IconHintView(this, R.drawable.dotfocus, R.drawable.dotnamal));
        // Runs after the adapter is attached, because the detail response writes its pictures into
        // homePagerAdapter.
        initdata();
    }

    /**
     * 获取banner
     */
    private void initbanner(){

        // Sends the stored location; handler case 2 replaces the carousel pages with the returned
        // banners.
        HashMap<String,String>map = new HashMap<>();
        map.put("longitude", Constant.lng);
        map.put("latitude",Constant.lat);
        InternetAction.postData("Login", "GetHomepagescrolling", map,
                new MyCallBack(2,GoodsDetailActivity.this,new BannerBean(),handler));
    }
    /**
     * Null until handler case 1 succeeds; the click handlers check it before use.
     */
    GoodsDetailBean.DataBean dataBean;
    GuiGeBean.DataBean guiGedataBean;
    /**
     * Built only in handler case 3, so the buy button does nothing until the specifications have
     * loaded.
     */
    KtvSelectDialog ktvSelectDialog;
    /**
     * 获取商品详情
     */
    private void initdata(){
            // The loading dialog is dismissed when the case 1 message reaches the handler.
            dialog.show();
        HashMap<String,String>map = new HashMap<>();
        map.put("longitude", Constant.lng);
        map.put("latitude",Constant.lat);
        map.put("PKID", PKID);
        // The what code 1 routes the GoodsDetailBean response to handler case 1.
        InternetAction.postData("Login", "ProductSubclassDetail", map,
                new MyCallBack(1,GoodsDetailActivity.this,new GoodsDetailBean(),handler));
    }

    /**
     * Called only from handler case 1, with the PKID returned in the detail data rather than the
     * field of the same name.
     */
    private void initguige(String PKID){
        HashMap<String,String>map = new HashMap<>();
        map.put("longitude", Constant.lng);
        map.put("latitude",Constant.lat);
        map.put("PKID", PKID);
        InternetAction.postData("Login", "GetSpecificationsList", map,
                new MyCallBack(3,GoodsDetailActivity.this,new GuiGeBean(),handler));
    }
    @Override
    public void showLoading(String title) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }
    /**
     * LoopPagerAdapter repeats the pages endlessly; getRealCount reports the true page count, and
     * getView receives positions within that range.
     */
    private class HomePagerAdapter extends LoopPagerAdapter {
        List<BannerBean.DataBean>list = new ArrayList<>();

        public HomePagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, final int position) {
            ImageView view = new ImageView(GoodsDetailActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            // Prepends a fixed server prefix to the stored relative path and shows bannerdefault
            // if loading fails.
            GlideUtil.loadImageViewError(GoodsDetailActivity.this,"http://api.example"+list.get(position).getALLOCATION(),view,R.mipmap.bannerdefault);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }

        public void setData(List<BannerBean.DataBean>bannerList) {
            // Keeps the caller's list reference instead of copying it; callers must call
            // notifyDataSetChanged afterward, as the handler does.
            list = bannerList;
        }
        @Override
        public int getRealCount() {
            return list.size();
        }
    }
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so handleMessage runs there and may touch views.
     */
    Handler handler=new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 2:
                    BannerBean bannerBean = (BannerBean) msg.obj;
                    // Comparing from the constant side sends a null code to the else branch
                    // instead of throwing.
                    if("success".equals(bannerBean.getCode())){
                        homePagerAdapter.setData(bannerBean.getData());
                        homePagerAdapter.notifyDataSetChanged();
                    }else {
                        ToastUtil.showToast(bannerBean.getMsg());
                    }
                    break;
                case 1:
                    dialog.dismiss();
                    GoodsDetailBean goodsDetailBean = (GoodsDetailBean) msg.obj;
                    if("success".equals(goodsDetailBean.getCode())){
                        // Only the first element of the returned data list is used.
                        dataBean = goodsDetailBean.getData().get(0);
                        tvGoodsname.setText(dataBean.getProductname());
                        tvRealPrice.setText(dataBean.getPROMOTIONPRICE());
                        tvPrice.setText(dataBean.getPRODUCTPRICE());
                        // Shows the promotion row only when ISPROMOTION is exactly "1".
                        rl_cuxiao.setVisibility(dataBean.getISPROMOTION().equals("1")?View.VISIBLE:View.GONE);
                        tvShopname.setText(dataBean.getSTORENAME());
                        tv_shopaddress.setText(dataBean.getSTOREADRESS());
                        // A dis value of 3.2 displays as "3.2km".
                        tv_juli.setText(dataBean.getDis()+"km");
                        tvPingjia.setText("评价（"+dataBean.getCounts()+")");
                        tv_shopphone.setText(dataBean.getCUSTOMERTEL());
                        tvShopDescribe.setText(dataBean.getRAMRK());
                        if(dataBean.getPRODUCTPICTURE()!=null){
                            list = new ArrayList<>();
                            // For "a.jpg,b.jpg" this yields two beans and two carousel pages;
                            // strings is kept so goBuy can send the first picture.
                            strings = dataBean.getPRODUCTPICTURE().split(",");
                            for(int i = 0;i<strings.length;i++){
                                BannerBean.DataBean bean = new BannerBean.DataBean();
                                bean.setALLOCATION(strings[i]);
                                list.add(bean);
                            }
                            homePagerAdapter.setData(list);
                            homePagerAdapter.notifyDataSetChanged();
                            // Nested inside the picture check, so a product without pictures never
                            // requests specifications and gets no purchase dialog.
                            initguige(dataBean.getPKID());
                        }

                    }else {
                        ToastUtil.showToast(goodsDetailBean.getMsg());
                    }
                    break;

                case 3:
                    GuiGeBean guiGeBean = (GuiGeBean) msg.obj;
                    if("success".equals(guiGeBean.getCode())){
                        guiGedataBean = guiGeBean.getData();
                        // dataBean is already set here because request 3 is issued only after case
                        // 1 has assigned it; the dialog receives the promotion price.
                        ktvSelectDialog = new KtvSelectDialog(GoodsDetailActivity.this,R.style.MyDialogStyle,GoodsDetailActivity.this,guiGedataBean,dataBean.getPROMOTIONPRICE());
                    }
                    break;
            }
        }
    };
    private String[]strings;
    List<BannerBean.DataBean>list;
    @OnClick({R.id.tv_shopphone,R.id.ll_pingjia,R.id.tv_kf,R.id.tv_sp,R.id.tv_buy,R.id.iv_back})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_shopphone:
                // The DIAL action opens the dialer with the number filled in, without placing the
                // call.
                Intent intent = new Intent("android.intent.action.DIAL");
                // The number comes from the displayed text, which is empty until the detail
                // response arrives.
                Uri  data = Uri.parse("tel:"+tv_shopphone.getText().toString());
                intent.setData(data);
                startActivity(intent);
                break;
            case R.id.ll_pingjia:
                if(dataBean!=null){
                    Intent intent2=new Intent(this,PingjiaActivity.class);
                    // The product's PKID is sent under the key SSTOREID, together with its store
                    // type.
                    intent2.putExtra("SSTOREID",dataBean.getPKID());
                    intent2.putExtra("bigtype",dataBean.getSTORETYPE());
                    startActivity(intent2);
                }
                break;
            case R.id.tv_kf:
                if(dataBean!=null){
                    // The chat target is the SKID prefixed with "s", so SKID 12 opens a chat with
                    // "s12", titled with the store name.
                    RongIM.getInstance().startPrivateChat(this, "s"+dataBean.getSKID(), dataBean.getSTORENAME());
                }
                break;
            case R.id.tv_sp://商铺
                if(dataBean!=null){
                    Intent intent1 = new Intent(this, ShopNewActivity.class);
                    // If ShopNewActivity is already on the back stack, the activities above it are
                    // removed and that instance receives the intent instead of a new one being
                    // created.
                    intent1.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    intent1.putExtra("PKID",dataBean.getSKID());
                    startActivity(intent1);
                }
                break;
            case R.id.tv_buy://购买
                // the dialog exists only once the specifications have loaded
                if(ktvSelectDialog!=null){
                    ktvSelectDialog.show();
                }
                break;
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    public void myViewOnclickListner(int viewID) {
        switch (viewID){
            case R.id.tv_ok:
                // This path opens BuyGoodsActivity without any extras, unlike goBuy.
                Util.jumpActivity(this,BuyGoodsActivity.class);
                break;
        }
    }

    @Override
    public void goBuy(String str,String ACTUALPRICE,int count) {
        LogUtil.e("------------"+ACTUALPRICE+count);
        Intent intent2 = new Intent(this,BuyGoodsActivity.class);
        // The quantity is sent as a string, so a count of 2 becomes "2".
        intent2.putExtra("productcount",""+count);
        intent2.putExtra("title",dataBean.getProductname());
        intent2.putExtra("ACTUALPRICE",ACTUALPRICE);
        intent2.putExtra("guige",str);
        // The first product picture path from the detail response serves as the order image.
        intent2.putExtra("img",strings[0]);
        intent2.putExtra("productid",PKID);
        intent2.putExtra("OrderType",dataBean.getSTORETYPE());
        // Forwards the order number this activity was started with, which is null when absent.
        intent2.putExtra("ORDERNUMEBER",getIntent().getStringExtra("ORDERNUMEBER"));
        startActivity(intent2);
    }
}
