package com.garberex.common.viewModel

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.CityBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.Result
import com.garberex.common.bean.SayHiTaskBean
import com.garberex.common.bean.TXCloudRequestInfo
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.utils.qiNiu.QiNiuInfo
import com.tencent.qcloud_file.OnProgressCallBack
import com.tencent.qcloud_file.OnTXCloudUpLoadCallBack
import com.tencent.qcloud_file.TecentQCloudUtils
import kotlinx.coroutines.launch

class CommonViewModel : BaseViewModel() {

    //设置打招呼参数
    val setRandomData = StateLiveData<Result>()

    fun SetRandom(isPush: Int, frequency: Int, needLoading: Boolean) {
        viewModelScope.launch {
                    // The off state is posted only after executeResp returns, so the indicator
                    // spans the whole request; needLoading travels with both states.
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ registerServiceData(CommonRequestService::setRandomRequest, isPush, frequency) }, setRandomData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    //获取打招呼设置
    val getRandomData = StateLiveData<SayHiTaskBean>()

    fun getRandom(needLoading: Boolean = true) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ registerServiceData(CommonRequestService::getRandomRequest) }, getRandomData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    //------省市区--------------------
    val cityListData = StateLiveData<List<CityBean>>()

    /**
     * With the defaults this requests level 1 under parentId 100000.
     */
    fun requestGetBaseCityList(level: Int = 1, parentId: Int = 100000, needLoading: Boolean = true) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ registerServiceData(CommonRequestService::baseCityListRequest, level, parentId) }, cityListData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    //获取七牛Token
    val qiNiuTokenData = StateLiveData<QiNiuInfo>()

    fun requestGetQiNiuToken(type: Int = 1, needLoading: Boolean = false) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ registerServiceData(CommonRequestService::getQiNiuToken, type) }, qiNiuTokenData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    // Only toggles the loading state; [string] is not uploaded here.
    fun uploadTXCloudFile(string: String, needLoading: Boolean = false) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    txKeyData
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    val complaintsData = StateLiveData<Result>()

    fun requestComplaints(destUserId: Int, nickName: String = "", mobile: String? = null, type: Int, busId: String, busTitle: String, content: String, imageUrl: String = "", needLoading: Boolean = false) {
        viewModelScope.launch {
                    loadingLiveData.postValue(LoadingInfo(true, needLoading))
                    executeResp({ registerServiceData(CommonRequestService::setComplaintsRequest, destUserId, nickName, mobile, type, busId, busTitle, content, imageUrl) }, complaintsData)
                    loadingLiveData.postValue(LoadingInfo(false, needLoading))
                }
    }

    val singleFileData = MutableLiveData<QiNiuInfo>()

    fun uploadImage2(ctx: Context? = null, path: String, type: String = "2", needLoading: Boolean = true, bucketType: Int = 6, progressBack: OnProgressCallBack? = null) {
        loadingLiveData.postValue(LoadingInfo(true, needLoading))
        if (ctx != null) {
            // type must parse as an integer here and again on success, or toInt throws
            // NumberFormatException; nothing is uploaded and no loading-off is posted when ctx is
            // null.
            TecentQCloudUtils.initTencentQCloud(ctx).upLoadFile(type.toInt(), path,
                    object : OnTXCloudUpLoadCallBack {
                        override fun onAchieve(strValue: String, code: Int, info: Any?) {
                            // Only code 0 is success, and then info is cast to TXCloudRequestInfo,
                            // so a success callback with any other info type throws
                            // ClassCastException.
                            if (code == 0) {
                                // Loading is cleared on both branches so the indicator started
                                // before the upload is always closed once a result arrives.
                                loadingLiveData.postValue(LoadingInfo(false, needLoading))
                                singleFileData.postValue(QiNiuInfo(key = (info as TXCloudRequestInfo).key, type = type, code = type.toInt()))
                            } else {
                                showToast(strValue)
                                loadingLiveData.postValue(LoadingInfo(false, needLoading))
                            }
                        }

                        override fun onProgress(value: Long, value2: Long, info: Any?) {
                            // Progress is forwarded only when a callback was given; value and
                            // value2 pass through unchanged.
                            progressBack?.onProgress(value, value2, info)
                        }
                    }, bucketType)
        }
    }

}
