/*
 * Exposes home-screen requests as fire-and-forget methods that each start a coroutine in
 * viewModelScope, hand a suspend call on HomeApi to executeResp and name the StateLiveData that
 * receives its outcome. Most request bodies wrap a params object in RequestParams and fill in the
 * user id and coordinates from loginInfo and locationInfo. Around each request a pair of
 * LoadingInfo values, start then end, can go to loadingLiveData so a screen can show and hide
 * progress. Screens observe the public StateLiveData fields, and each field is shared by every
 * call of its method, so overlapping calls write into the same holder.
 */
package com.garberex.home.viewModel

import androidx.lifecycle.viewModelScope
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.HomeNumberBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.params.BaseParams
import com.garberex.common.params.PageInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.Constants
import com.garberex.common.support.locationInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.loge
import com.garberex.home.api.HomeApi
import com.garberex.home.bean.ActivityInfoBean
import com.garberex.home.bean.HomePopupBean
import com.garberex.home.bean.HomeSearchUserBean
import com.garberex.home.bean.MyGiftListBean
import com.garberex.home.bean.PeopleNearbyBean
import com.garberex.home.bean.PreferentialZoneBean
import com.garberex.home.params.AgeQuery
import com.garberex.home.params.HomePopupParams
import com.garberex.home.params.MyGiftListParams
import com.garberex.home.params.PeopleNearbyParams
import com.garberex.home.params.PreferentialZoneParams
import com.garberex.home.params.SearchUserParams
import kotlinx.coroutines.launch

/**
 * describe：首页数据仓库
 */
class HomeViewModel(private val service: HomeApi) : BaseViewModel() {

    // 附近陌生人数据
    val peopleNearbyData = StateLiveData<PeopleNearbyBean>()

    //在线人数
    val homeNumberData = StateLiveData<HomeNumberBean>()

    //搜索用户
    val homeQueryUserData = StateLiveData<HomeSearchUserBean>()

    //首页弹窗
    val homePopupData = StateLiveData<HomePopupBean>()

    //我的礼物
    val myGiveGiftListData = StateLiveData<MyGiftListBean>()

    //首页活动
    val homepmActiviyData = StateLiveData<ActivityInfoBean>()



    //优选专区用户信息
    val preferentialZoneData = StateLiveData<PreferentialZoneBean>()

    /**
     * 获取优选专区用户信息
     */
    fun requestGetPreferentialZoneUser(
        page: Int,
        channelCode: Int = Constants.channelCode,
        innerVersion: Int = AppUtil.getVersionCode().toInt(),
        ageQuery: MutableList<AgeQuery> = mutableListOf(),
        needLoading: Boolean = false
    ) {
        // Each call launches its own coroutine tied to the ViewModel's lifetime, and nothing here
        // orders two overlapping page requests, so results reach preferentialZoneData in whatever
        // order executeResp finishes them.
        viewModelScope.launch {
            // The start marker is posted even when needLoading is false, because the flag travels
            // inside LoadingInfo and the observer decides whether to show anything.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // loginInfo and locationInfo are read when this block runs, not when the
                    // method is called; the defaults innerVersion and ageQuery are evaluated again
                    // on each call, so every call gets a fresh empty list.
                    service.requestGetPreferentialZoneUser(
                        RequestParams(
                            PreferentialZoneParams(
                                loginInfo.userId,
                                1,
                                locationInfo.latitude,
                                locationInfo.longitude,
                                1,
                                channelCode,
                                innerVersion,
                                ageQuery,
                                PageInfoParams(page)
                            )
                        )
                    )
                },
                preferentialZoneData
            )
            // Posted only after executeResp returns, closing the pair opened by the start marker.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取陌生人用户信息
     */
    fun requestGetPeopleNearby(
        province: String = "",
        type: Int,
        sex: Int = -10,
        ran: Int? = null,
        channelCode: Int = 11,
        innerVersion: Int = AppUtil.getVersionCode().toInt(),
        page: Int,
        ageQuery: MutableList<AgeQuery> = mutableListOf(),
        excludeUserIds:MutableList<Int>? = null ,
        needLoading: Boolean = false
    ) {
        // The defaults differ from the preferential zone request: channelCode is a literal here
        // rather than Constants.channelCode, and ran and excludeUserIds stay null unless the
        // caller supplies them.
        viewModelScope.launch {
            // Logs under the RetrofitManager tag each time a nearby request begins.
            loge("RetrofitManager","requestGetPeopleNearby-------------------------------------------------------init  ")
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // Arguments are positional, so their order must match the PeopleNearbyParams
                    // constructor; province, sex, type and ran pass through unchanged.
                    service.requestGetPeopleNearby(
                        RequestParams(
                            PeopleNearbyParams(
                                loginInfo.userId,
                                locationInfo.latitude,
                                locationInfo.longitude,
                                province,
                                sex,
                                type,
                                ran,
                                channelCode,
                                innerVersion,
                                ageQuery,
                                PageInfoParams(page),
                                excludeUserIds
                            )
                        )
                    )
                },
                peopleNearbyData
            )
            // Ends the loading pair for the nearby request whether or not needLoading is set.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 顶部统计数字
     */
    fun requestGetHomeNumber(needLoading: Boolean = false) {
        viewModelScope.launch {
            // Unlike most methods here, nothing is posted when needLoading is false, so
            // requestGetHomeNumber() leaves loadingLiveData untouched, while requestGetPopups()
            // still posts LoadingInfo(true, false) and then LoadingInfo(false, false).
            if (needLoading)
                loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // BaseParams carries no user id, unlike the other request bodies.
                    service.requestGetHomeNumber(
                        RequestParams(
                            BaseParams()
                        )
                    )
                },
                homeNumberData
            )
            // Guarded the same way as the start marker, so the two posts are either both sent or
            // both skipped.
            if (needLoading)
                loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取首页活动信息
     */
    fun requestActivityData(needLoading: Boolean = false) {
        viewModelScope.launch {
            // Same conditional loading as requestGetHomeNumber.
            if (needLoading)
                loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // The only request sent with no RequestParams body.
                    service.requestPmActivity()
                },
                homepmActiviyData
            )
            if (needLoading)
                loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 搜索用户
     */
    fun requestHomeQueryUser(
        keyword: String,
        type: Int = 1,
        page: Int,
        needLoading: Boolean = false
    ) {
        viewModelScope.launch {
            // Posted unconditionally, as in requestGetPeopleNearby.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // keyword is passed as given, with an empty string not filtered here; type
                    // defaults to 1 and the page is wrapped in PageInfoParams.
                    service.requestHomeQueryUser(
                        RequestParams(
                            SearchUserParams(
                                loginInfo.userId, keyword, type, PageInfoParams(
                                    page
                                )
                            )
                        )
                    )
                },
                homeQueryUserData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 获取首页弹框信息
     */
    fun requestGetPopups(needLoading: Boolean = false) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // Only the current user id goes into the popup request.
                    service.requestGetPopups(RequestParams(HomePopupParams(loginInfo.userId)))
                },
                homePopupData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 我的礼物
     */
    fun requestGetMyGiveGiftList(userId: Int = loginInfo.userId, needLoading: Boolean = true) {
        // needLoading defaults to true here, unlike every other method, so the gift list reports
        // loading unless the caller passes false.
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    // The userId default is read from loginInfo at call time, but a caller may
                    // pass another user's id.
                    service.requestGetMyGiveGiftList(RequestParams(MyGiftListParams(userId)))
                },
                myGiveGiftListData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

}
