package com.garberex.common.utils;

/**
 * 数字字符串处理。
 */
public class StringUtil {

    /**
     * Drops trailing zeros after the decimal point, then a trailing dot: "3.50" gives "3.5",
     * "3.00" gives "3". A null value gives "".
     */
    public static String subZeroAndDot(String s) {
        if (s == null) {
            return "";
        }
        if (s.indexOf(".") > 0) {
            s = s.replaceAll("0+?$", "");
            s = s.replaceAll("[.]$", "");
        }
        return s;
    }
}
