/*
 * Shows a searchable, filterable, paged list of goods for one top-level type, and opens a goods
 * detail screen when an item is tapped. At startup the filter lists load first. The handler's
 * reply to that request then fires the first goods query, and every later reload goes through the
 * XRecyclerView refresh or load-more callbacks into initdata. Both network replies come back to
 * one Handler, told apart by the what code given to MyCallBack: 1 for filters and 2 for goods. The
 * click callbacks, the loading listener and the handler all share the filter picks, the search
 * text, the page counter and the refresh flag.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.GoodsFenLeiBean;
import com.dalvolix.dalvolix.bean.HomeDataBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.GoodsFenleiAdapter;
import com.dalvolix.dalvolix.ui.activity.adapter.GoodsListAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.MallpresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.MallView;
import com.dalvolix.dalvolix.utils.BasePopuUtil;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.TimeZone;
import java.util.concurrent.TimeUnit;

public class GoodsListActivity extends BaseActivity implements MallView {
    MallpresenterImpl presenter;
    private String mYear;
    private String mMonth;
    private String mDay;
    private String mWay;

    private int times = 0;
    /**
     * type1 and type2 hold the PKID of the chosen left and right filter entries. They start empty,
     * the same value the "全部" entries carry, so no filter is sent until one is picked. bigtype is
     * set once from the launching intent.
     */
    private String type1 = "", type2 = "", bigtype = "";
    /**
     * mlist feeds the popup opened from ll_gg and mlist1 the one opened from ll_all. The handler's
     * case 1 refills both with the "全部" entry at position 0, so adapter positions index straight
     * into these lists.
     */
    List<GoodsFenLeiBean.DataBean.LeftDDListBean> mlist = new ArrayList<>();
    List<GoodsFenLeiBean.DataBean.RightDDListBean> mlist1 = new ArrayList<>();
    /**
     * One adapter serves both popups; onViewClicked swaps in the matching list and type code
     * before each show.
     */
    GoodsFenleiAdapter adapter = new GoodsFenleiAdapter();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_goodslist;
    }

    @Override
    protected void initPresenter() {
        presenter = new MallpresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        // bigtype is read before inittype and initXR use it, so the first filter and goods
        // requests both carry it.
        bigtype = getIntent().getStringExtra("bigtype");

        initXR();
        // This dialog is dismissed in the handler's case 2, after the first goods page arrives,
        // because the filter request always chains into the goods request.
        dialog.show();
        inittype();

        // A filter pick stores the PKID for its side (type 1 for the left list, 2 for the right)
        // and calls refresh, which runs onRefresh and reloads from page 0 with the new filter. Any
        // other type code changes nothing but still closes the popup.
        adapter.setClickCallBack(new GoodsFenleiAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                switch (type) {
                    case 1:
                        LogUtil.e(pos + "------" + type);
                        type1 = mlist.get(pos).getPKID();
                        mRecyclerView.refresh();
                        break;
                    case 2:
                        LogUtil.e(pos + "------" + type);
                        type2 = mlist1.get(pos).getPKID();
                        mRecyclerView.refresh();
                        break;
                }


                // The popup is closed through an RxJava timer 200 ms after the tap, on the main
                // thread. popuWindow1 is the window opened by the latest ll_gg or ll_all click.
                Observable
                        .timer(200, TimeUnit.MILLISECONDS)
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Long>() {
                            @Override
                            public void accept(Long aLong) throws Exception {

                                popuWindow1.dismiss();
                            }
                        });


            }
        });
    }
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    private GoodsListAdapter mAdapter;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;

    /**
     * Builds one DropDownMatching request carrying the location from Constant, the start and end
     * bounds as "index" and "page", both filters, bigtype (also sent as searchtype) and the
     * current search text. The reply reaches the handler as what 2.
     */
    private void initdata(int start, int end) {
        HashMap map = new HashMap<>();
        map.put("longitude", Constant.lng);
        map.put("latitude", Constant.lat);
        map.put("index", start + "");
        map.put("page", end + "");
        map.put("type1", type1);
        map.put("type2", type2);
        map.put("bigtype", bigtype);
        map.put("txt", et_input.getText().toString());
        map.put("searchtype", bigtype);

        InternetAction.postData("Login", "DropDownMatching", map, new MyCallBack(2, this, new HomeDataBean(), handler));
    }

    /**
     * Asks for the filter lists of bigtype. The reply arrives as what 1 and triggers the first
     * goods load whether or not it succeeded.
     */
    private void inittype() {
        HashMap map = new HashMap<>();
        map.put("bigtype", bigtype);

        InternetAction.postData("Login", "BrandDropdownlist", map, new MyCallBack(1, this, new GoodsFenLeiBean(), handler));
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh resets to page 0 and marks the coming reply as a replacement, so the
                // handler clears listData instead of appending.
                isPullUpFresh = true;
                mPageCount = 0;

                initdata(0, Constant.Max);
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                // Load-more advances the page and asks for the next range. For a Max of 20, the
                // first load-more sends index 21 and page 40, and the second sends 41 and 60.
                mPageCount++;
                //加载更多
                initdata(mPageCount * Constant.Max + 1, Constant.Max * (mPageCount + 1));


            }
        });
        // The adapter is built over listData, and the handler passes the same list back through
        // setDatalist after each reply.
        mAdapter = new GoodsListAdapter(this, listData);
        mRecyclerView.setAdapter(mAdapter);

        // A tap opens GoodsDetailActivity with the tapped item's PKID and the current bigtype.
        mAdapter.setClickCallBack(new GoodsListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                LogUtil.e("aaaaaaa");

                //  图文详情
                Intent intent = new Intent(GoodsListActivity.this, GoodsDetailActivity.class);
                intent.putExtra("PKID", listData.get(pos).getPKID());
                intent.putExtra("bigtype", bigtype);

                // With these flags, an existing GoodsDetailActivity in the task is brought forward
                // and the activities above it are cleared. If it is already on top, it receives
                // the intent through onNewIntent instead of a new instance being made.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
                startActivity(intent);

            }
        });
    }

    private ArrayList<HomeDataBean.DataBean> listData = new ArrayList<>();
    /**
     * The listener sets isPullUpFresh when it sends a request, and the handler reads it when the
     * reply arrives. Each reply is therefore treated as the kind of request made last.
     */
    private boolean isPullUpFresh = true;
    private int mPageCount = 0;
    /**
     * The handler is created with the activity on the main thread, so replies are handled there
     * and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    GoodsFenLeiBean goodsFenLeiBean = (GoodsFenLeiBean) msg.obj;
                    // On success both filter lists are rebuilt: a "全部" entry with an empty PKID
                    // comes first, then the server's entries. On failure the old lists stay and
                    // the message is shown.
                    if ("success".equals(goodsFenLeiBean.getCode())) {
                        mlist.clear();
                        mlist1.clear();

                        GoodsFenLeiBean.DataBean.LeftDDListBean bean = new GoodsFenLeiBean.DataBean.LeftDDListBean();
                        bean.setPKID("");
                        bean.setSTORETYPE("全部");
                        GoodsFenLeiBean.DataBean.RightDDListBean bean1 = new GoodsFenLeiBean.DataBean.RightDDListBean();
                        bean1.setPKID("");
                        bean1.setSTORETYPE("全部");
                        mlist.add(bean);
                        mlist.addAll(goodsFenLeiBean.getData().getLeftDDList());

                        mlist1.add(bean1);
                        mlist1.addAll(goodsFenLeiBean.getData().getRightDDList());

                    } else
                        ToastUtil.showToast(goodsFenLeiBean.getMsg());

                    // Runs whether or not the categories loaded, so a failed category request
                    // still loads the goods list.
                    initdata(0, Constant.Max);

                    break;
                case 2:
                    // The dialog and the refresh spinner are stopped before the code is checked,
                    // so they also stop on failure.
                    dialog.dismiss();
                    HomeDataBean homeDataBean = (HomeDataBean) msg.obj;
                    mRecyclerView.refreshComplete();
                    if ("success".equals(homeDataBean.getCode())) {
                        mRecyclerView.refreshComplete();
                        // A refresh replaces the whole list. A load-more appends and compares the
                        // count with the total. For example, a total of 45 with 40 loaded plus 5
                        // new gives 45, so setNoMore(true) stops further load-more.
                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(homeDataBean.getData());
                        } else {
                            listData.addAll(homeDataBean.getData());
                            if (listData.size() >= homeDataBean.getTotal()) {//所有数据加载完毕
                                mRecyclerView.setNoMore(true);
                            } else {
                                mRecyclerView.setNoMore(false);

                            }
                        }
                        // The empty-state view is shown only when the list is empty after this
                        // update.
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else
                            ll_no_data.setVisibility(View.GONE);
                        mAdapter.setDatalist(listData);
                        mAdapter.notifyDataSetChanged();

                    } else {
                        // A failed load-more gives its page back, so the next one asks for it again.
                        if (!isPullUpFresh) {
                            mPageCount--;
                        }
                        ToastUtil.showToast(homeDataBean.getMsg());
                    }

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

    /**
     * Back closes the screen. Search needs non-empty text and then calls refresh, which reloads
     * page 0 with the text in "txt". ll_gg shows the left list (type 1) with llAll and ivShow2,
     * and ll_all shows the right list (type 2) with llGg and ivShow1.
     */
    @OnClick({R.id.iv_back, R.id.tv_sousuo, R.id.ll_all, R.id.ll_gg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sousuo:
                if (TextUtils.isEmpty(et_input.getText().toString())) {
                    ToastUtil.showToast("请输入搜索内容");
                } else {
                    dialog.show();
                    mRecyclerView.refresh();
                }
                break;
            case R.id.ll_gg:
                adapter.setList(mlist, 1);
                popuWindow1 = BasePopuUtil.showWindow1(this, adapter, llAll, ivShow2);
                break;

            case R.id.ll_all:

                adapter.setList1(mlist1, 2);
                LogUtil.e("--------" + mlist1.size());
                popuWindow1 = BasePopuUtil.showWindow1(this, adapter, llGg, ivShow1);
                break;
        }
    }

    @BindView(R.id.iv_show1)
    ImageView ivShow1;
    @BindView(R.id.iv_show2)
    ImageView ivShow2;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_gg)
    LinearLayout llGg;

    private PopupWindow popuWindow1;

    /**
     * Returns the current date in GMT+8 as year年month月day日/星期weekday and stores the parts in
     * mYear, mMonth, mDay and mWay. MONTH is zero-based, so 1 is added. DAY_OF_WEEK runs from 1
     * for Sunday to 7 for Saturday, so Sunday maps to 天 and Monday to 一.
     */
    public String StringData() {
        Calendar c = Calendar.getInstance();
        c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        mYear = String.valueOf(c.get(Calendar.YEAR));
        mMonth = String.valueOf(c.get(Calendar.MONTH) + 1);
        mDay = String.valueOf(c.get(Calendar.DAY_OF_MONTH));
        mWay = String.valueOf(c.get(Calendar.DAY_OF_WEEK));
        if ("1".equals(mWay)) {
            mWay = "天";
        } else if ("2".equals(mWay)) {
            mWay = "一";
        } else if ("3".equals(mWay)) {
            mWay = "二";
        } else if ("4".equals(mWay)) {
            mWay = "三";
        } else if ("5".equals(mWay)) {
            mWay = "四";
        } else if ("6".equals(mWay)) {
            mWay = "五";
        } else if ("7".equals(mWay)) {
            mWay = "六";
        }
        return mYear + "年" + mMonth + "月" + mDay + "日/星期" + mWay;
    }

    /**
     * Opens ShareSDK's one-key share panel with a fixed title, text, local image path, link and
     * comment, with SSO turned off for authorization.
     */
    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        // 关闭sso授权
        oks.disableSSOWhenAuthorize();


        oks.setTitle("title");
        oks.setTitleUrl("http://sharesdk.cn");
        oks.setText("我是分享文本");
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/test.jpg");
        oks.setUrl("http://sharesdk.cn");
        oks.setComment("我是测试评论文本");

        // 启动分享GUI
        oks.show(this);
    }
}
