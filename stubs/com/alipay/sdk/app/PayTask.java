// Stand-in for the Alipay SDK's com.alipay.sdk.app.PayTask (alipaysdk-android, not served on Maven Central):
// the app only calls payV2. Billing stays in force: every payment answers unpaid (resultStatus "6001",
// user cancelled) unless a test's own call to setPaidForTest(true) made the next payments paid ("9000"); a paid
// payment is notified to the merchant's server (Alipay's notify), here the backend stand-in, before it answers.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import com.garberex.backend.Backend;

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
            Matcher order = Pattern.compile("\"out_trade_no\":\"([^\"]+)\"").matcher(orderInfo);
            Backend merchant = Backend.get();
            if (order.find() && merchant != null) {
                merchant.mine().pay(merchant.accounts(), order.group(1));
            }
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
