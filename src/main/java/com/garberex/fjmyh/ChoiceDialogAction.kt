/*
 * Handles a choice-dialog click: 1 opens the boy-and-girl dialog, 2 flags openSettings and then
 * calls AppUtil.toSettings, and any other value is ignored.
 */
package com.garberex.fjmyh

import com.garberex.common.utils.AppUtil

internal class ChoiceDialogAction(private val activity: MainActivity) : (Int) -> Unit {

    override fun invoke(clickWhich: Int) {
        when (clickWhich) {
            1 -> activity.boyAndGirlDialog()
            2 -> {
                activity.openSettings = true
                AppUtil.toSettings(activity.mContext)
            }
        }
    }

}
