/*
 * Reads IMEI, MEID or generic device identifiers from TelephonyManager, trying public APIs,
 * reflection on hidden methods and system properties in turn, depending on the Android version.
 * Reflection and telephony failures are caught, and each fallback runs only when the earlier
 * result is empty. The slot-based methods serve per-SIM lookups, while getDeviceId(Context) chains
 * lookups for the default device id. getImeiOrMeid, getImeiOnly, getMeidOnly and
 * getDeviceId(Context) return "" at once when READ_PHONE_STATE is not granted.
 */
package com.garberex.common.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import java.lang.reflect.Method;

/**
 * Description : 获取手机IMEI码
 */
public class IMEIUtil {
    /**
     * Slot 0 value from getImeiOrMeid, including its device-id fallback.
     */
    public static String getIMEI1(Context context) {
        return getImeiOrMeid(context, 0);
    }

    /**
     * Returns "" when slot 0 yields nothing. Otherwise it returns the slot 1 value if that differs
     * from the first reading, so a device reporting one id for both slots gets "". Failing that, a
     * fresh slot 0 reading is returned only if it differs from the first.
     */
    public static String getIMEI2(Context context){
        String imei1=getIMEI1(context);
        if (TextUtils.isEmpty(imei1)){
            return "";
        }

        String imei0=getImeiOrMeid(context,0);
        String imei2=getImeiOrMeid(context,1);


        if (!TextUtils.equals(imei2,imei1)){
            return imei2;
        }else if (!TextUtils.equals(imei0,imei1)){
            return imei0;
        }
        return "";
    }

    /**
     * On API 26+ the per-slot getImei(int) is called by reflection. On API 21 to 25 the
     * ril.gsm.imei property is read, which ignores slotId. Older versions go straight to the
     * device-id fallback, which may report a MEID instead of an IMEI.
     */
    public static String getImeiOrMeid(Context context, int slotId){
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String strImei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    strImei = (String) tm.getClass().getMethod("getImei", int.class).invoke(tm, slotId);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    strImei = getSystemPropertyByReflect("ril.gsm.imei");
                }
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(strImei)) {
            strImei = getDeviceId(context, slotId);
        }
        return strImei;
    }

    public static String getImeiOnly(Context context, int slotId) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String strImei = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    strImei = (String) tm.getClass().getMethod("getImei", int.class).invoke(tm, slotId);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    strImei = getSystemPropertyByReflect("ril.gsm.imei");
                }
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(strImei)) {
            String deviceId = getDeviceId(context, slotId);
            // The fallback is kept only at 15 or more characters, the IMEI length, so a
            // 14-character MEID is rejected here.
            if (!TextUtils.isEmpty(deviceId) && deviceId.length() >= 15) {
                strImei = deviceId;
            }
        }
        return strImei;
    }

    public static String getMeidOnly(Context context, int slotId) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        String meid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    meid = (String) tm.getClass().getMethod("getMeid", int.class).invoke(tm, slotId);
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    meid = getSystemPropertyByReflect("ril.cdma.meid");
                }
            }
        } catch (Exception e) {
        }
        if (TextUtils.isEmpty(meid)) {
            String deviceId = getDeviceId(context, slotId);
            // The opposite filter to getImeiOnly: only a 14-character device id, the MEID length,
            // is accepted.
            if (deviceId.length() == 14) {
                meid = deviceId;
            }
        }
        return meid;
    }

    /**
     * Calls the hidden static SystemProperties.get with "" as the default; since the method is
     * static, the object passed to invoke is ignored. Any reflection failure also yields "".
     */
    private static String getSystemPropertyByReflect(final String key) {
        try {
            @SuppressLint("PrivateApi") Class<?> clz = Class.forName("android.os.SystemProperties");
            return (String) clz.getMethod("get", String.class, String.class)
                    .invoke(clz, key, "");
        } catch (Exception ignored) {
        }
        return "";
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId(Context context) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE) != PackageManager.PERMISSION_GRANTED) {
            return "";
        }
        // Tries the plain getDeviceId, then getIMEI, then the reflective default-SIM lookup,
        // stopping at the first non-empty result.
        String uuid = getDeviceIdFromSystemApi(context);
        if (TextUtils.isEmpty(uuid)) {
            uuid = getIMEI(context);
        }
        if (TextUtils.isEmpty(uuid)) {
            uuid = getDeviceIdByReflect(context);
        }
        return uuid;
    }

    @SuppressLint("MissingPermission")
    public static String getIMEI(Context ctx) {
        String IMEI = "";
        try {
            TelephonyManager telephonyManager = (TelephonyManager) ctx.getSystemService(Context.TELEPHONY_SERVICE);
            // Below API 21 the public getDeviceId is used. From 21 the no-argument getImei is
            // found by reflection, and a missing method or denied permission ends in "".
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
                IMEI = telephonyManager.getDeviceId();
            } else {
                Method method = telephonyManager.getClass().getMethod("getImei");
                IMEI = (String) method.invoke(telephonyManager);
            }
        } catch (Exception e) {
            e.printStackTrace();
            IMEI = "";
        }
        return IMEI;
    }

    public static String getDeviceId(Context context, int slotId) {
        String uuid = getDeviceIdFromSystemApi(context, slotId);
        if (TextUtils.isEmpty(uuid)) {
            uuid = getDeviceIdByReflect(context, slotId);
        }
        return uuid;
    }

    public static String getDeviceIdFromSystemApi(Context context, int slotId) {
        String uuid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            // getDeviceId(int) exists only from API 23, so older versions return "" here; catching
            // Throwable also covers a SecurityException.
            if (tm != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                uuid = tm.getDeviceId(slotId);
            }
        } catch (Throwable throwable) {
        }
        return uuid;
    }

    //通过系统Api获取 IMEI Device ID
    public static String getDeviceIdFromSystemApi(Context context) {
        String uuid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                // The platform call may return null; callers test with TextUtils.isEmpty, which
                // treats null as empty.
                uuid = tm.getDeviceId();
            }
        } catch (Throwable throwable) {
        }
        return uuid;
    }

    @SuppressLint("MissingPermission" )
    public static String getDeviceIdByReflect(Context context) {
        String uuid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
            Method method;
            // From API 21 the hidden getDefaultSim gives the slot passed to getDeviceId(int).
            // Below that, the private getSubscriberInfo is opened with setAccessible and its
            // IPhoneSubInfo getDeviceId is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                method = TelephonyManager.class.getDeclaredMethod("getDefaultSim");
                Object defaultSim = method.invoke(tm);
                method = TelephonyManager.class.getDeclaredMethod("getDeviceId", int.class);
                // toString on a null result throws, which the catch turns into "".
                uuid = method.invoke(tm, defaultSim).toString();
            } else {
                Class<?> clazz = Class.forName("com.android.internal.telephony.IPhoneSubInfo");
                method = TelephonyManager.class.getDeclaredMethod("getSubscriberInfo");
                //TelephonyManager中getSubscriberInfo是私有的,需要设置
                method.setAccessible(true);
                Object phoneSub = method.invoke(tm);
                method = clazz.getDeclaredMethod("getDeviceId");
                uuid = method.invoke(phoneSub).toString();
            }
        } catch (Throwable throwable) {
        }
        return uuid;
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static String getDeviceIdByReflect(Context context, int simNumber) {
        String uuid = "";
        try {
            TelephonyManager tm = (TelephonyManager) context.getApplicationContext()
                    .getSystemService(Context.TELEPHONY_SERVICE);
            // Unlike the overload above, the caller supplies the slot and the public
            // getDeviceId(int) is found with getMethod; a null result or missing method leaves "".
            Method method = tm.getClass().getMethod("getDeviceId", int.class);
            uuid = method.invoke(tm, simNumber).toString();
        } catch (Throwable throwable) {
        }
        return uuid;
    }

}
