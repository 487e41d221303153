/*
 * Parses strings into numbers and booleans and reads JSON fields, returning a fallback instead of
 * throwing when the input does not fit.
 */
package com.garberex.common.utils

import org.json.JSONException
import org.json.JSONObject

/*
   数据转换及校验
 */

val DEFAULT_INT = 0
val DEFAULT_LONG = 0L
val DEFAULT_BOOLEAN = false
val DEFAULT_DOUBLE = 0.0

/**
 * Null or unparsable text gives the default: getInt("12a", 5) returns 5, and getInt("42") returns
 * 42.
 */
fun getInt(str: String?, defaults: Int = DEFAULT_INT): Int {
    if (str == null) {
        return defaults;
    }
    try {
        return  Integer.parseInt(str)
    } catch (e: NumberFormatException) {
        return defaults;
    }

}

fun getLong(str:String,defaults:Long? = DEFAULT_LONG): Long? {
    try {
        return  str.toLong()
    } catch (e: NumberFormatException) {
        return defaults;
    }
}

fun getDouble(str:String,defaults:Double = DEFAULT_DOUBLE): Double {
    try {
        return str.toDouble()
    } catch (e: NumberFormatException) {
        return defaults;
    }
}

fun isDouble(str:String):Boolean{
    try {
        str.toDouble()
        return true;
    } catch (e: NumberFormatException) {
        return false;
    }
}

/**
 * toBoolean gives true only for "true" in any letter case, and false for everything else.
 */
fun getBoolean(str:String,defaults:Boolean = DEFAULT_BOOLEAN): Boolean {
    try {
        return str.toBoolean()
    } catch (e: NumberFormatException) {
        return defaults;
    }

}


/**
 * A null object or a missing key both give an empty string.
 */
fun getJsonObjectValue(data: JSONObject?,strObjectName:String): String {
    try {
        if (data != null) {
            return data.getString(strObjectName)
        }
    }catch (e: JSONException){
        e.printStackTrace()
    }
    return ""
}
