/*
 * Runs the home screen of a store's order app: a paged order list filtered by status, a short head
 * list of orders, controls for the store's order-taking mode, an app-update check and a background
 * APK download. Each request goes through InternetAction.postData with a MyCallBack that carries a
 * number and the shared handler, and handleMessage switches on that same number. Paging state
 * (isPullUpFresh, mPageCount), the status filter and listData are shared between the loading
 * listener, the broadcast receiver and the handler. The download flow runs from update dialog to
 * permission request, service binding, then a polling thread that feeds progress back to the
 * dialog.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.OrientationHelper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.jcodecraeer.xrecyclerview.ProgressStyle;
import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.HomeListBean;
import com.dalvolix.dalvolix.bean.HomeListHeadBean;
import com.dalvolix.dalvolix.bean.UpdateBean;
import com.dalvolix.dalvolix.interfaces.MyViewOnclickListner;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.OrderDetailActivity;
import com.dalvolix.dalvolix.ui.activity.OrderXuQiuDetailActivity;
import com.dalvolix.dalvolix.ui.fragment.adapter.HomeAdapter;
import com.dalvolix.dalvolix.ui.fragment.adapter.HomeHeadAdapter;
import com.dalvolix.dalvolix.utils.AbSharedUtil;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.LogUtil;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.versionUpdate.DownLoadService;
import com.dalvolix.dalvolix.widget.UpdateDialog;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, AMapLocationListener, MyViewOnclickListner {

    @BindView(R.id.iv_back)
    ImageView iv_back;
    @BindView(R.id.tv_right)
    TextView tvRight;
    @BindView(R.id.tv_instruction)
    TextView tv_instruction;
    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.iv_instruction)
    ImageView ivInstruction;
    @BindView(R.id.XRecyclerView)
    XRecyclerView mRecyclerView;
    @BindView(R.id.headXRecyclerView)
    XRecyclerView headXRecyclerView;
    @BindView(R.id.iv_no_data)
    ImageView ivNoData;
    @BindView(R.id.tv_no_data)
    TextView tvNoData;
    @BindView(R.id.rbt_sd)
    RadioButton rbtSd;
    @BindView(R.id.rbt_zd)
    RadioButton rbtZd;
    @BindView(R.id.rbt_djd)
    RadioButton rbtDjd;
    @BindView(R.id.rbt_yjd)
    RadioButton rbtYjd;
    @BindView(R.id.rbt_jxz)
    RadioButton rbtJxz;
    @BindView(R.id.ll_no_data)
    LinearLayout ll_no_data;
    @BindView(R.id.rg_1)
    RadioGroup rg_1;
    @BindView(R.id.rg_2)
    RadioGroup rg_2;

    /**
     * Same list object given to HomeAdapter, so the handler mutates it in place and then notifies;
     * item click positions index straight into it.
     */
    private ArrayList<HomeListBean.DataBean> listData = new ArrayList<>();
    private ArrayList<HomeListHeadBean.DataBean> listheadData = new ArrayList<>();
    private HomeHeadAdapter homeHeadAdapter;
    private HomeAdapter mAdapter;
    /**
     * Tells the next list response whether to replace listData (true) or append to it (false), and
     * whether a failed response must roll mPageCount back.
     */
    private boolean isPullUpFresh = true;
    /**
     * Zero-based page number of the most recent load-more; reset to 0 on pull-to-refresh.
     */
    private int mPageCount = 0;
    private String lng, lat;
    /**
     * Sent as "orderstatus" with every list request and handed to the adapter with the data; rg_2
     * switches it between "1", "2" and "3", and the default "1" matches rbt_djd.
     */
    String orderstatus = "1";
    /**
     * Volatile because upApk sets it on the main thread while the polling thread in showProgress
     * reads it; clearing it in onDestroy is what stops that loop.
     */
    volatile boolean isUpdate = false;
    /**
     * Cleared while the store-status response checks rg_1 from code, so the rg_1 listener does not
     * turn that programmatic check into another closeOrderStatus request.
     */
    boolean CheckedChanged = true;
    /**
     * Kept after the version response so upApk can later read the download URL from it.
     */
    UpdateBean updateBean;
    Unbinder unbinder;
    MyBroadcastReceiver myBroadcastReceiver;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // 页面视图已销毁（控件已解绑）后到的应答不再处理
            if (mRecyclerView == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    // The dialog shown at the end of initView is dismissed by the first list
                    // response, whether it succeeded or not.
                    dialog.dismiss();
                    HomeListBean homeDataBean = (HomeListBean) msg.obj;
                    // Both calls are made because the response may answer either a pull-to-refresh
                    // or a load-more, and each stops its own spinner.
                    mRecyclerView.refreshComplete();
                    mRecyclerView.loadMoreComplete();
                    if ("success".equals(homeDataBean.getCode())) {
                        // A success with null data leaves the list, the empty view and the no-more
                        // state unchanged.
                        if (homeDataBean.getData() != null) {
                            if (isPullUpFresh) {
                                listData.clear();
                                listData.addAll(homeDataBean.getData());
                            } else {
                                listData.addAll(homeDataBean.getData());
                            }
                            // Example: with a server total of 25 and 10 rows per page, after three
                            // loads listData holds 25, 25 >= 25, so load-more is switched off; a
                            // refresh that brings fewer rows turns it back on.
                            if (listData.size() >= homeDataBean.getTotal()) {
                                mRecyclerView.setNoMore(true);
                            } else {
                                mRecyclerView.setNoMore(false);
                            }
                            if (listData.size() == 0)
                                ll_no_data.setVisibility(View.VISIBLE);
                            else ll_no_data.setVisibility(View.GONE);
                            mAdapter.setDatalist(listData, orderstatus);
                            mAdapter.notifyDataSetChanged();
                        }

                    } else {
                        ToastUtil.showToast(homeDataBean.getMsg());
                        // 加载更多失败：下次仍取这一页
                        if (!isPullUpFresh) {
                            // Example: onLoadMore raised mPageCount from 1 to 2 and the request
                            // failed; it drops back to 1, so the next load-more asks for page 2
                            // again instead of skipping it.
                            mPageCount -= 1;
                        }
                    }
                    break;
                // No request in this class uses 2; the handler is passed to HomeAdapter, and on
                // success the list reloads through mRecyclerView.refresh().
                case 2:
                    BaseBean baseBean = (BaseBean) msg.obj;
                    if ("success".equals(baseBean.getCode())) {
                        ToastUtil.showToast("恭喜您接单成功");
                        mRecyclerView.refresh();
                    } else {
                        ToastUtil.showToast(baseBean.getMsg());
                    }
                    break;
                case 3:
                    BaseBean homeTypeBean = (BaseBean) msg.obj;
                    if ("success".equals(homeTypeBean.getCode())) {
                        // Suppresses the rg_1 listener while the radio state is set from the
                        // server value below, then re-enabled after the switch.
                        CheckedChanged = false;
                        switch (homeTypeBean.getData()) {
                            // "0": the close button is hidden and no mode is selected; "1" and "2"
                            // select rbt_sd or rbt_zd and show the close button. All three hide
                            // the head list; any other value changes nothing.
                            case "0":
                                tv_instruction.setVisibility(View.GONE);
                                rg_1.clearCheck();
                                headXRecyclerView.setVisibility(View.GONE);
                                rg_1.setVisibility(View.VISIBLE);
                                break;
                            case "1":
                                rg_1.check(R.id.rbt_sd);
                                tv_instruction.setVisibility(View.VISIBLE);
                                headXRecyclerView.setVisibility(View.GONE);
                                rg_1.setVisibility(View.VISIBLE);
                                break;
                            case "2":
                                rg_1.check(R.id.rbt_zd);
                                tv_instruction.setVisibility(View.VISIBLE);
                                headXRecyclerView.setVisibility(View.GONE);
                                rg_1.setVisibility(View.VISIBLE);
                                break;
                            default:
                                break;
                        }
                        CheckedChanged = true;
                    } else {
                        ToastUtil.showToast(homeTypeBean.getMsg());
                    }
                    break;
                case 4:
                    BaseBean baseBean2 = (BaseBean) msg.obj;
                    ToastUtil.showToast(baseBean2.getMsg());
                    // Re-reads the store status whether the change succeeded or not, so the radio
                    // buttons end up matching what the server reports.
                    initType();
                    break;
                case 5:
                    HomeListHeadBean homeListHeadBean = (HomeListHeadBean) msg.obj;

                    if ("success".equals(homeListHeadBean.getCode())) {
                        // The head list is replaced entirely on each success; a failed response
                        // leaves it as it was.
                        listheadData.clear();
                        listheadData.addAll(homeListHeadBean.getData());
                        homeHeadAdapter.setDatalist(listheadData);
                        homeHeadAdapter.notifyDataSetChanged();
                    }
                    break;
                case 6:
                    updateBean = (UpdateBean) msg.obj;
                    if ("success".equals(updateBean.getCode())) {
                        // "1" and "2" both open the update dialog and differ only in the boolean
                        // passed to UpdateDialog; "0" and other values show nothing. The fragment
                        // is given as the dialog's listener, so its update button reaches
                        // myViewOnclickListner.
                        switch (updateBean.getData().getIsUpdate()) {
                            case "1":
                                updateDialog = new UpdateDialog(getActivity(), R.style.MyDialogStyle, HomeFragment.this, false);
                                updateDialog.show();
                                updateDialog.setData(updateBean.getData().getTitle(), updateBean.getData().getMessage(), updateBean.getData().getVersion());
                                break;
                            case "2":
                                updateDialog = new UpdateDialog(getActivity(), R.style.MyDialogStyle, HomeFragment.this, true);
                                updateDialog.show();
                                updateDialog.setData(updateBean.getData().getTitle(), updateBean.getData().getMessage(), updateBean.getData().getVersion());
                                break;
                            case "0":
                                break;

                            default:
                                break;
                        }
                    }
                    break;
            }
        }
    };


    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated without a parent; the returned view is also stored in the base class's view
        // field.
        view = inflater.inflate(R.layout.fragment_home, null);
        return view;
    }

    @Override
    public void initView(View view) {
        iv_back.setVisibility(View.GONE);
        tv_instruction.setText("关闭接单");
        tv_instruction.setVisibility(View.VISIBLE);
        tv_title.setText("首页");
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        mRecyclerView.setLayoutManager(layoutManager);
        mRecyclerView.setPullRefreshEnabled(true);
        mRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        mRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // Pull-to-refresh restarts paging at page 0, replaces the list and reloads the
                // head list as well.
                isPullUpFresh = true;
                mPageCount = 0;
                initdata(0, Constant.Max);
                initdatahead();
            }

            @Override
            public void onLoadMore() {
                isPullUpFresh = false;
                // Example: with Constant.Max = 10 and mPageCount going from 0 to 1, the request
                // sends index 11 and page 20; the first page is sent as index 0, page 10.
                mPageCount++;
                initdata(mPageCount * Constant.Max + 1, Constant.Max * (mPageCount + 1));
            }
        });
        // The handler goes to the adapter too, so adapter actions can report back through
        // handleMessage.
        mAdapter = new HomeAdapter(getActivity(), listData, handler);
        mRecyclerView.setAdapter(mAdapter);
        mAdapter.setClickCallBack(new HomeAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                Intent intent;
                // Types 1 and 2 open OrderXuQiuDetailActivity and 3 opens OrderDetailActivity,
                // each with the item's order id; other types do nothing.
                switch (type) {
                    case 1:
                    case 2:
                        intent = new Intent(getActivity(), OrderXuQiuDetailActivity.class);
                        intent.putExtra("orderId", listData.get(pos).getOrderID());
                        startActivity(intent);
                        break;
                    case 3:
                        intent = new Intent(getActivity(), OrderDetailActivity.class);
                        intent.putExtra("orderId", listData.get(pos).getOrderID());
                        startActivity(intent);
                        break;
                }
            }
        });
        // Listeners and the head list are set up before the first requests, so their responses
        // find adapters already attached.
        initListener();
        initheadX();
        initdata(0, Constant.Max);
        initType();
        initdatahead();
        updateApk();
        // Loading dialog stays up until the first list response dismisses it in case 1.
        dialog.show();
    }


    private void initheadX() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        headXRecyclerView.setLayoutManager(layoutManager);
        headXRecyclerView.setPullRefreshEnabled(false);
        headXRecyclerView.setLoadingMoreEnabled(false);
        headXRecyclerView.setLoadingMoreProgressStyle(ProgressStyle.BallRotate);
        homeHeadAdapter = new HomeHeadAdapter(getActivity(), listheadData);
        headXRecyclerView.setAdapter(homeHeadAdapter);
        homeHeadAdapter.setClickCallBack(new HomeHeadAdapter.ItemClickCallBack() {
            @Override
            public void onItemClick(int pos, int type) {
                Intent intent;
                intent = new Intent(getActivity(), OrderXuQiuDetailActivity.class);
                // Head items pass getPKID as the order id, unlike the main list, which uses
                // getOrderID.
                intent.putExtra("orderId", listheadData.get(pos).getPKID());
                startActivity(intent);
            }
        });
        // Any Constant.refreshOrder string posted on RxBus reloads the main list on the main
        // thread; the subscription goes into mDisposable with the others.
        mDisposable.add(RxBus.getDefault().toObservable(String.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String s) throws Exception {
                        if (s.equals(Constant.refreshOrder)) {
                            mRecyclerView.refresh();
                        }
                    }
                }));
    }

    /**
     * Asks for coarse location; only when granted does it start the one-shot AMap location,
     * otherwise it only shows a toast.
     */
    private void checkPermission() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.ACCESS_COARSE_LOCATION)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            initLocation();
                        } else {
                            Toast.makeText(getActivity(), "主人，我被禁止啦，去设置权限设置那把我打开哟", Toast.LENGTH_LONG).show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    private void initListener() {
        myBroadcastReceiver = new MyBroadcastReceiver();
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("changeAddress");
        // Registered here and unregistered in onDestroyView, so each initView call must be paired
        // with one destroy of the view.
        getActivity().registerReceiver(myBroadcastReceiver, intentFilter);
        rg_1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_zd:
                        // Only user taps reach closeOrderStatus; case 3 clears CheckedChanged
                        // while it checks buttons from code.
                        if (CheckedChanged) {
                            closeOrderStatus("2");
                        }
                        break;
                    case R.id.rbt_sd:
                        if (CheckedChanged) {
                            closeOrderStatus("1");
                        }
                        break;
                    default:
                        break;
                }
            }
        });
        rg_2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                switch (checkedId) {
                    case R.id.rbt_djd:
                        // Changing the filter sets orderstatus first, because refresh() calls
                        // onRefresh, which sends the new value with page 0.
                        orderstatus = "1";
                        mRecyclerView.refresh();
                        break;
                    case R.id.rbt_yjd:
                        orderstatus = "2";
                        mRecyclerView.refresh();
                        break;
                    case R.id.rbt_jxz:
                        orderstatus = "3";
                        mRecyclerView.refresh();
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * Uses the saved address and coordinates when all three are present; if any is empty it falls
     * back to a fresh location request.
     */
    private void initAddress() {
        String adds = AbSharedUtil.getString(getContext(), "LocationAdds");
        String lat = AbSharedUtil.getString(getContext(), "LocationLat");
        String lng = AbSharedUtil.getString(getContext(), "LocationLng");
        if (TextUtils.isEmpty(adds) || TextUtils.isEmpty(lat) || TextUtils.isEmpty(lng)) {
            checkPermission();
        } else {
            Constant.lng = lng;
            Constant.lat = lat;
            Constant.Address = adds;
        }
    }


    /**
     * Requests one page of orders for the current orderstatus, with start and end row indexes
     * computed by the loading listener.
     */
    private void initdata(int start, int end) {
        HashMap map = new HashMap<String, String>();
        map.put("pkidM", Constant.SPNAMEID);
        map.put("orderstatus", orderstatus);
        map.put("index", start + "");
        // The "page" key carries the end index, not a page number.
        map.put("page", end + "");
        InternetAction.postData("StoreBackstage", "SelectOrders", map, new MyCallBack(1, getContext(), new HomeListBean(), handler));
    }

    private void initdatahead() {
        HashMap map = new HashMap<String, String>();
        map.put("SSTOREID", Constant.SKID);
        InternetAction.postData("StoreBackstage", "TopFourToIndex", map, new MyCallBack(5, getContext(), new HomeListHeadBean(), handler));
    }

    /**
     * The value sent is the requested receive status: "0" from the close button, "1" or "2" from
     * rg_1; the response comes back as case 4.
     */
    private void closeOrderStatus(String receiptstatus) {
        HashMap map = new HashMap<String, String>();
        map.put("pkidM", Constant.SKID);
        map.put("receiptstatus", receiptstatus);
        InternetAction.postData("StoreBackstage", "UpdateSingleState", map, new MyCallBack(4, getContext(), new BaseBean(), handler));
    }

    /**
     * Fetches the store's current receive mode; the response, case 3, drives the close button and
     * rg_1.
     */
    private void initType() {
        HashMap map = new HashMap<String, String>();
        map.put("pkidM", Constant.SKID);
        InternetAction.postData("StoreBackstage", "SelectStore", map, new MyCallBack(3, getContext(), new BaseBean(), handler));
    }

    /**
     * Sends no parameters; the answer (case 6) decides whether the update dialog appears.
     */
    private void updateApk() {
        HashMap map = new HashMap<String, String>();
        InternetAction.postData("CommonService", "GetVervion", map, new MyCallBack(6, getContext(), new UpdateBean(), handler));
    }

    @OnClick({R.id.tv_instruction})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_instruction:
                // The close button asks the server to set the status to "0"; case 4 then refreshes
                // the mode controls.
                closeOrderStatus("0");
                break;
        }
    }


    @Override
    public void onClick(View view) {

    }

    @SuppressLint("SimpleDateFormat")
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        if (amapLocation != null) {
            // Successful fixes update both the fragment's and Constant's coordinates; only these
            // and the address are kept.
            if (amapLocation.getErrorCode() == AMapLocation.LOCATION_SUCCESS) {
                amapLocation.getLocationType();//获取当前定位结果来源
                lat = amapLocation.getLatitude() + "";//获取纬度
                lng = amapLocation.getLongitude() + "";//获取经度
                Constant.lat = lat;
                Constant.lng = lng;

                Constant.Address = amapLocation.getAddress();
                amapLocation.getAccuracy();//获取精度信息
                SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                Date date = new Date(amapLocation.getTime());
                df.format(date);//定位时间
                amapLocation.getCity();
                amapLocation.getDistrict();
                amapLocation.getStreet();
                amapLocation.getStreetNum();
                LogUtil.e(lat + "-----" + lng + "----" + Constant.address);
            } else {
                //显示错误信息，定位失败时使用默认位置
                Log.e("dalvolixAmapError", "location Error, ErrCode:"
                        + amapLocation.getErrorCode() + ", errInfo:"
                        + amapLocation.getErrorInfo());
                // On a failed fix, fixed default coordinates and address are written so later
                // requests still have a position.
                Constant.Address = "世纪大道";
                lat = "31.22667305";
                Constant.lat = lat;
                lng = "121.53946296";
                Constant.lng = lng;
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Views are bound on the root from the base class; the Unbinder is released in
        // onDestroyView.
        unbinder = ButterKnife.bind(HomeFragment.this, rootView);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // After unbind the bound fields are null, which is why handleMessage checks mRecyclerView
        // before using any view.
        getActivity().unregisterReceiver(myBroadcastReceiver);
        unbinder.unbind();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 停止进度轮询，解绑下载服务
        if (isUpdate) {
            isUpdate = false;
            getActivity().unbindService(connection);
        }
    }

    public AMapLocationClient mlocationClient;
    public AMapLocationClientOption mLocationOption = null;

    /**
     * Creates a new client per call with this fragment as listener; results arrive in
     * onLocationChanged.
     */
    public void initLocation() {
        //初始化定位
        mlocationClient = new AMapLocationClient(getContext());
        mLocationOption = new AMapLocationClientOption();
        //设置定位回调监听
        mlocationClient.setLocationListener(this);
        //设置定位模式为高精度模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(2000);
        // Asks for a single fix, using the most recent one available, rather than repeating every
        // 2000 ms.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //启动定位
        mlocationClient.startLocation();
    }

    private UpdateDialog updateDialog;

    @Override
    public void myViewOnclickListner(int viewID) {
        switch (viewID) {
            case R.id.dialog_btn_update:
                actionUpdata();
                break;
        }
    }

    private DownLoadService.DownloadBinder downloadBinder;
    /**
     * Progress polling starts only after the service connects, since showProgress needs
     * downloadBinder to be set.
     */
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            downloadBinder = (DownLoadService.DownloadBinder) service;
            LogUtil.e("-----", downloadBinder.getProgress() + "");
            // updateDialog is passed as the DataCallBack, so the dialog opened in case 6 receives
            // the progress values.
            showProgress(updateDialog);

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    };

    /**
     * BIND_AUTO_CREATE starts DownLoadService with the URL from the saved version response;
     * isUpdate is set so a second tap does not bind again.
     */
    private void upApk() {
        Intent intent = new Intent(getActivity(), DownLoadService.class);
        intent.putExtra("url", updateBean.getData().getUrl());
        getActivity().bindService(intent, connection, Context.BIND_AUTO_CREATE);
        ToastUtil.showToast("后台下载中");
        isUpdate = true;
    }

    /**
     * Polls the binder every 100 ms on a new thread until progress reaches 100 or isUpdate is
     * cleared.
     */
    private void showProgress(DataCallBack dataCallBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                // 下载完成（100）或页面销毁（isUpdate 置回 false）时停止
                int progress = 0;
                while (isUpdate && progress < 100) {
                    try {
                        progress = downloadBinder.getProgress();
                        // requestSuccess is called on this worker thread, not the main thread.
                        dataCallBack.requestSuccess(progress);
                        Thread.sleep(100);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                }
            }
        }).start();
    }

    /**
     * Receives download progress values from the polling thread in showProgress.
     */
    public interface DataCallBack {
        void requestSuccess(int progress);

    }

    @SuppressLint("CheckResult")
    private void actionUpdata() {
        RxPermissions rxPermissions = new RxPermissions(getActivity());
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        if (aBoolean) {
                            // If a download is already bound, the user is only told to wait.
                            if (!isUpdate) {
                                upApk();
                            } else {
                                ToastUtil.showToast("正在后台下载等稍后");
                            }
                        } else {
                            ToastUtil.showToast("请打开读写手机内存权限");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });

    }


    /**
     * Handles "changeAddress" broadcasts: reads lat, lng and address extras, stores them in
     * Constant and shared preferences, then reloads the first page of orders.
     */
    private class MyBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            if ("changeAddress".equals(intent.getAction())) {
                Constant.lat = intent.getStringExtra("lat");
                Constant.lng = intent.getStringExtra("lng");
                LogUtil.e(Constant.lat + "--" + Constant.lng);
                AbSharedUtil.putString(getContext(), "LocationLat", Constant.lat);
                AbSharedUtil.putString(getContext(), "LocationLng", Constant.lng);
                AbSharedUtil.putString(getContext(), "LocationAdds", intent.getStringExtra("address"));
                // Marks the reload as a replace so case 1 clears listData before adding the new
                // rows.
                isPullUpFresh = true;
                initdata(0, Constant.Max);
            }
        }
    }
}
