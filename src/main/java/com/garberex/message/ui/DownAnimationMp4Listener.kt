/*
 * Plays a downloaded gift animation video on a GiftVideoView. On success the downloaded file is
 * set on the view and started; on failure it falls back to a file already at the destination path,
 * if one exists, and otherwise only logs the missing animation. Progress is only logged.
 */
package com.garberex.message.ui

import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.DownloadUtil
import com.garberex.common.widget.giftPlayer.GiftVideoView
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class DownAnimationMp4Listener(
    private val giftVideoView: GiftVideoView,
    private val destFileDir: String,
    private val destFileName: String,
    private val animation: String
) :
    DownloadUtil.OnDownloadListener {
    override fun onDownloadSuccess(file: File) {
        DemoLog.d("xxlfc", "---- ChatActivity---downAnimationMp4  onDownloadSuccess file:   :" + file)
        // The view calls run inside a coroutine on the main dispatcher, so they reach the UI
        // thread whatever thread delivers this callback.
        GlobalScope.launch(Dispatchers.Main) {
            giftVideoView.setEffectFile(file)
            giftVideoView.startEffect()
        }
    }

    override fun onDownloading(progress: Int) {
        DemoLog.d("xxlfc", "---- ChatActivity---downAnimationMp4  onDownloading progress:   :" + progress)
    }

    override fun onDownloadFailed(e: java.lang.Exception) {
        DemoLog.d("xxlfc", "---- ChatActivity---downAnimationMp4  onDownloadFailed Exception:   :" + e)
        GlobalScope.launch(Dispatchers.Main) {
            // The path is plain string concatenation, so destFileDir must end with a separator:
            // "/a/" plus "b.mp4" gives "/a/b.mp4".
            val fileTemp = File("$destFileDir$destFileName")
            if (fileTemp.exists()) {
                giftVideoView.setEffectFile(fileTemp)
                giftVideoView.startEffect()
            } else {
                DemoLog.d("xxlfc", "---- ChatActivity---downAnimationMp4  missing file:   :" + animation)
            }
        }
    }
}
