package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.widget.RadioGroup;

import butterknife.BindView;

import com.dalvolix.dalvolix.MyApplication;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.fragment.HomeFragment;
import com.dalvolix.dalvolix.ui.fragment.MyXuQiuFragment;
import com.dalvolix.dalvolix.ui.fragment.OrderFragment;
import com.dalvolix.dalvolix.ui.fragment.UserInfoFragment;
import com.dalvolix.dalvolix.utils.AbSharedUtil;

/**
 * 主页面：首页、订单、需求厅、我的四个标签；未登录时先去引导页（首次）或登录页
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
        fragments = new Fragment[]{new HomeFragment(), new OrderFragment(), new MyXuQiuFragment(), new UserInfoFragment()};
        rgTab.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                showTab(fragments[group.indexOfChild(group.findViewById(checkedId))]);
            }
        });
        rgTab.check(R.id.rb_home);
        if (!MyApplication.isLogin) {
            if (AbSharedUtil.getString(this, "Guide") == null) {
                AbSharedUtil.putString(this, "Guide", "1");
                startActivity(new Intent(this, GuideActivity.class));
            } else {
                startActivity(new Intent(this, LoginActivity.class));
            }
        }
    }

    private void showTab(Fragment fragment) {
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
}
