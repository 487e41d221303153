/*
 * Masks credential, contact and payment values in logged text by running a fixed chain of
 * case-insensitive regex replacements. Each replacement keeps the key and its delimiters and swaps
 * only the value for six asterisks. JSON string fields, "Key: value" lines and key=value
 * assignments are handled in that order. Payment fields come after, and the JSON "name" field is
 * masked only when a payment account field appears in the original input.
 */
package com.garberex.common.debug

import kotlin.text.Regex
import kotlin.text.RegexOption

/**
 * Alternation shared by the three credential patterns; the JSON pattern masks a field only when
 * its quoted key equals one of these words exactly.
 */
private const val CREDENTIAL_KEYS =
        "(?:token|access[_-]?token|refresh[_-]?token|user[_-]?sig|" +
            "password|pwd|authorization|cookie|set-cookie|aes[_-]?key|" +
            "secret|key|mobile|phone|device[_-]?id|imei|oaid)"

private val CREDENTIAL_JSON_PATTERN = Regex(
    "(\"$CREDENTIAL_KEYS\"\\s*:\\s*\")(?:\\\\.|[^\"\\\\])*(\")",
    RegexOption.IGNORE_CASE
)

private val CREDENTIAL_HEADER_PATTERN = Regex(
    "^([ \\t]*$CREDENTIAL_KEYS[ \\t]*:[ \\t]*)[^\\r\\n]*",
    setOf(RegexOption.IGNORE_CASE, RegexOption.MULTILINE)
)

private val CREDENTIAL_ASSIGNMENT_PATTERN = Regex(
    "(\\b$CREDENTIAL_KEYS[ \\t]*=[ \\t]*)" +
        "(?:\"(?:\\\\.|[^\"\\\\])*\"|'(?:\\\\.|[^'\\\\])*'|[^&,\\r\\n)}\"']+)",
    RegexOption.IGNORE_CASE
)

private val PAYMENT_ACCOUNT_PATTERN = Regex(
    "(\"(?:alipay|bankCardNo|realName)\"\\s*:\\s*\")(?:\\\\.|[^\"\\\\])*(\")",
    RegexOption.IGNORE_CASE
)

private val PAYMENT_OWNER_PATTERN = Regex(
    "(\"name\"\\s*:\\s*\")(?:\\\\.|[^\"\\\\])*(\")",
    RegexOption.IGNORE_CASE
)

private val PAYMENT_OBJECT_PATTERN = Regex(
    "\\b(alipay|bankCardNo|realName)\\s*=\\s*[^,)\\r\\n]*",
    RegexOption.IGNORE_CASE
)

fun maskSensitiveData(source: String): String {
    // Tested on the unmodified input, before any replacement runs.
    val hasPaymentAccount = PAYMENT_ACCOUNT_PATTERN.containsMatchIn(source)
    return source
        .replace(CREDENTIAL_JSON_PATTERN, "$1******$2")
        .replace(CREDENTIAL_HEADER_PATTERN, "$1******")
        .replace(CREDENTIAL_ASSIGNMENT_PATTERN, "$1******")
        .replace(PAYMENT_ACCOUNT_PATTERN, "$1******$2")
        .let {
            // owner names are only masked when the payload also carries payment account data
            if (hasPaymentAccount) PAYMENT_OWNER_PATTERN.replace(it, "$1******$2") else it
        }
        .replace(PAYMENT_OBJECT_PATTERN, "$1=******")
}
