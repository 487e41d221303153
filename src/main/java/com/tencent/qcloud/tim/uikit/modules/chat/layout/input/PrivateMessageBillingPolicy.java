package com.tencent.qcloud.tim.uikit.modules.chat.layout.input;

/**
 * Routing depends only on the conversation type; the follow state does not change it.
 */
public final class PrivateMessageBillingPolicy {

    private PrivateMessageBillingPolicy() {
    }

    /**
     * True exactly when resolveRoute gives BILLING, so both entry points always agree.
     */
    public static boolean shouldUseBillingFlow(boolean isC2C, int mutualFollowState) {
        return resolveRoute(isC2C, mutualFollowState) == Route.BILLING;
    }

    public static Route resolveRoute(boolean isC2C, int mutualFollowState) {
        return isC2C ? Route.BILLING : Route.DIRECT;
    }

    public enum Route {
        BILLING,
        DIRECT
    }
}
