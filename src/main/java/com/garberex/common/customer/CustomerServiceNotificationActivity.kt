/*
 * Opens the customer-service view once after resume, finishing this screen through the launcher
 * callback.
 */
package com.garberex.common.customer

import androidx.fragment.app.FragmentActivity

class CustomerServiceNotificationActivity : FragmentActivity() {
    private var opened = false

    override fun onPostResume() {
        super.onPostResume()
        // Later resumes must not reopen it.
        if (opened) return
        opened = true
        window.decorView.post {
            CustomerServiceLauncher.open(this, "客服消息通知") { finish() }
        }
    }
}
