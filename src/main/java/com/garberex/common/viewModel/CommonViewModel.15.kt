package com.garberex.common.viewModel

import android.content.Context
import android.util.Log
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.GetUserDataAnalysisBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.callback.OnRequestAnalyzeInfoLimitCallBack
import com.garberex.common.support.myInfo
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.qiNiu.ProgressListener
import kotlinx.coroutines.launch

class CommonViewModel : BaseViewModel() {

    fun SetToItsHide( userId:Int, destUserId:Int,isOpen:Int,needLoading:Boolean = true){
        viewModelScope.launch {
            // Paired with the post after executeResp so the loading state is cleared once the
            // request has returned.
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ setToItsHideRequest(this@CommonViewModel,userId,destUserId,isOpen) },setVisibleToUserResultData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    fun GetUserOnlineList(userIds:String,needLoading:Boolean = false){
        viewModelScope.launch {
            userOnlineListRequest(needLoading,this@CommonViewModel,userIds)
        }
    }


    fun GetToItsHideList(userIds:Int = myInfo.userId,needLoading:Boolean = true){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ getToItsHideListRequest(this@CommonViewModel,userIds) },getInvisibleOnlineStateListResultData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    /**
     * Window in milliseconds, compared against System.currentTimeMillis(); with the default 0 only
     * a stored time later than now can block a call.
     */
    var LimitRequireTime : Long = 0L

    //获取统计
    fun GetUserDataAnalysis(userIds:Int = myInfo.userId,needLoading:Boolean = true, callBack: OnRequestAnalyzeInfoLimitCallBack? = null){
        viewModelScope.launch {
            val lastRequireTime = with(SpUtils){
                // A failed read falls back to 0, which lets the request through.
                try {
                    getLong("last_require_time")
                } catch (e: Exception) {
                    e.printStackTrace()
                    0L
                }
            }
            Log.d("GetUserDataAnalysis","System.currentTimeMillis() ${System.currentTimeMillis()} lastRequireTime $lastRequireTime  LimitRequireTime $LimitRequireTime")
            // Within the window the cached result is served and no request is made, e.g.
            // LimitRequireTime 120000, stored 100000, now 150000: 50000 < 120000.
            if (System.currentTimeMillis() - lastRequireTime < LimitRequireTime)
            {
                Log.d("GetUserDataAnalysis","不足两分钟 直接返回！")
                // Without a callback, a throttled call does nothing at all.
                callBack?.let {
                    val localAnalyzeData = SpUtils.getString("local_analyze_data", "")
                    if (localAnalyzeData.isNullOrEmpty()){
                        // With no cached data the stored time is cleared so the next call reaches
                        // the network; this call still returns without invoking the callback.
                        SpUtils.put("last_require_time",0L)
                        return@let
                    }
                    it.onAchieve(
                        Gson().fromJson(
                            localAnalyzeData, GetUserDataAnalysisBean::class.java
                        )
                    )
                }
                return@launch
            }
            // The time is saved before the request, so calls inside the window are throttled even
            // if this request fails.
            SpUtils.put("last_require_time",System.currentTimeMillis())
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ userDataAnalysisRequest(this@CommonViewModel,userIds) },getUserAnalyzeInfoStateListResultData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    fun GetCashCount(userIds:Int = myInfo.userId,needLoading:Boolean = true){
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true,needLoading))
            executeResp({ cashCountRequest(this@CommonViewModel,userIds) },getCashCountResultData)
            loadingLiveData.postValue(LoadingInfo(false,needLoading))
        }
    }

    //获取聊天卡
    fun GetUserChatCard(userId:Int,needLoading:Boolean = false){
        viewModelScope.launch {
            userChatCardRequest(needLoading,this@CommonViewModel,userId)
        }
    }

    fun uploadVoice(
        path: String,
        type: String,
        needLoading: Boolean
    ) {
    }

    fun uploadImage(
        path: String,
        type: String,
        needLoading: Boolean,
        ctx: Context?
    ) {
    }

    fun uploadVideo(
        path: String,
        type: String,
        needLoading: Boolean,
        progressHandler: ProgressListener?
    ) {
    }

    fun uploadVideo(
        path: String,
        type: String,
        needLoading: Boolean
    ) {
    }

    fun uploadMultiple(
        paths: List<String>,
        type: String,
        needLoading: Boolean
    ) {
    }

    data class ChatSendResourceCheckResult(
        val requestId: Long,
        val success: Boolean,
        val balanceGold: Double = 0.0,
        val cardCount: Int = 0,
        val errorMessage: String = ""
    )
}
