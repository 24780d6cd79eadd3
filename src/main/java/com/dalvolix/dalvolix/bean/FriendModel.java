/*
 * One demand item lives in ListBean, nested inside DataBean; the outer classes hold no fields of
 * their own, so only ListBean carries data.
 */
package com.dalvolix.dalvolix.bean;

/**
 * 需求列表的一条：昵称、时间、内容、头像和逗号分隔的图片
 */
public class FriendModel {

    public static class DataBean {

        public static class ListBean {
            /**
             * Setters let an item be built in code as well as filled from JSON.
             */
            private String nickname;
            private String createTime;
            private String content;
            private String icon;
            /**
             * Stored as one whole string; splitting it into single images is left to the caller.
             */
            private String imgs;

            public String getNickname() {
                return nickname;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setImgs(String imgs) {
                this.imgs = imgs;
            }
        }
    }
}
