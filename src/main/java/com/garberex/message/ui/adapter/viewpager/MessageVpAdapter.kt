/*
 * Provides three pages for a fragment-hosted ViewPager2 and builds a new fragment each time a page
 * is requested. Position 0 is conversations, 1 is the intimate list, and 2 or any higher position
 * is the call log.
 */
package com.garberex.message.ui.adapter.viewpager

import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garberex.message.ui.CallLogFragment
import com.garberex.message.ui.ConversationNewFragment
import com.garberex.message.ui.IntimateFragment

class MessageVpAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    override fun getItemCount() = 3

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> ConversationNewFragment()
            1 -> IntimateFragment()
            else -> CallLogFragment()
        }
    }
}
