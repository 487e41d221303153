/*
 * Copies the url, marks and marksCashId intent extras into a SignOnWebViewActivity when ARouter
 * injects it.
 */
package com.garberex.mine.ui.integral

import com.alibaba.android.arouter.facade.service.SerializationService
import com.alibaba.android.arouter.facade.template.ISyringe
import com.alibaba.android.arouter.launcher.ARouter

class `SignOnWebViewActivity$$ARouter$$Autowired` : ISyringe {
    private var serializationService: SerializationService? = null
    override fun inject(target: Any?) {
        serializationService = ARouter.getInstance().navigation(SerializationService::class.java)
        val substitute = target as SignOnWebViewActivity
        // url becomes null when the extra is absent, while marks and marksCashId keep their
        // current values as defaults.
        substitute.url = substitute.intent.getStringExtra("url")
        substitute.marks = substitute.intent.getDoubleExtra("marks", substitute.marks)
        substitute.marksCashId = substitute.intent.getIntExtra("marksCashId", substitute.marksCashId)
    }
}
