// Stand-in for RongCloud IM's RongIM (io.rong.imkit): the chat service can't be had here, so its calls do nothing.
package io.rong.imkit;

import android.content.Context;

import io.rong.imlib.model.UserInfo;

/**
 * 融云即时通讯的替身：没有聊天服务，startPrivateChat 不打开任何界面，只保存用户信息提供者。
 */
public class RongIM {

    public interface UserInfoProvider {
        UserInfo getUserInfo(String userId);
    }

    private static final RongIM INSTANCE = new RongIM();
    private static UserInfoProvider userInfoProvider;

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public static void setUserInfoProvider(UserInfoProvider provider, boolean isCacheUserInfo) {
        userInfoProvider = provider;
    }

    public void startPrivateChat(Context context, String targetUserId, String title) {
    }
}
