/*
 * Time helpers: a 48-hour check against a saved timestamp, and a logger that prints a millisecond
 * time both raw and as yyyy-MM-dd HH:mm:ss.
 */
package com.privalio.dxb.utils;

import android.content.Context;

import java.text.SimpleDateFormat;
import java.util.Date;

public class TimeUtils {
    /**
     * 判断距上次保存的时间戳是否已过48小时
     *
     * @return 是否大于48小时
     *
     */

    public static boolean judgmentDate(Context context) throws Exception {
        boolean isDateTime;
        long now = System.currentTimeMillis(); //获取当前毫秒数
        long time_stamp = (Long) SPUtils.get(context, "time_stamp", (long) 0); //上次时间戳
        // A stored 0, the default when no "time_stamp" is saved, counts as expired. Hours are
        // truncated, so 47 h 59 min gives 47 and false; a saved time in the future gives a
        // negative count and false.
        if (time_stamp != 0) {
            isDateTime = (now - time_stamp) / 1000 / 60 / 60 >= 48;
        } else {
            isDateTime = true;
        }
        return isDateTime;
    }

    public static Date getCurrentTime(long currentTime) {
        Date date = new Date(currentTime);
        LogUtils.d("date", "date----->" + date.toString());
        // Uses the device's default time zone and locale; the string is only logged, and the Date
        // is returned unchanged.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateString = sdf.format(date);
        LogUtils.d("date", "date----->" + dateString);
        return date;
    }
}
