/*
 * Lists a store's specification names and lets the user add, rename or delete them, each through a
 * POST to the StoreBackstage service. Each request passes handler a MyCallBack whose code from 1
 * to 4 matches a case in handler. Each case dismisses dialog and checks for a "success" code. On
 * success, case 1 redraws listData, and cases 2 to 4 call mRecyclerView.refresh() to reload the
 * list through the refresh listener. Row taps come back from the adapter as a position and a type
 * code.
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
import com.dalvolix.dalvolix.ui.activity.adapter.GuigeBigAdapter;
import com.dalvolix.dalvolix.ui.activity.presenter.DemopresenterImpl;
import com.dalvolix.dalvolix.ui.activity.view.DemoView;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.widget.EditGuigeDialog;
import com.dalvolix.dalvolix.widget.SimpleDialog;

import java.util.ArrayList;
import java.util.HashMap;

/**
 * 描述：规格名称
 */
public class GuigeActivity extends BaseActivity implements DemoView {
    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.et_guige_name)
    EditText et_guige_name;
    DemopresenterImpl presenter;
    GuigeBigAdapter mAdapter;
    /**
     * The one list mAdapter holds. It is changed in place with clear then addAll, so the adapter
     * keeps the same object, and the positions passed to the item callback index into it.
     */
    private ArrayList<GuigeBigListBean.DataBean> listData = new ArrayList<GuigeBigListBean.DataBean>();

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
        tv_title.setText("规格名称");
        // initXR runs first so that mAdapter and the refresh listener exist before any list reply
        // can reach handler.
        initXR();
        initdata();

    }

    private void initXR() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        // Only pull-to-refresh is on. With load-more disabled, the empty onLoadMore below has
        // nothing to do.
        mRecyclerView.setLoadingMoreEnabled(false);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                initdata();
            }

            @Override
            public void onLoadMore() {

            }
        });
        mAdapter = new GuigeBigAdapter(listData);
        mRecyclerView.setAdapter(mAdapter);
        // Type codes from the adapter: 0 opens GuigeZiActivity for the row's SpecBigPkid, 1
        // confirms and then deletes, and 4 confirms, asks for a new name and renames. Any other
        // code is ignored.
        mAdapter.setClickCallBack(new GuigeBigAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(final int pos, int type) {
                switch (type) {
                    case 0:
                        Intent intent = new Intent(GuigeActivity.this, GuigeZiActivity.class);
                        intent.putExtra("id", listData.get(pos).getSpecBigPkid());
                        startActivity(intent);
                        break;
                    case 1:
//                        删除
                        SimpleDialog simpleDialog = new SimpleDialog(GuigeActivity.this, "温馨提示", "确定要删除此规格？", "取消", "删除");
                        simpleDialog.show();
                        simpleDialog.setButtonOnClick(new SimpleDialog.ButtonOnClick() {
                            @Override
                            public void leftOnClick() {

                            }

                            @Override
                            public void rightOnClick() {
                                // The id is looked up only when the user confirms, using the pos
                                // captured when the row was tapped.
                                deleteGuige(listData.get(pos).getSpecBigPkid());
                            }
                        });
                        break;
                    case 4:
//                        修改
                        SimpleDialog simpleDialog1 = new SimpleDialog(GuigeActivity.this, "温馨提示", "您的这次修改会导致之前录入的商品名称发生变化！您确认要修改么？", "取消", "修改");
                        simpleDialog1.show();
                        simpleDialog1.setButtonOnClick(new SimpleDialog.ButtonOnClick() {
                            @Override
                            public void leftOnClick() {

                            }

                            @Override
                            public void rightOnClick() {
                                final EditGuigeDialog guigeDialog = new EditGuigeDialog(GuigeActivity.this);
                                guigeDialog.show();
                                guigeDialog.setMyClickedListener(new EditGuigeDialog.MyClickedListener() {
                                    @Override
                                    public void cancel() {
                                    }

                                    @Override
                                    public void confirm(String et_edit_guige) {
                                        // The typed name is sent as is, and nothing here checks it
                                        // for empty the way add() does.
                                        editGuige(listData.get(pos).getSpecBigPkid(), et_edit_guige);
                                        // The edit dialog closes at once, before the server
                                        // replies; handler case 4 reports the result later.
                                        guigeDialog.dismiss();
                                    }
                                });
                            }
                        });
                        break;
                }
            }
        });

    }


    /**
     * Built with no Looper argument while the activity is constructed, so it runs on the main
     * thread and handleMessage can touch views directly. Each case casts msg.obj to the bean type
     * given to the MyCallBack with the same code.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GuigeBigListBean guigeBigListBean;
            BaseBean baseBean;
            switch (msg.what) {
                case 1:
                    // Dismissed on every list reply, including the first load and pull-to-refresh,
                    // even though initdata itself does not show it.
                    dialog.dismiss();
                    // Stops the pull-to-refresh spinner whether or not the reply succeeded.
                    mRecyclerView.refreshComplete();
                    guigeBigListBean = (GuigeBigListBean) msg.obj;
                    // The constant comes first, so a null code counts as failure instead of
                    // throwing.
                    if ("success".equals(guigeBigListBean.getCode())) {
                        listData.clear();
                        listData.addAll(guigeBigListBean.getData());
                        mAdapter.notifyDataSetChanged();
                        // Example: a reply with an empty data list leaves listData.size() at 0, so
                        // ll_no_data becomes VISIBLE; a reply with 3 items makes it GONE.
                        if (listData.size() == 0) {
                            ll_no_data.setVisibility(View.VISIBLE);
                        } else {
                            ll_no_data.setVisibility(View.GONE);
                        }
                    } else {
                        // On failure listData is not touched, so the rows already shown stay on
                        // screen.
                        ToastUtil.showToast(guigeBigListBean.getMsg());

                    }
                    break;
                case 2://添加规格
                    dialog.dismiss();
                    baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("添加成功");
                        mRecyclerView.refresh();
                        // The input is cleared only on success, so a failed add keeps the typed
                        // name for another try.
                        et_guige_name.setText("");
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 3://删除
                    dialog.dismiss();
                    baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("删除成功");
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 4://编辑
                    dialog.dismiss();
                    baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("修改成功");
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
            }
        }
    };

    private void initdata() {
        HashMap<String, String> map = new HashMap<>();
        map.put("StoreID", Constant.SKID);
        // The code 1 routes the reply to handler case 1, which casts it to the GuigeBigListBean
        // passed here.
        InternetAction.postData("StoreBackstage", "SpecBigClass", map,
                new MyCallBack(1, this, new GuigeBigListBean(), handler));
    }

    /**
     * 添加规格名称
     */
    private void add() {
        // Empty text is refused here with a toast, and no dialog is shown and no request is sent.
        // Whitespace-only text is not empty and is sent.
        if (!TextUtils.isEmpty(et_guige_name.getText().toString())) {
            dialog.show();
            HashMap<String, String> map = new HashMap<>();
            map.put("StoreID", Constant.SKID);
            map.put("SpecBigClassName", et_guige_name.getText().toString());
            InternetAction.postData("StoreBackstage", "InsertSpecBigClass", map,
                    new MyCallBack(2, this, new BaseBean(), handler));
        } else {
            ToastUtil.showToast("请输入规格名称");
        }
    }

    /**
     * 删除
     */
    private void deleteGuige(String id) {
        // Shown before the request; handler case 3 dismisses it when the reply arrives.
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", id);
        InternetAction.postData("StoreBackstage", "DelMin", map,
                new MyCallBack(3, this, new BaseBean(), handler));
    }

    /**
     * 修改
     *
     * @param id
     * @param name
     */
    private void editGuige(String id, String name) {
        dialog.show();
        HashMap<String, String> map = new HashMap<>();
        map.put("PKID", id);
        // The key is SpecClassName, not the SpecBigClassName that add() uses.
        map.put("SpecClassName", name);
        InternetAction.postData("StoreBackstage", "UpdateSpecClass", map,
                new MyCallBack(4, this, new BaseBean(), handler));
    }


    /**
     * These DemoView methods are empty. Progress here goes through dialog, and errors go through
     * ToastUtil in handler.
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


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
    }

    /**
     * Back closes the screen; tv_add_guige submits et_guige_name through add().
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
