package com.garberex.home.ui.adapter.viewpager

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.garberex.common.bean.UserBean
import com.garberex.home.ui.PersonalDetailsFragment
import com.google.gson.Gson

/**
 * 个人主页子页：关于我 / 动态
 */
class PersonalDetailsVpAdapter(activity: FragmentActivity, private val userInfo: UserBean) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> PersonalDetailsFragment().apply {
                arguments = Bundle().apply { putString("result", Gson().toJson(userInfo)) }
            }
            // 动态页的 Fragment 不在本工程中
            else -> Fragment()
        }
    }
}
