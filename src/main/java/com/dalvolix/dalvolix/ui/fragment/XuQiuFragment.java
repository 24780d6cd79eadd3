/*
 * Builds a demand-list screen: it inflates the layout, hides the back button, sets the title and
 * sets up the XRecyclerView with a vertical layout, pull-to-refresh and a load-more listener. The
 * adapter is backed by seven ListBean entries built locally. Refresh and load-more each wait one
 * second on a Handler, append ten strings to listData, then end the list's loading state and
 * redraw. A tap on any row opens KtvDetailActivity.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.FriendModel;
import com.dalvolix.dalvolix.ui.activity.KtvDetailActivity;
import com.dalvolix.dalvolix.ui.activity.adapter.XuqiuListAdapter;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.Util;

import java.util.ArrayList;
import java.util.List;

public class XuQiuFragment extends BaseFragment {

    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    private ArrayList<String> listData;
    private XuqiuListAdapter mAdapter;
    private int times = 0;
    @BindView(R.id.iv_back)
    ImageView ivBack;
    @BindView(R.id.tv_title)
    TextView tvTitle;


    /**
     * Inflates with a null parent, so the layout root's layout_* attributes are not resolved
     * against container; the result is also kept in the inherited view field.
     */
    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_xuqiu, null);
        return view;
    }


    @Override
    public void initView(View view) {

        ivBack.setVisibility(View.GONE);
        tvTitle.setText("需求");

        initXR();
    }


    private void initXR() {

        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);//是否允许下拉刷新
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);

        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // The Handler uses the looper of the thread that calls onRefresh, so the delayed
                // work runs back on that thread after 1000 ms.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        for (int i = 0; i < 10; i++) {
                            // Names continue from the current size: with the initial 20 entries,
                            // the first batch is item21 through item30, because the size grows by
                            // one on each pass.
                            listData.add("item" + (listData.size() + 1));
                        }
                        // Ends the refresh state before the adapter is told to redraw.
                        mRecyclerView.refreshComplete();
                        mAdapter.notifyDataSetChanged();
                    }
                }, 1000);
            }


            @Override
            public void onLoadMore() {
                // 前两次加载更多正常结束，之后标记没有更多数据
                if (times < 2) {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < 10; i++) {
                                listData.add("item" + (listData.size() + 1));
                            }
                            mRecyclerView.loadMoreComplete();
                            mAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                } else {
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            for (int i = 0; i < 10; i++) {
                                listData.add("item" + (listData.size() + 1));
                            }
                            // Only this branch calls setNoMore, and it does not call
                            // loadMoreComplete.
                            mRecyclerView.setNoMore(true);
                            mAdapter.notifyDataSetChanged();
                        }
                    }, 1000);
                }
                times++;
            }
        });

        // Created after the listener is attached; that order works because the listener only reads
        // listData inside runnables that run one second later.
        listData = new ArrayList<String>();

        for (int i = 0; i < 20; i++) {
            listData.add(" data -- " + i);
        }

        // These seven beans differ only in the nickname suffix, 0 to 6. setImgs receives four
        // image URLs joined by commas into one string.
        List<FriendModel.DataBean.ListBean> mlist = new ArrayList<FriendModel.DataBean.ListBean>();

        for (int i = 0; i < 7; i++) {
            FriendModel.DataBean.ListBean b1 = new FriendModel.DataBean.ListBean();
            b1.setNickname("张三" + i);
            b1.setCreateTime("17分钟前");
            b1.setContent("的滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答的的滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答滴滴答答");
            b1.setIcon("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=ed84f4d0c4fcc3ceabc0cf33a244d6b7/cefc1e178a82b901e004bbc17f8da9773812ef93.jpg");
            b1.setImgs("https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=ed84f4d0c4fcc3ceabc0cf33a244d6b7/cefc1e178a82b901e004bbc17f8da9773812ef93.jpg," +
                    "https://ss1.baidu.com/9vo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=ff1d01f98b94a4c21523e12b3ef51bac/a8773912b31bb051d18c53de3a7adab44bede098.jpg" +
                    ",https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=f60add2afc1f3a2945c8d3cea924bce3/fd039245d688d43ffdcaed06711ed21b0ff43be6.jpg" +
                    ",https://ss3.baidu.com/9fo3dSag_xI4khGko9WTAnF6hhy/image/h%3D300/sign=f60add2afc1f3a2945c8d3cea924bce3/fd039245d688d43ffdcaed06711ed21b0ff43be6.jpg");
            mlist.add(b1);
        }

        mAdapter = new XuqiuListAdapter(getActivity(), mlist);
        mAdapter.setClickCallBack(new XuqiuListAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                LogUtil.e("aaaaaaa");
                Util.jumpActivity(getActivity(), KtvDetailActivity.class);
            }
        });

        mRecyclerView.setAdapter(mAdapter);
    }


}
