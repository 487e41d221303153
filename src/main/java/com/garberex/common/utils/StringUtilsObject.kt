/*
 * Checks mobile, email and Chinese-name formats with anchored regexes, and masks emails for
 * display; every check returns false on null, and phone masking is delegated to getPhoneXing.
 */
package com.garberex.common.utils

/**
 * 账号格式校验与脱敏显示（手机号、邮箱、姓名）
 */
object StringUtils {
    private val MOBILE = Regex("^1[3-9]\\d{9}$")
    private val EMAIL = Regex("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$")
    private val LEGAL_NAME = Regex("^[\\u4e00-\\u9fa5]+([·•][\\u4e00-\\u9fa5]+)*$")

    /** 11 位大陆手机号：1 开头，第二位 3-9 */
    fun isMobile(str: String?): Boolean = str != null && MOBILE.matches(str)

    fun isEmail(str: String?): Boolean = str != null && EMAIL.matches(str)

    /** 中文姓名，少数民族姓名可用间隔号“·”分隔 */
    fun isLegalName(str: String?): Boolean = str != null && LEGAL_NAME.matches(str)

    /** 手机号脱敏："13812345678" -> "138****5678" */
    fun settingPhone(phone: String): String = getPhoneXing(phone)

    /** 邮箱脱敏：保留用户名首尾各一位与域名，"abcdef@qq.com" -> "a****f@qq.com" */
    fun settingEmail(email: String): String {
        val at = email.indexOf('@')
        // With no '@' (index -1), or with '@' as the first character (index 0), the email is
        // returned unmasked.
        if (at <= 0) return email
        val name = email.substring(0, at)
        val masked = if (name.length <= 2) name.take(1) + "****" else name.take(1) + "****" + name.takeLast(1)
        return masked + email.substring(at)
    }
}
