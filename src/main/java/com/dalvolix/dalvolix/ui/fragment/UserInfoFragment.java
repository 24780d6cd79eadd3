/*
 * Shows the store's own account page. initdata posts the store and manager ids, and the reply
 * reaches the handler as message 1, which caches the bean in Constant.userInfoBean, fills the
 * name, phone, store name and message count, loads the avatar and registers a RongIM user info
 * provider. initView runs the first load and reloads on pull-to-refresh or when RxBus delivers
 * "LoginSuccess" or RefreshUserInfo. onViewClicked routes taps to other screens; the avatar
 * preview and store editing read the cached bean and do nothing until a successful reply has
 * arrived.
 */
package com.dalvolix.dalvolix.ui.fragment;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.tbruyelle.rxpermissions2.RxPermissions;
import com.dalvolix.dalvolix.MyApplication;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.UserInfoBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;
import com.dalvolix.dalvolix.ui.activity.CreditScoreActivity;
import com.dalvolix.dalvolix.ui.activity.NoticeActivity;
import com.dalvolix.dalvolix.ui.activity.PingjiaActivity;
import com.dalvolix.dalvolix.ui.activity.ReportActivity;
import com.dalvolix.dalvolix.ui.activity.SettingActivity;
import com.dalvolix.dalvolix.ui.activity.ShopNewActivity;
import com.dalvolix.dalvolix.ui.activity.ShowImageActivity;
import com.dalvolix.dalvolix.ui.activity.WebViewDataActivity;
import com.dalvolix.dalvolix.ui.activity.WithdrawActivity;
import com.dalvolix.dalvolix.ui.activity.WithdrawDjActivity;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.GlideUtil;
import com.dalvolix.dalvolix.utils.RxBus;
import com.dalvolix.dalvolix.utils.ToastUtil;
import com.dalvolix.dalvolix.utils.Util;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

import java.util.HashMap;

/**
 * 我的页面
 *
 */
public class UserInfoFragment extends BaseFragment {
    /**
     * 打开这个fragment的时候需要刷新用户数据
     */
    public static final String RefreshUserInfo = "RefreshUserInfo";
    @BindView(R.id.iv_setting)
    ImageView ivSetting;
    @BindView(R.id.iv_img)
    ImageView iv_img;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.srl_myinfo)
    SwipeRefreshLayout srl_myinfo;
    @BindView(R.id.tv_gs_phone)
    TextView tv_gs_phone;
    @BindView(R.id.tv_ylmd)
    TextView tv_ylmd;
    @BindView(R.id.tv_msg_no)
    TextView tv_msg_no;
    Unbinder unbinder;
    /**
     * Receives the network reply for initdata, which passes 1 to MyCallBack; that matches case 1,
     * the only case that acts, and any other what value is ignored.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1://用户信息
                    // The spinner is stopped before the code check, so a failed reply still ends a
                    // pull-to-refresh.
                    if (srl_myinfo != null) {
                        srl_myinfo.setRefreshing(false);
                    }
                    final UserInfoBean userInfoBean = (UserInfoBean) msg.obj;
                    // Only a "success" code updates the cache and views; any other code leaves the
                    // previous values on screen and Constant.userInfoBean unchanged.
                    if ("success".equals(userInfoBean.getCode())) {
                        // Cached so that onViewClicked can read the store type and avatar path
                        // after this handler has run; each successful refresh replaces it.
                        Constant.userInfoBean = userInfoBean;
                        tvName.setText(userInfoBean.getData().getUsername());
                        tv_gs_phone.setText(userInfoBean.getData().getCustomerTel());
                        tv_ylmd.setText(userInfoBean.getData().getSTORENAME());
                        tv_msg_no.setText("有" + userInfoBean.getData().getNewsCount() + "条消息");
                        // The avatar address is the server prefix joined to the header path from
                        // the reply, with shopicon as the placeholder image.
                        GlideUtil.loadheadImageView(MyApplication.getInstance(), "http://a.store-server.example" + userInfoBean.getData().getHeader(), iv_img, R.mipmap.shopicon);
                        //设置融云的用户信息
                        RongIM.setUserInfoProvider(new RongIM.UserInfoProvider() {
                            // The provider keeps the bean captured by this handler call, so a
                            // later successful refresh must register a new provider for RongIM to
                            // see updated store data.
                            @Override
                            public UserInfo getUserInfo(String s) {
                                // Only this store's own id "s" + SKID gets its name and avatar;
                                // other users are not known here.
                                if (!("s" + Constant.SKID).equals(s)) {
                                    return null;
                                }
                                return new UserInfo("s" + Constant.SKID, userInfoBean.getData().getSTORENAME(), Uri.parse("http://a.store-server.example" + userInfoBean.getData().getHeader()));
                            }
                        }, true);
                    }
                    break;
                default:

                    break;
            }
        }
    };

    @Override
    public View getMyView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A null parent means the root view's layout attributes are not resolved against
        // container.
        view = inflater.inflate(R.layout.fragment_userinfo, null);
        return view;
    }

    /**
     * 加载数据，设置下拉刷新，并订阅登录成功和刷新用户信息的消息
     */
    @Override
    public void initView(View view) {
        // Loads once at once; the refresh listener and the bus subscription below call the same
        // initdata later, and each reply goes through the handler.
        initdata();
        srl_myinfo.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                initdata();
            }
        });
        srl_myinfo.setColorSchemeResources(android.R.color.holo_blue_dark, android.R.color.holo_blue_bright,
                android.R.color.holo_green_light, android.R.color.holo_red_light);

        //rxbus接收消息
        mDisposable.add(RxBus.getDefault()
                .toObservable(String.class)
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Consumer<String>() {
                               // Runs on the main thread because of observeOn; strings other than
                               // "LoginSuccess" and RefreshUserInfo posted on the same bus are
                               // ignored.
                               @Override
                               public void accept(String o) throws Exception {
                                   if (o.equals("LoginSuccess") || o.equals(RefreshUserInfo)) {
                                       //刷新用户信息
                                       initdata();
                                   }
                               }
                           }
                ));

    }

    /**
     * Reads Constant.SKID and Constant.SPNAMEID each time it is called, so a reload after
     * "LoginSuccess" sends whatever ids are set at that moment.
     */
    private void initdata() {
        HashMap params = new HashMap<>();
        params.put("StoreID", Constant.SKID);
        params.put("ManagerId", Constant.SPNAMEID);
        InternetAction.postData("StoreBackstage", "MySetUp", params,
                new MyCallBack(1, getContext(), new UserInfoBean(), handler));

    }


    /**
     * Each of the twelve bound ids has its own case in the switch below.
     */
    @OnClick({R.id.iv_img, R.id.ll_u7, R.id.iv_setting, R.id.ll_u2, R.id.ll_u3, R.id.ll_u4, R.id.ll_u5
            , R.id.ll_u6, R.id.ll_kefu, R.id.tv_send_msg, R.id.ll_all_wt, R.id.ll_iv_msg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_u7:
                Util.jumpActivity(getContext(), WithdrawDjActivity.class);
                break;
            case R.id.iv_img:
                // Needs a cached bean with a non-empty header path; otherwise the tap does
                // nothing.
                if (Constant.userInfoBean != null && !TextUtils.isEmpty(Constant.userInfoBean.getData().getHeader())) {
                    Intent intent = new Intent(getContext(), ShowImageActivity.class);
                    // ShowImageActivity gets a one-element address array, with 0 as the index of
                    // the image to show first.
                    intent.putExtra("No", 0);
                    String[] strings = {"http://a.store-server.example" + Constant.userInfoBean.getData().getHeader()};
                    intent.putExtra("array", strings);
                    getActivity().startActivity(intent);
                }
                break;
            case R.id.iv_setting:
                Util.jumpActivity(getActivity(), SettingActivity.class);
                break;
            case R.id.tv_send_msg:
                // Opens a RongIM private chat with a fixed target id and title, whatever data has
                // been loaded.
                RongIM.getInstance().startPrivateChat(getContext(), "u31", "测试");
                break;
            case R.id.ll_u2:
                // Returns before the type lookup when no successful reply has been cached yet.
                if (Constant.userInfoBean == null) {
                    return;
                }
                int type = -1;//-1不处理，0休闲娱乐，1和2编辑商品，3虚拟店铺
                // Example: STORETYPE "300000" sets type 2, which shares case 1 below and opens
                // ShopNewActivity with PKID set to Constant.SKID; a code not listed here keeps -1,
                // matches no case, and the tap does nothing.
                switch (Constant.userInfoBean.getData().getSTORETYPE()) {
                    case "100000":
                        type = 0;
                        break;
                    case "200000":
                        type = 1;
                        break;
                    case "300000":
                        type = 2;
                        break;
                    case "400000":
                        type = 3;
                        break;
                }
                switch (type) {
                    case 0:
                        ToastUtil.showToast("抱歉,暂不支持休闲娱乐编辑");
                        break;
                    case 1:
                    case 2:
                        Intent intent = new Intent(getActivity(), ShopNewActivity.class);
                        intent.putExtra("PKID", Constant.SKID);
                        startActivity(intent);
                        break;
                    case 3:
                        ToastUtil.showToast("抱歉,暂不支持虚拟店铺编辑商品");
                        break;
                }
                break;
            case R.id.ll_u3:
                Util.jumpActivity(getContext(), WithdrawActivity.class);
                break;
            case R.id.ll_u4:
                Util.jumpActivity(getContext(), PingjiaActivity.class);
                break;
            case R.id.ll_u5:
                Util.jumpActivity(getContext(), CreditScoreActivity.class);
                break;
            case R.id.ll_u6:
                Util.jumpActivity(getContext(), ReportActivity.class);
                break;
            case R.id.ll_kefu:
                // Asks for CALL_PHONE at runtime; onNext gets true only when the permission is
                // granted, and otherwise a long toast asks the user to enable it in settings.
                RxPermissions rxPermissions = new RxPermissions(getActivity());
                rxPermissions
                        .request(Manifest.permission.CALL_PHONE)
                        .subscribe(new Observer<Boolean>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(Boolean aBoolean) {
                                if (aBoolean) {
                                    //用intent打开拨号界面
                                    Intent intent = new Intent(Intent.ACTION_DIAL);
                                    // Uses the number the handler last wrote into tv_gs_phone, so
                                    // before any successful reply it dials whatever that view
                                    // holds; ACTION_DIAL only fills in the dialer and places no
                                    // call.
                                    Uri data = Uri.parse("tel:" + tv_gs_phone.getText().toString());
                                    intent.setData(data);
                                    startActivity(intent);
                                } else {
                                    Toast.makeText(getContext(), "主人，我被禁止啦，去设置权限设置那把我打开哟", Toast.LENGTH_LONG).show();
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });


                break;
            case R.id.ll_all_wt:
                // WebViewDataActivity reads the page title and a fixed help page address from the
                // "title" and "url" extras.
                Intent intent1 = new Intent(getActivity(), WebViewDataActivity.class);
                intent1.putExtra("title", "常见问题");
                intent1.putExtra("url", "http://e.store-server.example/Upload/Webpage/zjhzsusercjwt.html");
                startActivity(intent1);
                break;
            case R.id.ll_iv_msg:
                Util.jumpActivity(getActivity(), NoticeActivity.class);
                break;
        }
    }


}
