// Replacement for the rxpermissions2 library's RxPermissions: platform permission check and request as an Observable<Boolean>.
package com.tbruyelle.rxpermissions2;

import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.util.SparseArray;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * request(...) 发出一个 Boolean：所需权限都已授予（或用户在系统对话框中全部允许）时为 true，否则为 false。
 * 尚未授予时通过一个不可见的 Fragment 调用系统的权限请求并等待其结果。
 */
public class RxPermissions {

    private static final String TAG = "RxPermissionsRequest";

    private final FragmentActivity activity;

    public RxPermissions(FragmentActivity activity) {
        this.activity = activity;
    }

    public Observable<Boolean> request(final String... permissions) {
        return Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> emitter) {
                if (allGranted(permissions)) {
                    emitter.onNext(true);
                    emitter.onComplete();
                    return;
                }
                requestFragment().request(permissions, emitter);
            }
        });
    }

    private boolean allGranted(String[] permissions) {
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }

    private RequestFragment requestFragment() {
        FragmentManager fm = activity.getSupportFragmentManager();
        RequestFragment fragment = (RequestFragment) fm.findFragmentByTag(TAG);
        if (fragment == null) {
            fragment = new RequestFragment();
            fm.beginTransaction().add(fragment, TAG).commitAllowingStateLoss();
        }
        return fragment;
    }

    /** 无界面的 Fragment：代为发出系统权限请求，并把结果交给等待中的订阅者 */
    public static class RequestFragment extends Fragment {

        private final List<String[]> waiting = new ArrayList<>();
        private final List<ObservableEmitter<Boolean>> emitters = new ArrayList<>();
        private int nextCode = 1;
        private final SparseArray<ObservableEmitter<Boolean>> inFlight = new SparseArray<>();

        void request(String[] permissions, ObservableEmitter<Boolean> emitter) {
            if (isAdded()) {
                send(permissions, emitter);
            } else {
                // 尚未加到 Activity 上：在 onCreate 中发出
                waiting.add(permissions);
                emitters.add(emitter);
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            for (int i = 0; i < waiting.size(); i++) {
                send(waiting.get(i), emitters.get(i));
            }
            waiting.clear();
            emitters.clear();
        }

        private void send(String[] permissions, ObservableEmitter<Boolean> emitter) {
            int code = nextCode++;
            inFlight.put(code, emitter);
            requestPermissions(permissions, code);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
            ObservableEmitter<Boolean> emitter = inFlight.get(requestCode);
            if (emitter == null) {
                return;
            }
            inFlight.remove(requestCode);
            boolean granted = grantResults.length > 0;
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    granted = false;
                }
            }
            emitter.onNext(granted);
            emitter.onComplete();
        }
    }
}
