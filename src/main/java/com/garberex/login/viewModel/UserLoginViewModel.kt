/*
 * Runs the app's login flows and hands their results to the UI through LiveData. Each request
 * method starts a coroutine in viewModelScope and posts a loading-on value to the inherited
 * loadingLiveData. It then makes one LoginApi call and posts loading-off once that call returns.
 * Most calls go through the inherited executeResp into a StateLiveData; the WeChat code login
 * handles its own response instead. After a login result arrives, setLoginInfo stores the
 * credentials, starts the IM session and logs into TUIKit, which reports back through loginImData.
 */
package com.garberex.login.viewModel

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.DataBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.LoginInfoBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.im.ImSessionManager
import com.garberex.common.network.BaseResp
import com.garberex.common.network.DataState
import com.garberex.common.network.net.StateLiveData
import com.garberex.common.params.BaseParams
import com.garberex.common.params.MyInfoParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.loginInfo
import com.garberex.common.support.setLogInfo
import com.garberex.common.utils.OceanEngineConversionReporter
import com.garberex.common.utils.SpUtils
import com.garberex.login.api.LoginApi
import com.garberex.login.bean.ThirdPartyInfo
import com.garberex.login.bean.UpdateUserBean
import com.garberex.login.params.BindAccountParams
import com.garberex.login.params.LoginParams
import com.garberex.login.params.LoginTokenVerifyParams
import com.garberex.login.params.ThirdPartyParams
import com.garberex.login.params.UpdateRegisterInfoParams
import com.garberex.login.params.WeChatLoginParams
import com.tencent.qcloud.tim.uikit.TUIKit
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack
import kotlinx.coroutines.launch

/**
 * The injected LoginApi is the only source of network results here, so tests can supply their own
 * implementation.
 */
class UserLoginViewModel(private val service: LoginApi) : BaseViewModel() {

    /**
     * Shared by phone login, one-click token login and account binding, so an observer cannot tell
     * which of the three calls produced a value.
     */
    val loginLiveData: StateLiveData<LoginInfoBean> = StateLiveData()
    val thirdPartyData: StateLiveData<ThirdPartyInfo> = StateLiveData()
    val myInfoData: StateLiveData<MyInfoBean> = StateLiveData()
    val randomNickName: StateLiveData<DataBean> = StateLiveData()
    val updateUserData: StateLiveData<UpdateUserBean> = StateLiveData()
    val loginImData: StateLiveData<String> = StateLiveData()
    /**
     * Plain LiveData that only requestWeChatLoginNew sets: success goes here and failure text goes
     * to wxLoginError, with no state wrapper.
     */
    val wxLoginResult: MutableLiveData<LoginInfoBean> = MutableLiveData()
    val wxLoginError: MutableLiveData<String> = MutableLiveData()


    fun requestLogin(
        mobile: String,
        code: String,
        invitationCode: String? = "",
        needLoading: Boolean = true
    ) {
        // The login method label is recorded before the request starts, so it is kept even when
        // the request later fails.
        OceanEngineConversionReporter.rememberLoginMethod("mobile")
        viewModelScope.launch {
            // postValue can be called from the coroutine's thread; LiveData delivers the value on
            // the main thread.
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // invitationCode may be null here, and it is passed into LoginParams as given.
            executeResp({ service.requestLogin(RequestParams(LoginParams(mobile, code,invitationCode))) }, loginLiveData)
            // This runs only after executeResp has returned, so the loading flag stays on for the
            // whole request.
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }

    }

    /**
     * Unlike requestLogin, invitationCode is required and cannot be null.
     */
    fun requestLoginTokenVerify(
        loginToken: String,
        gyuid: String,
        invitationCode: String,
        needLoading: Boolean = true,
    ) {
        OceanEngineConversionReporter.rememberLoginMethod("one_click")
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp({
                service.requestTenTokenVerify(
                    RequestParams(
                        LoginTokenVerifyParams(
                            loginToken, gyuid,invitationCode
                        )
                    )
                )
            }, loginLiveData)
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }

    }

    /**
     * Results go to thirdPartyData as ThirdPartyInfo, not to loginLiveData.
     */
    fun requestWeChatLogin(openId: String, needLoading: Boolean = true) {
        OceanEngineConversionReporter.rememberLoginMethod("wechat")
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { service.requestWeChatLogin(RequestParams(ThirdPartyParams(openId))) },
                thirdPartyData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    /**
     * 微信登录：传 code
     */
    fun requestWeChatLoginNew(
        code: String,
        invitationCode: String = "",
        needLoading: Boolean = true
    ) {
        OceanEngineConversionReporter.rememberLoginMethod("wechat")
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            // The try block covers the call and the result handling, so a thrown exception still
            // reaches the loading-off post after the catch.
            try {
                val resp = service.requestWeChatCodeLogin(
                    RequestParams(WeChatLoginParams(
                        code = code,
                        fullInvitationCode = invitationCode
                    ))
                )
                // Both checks must pass. A success response whose result is null is still treated
                // as a failure and reported with resp.msg.
                if (resp.isSuccess() && resp.result != null) {
                    wxLoginResult.postValue(resp.result!!)
                } else {
                    // ifEmpty only replaces an empty message. A message of a single space is
                    // posted unchanged.
                    wxLoginError.postValue(resp.msg.ifEmpty { "微信登录失败" })
                }
            } catch (e: Exception) {
                // An exception with a null message falls back to the same fixed text as an empty
                // server message.
                wxLoginError.postValue(e.message ?: "微信登录失败")
            }
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //绑定账号 和登录一样返回的是 LoginInfoBean
    fun requestBindAccount(params: BindAccountParams, needLoading: Boolean = true) {
        // A thirdType of 0 is labelled "wechat", and any other value, such as 1 or 2, is labelled
        // "mobile".
        OceanEngineConversionReporter.rememberLoginMethod(
            if (params.thirdType == 0) "wechat" else "mobile"
        )
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { service.requestBindAccount(RequestParams(params)) },
                loginLiveData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //获取用户信息
    fun requestGetMyInfo(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                {
                    service.requestGetMyInfo(
                        RequestParams(
                            MyInfoParams(loginInfo.userId)
                        )
                    )
                },
                myInfoData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //获取随机别称
    fun requestGetNewRanNickName(needLoading: Boolean = true) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { service.requestGetNewRanNickName(RequestParams(BaseParams())) },
                randomNickName
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }

    //注册后更新信息
    fun requestUpdateRegisterInfo(
        params: UpdateRegisterInfoParams,
        needLoading: Boolean = true
    ) {
        viewModelScope.launch {
            loadingLiveData.postValue(LoadingInfo(true, needLoading))
            executeResp(
                { service.requestUpdateRegisterInfo(RequestParams(params)) },
                updateUserData
            )
            loadingLiveData.postValue(LoadingInfo(false, needLoading))
        }
    }


    /**
     * A null info does nothing: nothing is stored and no IM login starts.
     */
    fun setLoginInfo(info: LoginInfoBean?) {
        info?.let {
            SpUtils.put("token", it.token)
            SpUtils.put("imLoginSign", it.imLoginSign)
            SpUtils.put("status", it.status)
            SpUtils.put("userId", it.userId)
            // The whole bean is stored as JSON under "loginInfo", alongside the four fields stored
            // separately above.
            SpUtils.put("loginInfo", Gson().toJson(it))
            // This runs after all the SpUtils writes, before the IM session begins and the login
            // is reported.
            setLogInfo(null)
            ImSessionManager.beginUserLogin()
            OceanEngineConversionReporter.reportLogin(it.userId, it.token)
            // The user id is turned into a string by the template. A null imLoginSign is passed to
            // TUIKit as an empty string.
            loginIm("${it.userId}", it.imLoginSign ?: "", it.token)
        }
    }

    private fun loginIm(userid: String, userSig: String, token: String) {
        // Unlike the network methods, this always posts the loading flag as true instead of using
        // a caller's needLoading.
        loadingLiveData.postValue(LoadingInfo(true, true))
        TUIKit.login(userid, userSig, object : IUIKitCallBack {

            override fun onSuccess(data: Any?) {
                // This shadows the callback's data argument. IM login has no server body, so a
                // BaseResp with code 200 and STATE_SUCCESS is built so that loginImData observers
                // get the same shape as network results.
                val data = BaseResp<String>()
                data.code = 200
                data.dataState = DataState.STATE_SUCCESS
                loginImData.postValue(data)
            }

            // The module argument is not used, and the IM error code is copied into the response
            // code. ifBlank also replaces a message made only of whitespace with the fixed retry
            // text.
            override fun onError(module: String, code: Int, desc: String) {
                val data = BaseResp<String>()
                data.code = code
                data.msg = desc.ifBlank { "IM登录失败，请重试" }
                data.dataState = DataState.STATE_ERROR
                loginImData.postValue(data)
            }
        })
    }

}
