package net.duohuo.magappx.chat.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Formats message times for the time header of the chat list.
 */
public class TimeStampUtil {

    /**
     * Today: "HH:mm"; yesterday: "昨天 HH:mm"; earlier this year: "MM-dd HH:mm";
     * other years: "yyyy-MM-dd HH:mm".
     *
     * @param time milliseconds since the epoch
     */
    public static String getTime(long time) {
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(time);
        Date date = new Date(time);
        String hourMinute = new SimpleDateFormat("HH:mm", Locale.getDefault()).format(date);
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault()).format(date);
        }
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return hourMinute;
        }
        if (days == 1) {
            return "昨天 " + hourMinute;
        }
        return new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(date);
    }
}
