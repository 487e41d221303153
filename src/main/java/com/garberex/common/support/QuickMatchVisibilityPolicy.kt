/*
 * Decides visibility by sex. Modules show for every sex except 2, and the expand-entry checks
 * return the opposite. shouldShowTask still shows tasks other than Voice and Video when modules
 * are hidden.
 */
package com.garberex.common.support

object QuickMatchVisibilityPolicy {

    fun shouldShowModules(loginSex: Int, profileSex: Int): Boolean {
        // loginSex wins when it is 1 or 2; otherwise profileSex decides. For example, (0, 2) hides
        // the modules.
        val sex = when (loginSex) {
            1, 2 -> loginSex
            else -> profileSex
        }
        return shouldShowModules(sex)
    }

    fun shouldShowModules(sex: Int): Boolean {
        return sex != FEMALE_SEX
    }

    fun shouldExpandRemainingHomeEntry(sex: Int): Boolean {
        return !shouldShowModules(sex)
    }

    fun shouldExpandRemainingHomeEntry(loginSex: Int, profileSex: Int): Boolean {
        return !shouldShowModules(loginSex, profileSex)
    }

    fun shouldShowTask(sex: Int, taskKey: String?): Boolean {
        return shouldShowModules(sex) || (
            taskKey != VOICE_TASK &&
                taskKey != VIDEO_TASK
            )
    }


    private const val MALE_SEX = 1
    private const val FEMALE_SEX = 2
    private const val VOICE_TASK = "Voice"
    private const val VIDEO_TASK = "Video"
}
