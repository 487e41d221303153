/*
 * Runs a two-step text moderation call against Baidu's AI endpoints. It fetches an OAuth access
 * token, then submits the text with that token to the user-defined text censor endpoint. Both
 * requests are asynchronous Retrofit enqueues, nested so that the second starts only from the
 * first's response. The view model's loadingLiveData is switched on before the first request and
 * switched off on each path that reaches a response or failure handler.
 */
package com.garberex.message.utils

import com.garberex.common.base.BaseViewModel
import com.garberex.common.bean.BaiduCheckBean
import com.garberex.common.bean.BaiduTokenBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.network.WebClient
import com.garberex.common.network.WebHaveHeadClient
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

class BaiduCheckUtils() {

    /**
     * The callback receives only a parsed check result. On a token or check failure, a null body
     * or an empty token, it is never invoked and only the loading state is cleared.
     */
    fun baiduCheck(viewModel: BaseViewModel, text: String, callback: (result: BaiduCheckBean) -> Unit) {
        viewModel.loadingLiveData.postValue(LoadingInfo(true,true))
        // The token is requested with the client_credentials grant, and the client credentials are
        // sent as query parameters.
        WebClient.getInstance()?.getBaiduToken("https://aip.baidubce.com/oauth/2.0/token?grant_type="
                +"client_credentials" +"&client_id=YOUR_CLIENT_ID" +"&client_secret=YOUR_CLIENT_SECRET")
            ?.enqueue(object : Callback<BaiduTokenBean> {
                override fun onResponse(call: Call<BaiduTokenBean>, response: Response<BaiduTokenBean>) {
                    val result = response.body()
                    if (result != null) {
                        if (!result.access_token.isNullOrEmpty()) {
                            val map = LinkedHashMap<String, String>()
                            // The check endpoint takes a form-encoded body, so this header is
                            // passed in alongside the token and the text.
                            map.put("Content-Type", "application/x-www-form-urlencoded;charset=UTF-8")
                            WebHaveHeadClient.getInstance()?.baiduCheck("https://aip.baidubce.com/rest/2.0/solution/v1/text_censor/v2/user_defined",  map, result.access_token, text)
                                    ?.enqueue(object : Callback<BaiduCheckBean> {
                                        override fun onResponse(call: Call<BaiduCheckBean>, response: Response<BaiduCheckBean>) {
                                            // Loading is cleared before the body is checked, so it
                                            // ends even when the body is null.
                                            viewModel.loadingLiveData.postValue(LoadingInfo(false,true))
                                            val result2 = response.body()
                                            if(result2 != null){
                                                callback.invoke(result2)
                                            }
                                        }

                                        override fun onFailure(call: Call<BaiduCheckBean>, t: Throwable) {
                                            viewModel.loadingLiveData.postValue(LoadingInfo(false,true))
                                        }

                                    })
                        } else {
                            viewModel.loadingLiveData.postValue(LoadingInfo(false,true))
                        }
                    } else {
                        viewModel.loadingLiveData.postValue(LoadingInfo(false,true))
                    }
                }

                override fun onFailure(call: Call<BaiduTokenBean>, t: Throwable) {
                    viewModel.loadingLiveData.postValue(LoadingInfo(false,true))
                }
            })
    }
}
