/*
 * Lists gold packages that can be bought with points and places an exchange order for the package
 * the user confirms. The list comes from CommonViewModel.requestQueryGoldList in initData. Tapping
 * an item opens IntegralExchangeBeanDialog, whose confirm callback calls requestCreateMarksOrder
 * with that item's id. The createMarksOrderData observer then reports the result.
 */
package com.garberex.mine.ui.integral

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.network.DataState
import com.garberex.common.support.Constants
import com.garberex.common.utils.showMoney
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.AllPaddingDecoration
import com.garberex.mine.R
import com.garberex.mine.databinding.FragmentExchangeBeanBinding
import com.garberex.mine.ui.dialog.IntegralExchangeBeanDialog
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 兑换金币：积分兑换金币的套餐，点选后确认兑换；成功后我的积分重新加载余额。
 */
class ExchangeBeanFragment : BaseFragment<FragmentExchangeBeanBinding>() {
    private val mViewModel: MineViewModel by viewModel()
    private val mCommonViewModel: CommonViewModel by viewModel()
    private val mAdapter = object : BaseQuickAdapter<GoldSetMealItemBean, BaseViewHolder>(R.layout.item_integral_withdrawal) {
        override fun convert(holder: BaseViewHolder, item: GoldSetMealItemBean) {
            // originalPrice is shown as the gold received and price as the points charged, each
            // formatted by showMoney from its string form.
            holder.setText(R.id.tvName, showMoney(item.originalPrice.toString()) + "金币")
                .setText(R.id.tvIntegral, showMoney(item.price.toString()) + "积分")
        }
    }

    override fun init() {
    }

    override fun getLayoutId() = R.layout.fragment_exchange_bean

    override fun initView() {
        mBinding?.apply {
            fragment = this@ExchangeBeanFragment
            recyclerView.addItemDecoration(AllPaddingDecoration(mContext, R.dimen.dp_4))
            recyclerView.adapter = mAdapter
            mAdapter.addChildClickViewIds(R.id.clItem)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    // The item is looked up at tap time, so the dialog and the order use the
                    // package shown at that position.
                    val item = mAdapter.getItem(position)
                    IntegralExchangeBeanDialog(mContext, item) { mViewModel.requestCreateMarksOrder(item.id) }.show()
                }
            }
        }
    }

    override fun initViewModel() {
        // showLoading receives true only when both needLoading and loading are true.
        mViewModel.loadingLiveData.observe(this) { showLoading(it.needLoading && it.loading) }
        mCommonViewModel.queryListData.observe(this) {
            // Failures are ignored. On success, a null list is passed to setList as null.
            if (it.dataState == DataState.STATE_SUCCESS) mAdapter.setList(it.result?.list)
        }
        mViewModel.createMarksOrderData.observe(this) {
            when (it.dataState) {
                DataState.STATE_SUCCESS -> {
                    showToast("兑换成功")
                    // The points page reloads its balance as after a withdrawal.
                    LiveEventBus.get<Any>(Constants.WITHDRAWAL_SUCCESS).post(true)
                }
                // STATE_ERROR and every other state fall to the empty branch, so they show no
                // toast.
                DataState.STATE_FAILED -> showToast(it.msg)
                else -> {}
            }
        }
    }

    override fun initData() {
        // needLoading is false for this first load of the packages.
        mCommonViewModel.requestQueryGoldList(1, needLoading = false)
    }
}
