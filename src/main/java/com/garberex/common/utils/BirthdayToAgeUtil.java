/*
 * Turns a "yyyy-MM-dd" birthday string into a whole age in years, measured against the device's
 * current date. birthdayToAge first checks that the string parses. It then has stringToInt write
 * the birth year, month and day into static fields, and reads them back to compare with today.
 */
package com.garberex.common.utils;

import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class BirthdayToAgeUtil {
    /**
     * Shared by every call: stringToInt fills year, month and day, and birthdayToAge reads them
     * right after.
     */
    private static int year;
    private static int month;
    private static int day;
    private static int age;

    /**
     * 输入时间
     * @return
     */
    private static Date stringToDate(String strTime, String formatType) {
        // Any exception from the pattern or the parse, a null string included, gives null instead
        // of a throw.
        Date date;
        try {
            SimpleDateFormat f = new SimpleDateFormat(formatType);
            date = f.parse(strTime);
            return date;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * String-----int
     * @param strTime
     * @param formatType
     */

    private static void stringToInt(String strTime,
                                    String formatType) {

        try {
            Calendar c = Calendar.getInstance();
            Date date = stringToDate(strTime, formatType);
            c.setTime(date);
            if (date != null) {
                year = c.get(Calendar.YEAR);
                month = c.get(Calendar.MONTH) + 1;
                day = c.get(Calendar.DATE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * 生日--->年龄
     * @param birthday
     * @return
     */
    public static int birthdayToAge(String birthday){
        // A null, empty or unparsable birthday returns 0.
        age=0;
        if (TextUtils.isEmpty(birthday) || stringToDate(birthday, "yyyy-MM-dd") == null){
            return age;
        }
        stringToInt(birthday, "yyyy-MM-dd");
        Calendar c = Calendar.getInstance();
        int year_inner = c.get(Calendar.YEAR);
        int month_inner = c.get(Calendar.MONTH) + 1;
        int day_inner = c.get(Calendar.DATE);
        int year_advance = year_inner - year;
        int month_advance = month_inner - month;
        int day_advance = day_inner - day;
        age=year_advance;
        // A birth year equal to or later than the current year gives 0, never a negative age.
        if (year_advance<=0){
            age=0;
            return age;
        }
        // One year is taken off when this year's birthday has not come yet. Born month 6 day 15,
        // today month 6 day 10, 24 years later: month_advance 0, day_advance -5, so the age is 23.
        if (month_advance<0){
            age=year_advance-1;
        }else if (month_advance==0&&day_advance<0){
            age=year_advance-1;
        }
        return age;
    }
}
