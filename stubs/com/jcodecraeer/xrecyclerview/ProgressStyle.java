// Stand-in for com.jcodecraeer:xrecyclerview's ProgressStyle (only the constant the app uses).
package com.jcodecraeer.xrecyclerview;

/**
 * 加载动画样式编号，传给 XRecyclerView.setLoadingMoreProgressStyle。
 */
public class ProgressStyle {
    public static final int BallRotate = 7;
}
