package com.garberex.fjmyh.bean

/**
 * A call invitation as carried by an IM signalling message (Gson target).
 */
data class CallMessageBean(
    var inviteID: String = "",
    var inviter: String = "",
    var inviteeList: List<String> = emptyList(),
    var data: String = "",
)
