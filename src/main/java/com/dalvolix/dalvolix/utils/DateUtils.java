/*
 * Builds two seven-entry lists starting from the current day: weekday labels and yyyy-MM-dd dates,
 * both stepping one day at a time.
 */
package com.dalvolix.dalvolix.utils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

/**
 * 从今天起 7 天的星期和日期（KTV 预订选日期）
 */
public class DateUtils {

    private static final String[] WEEK = {"周日", "周一", "周二", "周三", "周四", "周五", "周六"};

    public static List<String> get7week() {
        List<String> list = new ArrayList<>();
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            // The first entry is always 今天; DAY_OF_WEEK runs from 1 (Sunday) to 7, so subtracting
            // one indexes WEEK, e.g. Monday is 2 and gives 周一.
            list.add(i == 0 ? "今天" : WEEK[c.get(Calendar.DAY_OF_WEEK) - 1]);
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }

    /** yyyy-MM-dd */
    public static List<String> get7date() {
        List<String> list = new ArrayList<>();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        Calendar c = Calendar.getInstance();
        for (int i = 0; i < 7; i++) {
            list.add(format.format(c.getTime()));
            c.add(Calendar.DAY_OF_MONTH, 1);
        }
        return list;
    }
}
