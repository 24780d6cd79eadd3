/*
 * Shows one KTV store's details and lets the user pick a room type, one of seven days and a time
 * slot, then opens the purchase screen with that choice. iniView reads the store id, wires the
 * date radio group and both grids, labels the days, then requests the store detail. Every network
 * reply comes back through the Handler, keyed by msg.what: 1 for the detail, 2 for the banner, 3
 * for the slot list. A successful detail reply selects the first room type and calls initData1,
 * which asks for slots using the current PKID and GetTime. Date changes and room-type clicks
 * update that shared state and call initData1 again.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jude.rollviewpager.RollPagerView;
import com.jude.rollviewpager.adapter.LoopPagerAdapter;
import com.jude.rollviewpager.hintview.IconHintView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvolix.dalvolix.MyApplication;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BannerBean;
import com.dalvolix.dalvolix.bean.KtvDetailBean;
import com.dalvolix.dalvolix.bean.KtvGoodslistBean;
import com.dalvolix.dalvolix.bean.KtvGvBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.KtvGridview2Adapter;
import com.dalvolix.dalvolix.ui.activity.adapter.KtvGridviewAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.KtvDetailpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.KtvDetailView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.DateUtils;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Ktv详情界面
 * <p>
 * 界面：
 * 1、ktv详情banner
 * 2、包房类型 gridview，点击后刷新时间套餐gridview
 * 3、日期选择，切换后刷新时间套餐gridview
 * 4、时间套餐gridview，PKID为空时不请求
 */
public class KtvDetailActivity extends BaseActivity implements KtvDetailView {
    @BindView(R.id.tv_shopphone)
    TextView tv_shopphone;

    @BindView(R.id.tv_shopaddress)
    TextView tv_shopaddress;
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_shopname)
    TextView tv_shopname;

    @BindView(R.id.tv_shopjuli)
    TextView tv_shopjuli;
    @BindView(R.id.tv_shopPrice)
    TextView tv_shopPrice;
    @BindView(R.id.tv_pingjia)
    TextView tvPingjia;
    @BindView(R.id.iv_shopImg)
    ImageView iv_shopImg;
    @BindView(R.id.iv_share)
    ImageView ivShare;
    @BindView(R.id.ll_pingjia)
    LinearLayout llPingjia;
    @BindView(R.id.rb1)
    RadioButton rb1;
    @BindView(R.id.rb2)
    RadioButton rb2;
    @BindView(R.id.rb3)
    RadioButton rb3;
    @BindView(R.id.rb4)
    RadioButton rb4;
    @BindView(R.id.rb5)
    RadioButton rb5;
    @BindView(R.id.rb6)
    RadioButton rb6;
    @BindView(R.id.rb7)
    RadioButton rb7;
    @BindView(R.id.rg_date)
    RadioGroup rg_date;
    @BindView(R.id.gridview1)
    GridView gridview1;
    @BindView(R.id.pv_homepage)
    RollPagerView rollPagerView;
    @BindView(R.id.gridview2)
    GridView gridview2;

    KtvDetailpresenterImpl presenter;

    /**
     * listweek and listdate each hold seven entries from DateUtils, index-aligned with rb1..rb7.
     * listdate entries are shown through characters 5 to 9 and are also sent whole as GetTime.
     */
    List<String> listweek = new ArrayList<>();
    List<String> listdate = new ArrayList<>();
    /**
     * Room-type items backing gridview1. After a detail load or a click, exactly one item has isok
     * set, and that item matches PKID.
     */
    List<KtvGvBean> mlist = new ArrayList<>();
    /**
     * Slot list backing gridview2. Each successful reply to request 3 replaces its contents in
     * place, so the adapter keeps the same list instance.
     */
    List<KtvGoodslistBean.DataBean> goodsList = new ArrayList<>();

    KtvGridviewAdapter ktvGridviewAdapter;
    KtvGridview2Adapter ktvGridview2Adapter;

    /**
     * Suser is the store id. PKID is the selected room type, and while it is empty initData1 sends
     * nothing. PKIDname is that room type's display name. GetTime is the selected day, taken from
     * listdate.
     */
    String Suser = "";
    String PKID = "";
    String PKIDname = "";
    String GetTime = "";

    private HomePagerAdapter homePagerAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_ktv_detail;
    }

    @Override
    protected void initPresenter() {
        presenter = new KtvDetailpresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        // The extra named "PKID" carries the store id and goes into Suser, while the PKID field
        // holds the room type chosen later.
        Suser = getIntent().getStringExtra("PKID");
        homePagerAdapter = new HomePagerAdapter(rollPagerView);
        // Pages advance every 5000 ms, and each page change animates over 2500 ms.
        rollPagerView.setPlayDelay(5 * 1000);
        rollPagerView.setAnimationDurtion(2500);
        rollPagerView.setAdapter(homePagerAdapter);
        rollPagerView.setHintView(new IconHintView(this, R.drawable.dotfocus, R.drawable.dotnamal));

        // Each radio id maps to the same index in listdate, so rb3 selects listdate.get(2). The
        // slot list then reloads for the current room type. Before the detail reply arrives, PKID
        // is empty and the reload is skipped.
        rg_date.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int i) {
                switch (i) {
                    case R.id.rb1:
                        GetTime = listdate.get(0);
                        break;
                    case R.id.rb2:
                        GetTime = listdate.get(1);
                        break;
                    case R.id.rb3:
                        GetTime = listdate.get(2);
                        break;
                    case R.id.rb4:
                        GetTime = listdate.get(3);
                        break;
                    case R.id.rb5:
                        GetTime = listdate.get(4);
                        break;
                    case R.id.rb6:
                        GetTime = listdate.get(5);
                        break;
                    case R.id.rb7:
                        GetTime = listdate.get(6);
                        break;
                }
                initData1();
            }
        });

        //准备数据
        listweek = DateUtils.get7week();
        // Both lists must be filled before initDate, which reads indexes 0 through 6 of each.
        listdate = DateUtils.get7date();

        initDate();

        ktvGridviewAdapter = new KtvGridviewAdapter(this, mlist);
        gridview1.setAdapter(ktvGridviewAdapter);
        // A click moves the isok flag to the clicked item, records its id and name as the current
        // room type, redraws the grid and reloads the slots for GetTime.
        gridview1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                //更新数据用来选中
                for (int j = 0; j < mlist.size(); j++) {
                    mlist.get(j).setIsok(false);
                }
                mlist.get(i).setIsok(true);
                PKID = mlist.get(i).getPKID();
                PKIDname = mlist.get(i).getPRODUCTNAME();
                ktvGridviewAdapter.setList(mlist);
                //刷新下面的数据
                initData1();
            }
        });

        ktvGridview2Adapter = new KtvGridview2Adapter(this, goodsList);
        gridview2.setAdapter(ktvGridview2Adapter);
        ktvGridview2Adapter.setList(goodsList);
        // A slot click has three outcomes. A logged-out user goes to LoginActivity. A logged-in
        // user without loaded user info triggers a "LoginSuccess" post on RxBus and a retry toast.
        // Otherwise an order screen opens, but only when STOCK is not "0".
        gridview2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                if (!MyApplication.isLogin) {
                    Util.jumpActivity(KtvDetailActivity.this, LoginActivity.class);
                } else if (Constant.userInfoBean == null) {
                    RxBus.getDefault().post("LoginSuccess");
                    ToastUtil.showToast("稍后重试");
                } else {
                    //点击后下单
                    if (!goodsList.get(i).getSTOCK().equals("0")) {
                        String miaoshu;
                        String BEGINTIME = goodsList.get(i).getBEGINTIME();
                        String ENDTIME = goodsList.get(i).getENDTIME();
                        // Hours come from the first two characters of each time, and minutes are
                        // ignored. For 22:00 to 02:00, beghour is 22 and endhour is 2. The
                        // difference is negative, so endhour becomes 26, giving a 4-hour slot
                        // described as ending the next day. For 18:00 to 21:00, the slot is 3
                        // hours on the same day.
                        int beghour = Integer.parseInt(BEGINTIME.substring(0, 2));
                        int endhour = Integer.parseInt(ENDTIME.substring(0, 2));
                        if (endhour - beghour < 0) {
                            endhour += 24;
                            miaoshu = GetTime + "日" + BEGINTIME.substring(0, 5) + "至次日" + ENDTIME.substring(0, 5) + "， " + (endhour - beghour) + "小时";
                        } else {
                            miaoshu = GetTime + "日" + BEGINTIME.substring(0, 5) + "至" + ENDTIME.substring(0, 5) + "， " + (endhour - beghour) + "小时";
                        }
                        String taocan = (endhour - beghour) + "小时套餐";

                        Intent intent = new Intent(KtvDetailActivity.this, BuyKtvActivity.class);
                        intent.putExtra("Suser", Suser);
                        intent.putExtra("PKID", PKID);
                        intent.putExtra("bao", PKIDname);
                        intent.putExtra("miaoshu", miaoshu);
                        intent.putExtra("taocan", taocan);
                        // ktvDetailBean is set by Handler case 1. Slot requests are sent only
                        // after a successful detail reply has set PKID, so goodsList has items
                        // only once ktvDetailBean exists.
                        intent.putExtra("SSTORENAME", ktvDetailBean.getData().getSTORENAME());
                        intent.putExtra("ACTUALPRICE", goodsList.get(i).getPRICE());
                        // The order number is passed through unchanged from the intent that opened
                        // this screen.
                        intent.putExtra("ORDERNUMEBER", getIntent().getStringExtra("ORDERNUMEBER"));
                        startActivity(intent);
                    }
                }
            }
        });

        // The dialog shown here is dismissed in Handler case 1, whether the detail request
        // succeeds or fails.
        dialog.show();
        initData();

    }

    /**
     * Requests the store detail, sending the current coordinates, Suser as ProductID and type "1".
     * MyCallBack parses the reply into KtvDetailBean and hands it to the Handler with code 1.
     */
    private void initData() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("longitude", Constant.lng);
        hashMap.put("latitude", Constant.lat);
        hashMap.put("ProductID", Suser);
        hashMap.put("type", "1");
        InternetAction.postData("Login", "RecreationEntertainmentDetail", hashMap, new MyCallBack(1, this, new KtvDetailBean(), handler));
    }

    /**
     * Requests the time slots for the selected room type and day, with the reply delivered to the
     * Handler with code 3. Nothing is sent while PKID is empty.
     */
    private void initData1() {
        if (!TextUtils.isEmpty(PKID)) {
            HashMap hashMap = new HashMap();
            hashMap.put("Suser", Suser);
            hashMap.put("PKID", PKID);
            hashMap.put("GetTime", GetTime);
            InternetAction.postData("Login", "RecreationEntertainmentDetailOrder", hashMap, new MyCallBack(3, this, new KtvGoodslistBean(), handler));
        }
    }

    /**
     * Labels each radio button with the weekday, a line break, then characters 5 to 9 of its date.
     * It also sets the first day as the default GetTime, because no check event fires until the
     * user picks a day.
     */
    private void initDate() {
        //设置值
        rb1.setText(listweek.get(0) + "\n" + listdate.get(0).substring(5, 10));
        rb2.setText(listweek.get(1) + "\n" + listdate.get(1).substring(5, 10));
        rb3.setText(listweek.get(2) + "\n" + listdate.get(2).substring(5, 10));
        rb4.setText(listweek.get(3) + "\n" + listdate.get(3).substring(5, 10));
        rb5.setText(listweek.get(4) + "\n" + listdate.get(4).substring(5, 10));
        rb6.setText(listweek.get(5) + "\n" + listdate.get(5).substring(5, 10));
        rb7.setText(listweek.get(6) + "\n" + listdate.get(6).substring(5, 10));

        GetTime = listdate.get(0);
    }

    /**
     * Requests banner data with the current coordinates. The reply is parsed into BannerBean and
     * delivered with code 2.
     */
    private void initbanner() {
        HashMap hashMap = new HashMap<>();
        hashMap.put("longitude", Constant.lng);
        hashMap.put("latitude", Constant.lat);
        InternetAction.postData("Login", "GetHomepagescrolling", hashMap, new MyCallBack(2, this, new BannerBean(), handler));
    }

    KtvDetailBean ktvDetailBean;

    /**
     * Runs on the thread that created the activity. Each msg.what matches the first MyCallBack
     * argument of a request, and msg.obj is the bean type passed alongside it.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    dialog.dismiss();
                    // Only a "success" code fills the views. Any other code shows the server's
                    // message as a toast.
                    ktvDetailBean = (KtvDetailBean) msg.obj;
                    if ("success".equals(ktvDetailBean.getCode())) {
                        // With no room types, PKID stays empty and no slot request is sent; the
                        // store info fields are filled either way.
                        if (ktvDetailBean.getData().getProductType().size() != 0) {
                            // The first room type is preselected to match the isok flag set in the
                            // loop below. Sending the slot request before building mlist is
                            // harmless, because its reply is handled only after this message
                            // finishes.
                            PKID = ktvDetailBean.getData().getProductType().get(0).getPKID();
                            PKIDname = ktvDetailBean.getData().getProductType().get(0).getPRODUCTNAME();
                            initData1();
                            mlist.clear();
                            for (int i = 0; i < ktvDetailBean.getData().getProductType().size(); i++) {
                                KtvGvBean ktvGvBean = new KtvGvBean();
                                if (i == 0) {
                                    ktvGvBean.setIsok(true);
                                }
                                ktvGvBean.setPKID(ktvDetailBean.getData().getProductType().get(i).getPKID());
                                ktvGvBean.setPRODUCTNAME(ktvDetailBean.getData().getProductType().get(i).getPRODUCTNAME());
                                mlist.add(ktvGvBean);
                            }
                            ktvGridviewAdapter.setList(mlist);
                        }
                        // The review button label shows the review count returned with the detail.
                        tvPingjia.setText("评价（" + ktvDetailBean.getData().getCounts() + ")");
                        tv_shopphone.setText(ktvDetailBean.getData().getOPERATORPHONE());
                        tv_shopname.setText(ktvDetailBean.getData().getSTORENAME());
                        tv_shopaddress.setText(ktvDetailBean.getData().getSTOREADRESS());
                        // The distance value is shown with a "km" suffix appended.
                        tv_shopjuli.setText(ktvDetailBean.getData().getDISTANCE() + "km");
                        tv_shopPrice.setText(ktvDetailBean.getData().getSTOREPRICE());
                        GlideUtil.loadImageViewError(KtvDetailActivity.this, "http://img.shop-images.example" + ktvDetailBean.getData().getFACEMAP(), iv_shopImg, R.mipmap.bannerdefault);
                    } else {
                        ToastUtil.showToast(ktvDetailBean.getMsg());
                    }
                    break;
                case 2:
                    BannerBean bannerBean = (BannerBean) msg.obj;
                    if ("success".equals(bannerBean.getCode())) {
                        // Replaces the page list and then notifies the pager, since setData alone
                        // does not redraw it.
                        homePagerAdapter.setData(bannerBean.getData());
                        homePagerAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(bannerBean.getMsg());
                    }
                    break;

                case 3:
                    KtvGoodslistBean ktvGoodslistBean = (KtvGoodslistBean) msg.obj;
                    if ("success".equals(ktvGoodslistBean.getCode())) {
                        // Clearing and refilling keeps the list the adapter was built with. A
                        // failed reply leaves the previous slots on screen.
                        goodsList.clear();
                        goodsList.addAll(ktvGoodslistBean.getData());
                        ktvGridview2Adapter.setList(goodsList);
                    } else {
                        ToastUtil.showToast(ktvGoodslistBean.getMsg());
                    }
                    break;

                default:
                    break;
            }
        }


    };

    @Override
    public void showLoading(String msg) {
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
     * A looping banner adapter whose page count comes from the list passed to setData. Each page
     * is a new ImageView stretched with FIT_XY, with R.mipmap.bannerdefault as its fallback image.
     */
    private class HomePagerAdapter extends LoopPagerAdapter {

        List<BannerBean.DataBean> list = new ArrayList<>();

        public HomePagerAdapter(RollPagerView viewPager) {
            super(viewPager);
        }

        @Override
        public View getView(ViewGroup container, int position) {
            ImageView view = new ImageView(KtvDetailActivity.this);
            view.setScaleType(ImageView.ScaleType.FIT_XY);
            GlideUtil.loadImageViewError(KtvDetailActivity.this, "", view, R.mipmap.bannerdefault);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            return view;
        }

        /**
         * Stores the caller's list reference. The caller must call notifyDataSetChanged
         * afterwards, as Handler case 2 does.
         */
        public void setData(List<BannerBean.DataBean> list) {
            this.list = list;
        }

        @Override
        public int getRealCount() {
            return list.size();
        }

    }

    /**
     * Handles four tappable views: the reviews row, back, call and share.
     */
    @OnClick({R.id.ll_pingjia, R.id.iv_back, R.id.callphone, R.id.iv_share})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_pingjia:
                // The reviews screen receives the store id as SSTOREID, with bigtype fixed at
                // "100000".
                Intent intent = new Intent(this, PingjiaActivity.class);
                intent.putExtra("SSTOREID", Suser);
                intent.putExtra("bigtype", "100000");
                startActivity(intent);
                break;
            case R.id.iv_back:
                finish();
                break;
            case R.id.callphone:
                // The CALL_PHONE permission is requested on every tap. If granted, the dialer
                // opens with the number currently shown in tv_shopphone. If denied, a long toast
                // tells the user to enable it in settings.
                RxPermissions rxPermissions = new RxPermissions(this);
                rxPermissions.request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Observer<Boolean>() {

                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    Uri data = Uri.parse("tel:" + tv_shopphone.getText().toString());
                                    intent.setData(data);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(KtvDetailActivity.this, "主人，我被禁止啦，去设置权限设置那把我打开哟", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                break;
            //硬编码分享数据
            case R.id.iv_share:
                showShare();
                break;
        }
    }

    /**
     * Builds the share panel entirely from fixed literal values, none of which come from the
     * loaded store detail, then displays it over this activity.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("title");
        // titleUrl是标题的网络链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/test.jpg");
        // url
        oks.setUrl("http://sharesdk.cn");
        // comment是我对这条分享的评论
        oks.setComment("我是测试评论文本");

        // 启动分享GUI
        oks.show(this);
    }
}
