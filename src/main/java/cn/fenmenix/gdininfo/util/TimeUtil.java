/*
 * Formats server timestamps for display. timeCastDay cuts a full timestamp down to yyyy-MM-dd, and
 * toLocalTime shows MM-dd HH:mm without the year.
 */
package cn.fenmenix.gdininfo.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {

    /**
     * @param updatedAt 服务器时间 yyyy-MM-dd HH:mm:ss
     * @return 日期 yyyy-MM-dd
     */
    public static String timeCastDay(String updatedAt) {
        try {
            Date date = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).parse(updatedAt);
            return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(date);
        } catch (ParseException e) {
            // Text that does not parse comes back unchanged, so callers still get something to
            // show.
            return updatedAt;
        }
    }

    public static String toLocalTime(Date date) {
        return new SimpleDateFormat("MM-dd HH:mm", Locale.CHINA).format(date);
    }
}
