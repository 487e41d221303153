/*
 * Shows the invite top-up and rebate rewards taken from the fragment's arguments.
 */
package com.garberex.mine.ui.invite

import com.garberex.common.base.BaseFragment
import com.garberex.common.utils.showMoney
import com.garberex.mine.R
import com.garberex.mine.bean.NewUserInviteBean
import com.garberex.mine.databinding.FragmentInviteMyInvitedBinding

/**
 * 我的邀请：shows the invite rewards passed by InviteActivity as the Serializable argument "result".
 */
class InviteMyInvitedFragment : BaseFragment<FragmentInviteMyInvitedBinding>() {

    override fun getLayoutId() = R.layout.fragment_invite_my_invited

    override fun init() {

    }

    override fun initView() {
        // Without the argument, initView returns before binding, so both texts keep the layout's
        // values. Both amounts are formatted by showMoney from their string forms.
        val data = arguments?.getSerializable("result") as NewUserInviteBean? ?: return
        mBinding?.run {
            fragment = this@InviteMyInvitedFragment
            tvInviteTopup.text = "邀请充值奖励：" + showMoney(data.inviteTopup.toString())
            tvInviteRebate.text = "邀请返利奖励：" + showMoney(data.inviteRebate.toString())
        }
    }
}
