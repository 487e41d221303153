/*
 * Sets up the Umeng SDK and its WeChat share platform for a context. It registers the app key and
 * channel with device type 1. It then sets the WeChat credentials and a file-provider authority
 * derived from the app's package name.
 */
package com.garberex.fjmyh

import android.content.Context

import com.umeng.commonsdk.UMConfigure
import com.umeng.socialize.PlatformConfig

class UmInitConfig {

    //初始化友盟SDK
    fun init(context: Context) {
        //使用常规模式开发初始化友盟所有产品时调用此接口。
        UMConfigure.init(
            context,//Context
            "YOUR_UMENG_APP_KEY", //appkey
            "Umeng", //渠道
            1,//设备类型，UMConfigure.DEVICE_TYPE_PHONE为手机、UMConfigure.DEVICE_TYPE_BOX为盒子，默认使用手机。盒子，这里传入的参数要选择UMConfigure.DEVICE_TYPE_BOX。
            ""//Push推送业务的secret
        )
        //设置微信平台appId，appSecret
        PlatformConfig.setWeixin(
            "YOUR_WECHAT_APP_ID",
            "YOUR_WECHAT_APP_SECRET"
        )
        // The authority is the package name followed by ".fileprovider", so a provider must be
        // declared under exactly that authority.
        PlatformConfig.setWXFileProvider(context.packageName + ".fileprovider")
    }


}
