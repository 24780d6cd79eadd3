/*
 * Logs in through the app's own request path. post() sends a call with InternetAction.postData,
 * and MyCallBack parses the reply into the given bean. MyCallBack then delivers it to the test
 * Handler under its what code, and the test waits until that code appears in replies. loginByCode
 * first requests a code, then logs in with it.
 */
package com.dalvolix.dalvolix;

import static org.junit.Assert.assertEquals;

import android.os.Handler;
import android.os.Message;

import com.dalvolix.dalvolix.action.InternetAction;
import com.dalvolix.dalvolix.bean.BaseBean;
import com.dalvolix.dalvolix.bean.LoginBean;
import com.dalvolix.dalvolix.myRequestCallBack.MyCallBack;

import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import backend.Db;

/** 经 App 自己的 InternetAction / HttpUtils / MyCallBack 向服务端替身验证码登录。 */
@RunWith(RobolectricTestRunner.class)
public class BackendLoginTest {

    private final HashMap<Integer, Object> replies = new HashMap<>();
    /**
     * A Handler built without a Looper argument binds to the Looper of the thread running the
     * test.
     */
    private final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            replies.put(msg.what, msg.obj);
        }
    };

    @Before
    public void setUp() throws Exception {
        StandIn.start();
    }

    private Object post(String method, HashMap<String, String> map, int what, Object bean) throws Exception {
        InternetAction.postData("StoreBackstage", method, map,
                new MyCallBack(what, RuntimeEnvironment.getApplication(), bean, handler));
        // Each call uses its own what value, so an earlier reply cannot satisfy a later wait.
        StandIn.waitFor(() -> replies.containsKey(what));
        return replies.get(what);
    }

    private LoginBean loginByCode(String account, String code) throws Exception {
        HashMap<String, String> map = new HashMap<>();
        map.put("account", account);
        map.put("useType", "2");
        BaseBean sent = (BaseBean) post("GetVerificationCode", map, 1, new BaseBean());
        assertEquals(sent.getMsg(), "success", sent.getCode());
        map = new HashMap<>();
        map.put("account", account);
        map.put("Type", "1");
        map.put("ip", "127.0.0.1");
        // 替身把“发出”的验证码记在 Code 表里（代替短信）
        map.put("code", code != null ? code : Db.str(Db.table("Code").find("account", account), "code"));
        map.put("passWord", "");
        return (LoginBean) post("RegisterLogin", map, 2, new LoginBean());
    }

    @Test
    public void loginByCodeGivesStore() throws Exception {
        LoginBean bean = loginByCode("13800000000", null);
        assertEquals(bean.getMsg(), "success", bean.getCode());
        // Account 13800000000 belongs to store 1, managed by 1, with LoginStatu 2.
        assertEquals("1", bean.getData().getStoreId());
        assertEquals("1", bean.getData().getManagerId());
        assertEquals("2", bean.getData().getLoginStatu());
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        LoginBean bean = loginByCode("13900000001", "000000x");
        assertEquals("error", bean.getCode());
        assertEquals("验证码错误", bean.getMsg());
    }
}
