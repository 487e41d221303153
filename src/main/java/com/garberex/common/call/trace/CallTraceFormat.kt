/*
 * Builds one JSON-style object line from diagnostic maps, with byte-based clipping keeping each
 * value and the whole line bounded. Base entries always go in first, clipped to 96 bytes for call
 * and 64 otherwise. Detail entries follow in map order, only if the key is allowlisted and not in
 * base, and the value is a string, number, boolean or enum.
 */
package com.garberex.common.call.trace

/**
 * 通话诊断事件序列化。
 */
object CallTraceFormat {
    const val MAX_LINE_BYTES = 2048

    /**
     * Limits count UTF-8 bytes; clipped output keeps whole code points and reserves three bytes
     * for the dots, so a 10-byte ASCII string at 8 bytes becomes 5 chars plus "...".
     */
    fun clip(value: String, bytes: Int): String {
        if (value.toByteArray().size <= bytes) return value
        val output = StringBuilder()
        var used = 0
        var index = 0
        while (index < value.length) {
            val codePoint = value.codePointAt(index)
            val char = String(Character.toChars(codePoint))
            used += char.toByteArray().size
            if (used > bytes - 3) break
            output.append(char)
            index += Character.charCount(codePoint)
        }
        return output.append("...").toString()
    }

    fun clean(value: String, max: Int = 192) = clip(value, max)

    fun encode(base: Map<String, String>, details: Map<String, Any?>): String {
        // Escapes backslash, quote and common whitespace; other control characters become spaces.
        fun quote(v: String) = buildString {
            append('"')
            v.forEach {
                append(when (it) {
                    '\\' -> "\\\\"
                    '"' -> "\\\""
                    '\n' -> "\\n"
                    '\r' -> "\\r"
                    '\t' -> "\\t"
                    else -> if (it < ' ') " " else it.toString()
                })
            }
            append('"')
        }
        val output = base.map { (k, v) -> quote(k) + ":" + quote(clean(v, if (k == "call") 96 else 64)) }.toMutableList()
        for ((key, value) in details) {
            if (key in base || key !in fields || value == null || value !is String && value !is Number && value !is Boolean && value !is Enum<*>) continue
            val field = quote(key) + ":" + quote(clean(value.toString(), when (key) { "stack" -> 640; "exitDescription" -> CallProcessExitHistory.MAX_DESCRIPTION_BYTES; else -> 192 }))
            // A detail that would push the whole line past 2048 bytes is skipped, but later
            // smaller ones may still fit.
            if (("{" + (output + field).joinToString(",") + "}").toByteArray().size <= MAX_LINE_BYTES) output += field
        }
        return "{" + output.joinToString(",") + "}"
    }
    /**
     * Allowlist of detail keys that encode will emit.
     */
    private val fields = setOf("source","reason","result","from","to","phase","presentation","origin","active","request","endpoint","http","business","status","durationMs","attempt","minute","callCount","feeUserId","cardCount","sweetCardCount","media","role","roomType","preferential","errorType","error","stack","page","pageId","finishing","changingConfig","destroyed","preserved","count","ping","pong","firstMs","lastMs","gapMs","sdkCode","seq","width","height","enabled","camera","speaker","muted","foreground","owner","expectedCall","session","room","peer","uid","app","version","channel","model","manufacturer","android","dropped","diagnosticDropped","exitReason","exitStatus","exitDetailsVersion","exitDescription","exitDescriptionState","exitDescriptionTruncated","exitPssKb","exitRssKb","importance","previousProcess","lastEvent","lastTime","ageMs","nonce","cp","granted","parse","bytes","batch","thread","boundTrace","pending","retry","network","pid","processName","reportedPeer","requestRoom","requestSender","requestReceiver","serverRoom","serverCall","sentPing","sentPong")
}
