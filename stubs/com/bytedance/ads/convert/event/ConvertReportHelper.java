// Stand-in for Ocean Engine / ByteDance convert SDK (com.bytedance.ads:AppConvert) event reports; nothing is
// sent from this host.
package com.bytedance.ads.convert.event;

public final class ConvertReportHelper {
    private ConvertReportHelper() {
    }

    public static void onEventRegister(String method, boolean isSuccess) {
    }

    public static void onLoginEvent(String method, boolean isSuccess) {
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
    }
}
