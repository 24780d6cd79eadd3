/*
 * Gathers UI helpers: activity launch, repeated-click rejection, pattern checks, MD5, two-decimal
 * formatting, JPEG bytes, price parsing and order-status labels. Only isFastDoubleClick keeps
 * state.
 */
package com.dalvolix.dalvolix.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.DecimalFormat;

public class Util {

    //页面跳转
    public static void jumpActivity(Context context, Class<?> endActivity) {
        Intent intent = new Intent(context, endActivity);
        intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    /**
     * Shared by every caller, so a click on one button also blocks a click on another within the
     * window.
     */
    private static long mLastClickTime;


    //实现按钮防抖动
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        //单位毫秒，自己定义时间频率
        if (Math.abs(time - mLastClickTime) < 1000) {
            return true;
        }
        mLastClickTime = time;
        return false;
    }

    /**
     * 判断电话号码是否正确
     * @param tel
     * @return  true：电话号码正确 false：电话号码不正确
     */
    public static boolean isTelNo(String tel) {
        // matches must cover the whole string, so exactly 11 digits starting with 1 pass. A null
        // tel throws.
        String telRegex = "[1][0-9]\\d{9}";//"[1]"代表第1位为数字1，后面是10位数字
        return tel.matches(telRegex);
    }

    // MD5加密方法
    public static String getmd5(String string) {
        byte[] hash;
        try {
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes("UTF-8"));
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException("Huh, MD5 should be supported?", e);
        } catch (UnsupportedEncodingException e) {
            throw new RuntimeException("Huh, UTF-8 should be supported?", e);
        }

        StringBuilder hex = new StringBuilder(hash.length * 2);
        for (byte b : hash) {
            // Pads bytes below 0x10 so each byte gives two digits and the result is 32 characters;
            // 0x0A becomes "0A".
            if ((b & 0xFF) < 0x10)
                hex.append("0");
            hex.append(Integer.toHexString(b & 0xFF));
        }
        return hex.toString().toUpperCase(); //大写
    }

    /**
     * 函数作用：将数字格式化为保留两位小数的字符串
     *
     * @param dd：输入的数字
     */
    public static String formatDouble(Double dd) {
        // Rounds half-even, DecimalFormat's default, using the default locale's separator: 5 gives
        // "5.00", 0.125 gives "0.12".
        DecimalFormat df = new DecimalFormat("######0.00");
        return df.format(dd);
    }

    /**
     * 判断字符串是否是数字
     * @param str
     * @return true：是 ； false：不是
     */
    public static boolean isNumeric(String str) {

        int i = str.length();
        if (i == 0)
            return false;
        // Scans backward, and reaching index -1 means every character was a digit. "12a", "-1" and
        // "1.5" are false.
        do {
            if (--i < 0)
                return true;
        } while (Character.isDigit(str.charAt(i)));
        return false;
    }

    /**
     * 判断字符串是否为字母
     */
    public static boolean isChar(String data) {
        return data.matches("[a-zA-Z]+");
    }

    /**
     * 判断字符串是否为URL
     * @param url
     */
    public static boolean isURL(String url) {
        String str = "[a-zA-Z]+://[^\\s]*";
        return url.matches(str);
    }


    /**
     * 将bitmap转化为字节数组
     * @param bitmap
     */
    public static byte[] getBitmapByte(Bitmap bitmap) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
        try {
            out.flush();
            out.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return out.toByteArray();
    }

    /** 输入框里的价格；空或只有小数点时按 0 算，由各处“大于零”的检查提示。 */
    public static double price(EditText et) {
        try {
            return Double.parseDouble(et.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    // 判断多个字符串是否为空
    public static boolean isNotEmpty(String... texts) {
        // One null or zero-length argument makes the result false.
        if (texts == null || texts.length == 0) {
            return false;
        }

        for (String text : texts) {
            if (TextUtils.isEmpty(text)) {
                return false;
            }
        }
        return true;
    }

    //把订单状态转换为文字
    public static String orderStatus(String orderstatus) {
        String status = "";
        // Codes outside 1 to 8 give ""; a null code throws NullPointerException.
        switch (orderstatus) {
            case "1":
                status = "进行中";
                break;
            case "2":
                status = "待发货";
                break;
            case "3":
                status = "待到店";
                break;
            case "4":
                status = "待收货";
                break;
            case "5":
                status = "已完成";
                break;
            case "6":
                status = "未评价";
                break;
            case "7":
                status = "已退款";
                break;
            case "8":
                status = "已取消";
                break;
        }
        return status;
    }

}
