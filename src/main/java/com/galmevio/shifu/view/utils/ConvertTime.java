package com.galmevio.shifu.view.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

public class ConvertTime {

    /**
     * Gives a leading space, the short weekday, a two-digit day and the standalone month name in
     * the default locale.
     */
    private static String getWeekdayDayMonthString(Date date) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat(" EEE dd LLLL");
        return simpleDateFormat1.format(date);
    }

    // Полная дата: день недели, месяц, число, год и время
    private static String getDateString(Date date) {

        // Minutes are not zero-padded, so 9:05 prints as "9:5".
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEE',' MMM d y',' h:m a");

        return simpleDateFormat1.format(date);
    }

    // Проверяет если дата сегодняшняя, то отдет true, иначе отдет false
    private static boolean isToday(Date date) {
        Calendar now = Calendar.getInstance();

        // Compares the calendar day, ignoring the time of day.
        return isSameDay(now, date);
    }

    private static boolean isSameDay(Calendar day, Date date) {
        Calendar other = Calendar.getInstance();
        other.setTime(date);
        return day.get(Calendar.YEAR) == other.get(Calendar.YEAR)
                && day.get(Calendar.DAY_OF_YEAR) == other.get(Calendar.DAY_OF_YEAR);
    }

    private static long startOfDayMillis(Calendar c) {
        Calendar d = (Calendar) c.clone();
        d.set(Calendar.HOUR_OF_DAY, 0);
        d.set(Calendar.MINUTE, 0);
        d.set(Calendar.SECOND, 0);
        d.set(Calendar.MILLISECOND, 0);
        return d.getTimeInMillis();
    }

    // Проверяет если дата вчерашняя, то отдет true, иначе отдет false
    private static boolean isYesterday(Date date) {
        Calendar now = Calendar.getInstance();
        // Calendar is lenient, so day 0 rolls back to the last day of the previous month.
        now.set(Calendar.DATE, now.get(Calendar.DATE) - 1);

        return isSameDay(now, date);
    }

    // Проверяет если дата завтрашняя, то отдет true, иначе отдет false
    private static boolean isTomorrow(Date date) {
        Calendar now = Calendar.getInstance();
        now.set(Calendar.DATE, now.get(Calendar.DATE) + 1);

        return isSameDay(now, date);
    }

    private static String getDayString(Date date) {
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("EEE dd LLL", Locale.getDefault());
        if (isToday(date)) {
            return "Сегодня";
        } else if (isYesterday(date)) {
            return "Вчера," + getWeekdayDayMonthString(date);
        } else if (isTomorrow(date)) {
            return "Завтра";
        } else {
            // Uses the locale's short weekday and short standalone month names.
            return simpleDateFormat1.format(date);
        }
    }

    // Короткое представление даты: для сегодняшней даты "Сегодня ", для дат в пределах
    // недели - день (вчера, завтра или день недели), для остальных - полная дата.
    public static String getDateStringShortAndSmart(Date date) {
        Calendar now = Calendar.getInstance();
        Calendar cl = Calendar.getInstance();
        cl.setTime(date);
        // Number of calendar days between today and the date, across months and years.
        int numberDate = (int) Math.round((startOfDayMillis(cl) - startOfDayMillis(now))
                / (double) TimeUnit.DAYS.toMillis(1));
        if (isToday(date)) {
            return "Сегодня ";
        } else if (Math.abs(numberDate) < 7) {
            return ConvertTime.getDayString(date);
        } else {
            return ConvertTime.getDateString(date);
        }
    }

    /**
     * Gives the current date as yyyy-MM-dd in the default time zone, for example "2020-03-07".
     */
    public static String getCurrentDateToString() {
        Date c = new Date();
        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat1.format(c);
    }

    public static ConvertTime getInstance() {
        return ConvertTimeInstance.INSTANCE;
    }
    private static class ConvertTimeInstance {
        public static final ConvertTime INSTANCE = new ConvertTime();
    }
}
