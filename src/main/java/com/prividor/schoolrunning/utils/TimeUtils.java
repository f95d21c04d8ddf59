/*
 * Date and time helpers over System.currentTimeMillis, SimpleDateFormat and Calendar. They format
 * millisecond timestamps or Date values with fixed patterns, parse date strings back to
 * milliseconds or a weekday, name the part of the day for an hour, and move a Calendar to the
 * start or end of its day. The timestamp formatters mostly pass a fresh SimpleDateFormat to
 * getFormatStr, and the parsers build a fresh format and a cleared Calendar per call. Formatting
 * and parsing use the default time zone and locale, and the day-boundary methods change the
 * Calendar they are given.
 */
package com.prividor.schoolrunning.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class TimeUtils {
    /**
     *
     * @return   当前时间 毫秒
     */
    public static long getCurrentTime(){
        return System.currentTimeMillis();
    }

    /**
     *
     * @return  当前时间 格式：yyyy-MM-dd HH:mm:ss
     */
    public static String getTimeTamp(){
        Date date = new Date(getCurrentTime());
        // HH is the 24-hour clock, so afternoon hours print as 13 to 23.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     *
     * @return  当前时间 格式：HH:mm:ss
     */
    public static String getTimeTamp2(){
        Date date = new Date(getCurrentTime());
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm:ss");
        return simpleDateFormat.format(date);
    }

    /**
     *
     * @param timeTamp  毫秒 时间戳
     * @return   2019-08-14
     */
    public static String getTimeTampYMD(long timeTamp){
        // The getTimeTamp* formatters from here on each build a new SimpleDateFormat per call and
        // share getFormatStr for the conversion.
        return getFormatStr(new SimpleDateFormat("yyyy-MM-dd"),timeTamp);
    }
    /**
     *
     * @param timeTamp  毫秒 时间戳
     * @return   2019/08/14
     */
    public static String getTimeTampYMD2(long timeTamp){
        return getFormatStr(new SimpleDateFormat("yyyy/MM/dd"),timeTamp);
    }


    /**
     *
     * @param timeTamp  毫秒 时间戳
     * @return   2019年08月
     */
    public static String getTimeTampYM(long timeTamp){
        return getFormatStr(new SimpleDateFormat("yyyy年MM月"),timeTamp);
    }
    /**
     *
     * @param timeTamp  毫秒 时间戳
     * @return   08月14日
     */
    public static String getTimeTampMD(long timeTamp){
        return getFormatStr(new SimpleDateFormat("MM月dd日"),timeTamp);
    }
    /**
     *
     * @param timeTamp  毫秒 时间戳
     * @return  08:14:21
     */
    public static String getTimeTampHMS(long timeTamp){
        return getFormatStr(new SimpleDateFormat("HH:mm:ss"),timeTamp);
    }
    /**
     *
     * @param timeTamp  毫秒 时间戳
     * @return  08:14
     */
    public static String getTimeTampHM(long timeTamp){
        return getFormatStr(new SimpleDateFormat("HH:mm"),timeTamp);
    }
    /**
     *
     * @param timeTamp  毫秒 时间戳
     * @return   2019-08
     */
    public static String getTimeTampYM2(long timeTamp){
        return getFormatStr(new SimpleDateFormat("yyyy-MM"),timeTamp);
    }
    /**
     *
     * @param  timeTamp 毫秒 时间戳
     * @return  2012年08月14日 21:12
     */
    public static String getTimeTampYMDHM(long timeTamp){
        return getFormatStr(new SimpleDateFormat("yyyy年MM月dd日 HH:mm"),timeTamp);
    }
    /**
     *
     * @param  timeTamp 毫秒 时间戳
     * @return  08-14 21:12
     */
    public static String getTimeTampMDHM(long timeTamp){
        return getFormatStr(new SimpleDateFormat("MM-dd HH:mm"),timeTamp);
    }

    /**
     *
     * @param  timeTamp 毫秒 时间戳
     * @return  2019/08/14 21:12
     */
    public static String getTimeTampYMDHM2(long timeTamp){
        return getFormatStr(new SimpleDateFormat("yyyy/MM/dd HH:mm"),timeTamp);
    }


    /**
     *
     * @param timeTamp  毫秒 时间戳
     * @return 2019-08-14 21:12:21
     */
    public static String getTime(long timeTamp){
        // Same pattern as getTimeTamp, but for the given timestamp instead of now.
        Date date = new Date(timeTamp);
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat.format(date);
    }
    /**
     * The Date overload prints only the date, unlike the long overload, which adds the time.
     */
    public static String getTime(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        return simpleDateFormat.format(date);
    }

    public static String getTime2(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd");
        return simpleDateFormat.format(date);
    }
    public static String getTime3(Date date){
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        return simpleDateFormat.format(date);
    }

    /**
     *
     * @param simpleDateFormat
     * @param timeTamp  毫秒 时间戳
     * @return
     */
    public static String getFormatStr(SimpleDateFormat simpleDateFormat, long timeTamp){
        // Takes the formatter from the caller, so that formatter's pattern and time zone decide
        // the output.
        Date date = new Date();
        date.setTime(timeTamp);
        return simpleDateFormat.format(date);
    }
    /**
     * 根据时间判断凌晨、上午、中午、下午、晚上
     * @return
     */

    public static String getTodayFlag(Date date) {

        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.get(Calendar.HOUR_OF_DAY);
        // Hour ranges: 0–4 凌晨, 5–11 上午, 12 中午, 13–17 下午, 18–23 晚上. HOUR_OF_DAY stays within 0 to
        // 23, so the empty string at the end is not reached.
        int hour = cal.get(Calendar.HOUR_OF_DAY);
        if (hour < 5) {
            return "凌晨";
        } else if (hour < 12) {
            return "上午";
        } else if (hour < 13) {
            return "中午";
        } else if (hour < 18) {
            return "下午";
        } else if (hour < 24) {
            return "晚上";
        }
        return "";
    }

    /**
     *
     * 判断时间是否已过期
     *date  yyyy-MM-dd 时间
     * @return
     */
    public static boolean isExpireDate(String date){
        // Null or empty input counts as not expired.
        if(TextUtils.isEmpty(date)){
            return false;
        }
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        // Today is formatted and parsed back to its midnight, so the comparison is by whole days.
        // Only a date before today returns true; today itself does not, and an unparseable date
        // gives false.
        String nowTime= simpleDateFormat.format(new Date(getCurrentTime()));
        Date nowDate=null;
        Date endTime=null;
        try {
            nowDate= simpleDateFormat.parse(nowTime);
            endTime=simpleDateFormat.parse(date);
            return nowDate.after(endTime);
        } catch (Exception e) {
        }
       return false;
    }

    /**
     *
     * 返回 日历的开始时间戳
     *cal
     * @return
     */
    public static long getTimeStampDayStart(Calendar cal){

        // Sets the given calendar in place to midnight of its day, so the caller's calendar keeps
        // that value afterwards.
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }


    /**
     *
     * 返回 日历的结束时间戳
     *cal
     * @return
     */
    public static long getTimeStampDayEnd(Calendar cal){
        // Sets the given calendar in place to the last second of its day with milliseconds at 0;
        // the caller's calendar keeps that value afterwards.
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * dateStr日期 2019-10-19 返回毫秒值
     * @param dateStr
     * @return
     */
    public static long getDateMills(String dateStr){
        // Date-only pattern, so the result is midnight of that day in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return getDateMills(dateStr,format);
    }
    /**
     * dateStr日期 2019-10-19 08:00:00 返回毫秒值
     * @param dateStr
     * @return
     */
    public static long getDateMills2(String dateStr){
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return getDateMills(dateStr,format);
    }

    /**
     * @param dateStr
     * @param format
     * @return
     */
    public static long getDateMills(String dateStr, SimpleDateFormat format) {
        // clear() resets all fields first. On a ParseException the stack trace is printed and the
        // cleared calendar's millisecond value is returned instead of an exception.
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        try {
            calendar.setTime(format.parse(dateStr));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.getTimeInMillis();
    }


    /**
     * 判断是星期几
     *
     * @param pTime 需要判断的时间 yyyy-MM-dd
     * @return Calendar.DAY_OF_WEEK 的值
     */

    public static int getDateWeek(String pTime) {
        // Returns a Calendar.DAY_OF_WEEK value, from SUNDAY = 1 to SATURDAY = 7. As in
        // getDateMills, a parse failure leaves the cleared calendar, so the weekday then does not
        // come from pTime.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        try {
            calendar.setTime(format.parse(pTime));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return calendar.get(Calendar.DAY_OF_WEEK);
    }
}
