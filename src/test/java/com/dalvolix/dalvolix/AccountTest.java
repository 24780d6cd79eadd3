/*
 * Robolectric tests that drive the account screens against the backend StandIn starts. They check
 * both the screens the app opens and the rows it leaves in the backend's Db tables. Each test
 * begins from StandIn.start(). Clicks go through click(), which waits out the double-click guard
 * and drains the main looper. Screen changes are read from the next started Intent, which is then
 * built into a real activity. relaunch() resets static login state and reruns
 * MyApplication.onCreate to behave like a fresh process.
 */
package com.dalvolix.dalvolix;

import static android.os.Looper.getMainLooper;
import static com.dalvolix.dalvolix.StandIn.type;
import static com.dalvolix.dalvolix.StandIn.waitForStart;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalvolix.dalvolix.ui.activity.ForgetPwdActivity;
import com.dalvolix.dalvolix.ui.activity.GuideActivity;
import com.dalvolix.dalvolix.ui.activity.LoginActivity;
import com.dalvolix.dalvolix.ui.activity.MainActivity;
import com.dalvolix.dalvolix.ui.activity.ModifyPhoneActivity;
import com.dalvolix.dalvolix.ui.activity.ModifyPwdActivity;
import com.dalvolix.dalvolix.ui.activity.SelectUserTypeActivity;
import com.dalvolix.dalvolix.ui.activity.SettingActivity;
import com.dalvolix.dalvolix.ui.activity.ShenHeActivity;
import com.dalvolix.dalvolix.ui.activity.WebViewDataActivity;
import com.dalvolix.dalvolix.utils.AbSharedUtil;
import com.dalvolix.dalvolix.utils.Constant;
import com.dalvolix.dalvolix.utils.Util;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Db;

/** 账号：启动、引导、验证码/密码登录、找回与修改密码、用户协议、审核状态。 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    /**
     * An account already present in the backend data: logging in with it yields store 1
     * (Constant.SKID "1"), and it accepts the password 123456.
     */
    private static final String DEMO = "13800000000";

    @Before
    public void setUp() throws Exception {
        // Called before every test; the tests below rely on the data it provides, such as the
        // account DEMO.
        StandIn.start();
    }

    /** 点击前等过 Util.isFastDoubleClick 的 1 秒间隔（它用的是真实时间）。 */
    private static void click(Activity activity, int id) throws InterruptedException {
        // Waiting 1010 ms rather than 1000 leaves a margin over the one-second window, but every
        // click adds a real second to the test.
        Thread.sleep(1010);
        activity.findViewById(id).performClick();
        // Idling the main looper runs the work the click posted, so its toast or started Intent
        // can be asserted right after.
        shadowOf(getMainLooper()).idle();
    }

    private static String sentCode(String account) {
        // Reads the verification code the backend recorded for the account in its Code table;
        // callers poll until it is non-empty.
        return Db.str(Db.table("Code").find("account", account), "code");
    }

    @Test
    public void launcherWithoutLoginLeadsToLogin() {
        // With the guide marked as seen and nobody logged in, MainActivity sends the user straight
        // to login.
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "Guide", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals(LoginActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void firstRunGuideLeadsToLogin() {
        // With no Guide flag stored, the first launch goes to the guide instead.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Intent guide = shadowOf(main).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), guide.getComponent().getClassName());
        GuideActivity activity = Robolectric.buildActivity(GuideActivity.class, guide).setup().get();
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.viewpager_launcher);
        // Page index 2 is expected to show the start button; pressing it must open login and
        // finish the guide.
        pager.setCurrentItem(2);
        shadowOf(getMainLooper()).idle();
        View button = pager.getChildAt(2).findViewById(R.id.btn_guide);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertEquals(LoginActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void loginByCodeShowsReviewStateAndStoresStore() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(login, R.id.et_username, DEMO);
        // Asking for a code makes the backend store one; the test waits for it because the request
        // completes asynchronously.
        click(login, R.id.tv_regist_getcode);
        StandIn.waitFor(() -> !sentCode(DEMO).isEmpty());
        type(login, R.id.et_code, sentCode(DEMO));
        click(login, R.id.tv_login);
        // Waits for the activity that login starts once the server replies.
        Intent next = waitForStart(login);
        assertEquals(ShenHeActivity.class.getName(), next.getComponent().getClassName());
        // Type "2" matches the store's LoginStatu of 2 returned by this login. The app also sets
        // the global SKID and isLogin, and has saved a RY_TOKEN preference by the time login
        // finishes.
        assertEquals("2", next.getStringExtra("Type"));
        assertEquals("1", Constant.SKID);
        assertTrue(MyApplication.isLogin);
        StandIn.waitFor(login::isFinishing);
        assertNotNull(AbSharedUtil.getString(login, Constant.RY_TOKEN));
    }

    @Test
    public void newAccountByCodeChoosesMerchantType() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // This number is not in the existing data; logging in with a code leads to choosing a
        // merchant type.
        type(login, R.id.et_username, "13900001111");
        click(login, R.id.tv_regist_getcode);
        StandIn.waitFor(() -> !sentCode("13900001111").isEmpty());
        type(login, R.id.et_code, sentCode("13900001111"));
        click(login, R.id.tv_login);
        assertEquals(SelectUserTypeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
        // 重启后同样先去选择商家类型，不留主页面
        MainActivity again = relaunch();
        assertEquals(SelectUserTypeActivity.class.getName(), shadowOf(again).getNextStartedActivity().getComponent().getClassName());
        assertTrue(again.isFinishing());
    }

    /** 重新启动 App：静态状态像新进程一样，MyApplication 恢复保存的登录，再打开 MainActivity。 */
    private static MainActivity relaunch() {
        MyApplication.isLogin = false;
        // Both statics are set back to their logged-out values, so only what onCreate reloads from
        // storage affects where MainActivity routes.
        Constant.LoginStatu = "0";
        RuntimeEnvironment.getApplication().onCreate();
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** 审核中的门店登录后，审核页“返回”不落到主页面；重启后按保存的状态去审核页。 */
    @Test
    public void relaunchRoutesByReviewState() throws Exception {
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "Guide", "1");
        // LoginStatu 1 puts store 1 under review, so the password login lands on the review page
        // with Type "1".
        Db.table("Store").get("1").addProperty("LoginStatu", "1");
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        // Login is built from the Intent that MainActivity started, and MainActivity is then
        // paused and stopped, like an activity left behind.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main.get()).getNextStartedActivity()).setup().get();
        main.pause().stop();
        click(login, R.id.tv_password_login);
        type(login, R.id.et_username, DEMO);
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        ShenHeActivity shenhe = Robolectric.buildActivity(ShenHeActivity.class, waitForStart(login)).setup().get();
        click(shenhe, R.id.tv_ok);
        assertTrue(shenhe.isFinishing());
        // Returning to MainActivity after the review page's button must finish it rather than show
        // the main screen to this store.
        main.restart().start().resume();
        assertTrue(main.get().isFinishing());

        MainActivity again = relaunch();
        Intent review = shadowOf(again).getNextStartedActivity();
        assertEquals(ShenHeActivity.class.getName(), review.getComponent().getClassName());
        // After a restart, the saved state 1 alone sends the user to review.
        assertEquals("1", review.getStringExtra("Type"));
        assertTrue(again.isFinishing());
    }

    @Test
    public void passwordLoginAndPresenterChecks() throws Exception {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        // Empty or invalid fields are reported in order: phone missing, phone too short, code
        // missing, and then, after switching modes, password missing.
        click(login, R.id.tv_login);
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, "12345");
        click(login, R.id.tv_login);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(login, R.id.et_username, DEMO);
        click(login, R.id.tv_login);
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        click(login, R.id.tv_password_login);
        click(login, R.id.tv_login);
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        // A wrong password gives some other toast; the exact message is not checked, only that it
        // replaced the previous one.
        type(login, R.id.et_pwd, "wrong");
        click(login, R.id.tv_login);
        StandIn.waitFor(() -> !"请输入密码".equals(ShadowToast.getTextOfLatestToast()));
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        assertEquals(ShenHeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        ForgetPwdActivity forget = Robolectric.buildActivity(ForgetPwdActivity.class).setup().get();
        type(forget, R.id.et_username, DEMO);
        click(forget, R.id.tv_forget_getcode);
        StandIn.waitFor(() -> !sentCode(DEMO).isEmpty());
        type(forget, R.id.et_code, sentCode(DEMO));
        type(forget, R.id.et_pwd, "888888");
        click(forget, R.id.tv_ok);
        StandIn.waitFor(() -> "设置成功".equals(ShadowToast.getTextOfLatestToast()));
        // The new password is stored as Util.getmd5 of the plain text, so the check compares
        // hashes.
        assertEquals(Util.getmd5("888888"), Db.str(Db.table("Account").find("account", DEMO), "passWord"));
    }

    @Test
    public void settingsChangePassword() throws Exception {
        // 登录后“我的”页加载店铺信息（MySetUp），修改密码页读它的账号
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "Guide", "1");
        StandIn.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        StandIn.waitFor(() -> Constant.userInfoBean != null);
        SettingActivity setting = Robolectric.buildActivity(SettingActivity.class).setup().get();
        // 设置密码：找回密码页带 name，账号取自店铺信息且不可改
        click(setting, R.id.tv_set_pwd);
        ForgetPwdActivity set = Robolectric.buildActivity(ForgetPwdActivity.class, shadowOf(setting).getNextStartedActivity()).setup().get();
        assertEquals("设置密码", ((TextView) set.findViewById(R.id.tv_title)).getText().toString());
        assertEquals(DEMO, ((EditText) set.findViewById(R.id.et_username)).getText().toString());
        click(setting, R.id.tv_modify_pwd);
        Intent next = shadowOf(setting).getNextStartedActivity();
        ModifyPwdActivity modify = Robolectric.buildActivity(ModifyPwdActivity.class, next).setup().get();
        type(modify, R.id.et_pwd_old, "123456");
        type(modify, R.id.et_pwd_new, "654321");
        // A confirmation that differs in its last digit must be caught on the page with a toast.
        type(modify, R.id.et_pwd_confirm, "654320");
        click(modify, R.id.tv_ok);
        assertEquals("两次输入的密码不一样", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_pwd_confirm, "654321");
        click(modify, R.id.tv_ok);
        // The change is confirmed by polling the stored hash rather than by waiting for a toast.
        StandIn.waitFor(() -> Util.getmd5("654321").equals(Db.str(Db.table("Account").find("account", DEMO), "passWord")));
    }

    @Test
    public void settingsChangePhoneThenLoginWithIt() throws Exception {
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "Guide", "1");
        StandIn.logIn();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        click(main, R.id.rb_mine);
        click(main, R.id.iv_setting);
        SettingActivity setting = StandIn.next(main, SettingActivity.class);
        click(setting, R.id.tv_modify_phone);
        ModifyPhoneActivity modify = StandIn.next(setting, ModifyPhoneActivity.class);
        // The field ids are shared with the password page: et_pwd_old holds the current phone and
        // et_pwd_new the new one, and a ten-digit number is rejected.
        type(modify, R.id.et_pwd_old, DEMO);
        type(modify, R.id.et_pwd_new, "1381111222");
        click(modify, R.id.tv_ok);
        assertEquals("手机号格式错误", ShadowToast.getTextOfLatestToast());
        type(modify, R.id.et_pwd_new, "13811112222");
        click(modify, R.id.tv_ok);
        StandIn.waitFor(() -> "手机号修改成功".equals(ShadowToast.getTextOfLatestToast()));
        // After the change the old number no longer exists as an account, and the same password
        // works with the new number.
        assertNull(Db.table("Account").find("account", DEMO));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login, R.id.tv_password_login);
        type(login, R.id.et_username, "13811112222");
        type(login, R.id.et_pwd, "123456");
        click(login, R.id.tv_login);
        assertEquals(ShenHeActivity.class.getName(), waitForStart(login).getComponent().getClassName());
    }

    @Test
    public void agreementOpensConfiguredPage() throws Exception {
        AbSharedUtil.putString(RuntimeEnvironment.getApplication(), "Guide", "1");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The test waits for the system config that MainActivity loads at launch before the
        // agreement link is tapped.
        StandIn.waitFor(() -> Constant.getSystemConfigBean != null);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        click(login, R.id.tv_agreement);
        Intent web = shadowOf(login).getNextStartedActivity();
        WebViewDataActivity page = Robolectric.buildActivity(WebViewDataActivity.class, web).setup().get();
        String url = shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl();
        assertTrue(url, url.startsWith("http://127.0.0.1:") && url.endsWith("/agreement.html"));
    }

    @Test
    public void reviewStateLeadsOnByState() throws Exception {
        // Type "2" continues to the main screen, and Type "3" goes back to choosing a merchant
        // type.
        Intent approved = new Intent(RuntimeEnvironment.getApplication(), ShenHeActivity.class).putExtra("Type", "2");
        ShenHeActivity shenhe = Robolectric.buildActivity(ShenHeActivity.class, approved).setup().get();
        click(shenhe, R.id.tv_ok);
        assertEquals(MainActivity.class.getName(), shadowOf(shenhe).getNextStartedActivity().getComponent().getClassName());
        Intent refused = new Intent(RuntimeEnvironment.getApplication(), ShenHeActivity.class).putExtra("Type", "3");
        shenhe = Robolectric.buildActivity(ShenHeActivity.class, refused).setup().get();
        click(shenhe, R.id.tv_ok);
        assertEquals(SelectUserTypeActivity.class.getName(), shadowOf(shenhe).getNextStartedActivity().getComponent().getClassName());
    }
}
