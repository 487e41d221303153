/*
 * A timer task that parses a JSON array of speed-dating users on the timer thread. It then
 * switches to the UI thread to replace the activity's user list, set the speed-dating background,
 * update the badge count and refresh the list dialog if it is showing.
 */
package com.garberex.fjmyh

import com.alibaba.fastjson.JSON
import com.garberex.fjmyh.databinding.ActivityMainBinding
import com.signalR.SpeedDatingUsersItemData
import java.util.TimerTask

/**
 * 数据加载任务
 * @param json json数据
 */
class UsersLoadTask(private val activity: MainActivity, private val json: Any, private val binding: ActivityMainBinding) :
    TimerTask() {
    override fun run() {
        if (activity.isDestroyed.not()) {
            // The cast throws ClassCastException for a non-String value; after it, json is
            // smart-cast to String for the rest of run.
            json as String
            val loaded = ArrayList<SpeedDatingUsersItemData>()
            // Blank text skips parsing, so the list ends up empty and the badge shows 0.
            if (json.isNotBlank()) {
                loaded.addAll(
                    JSON.parseArray(
                        json,
                        SpeedDatingUsersItemData::class.java
                    )
                )
            }
            // Parsing into a local list first leaves listUsers untouched until the swap on the UI
            // thread.
            activity.runOnUiThread {
                activity.listUsers.clear()
                activity.listUsers.addAll(loaded)
                // An empty list selects one gradient drawable and any users select the other.
                binding.imgBgSpeeddating.setBackgroundResource(if (activity.listUsers.size == 0) R.drawable.bg_gradient_s_adb1ba_e_adb1ba_a0_r22 else R.drawable.bg_gradient_s_d58bff_e_7f1aff_a0_r22)
                val speedDatingBadge = activity.speedDatingBadge
                speedDatingBadge?.setBadgeNumber(activity.listUsers.size)
                // A null or hidden dialog is skipped; only a showing dialog gets the new list.
                if (activity.manListDialog?.isShowing == true) {
                    activity.manListDialog?.setDialogList(activity.listUsers)
                }
            }
        }
    }
}
