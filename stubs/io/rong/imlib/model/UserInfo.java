// Stand-in for RongCloud IM's UserInfo (io.rong.imlib.model): a chat user's id, name and avatar.
package io.rong.imlib.model;

import android.net.Uri;

/**
 * 聊天用户信息：id、名称、头像地址。
 */
public class UserInfo {

    private final String userId;
    private final String name;
    private final Uri portraitUri;

    public UserInfo(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }
}
