package com.garberex.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.GridLayoutManager
import com.garberex.common.R
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.databinding.DialogRechargeBeanBottomBinding
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.adapter.RechargeBeanDialogAdapter

/**
 * Recharge sheet: the coin packages, the current balance and a pay button. Pay opens
 * PayBottomDialog for the selected package; the chosen pay type (1 WeChat, 2 Alipay) and the
 * package go to onPay. The task-card line calls onTaskCard.
 */
class RechargeBeanBottomDialog(
    val mContext: Context,
    private val list: List<GoldSetMealItemBean>?,
    val onPay: (GoldSetMealItemBean, Int) -> Unit,
    val onTaskCard: () -> Unit
) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {

    private var mBinding: DialogRechargeBeanBottomBinding? = null

    /** Shown as the current balance; set before or after the sheet is created. */
    // Set both as a property (`balance = …`, chat page) and through setBalance(…) (call pages,
    // possibly null); the property's setter takes another JVM name so the two don't clash.
    var balance: String = "0"
        @JvmName("assignBalance")
        set(value) {
            field = value
            mBinding?.tvBalance?.text = "余额：$value"
        }

    fun setBalance(value: String?) {
        balance = value ?: "0"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val binding = DataBindingUtil.inflate<DialogRechargeBeanBottomBinding>(
            LayoutInflater.from(mContext),
            R.layout.dialog_recharge_bean_bottom,
            null, false
        )
        mBinding = binding
        setContentView(binding.root)
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        binding.tvBalance.text = "余额：$balance"
        val items = list.orEmpty().toMutableList()
        if (items.isNotEmpty() && items.none { it.select }) {
            items[0].select = true
        }
        val adapter = RechargeBeanDialogAdapter(items)
        binding.recyclerView.layoutManager = GridLayoutManager(mContext, 3)
        binding.recyclerView.adapter = adapter
        adapter.setOnItemClickListener { _, _, position ->
            adapter.data.forEachIndexed { index, item ->
                if (index == position && !item.select) {
                    item.select = true
                    adapter.notifyItemChanged(index, "select")
                } else if (index != position && item.select) {
                    item.select = false
                    adapter.notifyItemChanged(index, "select")
                }
            }
        }
        binding.ivClose.onSingleClick { dismiss() }
        binding.tvTaskCard.onSingleClick { onTaskCard.invoke() }
        binding.tvPay.onSingleClick {
            val item = adapter.data.firstOrNull { it.select } ?: return@onSingleClick
            PayBottomDialog(
                mContext, item.price.toString(),
                arrayListOf(
                    DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                    DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false)
                )
            ) { payType ->
                onPay.invoke(item, payType)
            }.show()
        }
    }
}
