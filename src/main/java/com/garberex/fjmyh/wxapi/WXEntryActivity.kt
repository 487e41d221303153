/*
 * Catches WeChat login-authorization replies tagged "wx_login" and publishes their code on
 * "wxLoginCode". All other responses go to the Umeng callback handler.
 */
package com.garberex.fjmyh.wxapi

import com.jeremyliao.liveeventbus.LiveEventBus
import com.tencent.mm.opensdk.modelbase.BaseResp
import com.tencent.mm.opensdk.modelmsg.SendAuth
import com.umeng.socialize.weixin.view.WXCallbackActivity

class WXEntryActivity : WXCallbackActivity() {

    override fun onResp(resp: BaseResp) {
        if (resp.type == 1 && resp is SendAuth.Resp && resp.state == "wx_login") {
            LiveEventBus.get("wxLoginCode", String::class.java)
                .post(if (resp.errCode == 0) (resp.code ?: "") else "")
            finish()
            return
        }
        super.onResp(resp)
    }
}
