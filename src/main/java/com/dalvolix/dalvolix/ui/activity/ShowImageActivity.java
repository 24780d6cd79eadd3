/*
 * Shows a swipeable full-screen gallery of image addresses passed in the launching intent. iniView
 * reads the string array extra, installs a PagerAdapter that builds one ImageView per page on
 * demand, then jumps to the page index given by the int extra. Tapping any image closes the
 * screen. The DemoView loading and error callbacks do nothing here.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;

import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.GlideUtil;

/**
 * 查看大图：extra "array" 为图片地址，从第 "No" 张开始，点击图片返回
 */
public class ShowImageActivity extends BaseActivity implements DemoView {

    @BindView(R.id.view_pager)
    ViewPager view_pager;
    DemopresenterImpl presenter;
    String[] images;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_show_image;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        // Null when the intent carries no "array" extra; getCount then reports zero pages.
        images = getIntent().getStringArrayExtra("array");
        view_pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return images == null ? 0 : images.length;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                // The key returned by instantiateItem is the ImageView itself, so an identity
                // comparison is enough.
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                ImageView imageView = new ImageView(ShowImageActivity.this);
                // The default image is passed as the fallback for an address that cannot be
                // loaded.
                GlideUtil.loadImageViewError(ShowImageActivity.this, images[position], imageView, R.mipmap.img_default);
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                // The view has to be added to the container here and removed again in destroyItem,
                // because the pager only keeps the returned key.
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // Runs after setAdapter so the pager has pages to move to; without "No" the gallery opens
        // on the first image, index 0.
        view_pager.setCurrentItem(getIntent().getIntExtra("No", 0));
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
}
