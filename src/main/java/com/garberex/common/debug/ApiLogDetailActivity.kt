/*
 * Shows the full details of one logged call, found by the "log_id" extra. The request and response
 * are laid out as a single block of text, and JSON bodies are indented when they parse. A copy
 * button puts that exact text on the clipboard, and a back button closes the screen.
 */
package com.garberex.common.debug

import android.content.ClipData
import android.content.ClipboardManager
import com.garberex.common.R
import com.garberex.common.base.BaseActivity
import com.garberex.common.databinding.ActivityApiLogDetailBinding
import com.garberex.common.utils.ToastUtil
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import org.json.JSONArray
import org.json.JSONObject

class ApiLogDetailActivity : BaseActivity<ActivityApiLogDetailBinding>() {

    override fun init() {}

    override fun getLayoutId(): Int = R.layout.activity_api_log_detail

    override fun initView() {
        // -1 is the fallback when the extra is absent, so the lookup below then finds nothing
        // unless an entry has that id.
        val logId = intent.getLongExtra("log_id", -1L)
        // Looks the entry up by id in the current log list rather than receiving it through the
        // Intent. If the logs were cleared in the meantime, the search fails.
        val entry = ApiLogManager.getLogs().find { it.id == logId }
        // With no matching entry there is nothing to show, so the screen closes at once.
        if (entry == null) {
            finish()
            return
        }

        val t = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())
        mBinding?.tvContent?.text = buildString {
            appendLine("=== REQUEST ===")
            appendLine("Time: ${t.format(Date(entry.timestamp))}")
            appendLine("Method: ${entry.method}")
            appendLine("URL: ${entry.url}")
            appendLine("Duration: ${entry.duration}ms")
            appendLine()
            appendLine("--- Headers ---")
            appendLine(entry.requestHeaders.ifBlank { "(empty)" })
            appendLine()
            appendLine("--- Body ---")
            appendLine(prettyJson(entry.requestBody))
            appendLine()
            appendLine("=== RESPONSE ===")
            appendLine("Code: ${entry.responseCode}")
            appendLine()
            appendLine("--- Body ---")
            appendLine(prettyJson(entry.responseBody))
        }
    }

    override fun initListener() {
        mBinding?.tvCopy?.setOnClickListener {
            // Copies whatever the text view currently holds, so the clipboard gets the same
            // formatted report shown on screen.
            val text = mBinding?.tvContent?.text?.toString() ?: return@setOnClickListener
            val cm = getSystemService(CLIPBOARD_SERVICE) as ClipboardManager
            cm.setPrimaryClip(ClipData.newPlainText("api_log", text))
            ToastUtil.show("Copied")
        }
        mBinding?.tvBack?.setOnClickListener {
            finish()
        }
    }

    /**
     * Blank input returns "(empty)". Text starting with "{" or "[" is re-serialised with two-space
     * indentation. Anything else, or JSON that fails to parse, such as a body cut off at the
     * interceptor's 50 KB limit, is returned unchanged.
     */
    private fun prettyJson(raw: String): String {
        if (raw.isBlank()) return "(empty)"
        return try {
            when {
                raw.trimStart().startsWith("{") -> JSONObject(raw).toString(2)
                raw.trimStart().startsWith("[") -> JSONArray(raw).toString(2)
                else -> raw
            }
        } catch (_: Exception) {
            raw
        }
    }
}
