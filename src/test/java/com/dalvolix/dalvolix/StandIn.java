package com.dalvolix.dalvolix;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import backend.Backend;

/**
 * 测试共用的服务端替身：每个 JVM 只启动一次（端口任选），并用系统属性 dalvolix.url 把 App 指向它
 * （InternetAction 是单例，只在第一次创建时读取地址）；每次 start() 都把数据恢复为 seed.json。
 */
public class StandIn {

    private static Backend backend;

    public static Backend start() throws IOException {
        if (backend == null) {
            backend = Backend.start(0);
            System.setProperty("dalvolix.url", backend.url());
        } else {
            backend.reset();
        }
        return backend;
    }

    /** 请求在工作线程完成后才投递到主线程：反复让主 Looper 空转，直到条件成立（最多 10 秒）。 */
    public static void waitFor(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("10 秒内没有收到服务端替身的应答");
            }
            Thread.sleep(20);
            shadowOf(getMainLooper()).idle();
        }
    }
}
