package com.garberex.common.viewModel

import android.app.Activity
import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.AVDialBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.RoomInfoBean
import com.garberex.common.bean.TXCloudRequestInfo
import com.garberex.common.bean.UserVideoMp4UrlBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.call.CallQuickMatchGate
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.network.net.StateWithReuqestLiveData
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.DemoLog
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.qiNiu.QiNiuInfo
import com.tencent.qcloud.tim.uikit.utils.BlacklistInteractionChecker
import com.tencent.qcloud_file.OnProgressCallBack
import com.tencent.qcloud_file.OnTXCloudUpLoadCallBack
import com.tencent.qcloud_file.TecentQCloudUtils
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class CommonViewModel :BaseViewModel() {

    //transport  1:视频/音频 2:图片
     val singleFileData = MutableLiveData<QiNiuInfo>()

    /**
     * 腾讯云上传文件
     * @param bucketType 1：音频 2：图片 3：视频   不传则用默认服务器地址
     */
    fun uploadVoice2(
        ctx: Context?,
        path: String,
        type: String,
        needLoading: Boolean = true,
        bucketType:Int= 1,
    ) {
        getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
        if (ctx!=null) {
            TecentQCloudUtils.initTencentQCloud(ctx).upLoadFile(
                3,
                path,
                object : OnTXCloudUpLoadCallBack {
                    override fun onAchieve(strValue: String, code: Int, info: Any?) {
                        // Code 0 is success. Loading is cleared on both branches, so the indicator
                        // does not stay on after a failure.
                        if (code == 0) {
                            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
                            singleFileData.postValue(
                                QiNiuInfo(null, (info as TXCloudRequestInfo).key, type)
                            )
                        } else {
                            showToast(strValue)
                            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))

                        }
                    }
                    override fun onProgress(value: Long, value2: Long, info: Any?) {
                    }
                }, bucketType)
        }

    }

    /**
     * 腾讯云多文件上传
     * @param bucketType 1：音频 2：图片 3：视频   不传则用默认服务器地址
     * @param progressBack 上传文件回调 显示上传进度等 不需要可不传
     */
    fun uploadMultiple2(
        ctx: Activity? = null,
        paths: MutableList<String>,
        type: String = "2",
        needLoading: Boolean = true,
        bucketType: Int = 6,
        progressBack: OnProgressCallBack? = null
    ) {
        getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
        if (ctx==null) return
        TecentQCloudUtils.initTencentQCloud(ctx).upLoadMultiFile(
            Integer.parseInt(type),
            paths,
            object : OnTXCloudUpLoadCallBack {
                override fun onAchieve(strValue: String, code: Int, info: Any?) {
                    when (code) {
                        0 -> {
                            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
                            // On code 0, info is treated as the list of per-file results.
                            val listTx = info as MutableList<TXCloudRequestInfo>
                            val listResult = mutableListOf<QiNiuInfo>()
                            listTx.forEach {
                                // Entries whose key is "error" are dropped. The posted list can
                                // therefore be shorter than paths, or empty, and it is still
                                // posted as a success.
                                if (it.key != "error") {
                                    listResult.add(QiNiuInfo(null, it.key, it.type))
                                }
                            }
                            DemoLog.d("xxlfc", "-- uploadMultiple2-- listResult: ${listResult.size} ")
                            multipleFileData.postValue(listResult)
                        }
                        else -> {
                            showToast(strValue)
                            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
                        }
                    }
                }

                // Progress is forwarded only when a callback was given.
                override fun onProgress(value: Long, value2: Long, info: Any?) {
                    progressBack?.onProgress(value, value2, info)
                }
            },
            bucketType
            )
    }

    /**
     * The ticket is passed along with the request, so observers can match each result to the
     * ticket that produced it.
     */
    val quickMatchEligibilityData = StateWithReuqestLiveData<AVDialBean>()

    /**
     * 申请后端达人限时秒配资格与参数，结果写入 quickMatchEligibilityData。
     */
    fun requestQuickMatchEligibility(ticket: CallQuickMatchGate.Ticket) =
        viewModelScope.launch {
            executeWithRequest(
                quickMatchEligibilityBlock(ticket, this@CommonViewModel),
                quickMatchEligibilityData,
                ticket
            )
        }

    /**
     * 拉黑校验通过后，请求秒配通话的接听价格。
     */
    fun requestQuickMatchAcceptedPrice(call: CallQuickMatchGate.Call) {
        runAfterCallBlacklistCheck(
            call.peerUserId.toInt(),
            quickMatchAcceptedPriceAction(call, this)
        )
    }

    /**
     * 腾讯云-音视频json结构   TRTCCalling 组件拨打音视频通话
     * @param type 账户类型 4：连行者拨打直播 8：观众拨打连行者进行连线  9：观看人数不足3人，升级房间   10:私信用户视频 11:视频通话
     *
     */
    fun requestAVDial(type: Int, needLoading: Boolean = true) {
        // The loading flag is cleared only after executeResp returns, and it uses the same
        // needLoading value that turned it on.
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp(avDialRequestBlock(this@CommonViewModel, type), avDialData)
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 拉黑校验通过后执行 action。
     * 用于 requestAVDialC2C / requestQuickMatchAcceptedPrice 的前置统一入口。
     */
    private fun runAfterCallBlacklistCheck(destUserId: Int, action: () -> Unit) {
        // Only code 0 runs the action. Code 1 means the current user has blocked the target. Any
        // other code is a failed check, and the call is not placed.
        BlacklistInteractionChecker.checkSelfBlockedBeforeSensitiveAction(destUserId.toString()) { code, desc, payload ->
            when (code) {
                0 -> action()
                1 -> ToastUtil.show("发起通话失败，您已将对方拉黑")
                else -> ToastUtil.show("拉黑状态校验失败，请稍后重试")
            }
        }
    }

    //私聊 发起c2cAV
    /**
     * 腾讯云-音视频json结构   TRTCCalling 组件拨打音视频通话
     * @param destUserId 被呼叫的userId
     * @param checkIntimacy true → 走 prepareOutgoingCall 的普通拨打（含亲密度校验）
     *                      false → 拉黑校验通过后直接发起拨打
     * @param type ['Live'[39] 【0-直播】 'ChatAndVideo'[40] 【1-聊天和视频】'VideoAndVoiceInvite'[41] 【2-视频语音通话】]
     */
    fun requestAVDialC2C(destUserId: Int, type: Int, needLoading: Boolean = true, checkIntimacy: Boolean = true) {
        // With checkIntimacy true, the call is routed through the shared non-preferential dial
        // path, and the blacklist check below is not used.
        if (checkIntimacy) {
            prepareOutgoingCall(destUserId, type, false)   // 普通拨打：含亲密度校验
            return
        }
        // The action launches on viewModelScope, so a dial started after the check is cancelled
        // together with this ViewModel.
        val action: () -> Unit = { ->
            viewModelScope.launch {
                avDialC2CRequest(
                this@CommonViewModel, needLoading, destUserId, type
                )
            }
        }
        runAfterCallBlacklistCheck(destUserId, action)
    }

    /**
     * 优惠拨打专用入口，以 preferential = true 走 prepareOutgoingCall。
     */
    fun requestAVDialC2CPreferential(destUserId: Int, type: Int, needLoading: Boolean = true) {
        prepareOutgoingCall(destUserId, type, true)
    }

    // 不校验亲密度，并替换尚未完成的拨打请求
    fun requestAVDialC2CForQuickReplacement(destUserId: Int, type: Int) {
        // This skips the intimacy check and asks the coordinator to replace a dial that is still
        // pending, instead of being refused by it.
        prepareOutgoingCall(destUserId, type, false, checkIntimacy = false, replacePending = true)
    }

    /**
     * 拨打的统一入口。
     *
     * 向 CallDialRequestCoordinator 申请令牌（拿不到则放弃），以懒启动协程执行拨打，
     * 先绑定取消回调再启动协程。
     */
    private fun prepareOutgoingCall(
        destUserId: Int,
        type: Int,
        preferential: Boolean,
        checkIntimacy: Boolean = true,
        replacePending: Boolean = false
    ) {
        // A null ticket means the coordinator refused this dial, and nothing else happens: no
        // coroutine and no loading state.
        val ticket = CallDialRequestCoordinator.begin(
            destUserId = destUserId,
            type = type,
            preferential = preferential,
            replacePending = replacePending
        ) ?: return

        // The token is read here, at request time, and passed into the job rather than read later
        // inside it.
        val token = loginInfo.token
        // The job is created lazily so that it cannot run, and so cannot finish or fail, before
        // its cancellation hook is registered with the coordinator.
        val job = viewModelScope.launch(start = CoroutineStart.LAZY) {
            prepareOutgoingCallJob(ticket, checkIntimacy, this@CommonViewModel, token)
        }
        CallDialRequestCoordinator.bindCancellation(ticket, prepareOutgoingCallCancellation(job))
        // Start only after bindCancellation, so the coordinator can always cancel the dial it just
        // issued a ticket for.
        job.start()
    }

    //聊天视频消耗接口 用户A给用户B进行视频通话消耗金币
    val getUserVideoUrlCData = StateLiveData<UserVideoMp4UrlBean>()

    fun getChatVideoUrl(destUserId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp(chatVideoUrlRequest(this@CommonViewModel, destUserId), getUserVideoUrlCData)
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

    //根据roomID获取订单内容 可以获取到对方信息，也可以取消订单获取退款信息

    val roomInfoData = StateLiveData<RoomInfoBean>()

    fun getAvOrderInfo(roomID: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            getLoadingLiveData().postValue(LoadingInfo(true, needLoading))
            executeResp(avOrderInfoRequest(this@CommonViewModel, roomID), roomInfoData)
            getLoadingLiveData().postValue(LoadingInfo(false, needLoading))
        }
    }

}
