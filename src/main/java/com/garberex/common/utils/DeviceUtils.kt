/*
 * Builds a device identifier once and then reuses it. getDeviceIds returns the value cached under
 * LOCAL_DEVICEID; otherwise it tries the IMEI, the OAID, the push id and a stored random UUID, in
 * that order, tags the first non-empty one and caches the result. The Build getters return the
 * text "null" when a platform field is absent.
 */
package com.garberex.common.utils

import android.os.Build
import android.text.TextUtils
import com.garberex.common.support.Constants
import java.util.UUID

fun getDeviceIds(): String {
    val deviceId = StringBuilder()
    val local = SpUtils.getString("LOCAL_DEVICEID","").orEmpty()
    // A cached id always wins, even if a higher-priority source appears later, so the chosen
    // source does not change once the id is stored.
    if (local.isNotBlank()){
        logd("getDeviceId","  local :  $local")
        return local
    }
    // Every id built below starts with "a", then a source tag, then the value; an OAID of "x1"
    // gives "aoaidx1".
    deviceId.append("a")
    try {
        //imei
        val imei = Constants.getImei()
        if (!TextUtils.isEmpty(imei)) {
            deviceId.append("imei")
                .append(imei)
            logd("getDeviceId imei: ", deviceId.toString())
            SpUtils.put("LOCAL_DEVICEID", deviceId.toString())
            return deviceId.toString()
        }
        //oaid
        val oaid: String = Constants.getOaid()
        if (!TextUtils.isEmpty(oaid)) {
            deviceId.append("oaid")
                .append(oaid)
            logd("getDeviceId oaid: ", deviceId.toString())
            SpUtils.put("LOCAL_DEVICEID", deviceId.toString())
            return deviceId.toString()
        }
        //个推生成的uuid
        val gtPushId: String = Constants.getGtPushId()
        if (!TextUtils.isEmpty(gtPushId)) {
            deviceId.append("gtPush")
                .append(gtPushId)
            logd("getDeviceId gtPushId: ", deviceId.toString())
            SpUtils.put("LOCAL_DEVICEID", deviceId.toString())
            return deviceId.toString()
        }
        //生成的uuid
        val uuid: String = getUUID()
        if (!TextUtils.isEmpty(uuid)) {
            deviceId.append("id").append(uuid)
            logd("getDeviceId getUUID: ", deviceId.toString())
            SpUtils.put("LOCAL_DEVICEID", deviceId.toString())
            return deviceId.toString()
        }
    } catch (e: Exception) {
        e.printStackTrace()
        // When any lookup throws, the id falls back to the stored UUID and is cached after the try
        // block, like the other branches.
        deviceId.append("id").append(getUUID())
    }
    logd("getDeviceId : ", deviceId.toString())
    SpUtils.put("LOCAL_DEVICEID", deviceId.toString())
    return deviceId.toString()
}

fun getUUID(): String {
    // The UUID is persisted under "uuid", so repeated calls return the same value; a new random
    // one is made only when none is stored.
    var uuid = SpUtils.getString("uuid","").orEmpty()
    if (uuid.isEmpty()) {
        uuid = UUID.randomUUID().toString()
        SpUtils.put("uuid", uuid)
    }
    logd("getUUID : $uuid")
    return uuid
}

fun getSystemVersion(): String {
    return android.os.Build.VERSION.RELEASE ?: "null"
}


fun getSystemDevice(): String {
    return Build.DEVICE ?: "null"
}

fun getDeviceBrand(): String {
    return Build.BRAND ?: "null"
}

fun getDeviceModel(): String {
    return Build.MODEL ?: "null"
}
