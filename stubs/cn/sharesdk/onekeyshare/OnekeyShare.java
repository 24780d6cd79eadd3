// Stand-in for ShareSDK's OnekeyShare: the share service can't be had here, so nothing is shared.
package cn.sharesdk.onekeyshare;

import android.content.Context;

/**
 * 一键分享的替身：分享服务在这里不可用，设置的内容被忽略，show() 不弹出分享面板。
 */
public class OnekeyShare {

    public void disableSSOWhenAuthorize() {
    }

    public void setTitle(String title) {
    }

    public void setTitleUrl(String titleUrl) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String imagePath) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void show(Context context) {
    }
}
