// 代替 kobjects 的 Base64（随 ksoap2 提供）：标准 Base64 编码，不换行。
package org.kobjects.base64;

public class Base64 {

    private static final char[] CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/".toCharArray();

    public static String encode(byte[] data) {
        StringBuilder sb = new StringBuilder((data.length + 2) / 3 * 4);
        for (int i = 0; i < data.length; i += 3) {
            int b = (data[i] & 0xff) << 16;
            if (i + 1 < data.length) b |= (data[i + 1] & 0xff) << 8;
            if (i + 2 < data.length) b |= data[i + 2] & 0xff;
            sb.append(CHARS[(b >> 18) & 63]).append(CHARS[(b >> 12) & 63]);
            sb.append(i + 1 < data.length ? CHARS[(b >> 6) & 63] : '=');
            sb.append(i + 2 < data.length ? CHARS[b & 63] : '=');
        }
        return sb.toString();
    }
}
