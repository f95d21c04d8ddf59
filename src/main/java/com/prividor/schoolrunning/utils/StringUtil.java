/*
 * Static helpers for a running app: format checks for phone numbers, emails, URLs and signed
 * numbers; conversions of metres, seconds and step counts into distance, pace, speed, cadence,
 * stride and calorie values; and reading a text asset into one string. The pace formatters share
 * one path. They compute minutes per kilometre, round to two places with BigDecimal and split at
 * the point. The hundredths of a minute become seconds via 60/100, printed as minutes' and
 * seconds''. No method keeps state; the calorie methods read the weight from SPUtil.
 */
package com.prividor.schoolrunning.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.math.BigDecimal;
import java.util.regex.Pattern;

public class StringUtil {

    /*
     * 判断字符串是否符合手机号码格式
     * */
    public static boolean isMobileNO(String mobileNums) {
        if (TextUtils.isEmpty(mobileNums)) {
            return false;
        }
        // Exactly 11 digits: a 1, then a digit from 3 to 9, then nine more.
        String telRegex = "^1[3-9]\\d{9}$";
        return Pattern.compile(telRegex).matcher(mobileNums).matches();
    }
    public static boolean emailValidation(String email){
        // Word characters, optionally joined by -, + or ., then @ and a domain holding at least
        // one dot. matches needs the whole string to fit, and a null email throws
        // NullPointerException.
        String regex = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";
        return email.matches(regex);
    }


    /**
     * 米转换千米
     * @param distance 米
     * @return
     */
    public static String meterToKilometre(int distance){
        float tempDistance=distance*1.0f/1000;//米转换千米
        // Three decimals keep metre precision, so 1234 gives "1.234". String.format uses the
        // default locale, which decides the decimal separator.
        return String.format("%.3f", tempDistance);
    }

    /**
     * 米转换千米
     * @param distance 米
     * @return
     */
    public static String meterToKilometre(long distance){
        float tempDistance=distance*1.0f/1000;//米转换千米
        // The long is turned into float before dividing, so distances beyond about 16 million
        // metres lose metre precision.
        return String.format("%.3f", tempDistance);
    }

    /**
     * 获取   平均配速    distance 米,time秒
     * @return
     */
    public static String getAVSpeed(int distance, int time){
        float tempDistance=distance*1.0f/1000;//米转换千米
        float minute=time*1.0f/60;//秒转换分
        String m="00'00''";
        // Zero distance keeps the default, which also avoids dividing by zero.
        if(tempDistance>0){
            StringBuilder stringBuilder=new StringBuilder();
            // For 5000 m in 1550 s: 25.83 minutes over 5 km is 5.1667, rounded to 5.17 and split
            // into "5" and "17". Then 17*60/100 = 10 seconds, giving "5'10''". Seconds are
            // truncated and not zero-padded, so 5.05 gives "5'3''".
            String[] arr=BigDecimal.valueOf( minute/tempDistance ).setScale(2,BigDecimal.ROUND_HALF_UP).toString().split("\\.");
            if(arr.length>1){
                stringBuilder.append(arr[0]).append("'");
                stringBuilder.append(Integer.parseInt(arr[1])*60/100).append("''");
            }
            m=stringBuilder.toString();
        }
        return m;
    }
    /*
    * 配速 tempSpeed m/s
    * */
    public static String getSpeed(float tempSpeed){

        // m/s becomes km/min, then its inverse is minutes per km: 4 m/s gives 0.24, 1/0.24 is
        // 4.17, giving "4'10''".
        float minute=tempSpeed*60/1000;//m/s转换km/min
        String m="00'00''";
        // Zero or negative speed keeps the default.
        if(minute>0){
            StringBuilder stringBuilder=new StringBuilder();
            String[] arr=BigDecimal.valueOf(1/minute ).setScale(2,BigDecimal.ROUND_HALF_UP).toString().split("\\.");
            if(arr.length>1){
                stringBuilder.append(arr[0]).append("'");
                stringBuilder.append(Integer.parseInt(arr[1])*60/100).append("''");
            }
            m=stringBuilder.toString();
        }
        return m;
    }
    /*
     * tempSpeed m/s
     * */
    public static String getSpeed2(float tempSpeed){
        String m="0.00";
        // Converts to km/h and takes the inverse, hours per kilometre, to two places: 5 m/s is 18
        // km/h, giving "0.06".
        float hour=tempSpeed*60*60/1000;//m/s转换km/h
        if(hour>0){
             m= BigDecimal.valueOf(1/hour ).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        }
        return m;
    }
    /**
     * 获取   平均配速    distance 米,time秒
     * @return
     */
    public static String getAVSpeed(long distance, long time){
        float tempDistance=distance*1.0f/1000;//米转换千米
        // Same pace path as the int overload; the time is divided in double before narrowing to
        // float.
        float minute= (float) (time*1.0/60);//秒转换分
        String m="00'00''";
        if(tempDistance>0){
            StringBuilder stringBuilder=new StringBuilder();
            String[] arr=BigDecimal.valueOf( minute/tempDistance ).setScale(2,BigDecimal.ROUND_HALF_UP).toString().split("\\.");
            if(arr.length>1){
                stringBuilder.append(arr[0]).append("'");
                stringBuilder.append(Integer.parseInt(arr[1])*60/100).append("''");
            }
            m=stringBuilder.toString();
        }
        return m;
    }
/*
    * tempMinutesK 分钟(小数) 转换为 分'秒''
    * */
public static String getMinuteSpeed(float tempMinutesK){
    String m1="00'00''";
    StringBuilder stringBuilder=new StringBuilder();
    // Rounds to hundredths and reads them as a fraction of a minute, so 4.5 gives "4'30''". Like
    // the other pace formatters, it cuts seconds down rather than rounding them.
    String[] arr=BigDecimal.valueOf( tempMinutesK  ).setScale(2,BigDecimal.ROUND_HALF_UP).toString().split("\\.");
    if(arr.length>1){
        int i=Integer.parseInt(arr[1]);
        int m=i*60/100;
        stringBuilder.append(arr[0]).append("'");
        stringBuilder.append(m).append("''");
        return stringBuilder.toString();
    }
    return m1;
}
    /*
    * distance 米
    * num  次数
    * */
    public static String getAVDistance(long distance, long num){
        float tempDistance=distance*1.0f/1000;//米转换千米
        String m="0.00";
        if(num>0){
            // Average kilometres per count to two places: 3000 m over 2 counts gives "1.50". A
            // count of zero or less returns "0.00".
            m=BigDecimal.valueOf( tempDistance/num ).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
        }
        return m;
    }

    /*
    * 卡路里计算
    * */
    public static String calculationCalories(int distance){
        double cCalories=0;
        // Uses a positive stored weight, otherwise 60, multiplied by the distance in metres. That
        // product times 1.036 over 1000 is rounded to two places: weight 60 over 5000 m gives
        // 310.8, printed "310.80".
        cCalories= (SPUtil.getWeight()>0)? (double) (SPUtil.getWeight() *distance) :distance*60;
        //千卡
       return BigDecimal.valueOf( (float) (cCalories*1.036/1000 )).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }    /*
    * 卡路里计算
    * */
    public static String calculationCalories(long distance){
        double cCalories=0;
        // Same rule as the int overload, with the product done in long arithmetic when no weight
        // is stored.
        cCalories= (SPUtil.getWeight()>0)? (double) (SPUtil.getWeight() *distance) :distance*60;
        //千卡
        return BigDecimal.valueOf( (float) (cCalories*1.036/1000 )).setScale(2,BigDecimal.ROUND_HALF_UP).toString();
    }

    /**
     * second 秒
     *  时长
     * @return
     */
    public static String getHours(long second){
        // Seconds to hours with two decimals: 5400 gives "1.50".
        BigDecimal bigDecimal=BigDecimal.valueOf( second*1f/3600 ).setScale(2,BigDecimal.ROUND_HALF_UP);
        return bigDecimal.toString();
    }
    /**
     * second 秒
     *  分秒
     * @return
     */
    public static  String getMinuteSecondTime(long second){
        int t_hour = 0;//小时
        int t_minute = 0;//分钟
        long t_second = 0;//秒
        if(second>0){
            int outtime= (int) second;
            t_hour = outtime / 3600;
            t_minute = (outtime % 3600) / 60;
            t_second = (outtime % 3600) % 60;
        }
        // Hours are computed but not printed, so only minutes within the hour show: 3725 s gives
        // "02:05". Zero or negative input gives "00:00".
        return String.format("%02d:%02d", t_minute, t_second);
    }
    /**
     * second 秒
     *  分秒
     * @return
     */
    public static  String getMinuteSecondTime2(long second){
        int t_hour = 0;//小时
        int t_minute = 0;//分钟
        long t_second = 0;//秒
        if(second>0){
            int outtime= (int) second;
            t_hour = outtime / 3600;
            t_minute = (outtime % 3600) / 60;
            t_second = (outtime % 3600) % 60;
        }
        // Same split as getMinuteSecondTime with Chinese unit labels: 3725 s gives "02分05秒".
        return String.format("%02d分%02d秒", t_minute, t_second);
    }
    /**
     * The scheme may be http, https, ftp or file, or empty because the http group is optional. The
     * rest must be allowed URL characters, ending on a character other than . , ; ! : or ?.
     */
    private static final Pattern URL_PATTERN = Pattern.compile("^((https|http)?|ftp|file)://[-a-zA-Z0-9+&@#/%?=~_|!:,.;]*[-a-zA-Z0-9+&@#/%=~_|]");

    public static boolean isURL(String url) {
        // Null, empty and whitespace-only strings return false before any matching.
        if(url != null && 0 != url.trim().length()) {
            return URL_PATTERN.matcher(url).matches();
        } else {
            return false;
        }
    }
    /**
     * 获取assets目录下json文件
     * @param context
     * @param fileName
     * @return
     */
    public static String getJson(Context context, String fileName){
        StringBuilder stringBuilder=new StringBuilder();
        AssetManager assetManager=context.getAssets();
        BufferedReader bufferedReader=null;
        try {
            // readLine drops line ends and lines are appended directly, so the returned text has
            // no line breaks. On IOException the stack trace is printed and whatever was read so
            // far, possibly nothing, is returned.
            bufferedReader=new BufferedReader(new InputStreamReader(assetManager.open(fileName),"utf-8"));
            String line=null;
            while ((line=bufferedReader.readLine())!=null){
                stringBuilder.append(line);
            }
            bufferedReader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return stringBuilder.toString();
    }

    /**
     * Accepts an optional leading minus, digits and an optional fraction part; plus signs, spaces
     * and exponents do not match.
     */
    private static final Pattern NEG_PATTERN=Pattern.compile("^\\-?[0-9]+(.[0-9]+)?$");
    public static boolean isNeg(String url){
        if(TextUtils.isEmpty(url)|| 0==url.trim().length()) {
            return false;
        } else {
            return( NEG_PATTERN.matcher(url).matches());
        }
    }
    /**
     * distance 米
     * time 秒
     *小时 配速
     * @return
     */
    public static float getAVHourSpeed(int distance, int time){
        // Kilometres per hour: 5000 m in 1800 s gives 10.0. Zero distance returns 0, while zero
        // time with a positive distance gives float Infinity rather than an exception.
        float tempDistance=distance*1.0f/1000;//米转换千米
        float second=time*1.0f/(60*60);
        float m=0.0f;
        if(tempDistance>0){
            m=(tempDistance/second);
        }
        return m;

    }
    /**
     * distance 米
     * time 秒
     *分钟 配速
     * @return
     */
    public static float getMinuteSpeed(int distance, int time){
        // Minutes per kilometre as a decimal: 5000 m in 1500 s gives 5.0, which
        // getMinuteSpeed(float) prints as "5'0''".
        float tempDistance=distance*1.0f/1000;//米转换千米
        float second=time*1.0f/60;
        float m=0.0f;
        if(tempDistance>0){
           m=(second/tempDistance);
        }
         return m;

    }
    /**
     * step 步数
     * time 秒
     *频率
     * @return
     */
    public static int getStepRate(int step, int time){
        // Steps per minute, truncated: 330 steps in 120 s gives 165. Zero time gives 0.
        float minute=time*1.0f/60;
        int rate=0;

        if(minute>0){
            rate= (int) (step/minute);
        }
        return rate;
    }
    /**
     * distance 米
     * step 步数
     *跨步距离
     * @return
     */
    public static float getStepStride(int distance, int step){
        float tempSpeed=0;
        if(step>0){

            // Metres per step: 1000 m over 800 steps gives 1.25. Zero steps gives 0.
            tempSpeed= (distance*1.0f)/(step);

        }
        return tempSpeed;
    }

}
