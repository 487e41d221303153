/*
 * Fire-and-forget calls to CommonApi. Each launches a GlobalScope coroutine on the main dispatcher
 * and fetches the service from RetrofitManager. It sends the request through resultOrNull, so a
 * thrown error is printed and the follow-up UI or storage step is skipped. Results drive reward
 * dialogs, a vivo conversion upload chosen by identifier type, or a stored ad id passed to an
 * optional callback.
 */
package com.garberex.common.network

import android.app.Activity
import com.garberex.common.api.CommonApi
import com.garberex.common.base.BaseRepository
import com.garberex.common.bean.SignInBean
import com.garberex.common.callback.OnCommonCallBack2
import com.garberex.common.params.FinishTaskParams
import com.garberex.common.params.PlatformDownParams
import com.garberex.common.params.RequestParams
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.OaidUtils
import com.garberex.common.utils.PaidConversionPolicy
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.getDeviceBrand
import com.garberex.common.utils.getDeviceIds
import com.garberex.common.utils.getDeviceModel
import com.garberex.common.widget.LoadingDialog
import com.garberex.common.widget.dialog.SignPrizeDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object RequestUtils: BaseRepository() {

    /** The request's result, or null when the request fails (the error is printed). */
    private suspend fun <T> resultOrNull(request: suspend () -> BaseResp<T>): T? = try {
        request().result
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    fun finishTask(taskKey: String, activity: Activity){
        // Each call creates a new dialog and overwrites mLoadingDialog with it.
        val dialog = LoadingDialog(activity,false, "加载中")
        mLoadingDialog = dialog
        GlobalScope.launch(Dispatchers.Main) {
            dialog.showDialog(activity,false,"加载中")
            val apiService = RetrofitManager.getService(CommonApi::class.java)
            val params = RequestParams(FinishTaskParams(loginInfo.userId, taskKey))
            val bean = resultOrNull { apiService.requestFinishTask(params) }
            // A missing result or an id of 0 means no reward, and no dialog is shown.
            if(bean !=null && bean.id !=0){
                // currencyType maps to the dialog kind: 1 gives 11, 3 gives 12 and anything else
                // gives 1. For example, currencyType 3 with rewardsGold 50 yields SignInBean(1,
                // 12, 50).
                SignPrizeDialog(activity, SignInBean(1, when (bean.currencyType) {
                    1 -> 11
                    3 -> 12
                    else -> 1
                }, bean.rewardsGold.toInt())){
                    // A second dialog of kind 6 is built from the first dialog's lambda only when
                    // rewardType is at least 1, and rewardType itself is passed as the amount.
                    if (bean.rewardType >=1){
                        SignPrizeDialog(activity, SignInBean(1, 6, bean.rewardType)){

                        }.show()
                    }
                }.show()
            }

            // This also runs when the request fails, because resultOrNull returns null instead of
            // throwing.
            dialog.dismissDialog()
        }
    }

    fun getVivoToken(dataType: Int =1,moneyValue:String) {

        GlobalScope.launch(Dispatchers.Main) {
            val apiService = RetrofitManager.getService(CommonApi::class.java)

            val res = resultOrNull { apiService.requestGetVivoToken() }
            if (res != null) {
                // PaidConversionPolicy picks OAID or IMEI from the stored identifiers. A null type
                // sends nothing.
                when (PaidConversionPolicy.vivoIdentifierType(Constants.oaid, Constants.imei)) {
                    PaidConversionPolicy.VivoIdentifierType.OAID -> {
                        OaidUtils.toVivoOaid(res.data, dataType,moneyValue)
                    }
                    PaidConversionPolicy.VivoIdentifierType.IMEI -> {
                        OaidUtils.toVivoImei(res.data, dataType,moneyValue)
                    }
                    null -> {}

                }

            }
        }
    }

    /**
     * Set by finishTask to the most recently created loading dialog.
     */
    internal var mLoadingDialog: LoadingDialog? = null

    fun requestDownload(callBack: OnCommonCallBack2? = null){

        GlobalScope.launch(Dispatchers.Main) {
            val apiService = RetrofitManager.getService(CommonApi::class.java)
            var params = RequestParams(PlatformDownParams(getDeviceIds(), Constants.channelCode,  "", getDeviceBrand(), getDeviceModel()))
            val res = resultOrNull { apiService.requestDownload(params) }
            if(res!=null){
                // Null data is read as "0" and stores 0. Non-numeric data yields the -10086
                // sentinel, which skips storing and the callback. For example, "123" stores 123
                // under oppo_adId and passes it to onAchieve, while "abc" does neither.
                val adidValue = try {
                    (res.data ?: "0").toLong()
                } catch (e: Exception) {
                    e.printStackTrace()
                    -10086L
                }
                System.out.println("ovtag--- requestDownload adidValue: $adidValue")
                if (adidValue != -10086L) {
                    SpUtils.put("oppo_adId", adidValue)
                    //sp保存
                    callBack?.onAchieve(value = adidValue)
                    //callBack

                }

            }
        }
    }
}
