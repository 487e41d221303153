package com.garberex.testing

import com.garberex.backend.Backend
import com.garberex.common.api.CommonApi
import com.garberex.common.network.RetrofitManager
import com.garberex.common.params.RequestParams
import com.garberex.common.params.SmsParams
import com.garberex.common.utils.SpUtils
import com.garberex.login.api.LoginApi
import com.garberex.common.bean.LoginInfoBean
import com.garberex.login.params.LoginParams
import com.garberex.login.params.UpdateRegisterInfoParams
import com.garberex.login.viewModel.UserLoginViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertTrue

/**
 * An account made through the backend stand-in by the app's own login API (SMS code, then the profile), with
 * its session stored the way the login screens store it (token, loginInfo, IM login). sex: 1 man, 2 woman;
 * birthday "yyyy-MM-dd".
 */
fun signIn(phone: String, name: String = "小鹿", sex: Int = 1, birthday: String = "1995-05-05"): LoginInfoBean {
    val info = runBlocking {
        RetrofitManager.initRetrofit()
        val common = RetrofitManager.getService(CommonApi::class.java)
        assertTrue(common.requestSendSms(RequestParams(SmsParams(phone, 2))).isSuccess)
        val login = RetrofitManager.getService(LoginApi::class.java)
        val info = login.requestLogin(RequestParams(LoginParams(phone, Backend.get().lastCode(phone), ""))).result!!
        SpUtils.put("token", info.token)
        if (info.status == -2) { // as the login screen: only a new account fills in its profile
            assertTrue(login.requestUpdateRegisterInfo(RequestParams(
                UpdateRegisterInfoParams(info.userId, name, sex, birthday, 11, ""))).isSuccess)
            // the profile screen copies the chosen sex into loginInfo before it stores it
            return@runBlocking info.copy(status = 1, sex = sex)
        }
        info
    }
    UserLoginViewModel(RetrofitManager.getService(LoginApi::class.java)).setLoginInfo(info)
    SpUtils.put("USER_AUTHORIZE", true)
    return info
}
