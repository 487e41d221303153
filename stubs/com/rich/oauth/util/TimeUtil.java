// Stand-in for TimeUtil of the RichAuth one-click login SDK (com.rich.oauth.util).
package com.rich.oauth.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class TimeUtil {
    /** The current time as yyyyMMddHHmmssSSS. */
    public static String getTime() {
        return new SimpleDateFormat("yyyyMMddHHmmssSSS", Locale.US).format(new Date());
    }
}
