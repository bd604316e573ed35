/*
 * Converts between "yyyy-MM-dd HH:mm:ss" strings and epoch-millisecond timestamps, and formats
 * timestamps with or without the time, using the default time zone.
 */
package h.apk.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {
    private final static String YYYY_MM_DD_HH_MM_SS="yyyy-MM-dd HH:mm:ss";

    /**
     * 将yyyy-MM-dd HH:mm:ss格式的字符串转换成时间戳
     */
    public static Long string2Long(String s) {
        // A new SimpleDateFormat per call means no instance of that non-thread-safe class is
        // shared between callers.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
        Long ts = null;
        try {
            ts = simpleDateFormat.parse(s).getTime();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // On ParseException ts stays null and is returned as null; a null s throws.
        return  ts;
    }

    /**
     * 将时间戳格式化为年月日
     */
    public static String long2ymd(long time) {
        String pattern = "yyyy-MM-dd";
        // Only the date part is kept, so any two times within the same local day give the same
        // string.
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        Date date = new Date(time);
        return format.format(date);
    }
    /**
     * 将时间戳格式化为年月日时分秒
     */
    public static String long2ymdhms(long time) {
        SimpleDateFormat format = new SimpleDateFormat(YYYY_MM_DD_HH_MM_SS);
        Date date = new Date(time);
        return format.format(date);
    }
}
