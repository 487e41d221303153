package com.garberex.common.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.AddCommentBean
import com.garberex.common.bean.ChatMsgDetailBean
import com.garberex.common.bean.CpBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.TodayFatePersonBean
import com.garberex.common.bean.UserMsgDetailBean
import com.garberex.common.bean.UserMsgDetailBeanV2
import com.garberex.common.bean.UserMsgDetailBeanV3
import com.garberex.common.network.net.StateLiveData
import kotlinx.coroutines.launch

/**
 * Each request is launched in viewModelScope, so it is cancelled when this ViewModel is cleared.
 * Its result is delivered through the matching StateLiveData field above.
 */
class CommonViewModel : BaseViewModel() {

    val getUserCPData = StateLiveData<CpBean>()
    val userMsgDetailData = StateLiveData<UserMsgDetailBean>()
    val userMsgDetailDataV2 = StateLiveData<UserMsgDetailBeanV2>()
    val userMsgDetailDataV3 = StateLiveData<UserMsgDetailBeanV3>()
    val chatMsgDetailData = StateLiveData<ChatMsgDetailBean>()
    val commentDynamicData = StateLiveData<AddCommentBean>()
    val accostedDataData = StateLiveData<List<TodayFatePersonBean>>()

    /**
     * 获取用户配对
     * @param destUserId Int
     * @param needLoading Boolean
     */
    fun requestGetUserCP(destUserId: Int, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getUserCpRequest(destUserId) }, getUserCPData)
            // The hide post runs only after executeResp returns. It carries the same needLoading
            // as the show post, so observers get a matching pair even when needLoading is false.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取用户配对
     * @param destUserId Int
     * @param needLoading Boolean
     */
    fun requestGetUserCPV2(destUserId: Int, needLoading: Boolean = false) {
        viewModelScope.launch {
            // Unlike the other requests, no loading posts are made here. needLoading is handed to
            // executeResp itself, and no StateLiveData of this class receives the result.
            // needLoading defaults to false.
            executeResp(
                needLoading = needLoading,
                { getUserCpV2Request(destUserId) }
            )
        }
    }

    /**
     * 获取用户个人信息
     * @param destUserId Int
     * @param showType Int
     * @param needLoading Boolean
     */
    fun requestUserMsgDetail(destUserId: Int, showType: Int = 3, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getUserMsgDetailRequest(destUserId, showType) }, userMsgDetailData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    fun requestUserMsgDetailV2(destUserId: Int, showType: Int = 3, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getUserMsgDetailV2Request(destUserId, showType) }, userMsgDetailDataV2)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取用户个人信息
     * @param destUserId Int
     * @param showType Int
     * @param needLoading Boolean
     */
    fun requestUserMsgDetailV3(destUserId: Int, showType: Int = 3, needLoading: Boolean = false) {
        // needLoading defaults to false here, while requestUserMsgDetail and
        // requestUserMsgDetailV2 default to true.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getUserMsgDetailV3Request(destUserId) }, userMsgDetailDataV3)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取用户个人信息2
     * @param destUserId Int
     * @param chatType Int
     * @param sex Int
     * @param pageSize Int
     * @param needLoading Boolean
     */
    fun requestUserMsgDetail2(
        destUserId: Int,
        chatType: Int = 2,
        sex: Int,
        pageSize: Int = 15,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // sex has no default but follows the defaulted chatType. Callers that rely on
                    // chatType 2 must therefore pass sex and any later arguments by name.
                    getUserMsgDetail2Request(
                        destUserId,
                        chatType,
                        sex, pageSize
                    )
                }, chatMsgDetailData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 评论动态
     * @param needLoading Boolean
     */
    fun requestCommentDynamic(dynamicId: Int, commentBody: String, needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getCommentDynamicRequest(dynamicId, commentBody) }, commentDynamicData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * 今日命缘
     * @param needLoading Boolean
     */
    fun requestDayFateData(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ getDayFateRequest() }, accostedDataData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

}
