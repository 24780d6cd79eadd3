/*
 * Shows and edits the list of sub-items that belong to one parent record, whose key arrives as the
 * "id" intent extra. Each server call (list, add, delete, rename) shows the dialog field, posts a
 * parameter map through InternetAction and passes a MyCallBack with a numeric tag and an empty
 * bean. The handler later switches on that tag, hides the dialog and acts on the returned bean.
 * Every successful write triggers a refresh, which re-runs the list request, so listData is only
 * ever replaced from the server and never edited locally.
 */
package com.dalvolix.dalvolix.ui.activity;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.LinearLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.GuigeBigListBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.adapter.GuigeBigZiAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.widget.EditGuigeDialog;
import com.dalvolix.dalvolix.widget.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;

public class GuigeZiActivity extends BaseActivity implements DemoView {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.et_guige_name)
    EditText et_guige_name;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    DemopresenterImpl presenter;
    /**
     * Backing list shared by reference with mAdapter. Handler case 1 clears and refills it in
     * place, so the adapter keeps the same instance, and then calls notifyDataSetChanged.
     */
    private ArrayList<GuigeBigListBean.DataBean> listData = new ArrayList<>();
    GuigeBigZiAdapter mAdapter;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_guige;
    }

    @Override
    protected void initPresenter() {
        presenter = new DemopresenterImpl(this, this);

    }

    @Override
    protected void iniView() {
        // Sets the title, wires the list, then requests the data at once. initXR must run first
        // because the response branch uses mAdapter and mRecyclerView.
        tv_title.setText("添加规格");
        initXR();
        initdata();
    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        // 设置刷新和加载的样式
        mRecyclerView.setPullRefreshEnabled(true);
        // Load-more is off, so the onLoadMore callback below stays empty and the whole sub-item
        // list comes back in one request.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A pull gesture, or the refresh() call made after an add, delete or rename, lands
                // here and reloads the full list. Handler case 1 calls refreshComplete to stop the
                // indicator.
                initdata();
            }

            @Override
            public void onLoadMore() {

            }
        });


        mAdapter = new GuigeBigZiAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);


        // The adapter reports a position plus an action code. Only 1 (delete) and 4 (rename) are
        // handled; any other code falls through the switch with no effect.
        mAdapter.setClickCallBack(new GuigeBigZiAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(final int pos, final int type) {
                switch (type) {
                    case 1:
                        //删除
                        SimpleDialog simpleDialog = new SimpleDialog(GuigeZiActivity.this,
                                "温馨提示", "确定要删除此规格？", "取消", "删除");
                        simpleDialog.show();
                        simpleDialog.setButtonOnClick(new SimpleDialog.ButtonOnClick() {
                            @Override
                            public void rightOnClick() {
                                // The PKID is read from listData when the right button is pressed,
                                // using the position captured at click time.
                                deleteGuige(listData.get(pos).getSpecSubPkid());
                            }

                            @Override
                            public void leftOnClick() {

                            }
                        });
                        break;

                    case 4:
                        //修改
                        SimpleDialog simpleDialog1 = new SimpleDialog(GuigeZiActivity.this,
                                "温馨提示", "您的这次修改会导致之前录入的商品名称发生变化！您确认要修改么？", "取消", "修改");
                        simpleDialog1.show();
                        simpleDialog1.setButtonOnClick(new SimpleDialog.ButtonOnClick() {
                            @Override
                            public void rightOnClick() {
                                // Renaming takes two confirmations: the warning dialog first, then
                                // the input dialog, whose confirmed text becomes the new name.
                                final EditGuigeDialog guigeDialog = new EditGuigeDialog(GuigeZiActivity.this);
                                guigeDialog.show();
                                guigeDialog.setMyClickedListener(new EditGuigeDialog.MyClickedListener() {
                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public void confirm(String et_edit_guige) {
                                        // The input dialog closes only on confirm. The text is
                                        // sent without an emptiness check, unlike the one in
                                        // add().
                                        editGuige(listData.get(pos).getSpecSubPkid(), et_edit_guige);
                                        guigeDialog.dismiss();
                                    }
                                });
                            }

                            @Override
                            public void leftOnClick() {

                            }
                        });
                        break;
                }
            }
        });
    }

    /**
     * Sends the item key and the new name. Tag 4 routes the reply to the handler's rename branch.
     */
    private void editGuige(String id, String name) {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", id);
        map.put("SpecClassName", name);
        InternetAction.postData("StoreBackstage", "UpdateSpecClass", map, new MyCallBack(4, this, new BaseBean(), handler));
    }

    private void initdata() {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("StoreID", Constant.SKID);
        // getStringExtra returns null when the launching intent has no "id" extra, and that null
        // is what goes into the map.
        map.put("SpecBigPkid", getIntent().getStringExtra("id"));
        InternetAction.postData("StoreBackstage", "SpecSubclass", map, new MyCallBack(1, this, new GuigeBigListBean(), handler));
    }

    private void add() {
        // Blank input stops here with a toast, so no request is sent and the dialog is never
        // shown.
        if (TextUtils.isEmpty(et_guige_name.getText().toString())) {
            ToastUtil.showToast("请输入规格");
        } else {
            dialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("StoreID", Constant.SKID);
            map.put("SpecSubClassName", et_guige_name.getText().toString());
            map.put("SpecBigPkid", getIntent().getStringExtra("id"));
            // Tag 2 pairs with the handler branch that clears the input field only on success, so
            // after a failure the typed text stays for a retry.
            InternetAction.postData("StoreBackstage", "InsertSpecSubClass", map, new MyCallBack(2, this, new BaseBean(), handler));
        }
    }


    private void deleteGuige(String id) {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", id);
        // Delete sends only the PKID. Tag 3 selects the delete branch of the handler.
        InternetAction.postData("StoreBackstage", "DelMin", map, new MyCallBack(3, this, new BaseBean(), handler));
    }

    /**
     * These DemoView callbacks do nothing; loading feedback goes through the dialog field instead.
     */
    @Override
    public void showLoading(String msg) {

    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showError(String msg) {

    }

    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // msg.what carries the tag given to MyCallBack. Each case casts msg.obj to the bean
            // type that was passed with that same tag: GuigeBigListBean for 1, BaseBean for 2 to
            // 4.
            switch (msg.what) {

                case 1:
                    dialog.dismiss();
                    mRecyclerView.refreshComplete();
                    GuigeBigListBean guigeBigListBean = (GuigeBigListBean) msg.obj;
                    // Only the code "success" counts. Any other code shows the server message and
                    // leaves the previous list on screen.
                    if ("success".equals(guigeBigListBean.getCode())) {
                        listData.clear();
                        listData.addAll(guigeBigListBean.getData());

                        mAdapter.notifyDataSetChanged();
                        // Example: a reply with zero items empties the list and shows ll_no_data,
                        // while a reply with three items fills the list and hides it.
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                    } else {
                        ToastUtil.showToast(guigeBigListBean.getMsg());
                    }
                    break;

                case 2:
                    dialog.dismiss();
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("添加成功");
                        // The new item is not inserted locally. refresh() reloads the list, so the
                        // item appears with its server key.
                        mRecyclerView.refresh();
                        et_guige_name.setText("");
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;

                case 3:
                    dialog.dismiss();
                    BaseBean baseBean1 = (BaseBean) msg.obj;
                    if ("success".equals(baseBean1.getCode())) {
                        ToastUtil.showToast("删除成功");
                        // As with add, the deleted row disappears only when the reloaded list
                        // arrives. On failure the row stays.
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean1.getMsg());
                    }
                    break;

                case 4:
                    dialog.dismiss();
                    BaseBean baseBean2 = (BaseBean) msg.obj;
                    if ("success".equals(baseBean2.getCode())) {
                        ToastUtil.showToast("修改成功");
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean2.getMsg());
                    }
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds the annotated views and click handlers after super.onCreate. onViewClicked below
        // is reached only through this binding.
        ButterKnife.bind(this);
    }

    /**
     * Back closes the activity. The add button passes the name field to add(), which checks it
     * before any request is made.
     */
    @OnClick({R.id.iv_back, R.id.tv_add_guige})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_add_guige:
                add();
                break;
        }
    }
}
