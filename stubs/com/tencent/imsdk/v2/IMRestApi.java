// Part of the stand-in for the Tencent IM service (not available): its server-side REST API ("sendmsg" as an
// account), which the app's backend calls to put tips and gift notices into a C2C chat. Backed by IMServer.
package com.tencent.imsdk.v2;

public final class IMRestApi {
    private IMRestApi() {
    }

    /** Sends a custom message from one account to another, stored and delivered as a message the sender sent. */
    public static void sendCustom(String from, String to, byte[] data, String description) {
        sendCustom(from, to, data, description, null);
    }

    /** As sendCustom, the message carrying cloudCustomData (the REST API's CloudCustomData). */
    public static void sendCustom(String from, String to, byte[] data, String description, String cloudCustomData) {
        IMServer server = IMServer.INSTANCE;
        V2TIMMessage m = new V2TIMMessage();
        m.elemType = V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM;
        m.customElem = new V2TIMCustomElem(data, description, null);
        m.cloudCustomData = cloudCustomData;
        server.sendMessage(from, m, to, null, false, null, null);
    }
}
