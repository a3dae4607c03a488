/*
 * Static helpers that convert between epoch milliseconds, formatted date strings and
 * day/hour/minute/second breakdowns. Each method builds its own Calendar or SimpleDateFormat, so
 * they share no state and can be called in any order. All formatting and parsing uses the device's
 * default time zone and locale.
 */
package com.galmevio.shifu.view.utils;

import android.text.format.DateFormat;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

public class TimeParser {


    public static String getDate(long milliSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        // The HH pattern gives a 24-hour clock, so 1:05 PM prints as 13:05.
        return DateFormat.format("HH:mm", calendar).toString();
    }

    public static String getDateWithDays(long milliSeconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliSeconds);
        return DateFormat.format("yyyy-MM-dd HH:mm", calendar).toString();
    }

    public static String getCountDays(){
        String str_date="1/1/1970";
        SimpleDateFormat formatter = new SimpleDateFormat("dd/MM/yyyy");
        Date d1 = new Date();
        Date d2 = null;
        try {
            d2 = formatter.parse(str_date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // The reference date is parsed as local midnight, so the difference is shifted by the time
        // zone offset from the UTC epoch.
        long diff = d1.getTime()- d2.getTime();
        // TimeUnit.convert truncates, so 1.9 days of elapsed time yields "1".
        long diffD = TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        return String.valueOf(diffD);
    }

    public static long getCurrentTimeStamp(String deliveryTime) {
        String currentDate;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd-MM-yyyy HH:mm");
        Calendar instance = Calendar.getInstance();
         // Calendar.MONTH is zero-based, hence the +1; day and month are not zero-padded, which
         // the numeric fields of SimpleDateFormat still accept. With deliveryTime "14:30" the
         // result is today at 14:30 local time.
         currentDate = instance.get(Calendar.DAY_OF_MONTH) + "-" + (instance.get(Calendar.MONTH) + 1) + "-" + instance.get(Calendar.YEAR) + " " + deliveryTime;
        Date date = null;
        try {
            date = simpleDateFormat.parse(currentDate);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date.getTime();
    }


    public static long[] getTimeBetweenCurrentForTimer(long milliSeconds){
        long days = TimeUnit.MILLISECONDS.toDays(milliSeconds);
        // Each unit subtracts the whole larger units already counted; 90,061,000 ms gives {1, 1,
        // 1, 1}. Negative input truncates toward zero, so all parts come out zero or negative.
        long hours = TimeUnit.MILLISECONDS.toHours(milliSeconds) - TimeUnit.MILLISECONDS.toDays(milliSeconds)*24L;
        long minute = TimeUnit.MILLISECONDS.toMinutes(milliSeconds) - TimeUnit.MILLISECONDS.toHours(milliSeconds)*60L;
        long second = TimeUnit.MILLISECONDS.toSeconds(milliSeconds) - TimeUnit.MILLISECONDS.toMinutes(milliSeconds)*60L;
        return new long[]{days, hours, minute, second};
    }

    public static long[] getNullTime(){
        // Uses the same days, hours, minutes, seconds layout as getTimeBetweenCurrentForTimer.
        return new long[]{0L,0L,0L,0L};
    }

    public static long getMillisecondsBetween (String time) {
        // A null time counts as no remaining time.
        if (time == null) {
            return 0L;
        }
        // The single d accepts one- or two-digit days; the result is positive when the time lies
        // in the future.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-d HH:mm:ss");
        Date date = null;
        try {
            date = simpleDateFormat.parse(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return  date.getTime() - Calendar.getInstance().getTimeInMillis();
    }

    public static String parseDateFormat(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("dd.MM.yyyy");
        SimpleDateFormat toSimpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        String date = null;
        try {
            // Reorders a dd.MM.yyyy string into yyyy-MM-dd; on a parse failure the method returns
            // null.
            date = toSimpleDateFormat.format(simpleDateFormat.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    public static String convertTime(long milliseconds) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(milliseconds);
        return DateFormat.format("yyyy-MM-dd HH:mm", calendar).toString() ;
    }
}
