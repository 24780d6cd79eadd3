/*
 * Picks up to six store photos through the ImagePicker library and returns their file paths. The
 * selection lives in selImageList, seeded from the static ShopBean.images2 and copied back there
 * after each picker or preview result, so it survives leaving the screen, even by back. Tapping
 * the add tile opens the grid picker with the remaining quota, and tapping a photo opens preview
 * with delete. onActivityResult extends or replaces the list and then refreshes the adapter, and
 * confirm turns the list into paths under "Images".
 */
package com.dalvolix.dalvolix.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.lzy.imagepicker.ImagePicker;
import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.bean.ShopBean;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.ui.fragment.adapter.ImagePickerAdapter;
import com.dalvolix.dalvolix.utils.ToastUtil;

import java.util.ArrayList;

/**
 * 门店图片：选择多张店内图片，确定后以文件路径列表 "Images" 返回（已选图片存于 ShopBean.images2，再次进入时恢复）
 */
public class ShopImgActivity extends BaseActivity implements DemoView, ImagePickerAdapter.OnRecyclerViewItemClickListener {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_ok)
    TextView tvOk;

    DemopresenterImpl presenter;

    public static final int REQUEST_CODE_SELECT = 100;
    public static final int REQUEST_CODE_PREVIEW = 101;
    /**
     * Caps the total number of photos; the picker's limit is this number minus the photos already
     * chosen.
     */
    int maxImgCount = 6;//允许选择图片最大数
    ImagePickerAdapter adapter;
    /**
     * The current selection in display order; it is handed to the adapter and changed only in
     * onActivityResult.
     */
    ArrayList<ImageItem> selImageList = new ArrayList<>();

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_shop_img;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);
    }

    @Override
    protected void iniView() {
        tv_title.setText("门店图片");
        // images2 is static, so a selection from an earlier visit is restored here; it stays null
        // until the first picker or preview result.
        if (ShopBean.images2 != null) {
            selImageList.addAll(ShopBean.images2);
        }
        adapter = new ImagePickerAdapter(this, selImageList, maxImgCount);
        adapter.setOnItemClickListener(this);
        // Four photos per row.
        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    @Override
    public void onItemClick(View view, int position) {
        // -1 is the adapter's add tile; any other value is the index of a photo.
        if (position == -1) {//添加图片
            // With 2 photos already chosen, the picker allows 6 − 2 = 4 more.
            ImagePicker.getInstance().setSelectLimit(maxImgCount - selImageList.size());
            Intent intent = new Intent(this, ImageGridActivity.class);
            startActivityForResult(intent, REQUEST_CODE_SELECT);
        } else {//预览已选图片
            Intent intentPreview = new Intent(this, ImagePreviewDelActivity.class);
            // Preview receives the full list and the tapped index, and can delete photos from it.
            intentPreview.putExtra(ImagePicker.EXTRA_IMAGE_ITEMS, (ArrayList<ImageItem>) adapter.getImages());
            intentPreview.putExtra(ImagePicker.EXTRA_SELECTED_IMAGE_POSITION, position);
            intentPreview.putExtra(ImagePicker.EXTRA_FROM_ITEMS, true);
            startActivityForResult(intentPreview, REQUEST_CODE_PREVIEW);
        }
    }

    @OnClick({R.id.iv_back, R.id.tv_ok})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_ok:
                // An empty selection blocks confirm and keeps the screen open.
                if (selImageList.size() == 0) {
                    ToastUtil.showToast("请选择店内图片");
                    return;
                }
                ArrayList<String> images = new ArrayList<>();
                for (ImageItem item : selImageList) {
                    // Only the paths are returned; the ImageItem objects stay in images2.
                    images.add(item.path);
                }
                Intent intent = new Intent();
                intent.putStringArrayListExtra("Images", images);
                setResult(RESULT_OK, intent);
                finish();
                break;
            // Back sends no result, but images2 already holds the latest selection from
            // onActivityResult.
            case R.id.iv_back:
                finish();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // New picks are appended to the current list.
        if (resultCode == ImagePicker.RESULT_CODE_ITEMS && data != null && requestCode == REQUEST_CODE_SELECT) {
            //添加图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_RESULT_ITEMS);
            if (images != null) {
                selImageList.addAll(images);
            }
        } else if (resultCode == ImagePicker.RESULT_CODE_BACK && data != null && requestCode == REQUEST_CODE_PREVIEW) {
            //预览图片返回
            ArrayList<ImageItem> images = (ArrayList<ImageItem>) data.getSerializableExtra(ImagePicker.EXTRA_IMAGE_ITEMS);
            // Preview returns the whole remaining list, so the old list is cleared and replaced,
            // which drops the deleted photos.
            selImageList.clear();
            if (images != null) {
                selImageList.addAll(images);
            }
        } else {
            // Cancelled or unrelated results stop here and leave both lists untouched.
            return;
        }
        // Stores a copy, so later changes to selImageList do not alter the stored selection until
        // the next result.
        ShopBean.images2 = new ArrayList<>(selImageList);
        adapter.setImages(selImageList);
    }

    @Override
    public void showLoading(String msg) {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public void showError(String msg) {
    }
}
