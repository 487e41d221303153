/*
 * Stateless string helpers for display: digit-run detection, list joining, phone masking, number
 * trimming, distance and profile labels, and an expand/collapse toggle for long text. showDistance
 * formats its numbers through showMoney, and calculateProfit finds the decimal point with
 * firstIndexOf. setMessage rebuilds the TextView text on each click by calling itself with the
 * opposite state.
 */
package com.garberex.common.utils

import android.graphics.Color
import android.text.Spannable
import android.text.SpannableString
import android.text.TextPaint
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import java.math.BigDecimal
import java.text.DecimalFormat
import java.util.Objects

/**
 * 字符串相关工具类
 */

 fun containsConsecutiveDigitsWithLength(input: String?): Boolean {
    // 定义一个正则表达式，匹配连续9位及以上的数字
    val pattern = "\\d{9,}"

    // A null input is matched as an empty string and gives false. "abc123456789" gives true, and
    // eight digits give false.
    return Regex(pattern).containsMatchIn(input?:"")
}



/**
 * 将List<String> 转化为String
 * @param list List<String>
 */
fun listToString(list: List<String>): String {
    // Items are joined with no separator, so ["a","b"] gives "ab".
    if (list.isEmpty()) {
        return ""
    }
    val stringBuilder = StringBuilder()
    list.forEach {
        stringBuilder.append(it)
    }
    return stringBuilder.toString()
}


/**
 * 将null或空字符串转为空字符串
 */
fun  nullToEmpty(str: String?): String? {
    // Null and "" both become "". Any other string, including whitespace, is returned unchanged.
    return if (TextUtils.isEmpty(str)) "" else str
}


/**
 * 检查非空处理
 */
fun <T : Any > checkNotNull(obj: T?, message: String?): T {
    // A null obj makes requireNonNull throw NullPointerException carrying message.
    return Objects.requireNonNull(obj, message)!!
}


/**
 * 文本转化成浅蓝色HTML
 * @param original String
 * @return String
 */
fun covert2HTMLString(original: String): String {
    // The returned string has literal double-quote characters at both ends, outside the font tag.
    return "\"<font color=\"#5B6B92\">$original</font>\""
}



/**
 * 电话号码脱敏显示
 */
fun  getPhoneXing( phone: String): String {
    if (TextUtils.isEmpty(phone)) {
        return ""
    }
    // The first three and last four characters are kept, and each middle character becomes an
    // asterisk: "12345678901" gives "123****8901".
    val xxx = phone.substring(0, 3)
    val yyy = phone.substring(3, phone.length - 4)
    var str = ""
    for (i in 1..yyy.length) {
        str +="*"
    }
    val zzzz = phone.substring(phone.length - 4, phone.length)
    return xxx + str + zzzz
}


/**
 * 数字精度处理
 */
fun  showMoney(price: String): String {
    var price = price
    if (!TextUtils.isEmpty(price)) {
        try {
            // Parsing through BigDecimal and formatting with "0.##" drops trailing zeros and keeps
            // at most two decimals. "12.500" gives "12.5", and unparsable text gives "".
            val bd = BigDecimal(price)
            val df = DecimalFormat("0.##")
            price = df.format(bd)
        } catch (e: Exception) {
            price = ""
        }
    } else {
        price = ""
    }
    return price
}


/**
 * 计算数字精度处理
 *
 * @param money String
 * @return String
 */
fun  calculateProfit( money: String): String {
    val m = if (firstIndexOf(money, ".") < 0) "$money." else money
    // This truncates to two decimals without rounding. "12" becomes "12.000" cut at 5 characters,
    // giving "12.00", and "3.14159" gives "3.14".
    return (m + "000").substring(0, firstIndexOf(m, ".") + 3)
}

/**
 * A plain character-by-character substring search returning the first start index or -1. An empty
 * pattern returns 0.
 */
fun  firstIndexOf( str: String, pattern: String): Int {
    var i = 0
    var j: Int
    val max = str.length - pattern.length
    while (i <= max) {
        j = 0
        while (j < pattern.length) {
            if (str[i + j] == pattern[j]) {
                j++
            } else {
                break
            }
        }
        if (j == pattern.length) {
            return i
        }
        i++
    }
    return -1
}





/**
 * 根据距离返回显示值
 *
 * @param distance
 * @return
 */
fun showDistance(distance: Double): String? {
    when {
        distance < 500.0 -> return "<500m"
        // The bounds are inclusive, so exactly 1000.0 gives "1000m". For 750.0, showMoney turns
        // "750.0" into "750", giving "750m".
        distance in 500.0..1000.0 -> return showMoney(distance.toString() + "") + "m"
        // Kilometres keep up to two decimals: 2345.6 becomes 2.3456, shown as "2.35km".
        distance > 1000.0 && distance < 100000.0 -> return showMoney((distance / 1000).toString() + "") + "km"
        else -> return  showMoney((distance / 1000).toInt().toString() + "") + "km"
    }
}

/**
 * 判断是否为空
 *
 * @param input
 * @return
 */
fun isEmpty(input: String?): Boolean {
    // Null, "" and strings made only of space, tab, CR or LF count as empty. Other whitespace
    // characters count as content.
    if (null == input || "" == input) {
        return true
    }
    for (c in input.toCharArray()) {
        if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
            return false
        }
    }
    return true
}



/**
 * 拼接显示年龄、身高、体重
 *
 * @param age    年龄
 * @param height 身高
 * @param weight 体重
 * @return
 */
fun  getRemark(age: Int, height: Int, weight: Int): String? {
    // Only positive values are shown, joined by " | ". Age 25, height 0 and weight 60 give "25岁 |
    // 60kg".
    return when {
        age > 0 -> {
            "${age}岁" + if (height > 0) {
                " | ${height}cm" + if (weight > 0) " | ${weight}kg" else ""
            } else {
                if (weight > 0) " | ${weight}kg" else ""
            }
        }
        height > 0 -> {
            "${height}cm" + if (weight > 0) " | ${weight}kg" else ""
        }
        weight > 0 -> {
            "${weight}kg"
        }
        else -> {
            ""
        }
    }
}


/**
 * 设置 展开 收起
 *
 * @param message
 * @param labelValue 1-不需要动态switch(不超过50个字符) ,2-switch至收起，3-switch至展开
 */
fun setMessage(textView: TextView, message: String, labelValue: Int = 2) {
    if (!TextUtils.isEmpty(message)) {
        var l = labelValue
        val str: String
        var sp: SpannableString? = null
        // Messages of at most 50 characters always show as plain text, whatever labelValue says.
        if (message.length <= 50) {
            l = 1
        }
        when (l) {
            1 -> sp = SpannableString(message)
            2 -> {
                // The collapsed text is the first 50 characters, "...", and a two-character label.
                // The span covers only those last two characters, and tapping them re-renders in
                // state 3.
                str = message.substring(0, 50) + "..." + "展开"
                sp = SpannableString(str)
                sp.setSpan(object : ClickableSpan() {
                    override  fun onClick(widget: View) {
                        setMessage(textView, message, 3)
                    }

                     override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#00BFFF")
                    }
                }, str.length - 2, str.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)

            }
            3 -> {
                // The expanded text is the full message plus a two-character label, and tapping it
                // collapses back to state 2.
                str = message + "收起"
                sp = SpannableString(str)
                sp.setSpan(object : ClickableSpan() {
                    override  fun onClick(widget: View) {
                        setMessage(textView, message, 2)
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        super.updateDrawState(ds)
                        ds.color = Color.parseColor("#00BFFF")
                    }
                }, str.length - 2, str.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
            }
            else -> sp = SpannableString(message)
        }
        textView.text = sp
        // ClickableSpan only receives taps when LinkMovementMethod is set. An empty message leaves
        // the TextView untouched.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }
}
