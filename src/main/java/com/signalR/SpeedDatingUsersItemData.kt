package com.signalR

/**
 * One user of the speed-dating list pushed over SignalR as a JSON array (parsed with fastjson in
 * UsersLoadTask, which only counts the list and hands it on to the list dialog).
 */
data class SpeedDatingUsersItemData(
    var userId: Int = 0,
    var nickName: String? = null,
    var headPortrait: String? = null,
)
