/*
 * Supplies five ViewPager2 pages. Positions 0, 1, 3 and 4 create InteractiveMessageFragment with
 * "result" set to 1, 2, 3 and 4, and position 2 creates InteractiveFollowMessageFragment with no
 * arguments.
 */
package com.garberex.message.ui.adapter.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garberex.message.ui.interactiveMessage.InteractiveFollowMessageFragment
import com.garberex.message.ui.interactiveMessage.InteractiveMessageFragment

class InteractiveMessageVpAdapter(activity: FragmentActivity) :
    FragmentStateAdapter(activity) {

    /**
     * Reused across calls and overwritten each time; every fragment receives its own copy through
     * Bundle(bundle), so a later page cannot change an earlier page's arguments.
     */
    private val bundle = Bundle()

    override fun getItemCount(): Int {
        return 5
    }

    /**
     * The result value differs from the position: position 1 gives 2 and position 3 gives 3. Any
     * position above 3 lands in the last branch and gets 4; getItemCount keeps positions within
     * 0..4.
     */
    override fun createFragment(position: Int): Fragment {
        return if (position == 0) {
            InteractiveMessageFragment().also {
                bundle.putInt("result", 1)
                it.arguments = Bundle(bundle)
            }
        } else if (position == 1) {
            InteractiveMessageFragment().also {
                bundle.putInt("result", 2)
                it.arguments = Bundle(bundle)
            }
        } else if (position == 2) {
            InteractiveFollowMessageFragment()
        } else if (position == 3) {
            InteractiveMessageFragment().also {
                bundle.putInt("result", 3)
                it.arguments = Bundle(bundle)
            }
        } else {
            InteractiveMessageFragment().also {
                bundle.putInt("result", 4)
                it.arguments = Bundle(bundle)
            }
        }
    }


}
