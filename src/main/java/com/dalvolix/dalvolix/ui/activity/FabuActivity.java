/*
 * Hosts VestFragment in fl_content and has no logic of its own beyond adding it.
 */
package com.dalvolix.dalvolix.ui.activity;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.fragment.VestFragment;

/**
 * 发布需求：承载 VestFragment
 */
public class FabuActivity extends BaseActivity {

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_fabu;
    }

    @Override
    protected void initPresenter() {
    }

    @Override
    protected void iniView() {
        // Runs from iniView, so the commit happens after BaseActivity.onCreate has set the layout
        // that holds fl_content.
        getSupportFragmentManager().beginTransaction().add(R.id.fl_content, new VestFragment()).commit();
    }
}
