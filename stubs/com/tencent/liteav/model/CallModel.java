// Stand-in for the TRTC calling demo's com.tencent.liteav.model.CallModel: the call payload the app serialises
// (Gson) into its call notifications.
package com.tencent.liteav.model;

import java.io.Serializable;
import java.util.List;

public class CallModel implements Serializable {
    public int version;
    public String callId;
    public int roomId;
    public int action;
    public int callType;
    public List<String> invitedList;
    public String sender;
    public int timeout;
    public String data;
}
