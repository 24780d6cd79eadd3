/*
 * Lists nearby venues for one fixed bigtype, with a keyword search box and two popup filters, and
 * pages through the results with pull-to-refresh and load-more. iniView sets up the list and
 * requests the category options. The first product page is requested only when that reply reaches
 * handler case 1, so products always load after the categories, even when the category call fails.
 * Every later load goes through initdata, which reads the current type1, type2, search text and
 * item range; its reply lands in handler case 2, where isPullUpFresh decides whether listData is
 * replaced or appended. Picking a filter or searching just calls mRecyclerView.refresh(), which
 * reuses the onRefresh path.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.sharesdk.onekeyshare.OnekeyShare;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.HomeDataBean;
import com.dalvolix.dalvolix.bean.PullFenLeiBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.MallListAdapter;
import com.dalvolix.dalvolix.ui.activity.adapter.PopFenleiAdapter;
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
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class MallActivity extends BaseActivity implements MallView {
    @BindView(R.id.et_input)
    EditText et_input;
    @BindView(R.id.ll_all)
    LinearLayout llAll;
    @BindView(R.id.ll_gg)
    LinearLayout llGg;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    MallpresenterImpl presenter;
    private MallListAdapter mAdapter;
    @BindView(R.id.iv_show2)
    ImageView ivShow2;
    @BindView(R.id.iv_show1)
    ImageView ivShow1;
    /**
     * Backing list shared with mAdapter by reference; handler case 2 changes it in place, and item
     * clicks index into it by position.
     */
    private ArrayList<HomeDataBean.DataBean> listData = new ArrayList<>();
    private int times = 0;
    /**
     * Sent as the type1 and type2 filters. Both start empty, the same PKID the "全部" entries carry,
     * so picking position 0 in either popup sends the same filter values as the first request.
     */
    private String type1 = "";
    private String type2 = "";
    /**
     * Reassigned each time a filter popup opens; the item callback dismisses whichever popup was
     * opened last.
     */
    private PopupWindow popuWindow1;
    /**
     * True for a refresh, which replaces the list, and false for load-more, which appends and
     * checks the total; the loading listener sets it before each request.
     */
    private boolean isPullUpFresh = true;
    /**
     * One adapter serves both popups; setList swaps in mlist or mlist2 together with the type tag
     * that onItemClick later receives.
     */
    PopFenleiAdapter adapter = new PopFenleiAdapter();
    /**
     * mlist holds the server categories behind a leading "全部" entry; mlist2 holds the fixed ranges
     * built at the end of iniView.
     */
    List<PullFenLeiBean.DataBean> mlist = new ArrayList<>();
    List<PullFenLeiBean.DataBean> mlist2 = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mall;
    }

    @Override
    protected void initPresenter() {
        presenter = new MallpresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        initXR();
        inittype();
        // Tag 1 indexes mlist and sets type1, and tag 2 indexes mlist2 and sets type2; refresh()
        // then reloads from the first item with the new filter.
        adapter.setClickCallBack(new PopFenleiAdapter.ItemClickCallBack() {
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
                        type2 = mlist2.get(pos).getPKID();
                        mRecyclerView.refresh();
                        break;
                }


                // The popup closes 200 ms later on the main thread rather than at once, after the
                // refresh has already started.
                Observable.timer(200, TimeUnit.MILLISECONDS).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Long>() {
                    @Override
                    public void accept(Long aLong) throws Exception {
                        popuWindow1.dismiss();
                    }
                });
            }
        });

        // Local options for the second popup: an entry with an empty PKID comes first, then PKIDs
        // "1" to "5" labelled with ranges, so the popup's pos maps straight onto this order.
        PullFenLeiBean.DataBean bean = new PullFenLeiBean.DataBean();
        bean.setPKID("");
        bean.setSTORETYPE("全部");
        mlist2.add(bean);

        PullFenLeiBean.DataBean bean1 = new PullFenLeiBean.DataBean();
        bean1.setPKID("1");
        bean1.setSTORETYPE("0-100");
        mlist2.add(bean1);

        PullFenLeiBean.DataBean bean2 = new PullFenLeiBean.DataBean();
        bean2.setPKID("2");
        bean2.setSTORETYPE("100-200");
        mlist2.add(bean2);

        PullFenLeiBean.DataBean bean3 = new PullFenLeiBean.DataBean();
        bean3.setPKID("3");
        bean3.setSTORETYPE("200-300");
        mlist2.add(bean3);

        PullFenLeiBean.DataBean bean4 = new PullFenLeiBean.DataBean();
        bean4.setPKID("4");
        bean4.setSTORETYPE("300-500");
        mlist2.add(bean4);

        PullFenLeiBean.DataBean bean5 = new PullFenLeiBean.DataBean();
        bean5.setPKID("5");
        bean5.setSTORETYPE("500以上");
        mlist2.add(bean5);
    }

    /**
     * start and end are sent as "index" and "page", so the server receives an item range, not a
     * page number. The search text is read from et_input at call time, so a plain pull refresh
     * also keeps the current keyword. Tag 2 pairs with handler case 2, which casts msg.obj to
     * HomeDataBean.
     */
    private void initdata(int start, int end) {
        HashMap map = new HashMap<>();
        map.put("longitude", Constant.lng);
        map.put("latitude", Constant.lat);
        map.put("index", start + "");
        map.put("page", end + "");
        map.put("type1", type1);
        map.put("type2", type2);
        map.put("bigtype", "100000");
        map.put("txt", et_input.getText().toString());
        map.put("searchtype", "100000");
        InternetAction.postData("Login", "DropDownMatching", map, new MyCallBack(2, this, new HomeDataBean(), handler));
    }

    /**
     * Fetches the first popup's categories for the same bigtype; tag 1 pairs with handler case 1,
     * which casts msg.obj to PullFenLeiBean.
     */
    private void inittype() {
        HashMap map = new HashMap<>();
        map.put("bigtype", "100000");

        InternetAction.postData("Login", "RecreationEntertainmentDropdownlist", map, new MyCallBack(1, this, new PullFenLeiBean(), handler));
    }

    /**
     * Number of load-more pages fetched since the last refresh; onRefresh resets it to 0.
     */
    private int mPageCount = 0;//页码

    /**
     * Created with no Looper argument, so it uses the looper of the thread that builds the
     * activity, and the views are updated on that thread.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    PullFenLeiBean bean = (PullFenLeiBean) msg.obj;
                    if ("success".equals(bean.getCode())) {
                        // The list is rebuilt rather than appended, with "全部" forced into position
                        // 0 ahead of the server entries.
                        mlist.clear();
                        PullFenLeiBean.DataBean bean1 = new PullFenLeiBean.DataBean();
                        bean1.setPKID("");
                        bean1.setSTORETYPE("全部");
                        mlist.add(bean1);
                        mlist.addAll(bean.getData());
                    } else {
                        ToastUtil.showToast(bean.getMsg());
                    }
                    // Runs in both branches, so the first product request is sent whether or not
                    // the categories arrived.
                    initdata(0, Constant.Max);
                    break;
                case 2:
                    dialog.dismiss();
                    HomeDataBean bean2 = (HomeDataBean) msg.obj;
                    mRecyclerView.refreshComplete();
                    if ("success".equals(bean2.getCode())) {
                        mRecyclerView.refreshComplete();
                        // A refresh replaces the data and leaves the no-more flag as it was. A
                        // load-more appends and sets no-more once the list holds at least
                        // getTotal() items: with a total of 25, 20 rows already loaded plus 5 new
                        // ones gives 25, and further loading stops.
                        if (isPullUpFresh) {
                            listData.clear();
                            listData.addAll(bean2.getData());

                        } else {
                            listData.addAll(bean2.getData());
                            if (listData.size() >= bean2.getTotal()) {
                                mRecyclerView.setNoMore(true);
                            } else {
                                mRecyclerView.setNoMore(false);
                            }
                        }
                        // The empty view is based on the combined list, so after a load-more it
                        // shows only if nothing at all has loaded.
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                        mAdapter.setDatalist(listData);
                        mAdapter.notifyDataSetChanged();
                    } else {
                        ToastUtil.showToast(bean2.getMsg());
                    }
                    break;
            }
        }
    };

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);

        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                isPullUpFresh = true;
                mPageCount = 0;
                initdata(0, Constant.Max);
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                // With Constant.Max at 10, the first load-more sends index 11 and page 20, and the
                // second sends 21 and 30; onRefresh goes back to 0 and Max.
                mPageCount++;
                initdata(Constant.Max * mPageCount + 1, Constant.Max * (mPageCount + 1));
            }
        });
        mAdapter = new MallListAdapter(MallActivity.this, listData);

        mAdapter.setClickCallBack(new MallListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                // Opens the detail screen with the tapped row's PKID; pos indexes listData, the
                // same list the adapter renders.
                Intent intent = new Intent(MallActivity.this, KtvDetailActivity.class);
                intent.putExtra("PKID", listData.get(pos).getPKID());
                startActivity(intent);
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    @Override
    public void showLoading(String content) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String errorMsg) {

    }

    private void showShare() {
        OnekeyShare oks = new OnekeyShare();
        //关闭sso授权
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("title");
        // titleUrl跳转链接
        oks.setTitleUrl("http://sharesdk.cn");
        // text是分享文本
        oks.setText("我是分享文本");
        // imagePath是图片的本地路径
        oks.setImagePath("/sdcard/test.jpg");//确保SDcard下面存在此张图片
        // url链接
        oks.setUrl("http://sharesdk.cn");
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // 启动分享GUI
        oks.show(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the @BindView fields and the @OnClick method below to this activity's views.
        ButterKnife.bind(this);
    }

    @OnClick({R.id.iv_back, R.id.ll_gg, R.id.tv_sousuo, R.id.ll_all})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_sousuo:
                // An empty keyword is refused with a toast; otherwise refresh() reruns onRefresh,
                // which sends the typed text.
                if (TextUtils.isEmpty(et_input.getText().toString())) {
                    ToastUtil.showToast("请输入搜索内容");
                } else {
                    mRecyclerView.refresh();
                }
                break;
            case R.id.ll_all:
                // Each filter button loads its own list and tag into the shared adapter, then
                // shows the popup anchored to that button, passing the button's ImageView along.
                adapter.setList(mlist, 1);
                popuWindow1 = BasePopuUtil.showWindow(MallActivity.this, adapter, llAll, ivShow1);
                break;
            case R.id.ll_gg:
                adapter.setList(mlist2, 2);
                popuWindow1 = BasePopuUtil.showWindow(MallActivity.this, adapter, llGg, ivShow2);
                break;
        }
    }
}
