/*
 * Groups a call's peer user model, call type, room number and invite id.
 */
package com.garberex.common.bean

import com.tencent.liteav.login.UserModel

data class AVCallBean(
    var userModel: UserModel,
    var callType: Int,
    var roomID: Int,
    var inviteId: String = ""
)
