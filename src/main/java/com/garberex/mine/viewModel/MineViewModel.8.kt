package com.garberex.mine.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.net.StateLiveData
import com.garberex.mine.bean.CompareFaceBean
import com.garberex.mine.bean.CreateMarksOrderBean
import com.garberex.mine.bean.InviteTopListBean
import com.garberex.mine.bean.NewUserInviteBean
import com.garberex.mine.bean.SignOnBean
import kotlinx.coroutines.launch

/**
 * Every request runs in viewModelScope, so it is cancelled when this ViewModel is cleared, and
 * each result goes to its own StateLiveData.
 */
class MineViewModel : BaseViewModel() {

    val signOnData: StateLiveData<SignOnBean> = StateLiveData()
    val createMarksOrderData: StateLiveData<CreateMarksOrderBean> = StateLiveData()
    val getInviteTopListData: StateLiveData<InviteTopListBean> = StateLiveData()
    val newUserInviteData: StateLiveData<NewUserInviteBean> = StateLiveData()
    val compareFaceData: StateLiveData<CompareFaceBean> = StateLiveData()
    /**
     * This has the same bean type as compareFaceData but is a separate holder, so observers of one
     * never receive the other's results.
     */
    val updateUserDetailData: StateLiveData<CompareFaceBean> = StateLiveData()

    fun requestSignOn(
        idCardFront: String,
        idCardBack: String,
        bankCardNo: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            // The start and end posts carry the same needLoading, so the observer can pair them;
            // postValue is used because it is safe from any thread.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                mineRepository.signOn(idCardFront, idCardBack, bankCardNo)
            }, signOnData)
            // Posted only after executeResp returns, so the loading state spans the whole request.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCreateMarksOrder(
        confId: Int,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                mineRepository.createMarksOrder(confId)
            }, createMarksOrderData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetInviteTopList(
        page: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                mineRepository.getInviteTopList(page)
            }, getInviteTopListData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestGetNewUserInvite(
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.getNewUserInvite() }, newUserInviteData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    fun requestCompareFace(
        urlA: String, urlB: String,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({ mineRepository.compareFace(urlA, urlB) }, compareFaceData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * Every field is optional, and nulls are passed to the repository unchanged.
     */
    fun requestUpdateUserDetail(
        audioUrl: String? = null,
        birthdate: String? = null,
        education: String? = null,
        height: Int? = null,
        isCar: Int? = null,
        isHouse: String? = null,
        isShowGif: Int? = null,
        jobs: String? = null,
        resource: String? = null,
        salaryStart: Int? = null,
        salaryEnd: Int? = null,
        videoUrl: String? = null,
        weight: Double? = null,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                mineRepository.updateUserDetail(
                    audioUrl, birthdate,
                    education, height, isCar, isHouse,
                    isShowGif, jobs, resource, salaryStart, salaryEnd, videoUrl, weight
                )
            }, updateUserDetailData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }
}
