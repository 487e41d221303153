// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk-android, not served on Maven Central):
// the app only calls payV2. Billing stays in force: every payment answers unpaid (resultStatus "6001",
// user cancelled) unless a test's own call to setPaidForTest(true) made the next payments paid ("9000").
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean paid;

    private final Activity activity;

    public PayTask(Activity activity) {
        this.activity = activity;
    }

    /** For tests only: whether later payV2 calls answer paid. */
    public static void setPaidForTest(boolean value) {
        paid = value;
    }

    public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
        Map<String, String> result = new HashMap<>();
        if (paid && orderInfo != null && !orderInfo.isEmpty()) {
            result.put("resultStatus", "9000");
            result.put("result", "");
            result.put("memo", "");
        } else {
            result.put("resultStatus", "6001");
            result.put("result", "");
            result.put("memo", "用户取消");
        }
        return result;
    }
}
