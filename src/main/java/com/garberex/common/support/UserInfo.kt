/*
 * Reads the current user's data from SpUtils strings. getLoginInfo parses the stored login JSON
 * and keeps the result in logInfo. getLocationInfo returns locaInfo, or otherwise parses the
 * stored JSON on every call without keeping it. getCachedMyInfo passes the stored profile and the
 * login userId to CurrentUserProfileCache.read, and getMyInfo turns a null result into an empty
 * MyInfoBean.
 */
package com.garberex.common.support

import com.google.gson.Gson
import com.garberex.common.bean.LocationInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.utils.SpUtils

var logInfo: LoginInfoBean? = null

var locaInfo: LocationInfo? = null

// Property and setter forms the callers use; the JVM names keep them apart from the functions below.
val loginInfo: LoginInfoBean @JvmName("loginInfoValue") get() = getLoginInfo()
val myInfo: MyInfoBean @JvmName("myInfoValue") get() = getMyInfo()
val cachedMyInfo: MyInfoBean? @JvmName("cachedMyInfoValue") get() = getCachedMyInfo()
val locationInfo: LocationInfo @JvmName("locationInfoValue") get() = getLocationInfo()
@JvmName("setLogInfoValue") fun setLogInfo(info: LoginInfoBean?) { logInfo = info }

fun getCachedMyInfo(): MyInfoBean? {
    // The literals "myInfo", "loginInfo" and "locationInfo" equal SP_MY_INFO, SP_LOGIN_INFO and
    // SP_LOCATION_INFO in Constants but are written out here, so a change on either side must be
    // mirrored on the other.
    val cachedMyInfoJson = SpUtils.getString("myInfo", "")
    val currentUserId = getLoginInfo().userId
    return CurrentUserProfileCache.read(cachedMyInfoJson, currentUserId)
}

fun getMyInfo(): MyInfoBean {
    return getCachedMyInfo() ?: MyInfoBean()
}

fun getLoginInfo(): LoginInfoBean {
    val info = logInfo
    if (info != null) {
        return info
    }
    val jsonLog = SpUtils.getString("loginInfo", "") ?: ""
    return if (jsonLog.isNotEmpty()) Gson().fromJson(jsonLog, LoginInfoBean::class.java).also { logInfo = it }
    else LoginInfoBean()
}

fun getLocationInfo(): LocationInfo {
    return  locaInfo ?: run {
        val jsonLog = SpUtils.getString("locationInfo", "") ?: ""
        if (jsonLog.isNotEmpty()) Gson().fromJson(jsonLog, LocationInfo::class.java)
        else LocationInfo()
    }
}
