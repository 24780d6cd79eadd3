/*
 * Binding starts a worker thread that streams the file at the intent's "url" extra into update.apk
 * in the app's external files directory. The returned binder lets the bound client poll the shared
 * progress field. Progress is a percentage written on the worker thread and read on the caller's
 * thread, which is why it is volatile.
 */
package com.dalvolix.dalvolix.versionUpdate;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.dalvolix.dalvolix.utils.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 新版本下载：绑定时按 "url" 下载安装包到应用的文件目录，进度（0-100）由 DownloadBinder.getProgress() 取得
 */
public class DownLoadService extends Service {

    private volatile int progress = 0;
    private final DownloadBinder binder = new DownloadBinder();

    public class DownloadBinder extends Binder {
        public int getProgress() {
            return progress;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        final String url = intent.getStringExtra("url");
        new Thread(new Runnable() {
            @Override
            public void run() {
                downLoad(url);
            }
        }).start();
        return binder;
    }

    private void downLoad(String url) {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(10000);
            conn.setReadTimeout(10000);
            // This is -1 when the server sends no length, and progress then stays at 0 until the
            // final 100.
            int length = conn.getContentLength();
            File file = new File(getExternalFilesDir(null), "update.apk");
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(file);
            byte[] buf = new byte[8192];
            long done = 0;
            for (int n; (n = in.read(buf)) != -1; ) {
                out.write(buf, 0, n);
                done += n;
                if (length > 0) {
                    // done is a long, so done * 100 cannot overflow for large files; e.g. 4096
                    // bytes of 8192 gives 50.
                    progress = (int) (done * 100 / length);
                }
            }
            out.close();
            in.close();
            progress = 100;
        } catch (Exception e) {
            // Failures are only logged; progress keeps its last value and does not reach 100.
            LogUtil.e("DownLoadService", "下载失败：" + e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
