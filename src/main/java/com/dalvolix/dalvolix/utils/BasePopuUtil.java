/*
 * Shows a full-width drop-down PopupWindow under an anchor view, holding a vertical category list
 * in an XRecyclerView, and switches an arrow ImageView between an open and a closed drawable. The
 * two public methods run the same steps and differ only in the adapter type they accept. Each
 * inflates popuwindow_fenlei, sizes the window to the space under the anchor, wires dismissal to
 * ll_all and to outside touches, shows the window, then returns it so the caller can dismiss it
 * later.
 */
package com.dalvolix.dalvolix.utils;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.dalvolix.dalvolix.R;
import com.dalvolix.dalvolix.ui.activity.adapter.GoodsFenleiAdapter;
import com.dalvolix.dalvolix.ui.activity.adapter.PopFenleiAdapter;

public class BasePopuUtil {

    public static PopupWindow showWindow(final Context context, PopFenleiAdapter FenleiAdapter, View mView, final ImageView iv){
        View popView = LayoutInflater.from(context).inflate(R.layout.popuwindow_fenlei,null);
        int[] location=new int[2];
        mView.getLocationOnScreen(location);
        int[] mScreen= ScreeUtils.getScreen(context);
        // Equals the anchor's height in pixels. With 1920 in mScreen[1], an anchor whose on-screen
        // y is 300 and a height of 100, the popup is 1920 - 300 - 100 = 1520 tall.
        int mHeight=mView.getBottom()-mView.getTop();
        // 弹窗高度占满锚点View下方的剩余屏幕
        final PopupWindow mWindow=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,mScreen[1]-location[1]-mHeight);
        XRecyclerView popRecyclerView = (XRecyclerView) popView.findViewById(R.id.popRecyclerView);
        LinearLayout ll_all = (LinearLayout) popView.findViewById(R.id.ll_all);

        // Closing through ll_all also fires the dismiss listener, so the arrow is restored here
        // too.
        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        popRecyclerView.setLayoutManager(manager);

        popRecyclerView.setPullRefreshEnabled(false);
        popRecyclerView.setAdapter(FenleiAdapter);

        // 设置点击其他地方，关闭PopupWindow
        mWindow.setOutsideTouchable(true);
        // Focusable together with outside-touchable lets a tap outside the window, or the back
        // key, close it.
        mWindow.setFocusable(true);
        mWindow.showAsDropDown(mView);

        // Attaching this after showAsDropDown is enough, because it only runs on a later dismiss;
        // it puts the closed arrow back.
        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.mallright));
            }
        });
        // Shows the open arrow while the window is on screen.
        iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.mallright_show));
        return mWindow;
    }


    /**
     * Runs the same steps as showWindow but takes a GoodsFenleiAdapter, so a change to one method
     * has to be copied to the other to keep both popups alike.
     */
    public static PopupWindow showWindow1(final Context context, GoodsFenleiAdapter FenleiAdapter, View mView, final ImageView iv){
        View popView = LayoutInflater.from(context).inflate(R.layout.popuwindow_fenlei,null);
        int[] location=new int[2];
        mView.getLocationOnScreen(location);
        int[] mScreen= ScreeUtils.getScreen(context);
        int mHeight=mView.getBottom()-mView.getTop();
        // 弹窗高度占满锚点View下方的剩余屏幕
        final PopupWindow mWindow=new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,mScreen[1]-location[1]-mHeight);
        XRecyclerView popRecyclerView = (XRecyclerView) popView.findViewById(R.id.popRecyclerView);
        LinearLayout ll_all = (LinearLayout) popView.findViewById(R.id.ll_all);

        ll_all.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mWindow.dismiss();
            }
        });

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        popRecyclerView.setLayoutManager(manager);

        popRecyclerView.setPullRefreshEnabled(false);
        popRecyclerView.setAdapter(FenleiAdapter);

        // 设置点击其他地方，关闭PopupWindow
        mWindow.setOutsideTouchable(true);
        mWindow.setFocusable(true);
        mWindow.showAsDropDown(mView);

        mWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.mallright));
            }
        });
        iv.setImageDrawable(context.getResources().getDrawable(R.mipmap.mallright_show));
        return mWindow;
    }
}
