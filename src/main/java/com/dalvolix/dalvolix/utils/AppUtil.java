/*
 * Finds the device's first non-loopback IPv4 address by walking every network interface and each
 * of its addresses.
 */
package com.dalvolix.dalvolix.utils;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * 设备相关工具
 */
public class AppUtil {

    //本机 IPv4 地址（非回环），取不到时为空串
    public static String getIP() {
        try {
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    // IPv6 and loopback addresses are skipped, and the first match in enumeration
                    // order wins.
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            // Any failure while enumerating is logged, and the method then returns the empty
            // string.
            LogUtil.e("AppUtil", e.toString());
        }
        return "";
    }
}
