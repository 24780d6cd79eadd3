/*
 * Routes the user at launch and hosts the four main tabs. iniView first asks the server for the
 * system config. A logged-in store that is not yet approved is then sent to the type-selection or
 * review screen and iniView stops. Otherwise it builds the tab fragments, preloads the last one,
 * selects home and, when nobody is logged in, opens the guide or the login screen. onResume closes
 * this screen whenever a logged-in store's status is not "2", so the approval check repeats each
 * time the screen comes to the front. showTab swaps fragments by hiding and showing them, so each
 * tab keeps its state.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.dalvolix.dalvolix.MyApplication;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.GetSystemConfigBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.fragment.HomeFragment;
import com.dalvolix.dalvolix.ui.fragment.MyXuQiuFragment;
import com.dalvolix.dalvolix.ui.fragment.OrderFragment;
import com.dalvolix.dalvolix.ui.fragment.UserInfoFragment;
import com.dalvolix.dalvolix.utils.AbSharedUtil;
import com.dalvolix.dalvolix.utils.Constant;

import java.util.HashMap;

/**
 * 主页面：首页、订单、需求厅、我的四个标签；未登录时先去引导页（首次）或登录页，门店未审核通过时去选择商家类型或审核页
 */
public class MainActivity extends BaseActivity {

    @BindView(R.id.rg_tab)
    RadioGroup rgTab;

    private Fragment[] fragments;
    private Fragment current;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void iniView() {
        //系统基本配置（用户服务协议地址等）
        InternetAction.postData("CommonService", "GetSystemConfig", new HashMap(), new MyCallBack(1, this, new GetSystemConfigBean(), handler));
        // Only status "2" passes; "0" goes to SelectUserTypeActivity and every other value to
        // ShenHeActivity, with the status as Type.
        if (MyApplication.isLogin && !"2".equals(Constant.LoginStatu)) {
            //门店未审核通过：与 LoginActivity 一样转去选择商家类型或审核页，onResume 关闭本页
            startActivity("0".equals(Constant.LoginStatu) ? new Intent(this, SelectUserTypeActivity.class)
                    : new Intent(this, ShenHeActivity.class).putExtra("Type", Constant.LoginStatu));
            // Returning here leaves fragments null and the tab listener unset; onResume then
            // finishes this screen.
            return;
        }
        fragments = new Fragment[]{new HomeFragment(), new OrderFragment(), new MyXuQiuFragment(), new UserInfoFragment()};
        //“我的”先隐藏加入：启动时和登录成功后即加载门店资料（Constant.userInfoBean），买家页面要用
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragments[3]).hide(fragments[3]).commit();
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The checked button's position among rgTab's children picks the fragment, so the
                // buttons must be in the same order as the array: the third button, index 2, shows
                // MyXuQiuFragment.
                showTab(fragments[group.indexOfChild(group.findViewById(checkedId))]);
            }
        });
        // Checking home fires the listener above, which shows HomeFragment as the first current
        // tab.
        rgTab.check(R.id.rb_home);
        if (!MyApplication.isLogin) {
            // A null Guide value means the guide has never been shown. It is set to "1" before
            // opening the guide, so later launches go to login instead.
            if (AbSharedUtil.getString(this, "Guide") == null) {
                AbSharedUtil.putString(this, "Guide", "1");
                startActivity(new Intent(this, GuideActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //主页面只留给审核通过的门店（登录后转去的审核页等返回时也不留）
        if (MyApplication.isLogin && !"2".equals(Constant.LoginStatu)) {
            finish();
        }
    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Every message is cast to GetSystemConfigBean because only the config request posts
            // to this handler; a failed code leaves the earlier config in place.
            GetSystemConfigBean bean = (GetSystemConfigBean) msg.obj;
            if ("success".equals(bean.getCode())) {
                Constant.getSystemConfigBean = bean;
            }
        }
    };

    private void showTab(Fragment fragment) {
        // RadioGroup.check() reports the same tab twice
        if (fragment == current) {
            return;
        }
        // Hiding the old tab instead of removing it keeps its views and data. A fragment that is
        // already added, like UserInfoFragment from iniView, is only shown.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current != null) {
            transaction.hide(current);
        }
        if (fragment.isAdded()) {
            transaction.show(fragment);
        } else {
            transaction.add(R.id.fl_content, fragment);
        }
        transaction.commit();
        current = fragment;
    }

    /** 顶部一行买家端入口 */
    @OnClick({R.id.tv_mall, R.id.tv_goods, R.id.tv_search, R.id.tv_fabu, R.id.tv_my_order})
    public void openBuyer(View view) {
        Class<?> target;
        switch (view.getId()) {
            case R.id.tv_mall:
                target = MallActivity.class;
                break;
            case R.id.tv_goods:
                target = GoodsListActivity.class;
                break;
            case R.id.tv_search:
                target = SearchActivity.class;
                break;
            case R.id.tv_fabu:
                target = FabuActivity.class;
                break;
            default:
                target = MyOrderActivity.class;
                break;
        }
        // Every buyer entry gets bigtype "300000"; the default branch serves tv_my_order.
        startActivity(new Intent(this, target).putExtra("bigtype", "300000"));
    }
}
