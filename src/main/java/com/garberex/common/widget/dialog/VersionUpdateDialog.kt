/*
 * A non-cancelable update prompt that shows a VersionBean's version and notes, then switches
 * between an action button and a progress bar. Tapping the button starts the progress display at
 * 0% and hands the bean to listener, which is expected to drive the download. Callers report back
 * through setProgress, showDownloadFailed, showInstallReady and showInstallFailed. Each of these
 * may be called from any thread, because each posts its work to the activity's UI thread. The
 * close icon calls cancelListener before dismissing.
 */
package com.garberex.common.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.VersionBean
import com.garberex.common.call.CallSecureDialog
import com.garberex.common.databinding.DialogVersionUpdateBinding
import com.garberex.common.utils.singleclick.onSingleClick

class VersionUpdateDialog(
    mContext: Activity,
    val versionBean: VersionBean,
    val listener: (VersionBean) -> Unit,
    val cancelListener: () -> Unit,
) : CallSecureDialog(mContext, R.style.StDialog) {

    private var mBinding: DialogVersionUpdateBinding? = null
    private val mctx = mContext
    val hostActivity: Activity = mContext

    init {
        initViews()
    }

    private fun initViews() {
        val inflater = LayoutInflater.from(context)
        mBinding = DataBindingUtil.inflate(inflater, R.layout.dialog_version_update, null, false)
        setContentView(mBinding!!.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        window?.setGravity(Gravity.CENTER)
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        mBinding?.apply {
            // A non-blank version such as "2.1" is appended to the heading, while a null or blank
            // version leaves only the prefix.
            tvVersion.text = versionBean.version?.takeIf { it.isNotBlank() }?.let { "发现新版本 $it" } ?: "发现新版本"
            tvContent.text = versionBean.updateContext ?: ""
            // Only the value 1 hides the close icon, which leaves no way out but the update
            // button; any other value keeps it visible.
            ivClose.visibility = if (versionBean.isForceUpdate == 1) View.GONE else View.VISIBLE

            ivClose.onSingleClick { cancelListener(); dismiss() }
            tvUpdate.onSingleClick { startDownload() }
        }
    }

    private fun startDownload() {
        // The button is swapped for the 0% progress bar before the listener runs, so a retry tap
        // cannot fire twice.
        showDownloading(0)
        listener(versionBean)
    }

    /** 下载中显示进度 */
    fun showDownloading(value: Int) {
        mctx.runOnUiThread {
            // Once the dialog has been dismissed, late progress or result callbacks do nothing
            // here.
            if (!isShowing) return@runOnUiThread
            mBinding?.apply {
                tvUpdate.visibility = View.GONE
                flProgress.visibility = View.VISIBLE
                progress.progress = value
                tvProgress.text = "$value%"
            }
        }
    }

    /** 更新下载进度 */
    fun setProgress(value: Int) {
        mctx.runOnUiThread {
            if (!isShowing) return@runOnUiThread
            mBinding?.apply {
                progress.progress = value
                tvProgress.text = "$value%"
            }
        }
    }

    /** 下载失败 toast + 重試 */
    fun showDownloadFailed(message: String) {
        mctx.runOnUiThread {
            if (!isShowing) return@runOnUiThread
            // This is already on the UI thread, so the nested runOnUiThread runs at once, and the
            // button is restored before the toast shows.
            showDownloadFailedState()
            Toast.makeText(mctx, message, Toast.LENGTH_SHORT).show()
        }
    }

    fun showDownloadFailedState() {
        mctx.runOnUiThread {
            if (!isShowing) return@runOnUiThread
            mBinding?.apply {
                tvUpdate.text = "重新下载"
                tvUpdate.visibility = View.VISIBLE
                flProgress.visibility = View.GONE
                // The bar is reset so that a retry starts again from 0% rather than from the
                // failed value.
                progress.progress = 0
                tvProgress.text = "0%"
            }
        }
    }

    /** 显示"重新安装"按钮 */
    fun showInstallReady() {
        mctx.runOnUiThread {
            if (!isShowing) return@runOnUiThread
            mBinding?.apply {
                tvUpdate.text = "重新安装"
                tvUpdate.visibility = View.VISIBLE
                // Unlike the failure state, the bar's value is left as it was; it is only hidden.
                flProgress.visibility = View.GONE
            }
        }
    }

    /** 无法打开安装界面 toast + 重試 */
    fun showInstallFailed() {
        mctx.runOnUiThread {
            if (!isShowing) return@runOnUiThread
            showInstallReady()
            Toast.makeText(mctx, "无法打开安装界面，请稍后重试", Toast.LENGTH_SHORT).show()
        }
    }
}
