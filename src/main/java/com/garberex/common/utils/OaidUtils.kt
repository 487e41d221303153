/*
 * Reports ad-conversion events to phone vendors' marketing endpoints, keyed by the device's OAID
 * or, failing that, its IMEI. getOaid gets the OAID asynchronously, stores it (or an IMEI
 * fallback) in Constants and SpUtils, and on the first successful run asks
 * RequestUtils.requestDownload for an ad id that it passes to toUpdate. toUpdate checks
 * PaidConversionPolicy, then picks a branch by device brand. The oppo family uploads directly
 * through toOppoOaid or toOppoImei. The vivo family goes through RequestUtils.getVivoToken, while
 * toVivoOaid and toVivoImei post a single event with an access token. All state is shared through
 * Constants and the SpUtils keys "OaidInfo", "ImeiInfo", "firstGetOaid" and "oppo_adId".
 */
package com.garberex.common.utils

import android.content.Context
import android.telephony.TelephonyManager

import com.github.gzuliyujiang.oaid.DeviceID
import com.github.gzuliyujiang.oaid.DeviceIdentifier
import com.github.gzuliyujiang.oaid.IGetter
import com.google.gson.GsonBuilder
import com.garberex.common.bean.OppoOaidBean
import com.garberex.common.bean.VivoOaidBean
import com.garberex.common.callback.OnCommonCallBack2
import com.garberex.common.network.OppoImeiParams
import com.garberex.common.network.OppoOaidParams
import com.garberex.common.network.RequestUtils
import com.garberex.common.network.VivoDataBean
import com.garberex.common.network.VivoOaidParams
import com.garberex.common.network.WebHaveHeadClient
import com.garberex.common.network.extParamData
import com.garberex.common.support.Constants
import com.tencent.qcloud.tim.uikit.utils.MD5Utils

import java.lang.reflect.Method
import java.util.LinkedHashMap
import java.util.Locale

import org.json.JSONObject

import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object OaidUtils {
    // tag 0 is the first attempt; an OAID failure retries once with tag 1
    fun getOaid(context: Context,tag:Int=0) {

        // DeviceID.getOAID answers through exactly one of the two callbacks below, so getOaid
        // returns before any identifier is known.
        DeviceID.getOAID(context, object : IGetter {
            override fun onOAIDGetComplete(oaid: String) {
                Constants.oaid=oaid
                // A null OAID is persisted as an empty string so readers of "OaidInfo" never see
                // null.
                SpUtils.put("OaidInfo",Constants.oaid?:"")
                println("ovtag--- onOAIDGetComplete oaid: $oaid")
                // "firstGetOaid" defaults to true and is cleared only when the download request is
                // sent. A blank OAID on the first attempt (tag 0) skips the request for this run
                // only and leaves the stored flag true. For example, on a fresh install a tag 0
                // run that returns "" sends nothing, and a later run with a real OAID still sends
                // it.
                var firstGetOaid = SpUtils.getBoolean("firstGetOaid",true)
                if (tag==0&&Constants.oaid.isNullOrBlank()){
                    firstGetOaid=false
                }
                if(firstGetOaid){
                    SpUtils.put("firstGetOaid",false)
                    // The returned value becomes adIdValue, and toUpdate runs with its defaults:
                    // dataType 1 and moneyValue "0.0".
                    RequestUtils.requestDownload(object :OnCommonCallBack2{
                        override fun onAchieve(strId: String, strUrl: String, value: Long) {
                            println("ovtag--- requestDownload value: $value")
                            toUpdate(adIdValue = value)
                        }


                    })
                }
            }

            override fun onOAIDGetError(error: Exception) {
                // Each IMEI source is tried in turn, and a later one is consulted only while the
                // result is still null or empty. getIMEI reports failure as "", which is why
                // emptiness rather than null is checked.
                Constants.imei=getIMEI(context)
                println("ovtag--- onOAIDGetError   imei1:${Constants.imei}")
                if(Constants.imei.isNullOrEmpty()){
                    Constants.imei=DeviceIdentifier.getIMEI(context)
                }
                println("ovtag--- onOAIDGetError   imei2:${Constants.imei}")
                if(Constants.imei.isNullOrEmpty()){
                    Constants.imei=IMEIUtil.getDeviceId(context)
                }
                println("ovtag--- onOAIDGetError   imei3:${Constants.imei}")
                if(Constants.imei.isNullOrEmpty()){
                    Constants.imei=IMEIUtil.getIMEI2(context)
                }
                println("ovtag--- onOAIDGetError   imei4:${Constants.imei}")
                // The retry runs with tag 1, so if it also fails its own error handler does not
                // start a third attempt. The retry is only started here, and the persisting below
                // does not wait for it.
                if(tag==0){
                    getOaid(context,1)
                }
                SpUtils.put("ImeiInfo",Constants.imei?:"")
                var firstGetOaid = SpUtils.getBoolean("firstGetOaid",true)
                // This applies the same first-run gating as the success path, but keyed on the
                // IMEI.
                if (tag==0&&Constants.imei.isNullOrBlank()){
                    firstGetOaid=false
                }
                if(firstGetOaid){
                    SpUtils.put("firstGetOaid",false)
                    RequestUtils.requestDownload(object :OnCommonCallBack2{
                        override fun onAchieve(strId: String, strUrl: String, value: Long) {
                            toUpdate(adIdValue = value)
                        }


                    })
                }
            }
        })
    }
    /**
     * dataType selects the conversion kind, and moneyValue is a decimal amount string. Nothing is
     * sent when PaidConversionPolicy declines the dataType.
     */
    fun toUpdate(dataType:Int=1,moneyValue:String="0.0",adIdValue:Long=0){
        if(!com.garberex.common.utils.PaidConversionPolicy.shouldUploadVendorConversionFromClient(dataType)){
            return
        }
        println("ovtag--- toUpdate    tag :${Locale.getDefault()}  device :${getDeviceBrand().lowercase(Locale.getDefault())}  dataType: $dataType  moneyValue: $moneyValue  Constants.channelCode：${Constants.channelCode}")
        try {
            // Ensure moneyValue is a valid number
            moneyValue.toDouble()
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // The brand is lowercased with the default locale before matching. Brands not listed fall
        // into the empty else branch and report nothing.
        when(getDeviceBrand().lowercase(Locale.getDefault())){
            "oppo","oneplus","realme"->{
                // oppo-family devices report only for channel code 4, and they prefer the OAID.
                // The IMEI is used only when no OAID is stored, so at most one upload is made.
                if(Constants.channelCode==4){
                    if(!Constants.oaid.isNullOrEmpty()){
                        toOppoOaid(dataType, adIdValue)
                    }else if(!Constants.imei.isNullOrEmpty()){
                        toOppoImei(dataType, adIdValue)
                    }
                }
            }
            "vivo","iqoo"->{
                if (com.garberex.common.utils.PaidConversionPolicy.shouldReportVivo(Constants.channelCode, dataType)){
                    // The amount is converted to cents by PaidConversionPolicy before the token
                    // request. For the vivo family, the policy decides on both the channel and the
                    // dataType.
                    com.garberex.common.network.RequestUtils.getVivoToken(dataType,com.garberex.common.utils.PaidConversionPolicy.vivoPaymentAmountInCents(moneyValue))
                }
            }
            else->{

            }
        }
    }
    /**
     * Serializes eight fields of an OppoOaidParams into a JSON object in a fixed key order. adId
     * is not among them.
     */
    private fun originalObj2Json(objOppo: OppoOaidParams):String{
        val jsonObj = JSONObject()
        jsonObj.put("appType",objOppo.appType)
        jsonObj.put("dataType",objOppo.dataType)
        jsonObj.put("ascribeType",objOppo.ascribeType)
        jsonObj.put("channel",objOppo.channel)
        jsonObj.put("ouId",objOppo.ouId)
        jsonObj.put("type",objOppo.type)
        jsonObj.put("pkg",objOppo.pkg)
        jsonObj.put("timestamp",objOppo.timestamp)
        return jsonObj.toString()
    }
    /**
     * Calls TelephonyManager.getImei through reflection. Any exception, such as a missing method
     * or denied permission, is printed and yields "".
     */
    fun getIMEI(context: Context): String {
        var imeistring = ""
        try {
            //获取IMEI号
            val telephonyManager: TelephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
            //反射调用
            val method: Method = telephonyManager.javaClass.getMethod("getImei")
            //反射getImei
            imeistring = method.invoke(telephonyManager).toString()
        } catch (e: Exception) {
            e.printStackTrace()
        }
        return imeistring
    }
    /**
     * The adIdValue argument is not read here. The adId sent comes from the "oppo_adId" preference
     * and defaults to 0.
     */
    private fun toOppoOaid(dataType:Int=1,adIdValue:Long=0) {
        if(Constants.oaid.isNullOrEmpty()){
            return
        }
        var toStr=StringBuilder()
        val  timestamp=System.currentTimeMillis()
        val spAdidValue =SpUtils.getLong("oppo_adId",0L)
        println("ovtag---  toOppoOaid       spAdidValue :$spAdidValue 设置固定值： 410000")
        // The OAID is AES-encrypted by AESUtils before it goes into ouId.
        val oppoDataParams= OppoOaidParams(dataType = dataType, ouId = AESUtils.encrypts("YOUR_OPPO_AES_KEY",Constants.oaid), timestamp = timestamp, adId = spAdidValue)
        toStr.append("oaid="+Constants.oaid+",adId="+spAdidValue)
        // LinkedHashMap keeps the headers in insertion order.
        val map: MutableMap<String, String> = LinkedHashMap()
        var strSource=""
        strSource+= GsonBuilder().disableHtmlEscaping().create().toJson(oppoDataParams).toString()
        strSource+= timestamp
        strSource+= "YOUR_OPPO_MD5_SECRET"
        val signature=MD5Utils.getMD5String(strSource)
        map["signature"] =signature
        map["timestamp"] =timestamp.toString()
        map["Content-Type"] = "application/json;charset=utf-8"
        println("ovtag---  toOppoOaid       OppoOaidParams :$oppoDataParams")
        toStr.append("\n oppo入参信息 $oppoDataParams")
        // If WebHaveHeadClient.instance is null, no request is made and no callback runs.
        WebHaveHeadClient.instance?.uploadActiveOaidData(map,oppoDataParams)?.enqueue(object :
            Callback<OppoOaidBean> {
            override fun onResponse(call: Call<OppoOaidBean>, response: Response<OppoOaidBean>) {
                println("ovtag--- uploadActiveOaidData  onResponse   response :$response")
                println("ovtag--- uploadActiveOaidData  onResponse   response :${response.body()}  ret:${response.body()?.ret}")
                // This writes the summary of the sent identifier and params into the response
                // object's msg field. Only that local object is changed.
                response.body()?.msg=toStr.toString()
            }
            override fun onFailure(call: Call<OppoOaidBean>, t: Throwable) {
                println("ovtag--- uploadActiveOaidData  onFailure   Throwable :$t")
            }
        })

    }

    /**
     * This mirrors toOppoOaid but sends an encrypted IMEI with type 0 through
     * uploadActiveImeiData. A failure is ignored silently.
     */
    private fun toOppoImei(dataType:Int=1,adIdValue:Long=0) {
        if(Constants.imei.isNullOrEmpty()){
            return
        }
        var toStr=StringBuilder()
        val  timestamp=System.currentTimeMillis()
        val spAdidValue =SpUtils.getLong("oppo_adId",0L)
        println("ovtag---  toOppoOaid       spAdidValue :$spAdidValue 设置固定值： 410000")
        toStr.append("imei="+Constants.imei+",adId="+spAdidValue)
        val oppoDataParams= OppoImeiParams(dataType = dataType, imei = AESUtils.encrypts("YOUR_OPPO_AES_KEY",Constants.imei), type = 0, timestamp = timestamp, adId = spAdidValue)
        // The signature is built from this exact JSON string, the timestamp and the secret, in
        // that order.
        val json=GsonBuilder().disableHtmlEscaping().create().toJson(oppoDataParams).toString()
        loge("ovtag---","toOppoImei  $json")
        var strSource=json
        strSource+= timestamp
        strSource+= "YOUR_OPPO_MD5_SECRET"
        val map: MutableMap<String, String> = LinkedHashMap()
        val signature=MD5Utils.getMD5String(strSource)
        map["signature"] =signature
        map["timestamp"] =timestamp.toString()
        map["Content-Type"] = "application/json;charset=utf-8"
        toStr.append("\n oppo入参信息 $oppoDataParams")
        WebHaveHeadClient.instance?.uploadActiveImeiData(map,oppoDataParams)?.enqueue(object :
            Callback<OppoOaidBean> {
            override fun onResponse(call: Call<OppoOaidBean>, response: Response<OppoOaidBean>) {
                loge("111111111","1111111")
                println("ovtag--- toOppoImei  onResponse   response :${response.body()}  ret:${response.body()?.ret}")
                response.body()?.msg=toStr.toString()
            }
            override fun onFailure(call: Call<OppoOaidBean>, t: Throwable) {
            }
        })

    }

    /**
     * Sends one conversion event identified by "OAID". It returns without a request when there is
     * no OAID, no access token, or no conversion type mapped for dataType.
     */
    fun toVivoOaid(accessToken:String?, dataType:Int=1,moneyValue:String) {
        if(Constants.oaid.isNullOrEmpty()){
            return
        }
        if(accessToken.isNullOrEmpty()){
            return
        }
        val advertiserId="YOUR_VIVO_ADVERTISER_ID"
        // The access token, timestamp, 32-character nonce and advertiser id travel as query
        // parameters, and the only header is Content-Type.
        val nonce=randomString(32)
        val timestamp=System.currentTimeMillis()
        val srcId=Constants.oaid
        val conversionType = com.garberex.common.utils.PaidConversionPolicy.vivoConversionType(dataType) ?: return

        val extChannelId="YOUR_VIVO_SRC_ID"
        // moneyValue is wrapped unchanged by extParamData, so any conversion to cents must already
        // have happened in the caller.
        val extParamDataBus=extParamData(moneyValue)
        val dataList= arrayListOf(VivoDataBean("OAID",srcId,conversionType,timestamp,extParamDataBus))
        val vivoOaidParams=VivoOaidParams(extChannelId,dataList)
        val map: MutableMap<String, String> = LinkedHashMap()
        map["Content-Type"] = "application/json;charset=utf-8"
        WebHaveHeadClient.instance?.vivoUpload("https://marketing-api.vivo.com.cn/openapi/v1/advertiser/behavior/upload?access_token=${accessToken}&timestamp=$timestamp&nonce=$nonce&advertiser_id=$advertiserId",map,vivoOaidParams)?.enqueue(object :
            Callback<VivoOaidBean> {
            override fun onResponse(call: Call<VivoOaidBean>, response: Response<VivoOaidBean>) {
                loge("111111111111111","onResponse")
                println("ovtag--- uploadActiveOaidData  onResponse   response :${response.body()}  code:${response.body()?.code}")
            }
            override fun onFailure(call: Call<VivoOaidBean>, t: Throwable) {
                loge("111111111111111","onFailure")
            }
        })

    }
    /**
     * This is the same upload as toVivoOaid, but identified by "IMEI" with Constants.imei as the
     * source id. It has the same early returns for a missing IMEI, token or conversion type.
     */
    fun toVivoImei(accessToken:String?, dataType:Int=1,moneyValue:String) {
        if(Constants.imei.isNullOrEmpty()){
            return
        }
        if(accessToken.isNullOrEmpty()){
            return
        }
        val advertiserId="YOUR_VIVO_ADVERTISER_ID"
        val nonce=randomString(32)
        val timestamp=System.currentTimeMillis()
        val srcId=Constants.imei
        val conversionType = com.garberex.common.utils.PaidConversionPolicy.vivoConversionType(dataType) ?: return

        val extChannelId="YOUR_VIVO_SRC_ID"
        val extParamDataBus=extParamData(moneyValue)
        val dataList= arrayListOf(VivoDataBean("IMEI",srcId,conversionType,timestamp,extParamDataBus))
        val vivoOaidParams=VivoOaidParams(extChannelId,dataList)
        val map: MutableMap<String, String> = LinkedHashMap()
        map["Content-Type"] = "application/json;charset=utf-8"
        WebHaveHeadClient.instance?.vivoUpload("https://marketing-api.vivo.com.cn/openapi/v1/advertiser/behavior/upload?access_token=${accessToken}&timestamp=$timestamp&nonce=$nonce&advertiser_id=$advertiserId",map,vivoOaidParams)?.enqueue(object :
            Callback<VivoOaidBean> {
            override fun onResponse(call: Call<VivoOaidBean>, response: Response<VivoOaidBean>) {
                println("ovtag--- uploadActiveImeiData  onResponse   response :${response.body()}  code:${response.body()?.code}")
            }
            override fun onFailure(call: Call<VivoOaidBean>, t: Throwable) {
                loge("111111111111111","onFailure")
            }
        })

    }
}
