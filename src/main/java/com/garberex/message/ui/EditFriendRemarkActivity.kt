/*
 * Edits the remark for the user named by the "userId" intent extra. Each keystroke is sent to the
 * view model through edit, and the confirm button calls submit. A single state observer redraws
 * the field, toolbar labels and enabled flags, shows messages and finishes the screen once the
 * state reports saved. The observer is attached before initialize runs. Both the toolbar cancel
 * button and system back are refused while a save is running.
 */
package com.garberex.message.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.message.R
import com.garberex.message.databinding.ActivityEditFriendRemarkBinding
import com.garberex.message.remark.EditFriendRemarkViewModel

@Route(path = "/message/EditFriendRemarkActivity")
class EditFriendRemarkActivity : BaseActivity<ActivityEditFriendRemarkBinding>() {

    /**
     * Holds the previous state's message, so an unchanged message in later emissions is toasted
     * only once.
     */
    private var lastMessage: String? = null
    private val remarkViewModel: EditFriendRemarkViewModel by lazy {
        ViewModelProvider(this).get(EditFriendRemarkViewModel::class.java)
    }

    override fun getLayoutId() = R.layout.activity_edit_friend_remark

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.let { binding ->
                binding.toolbarLayout.toolbarLine.visibility = View.GONE
                titleBar(binding.toolbarLayout.clToolbar)
                binding.toolbarLayout.apply {
                    tvBack.visibility = View.VISIBLE
                    tvBack.text = getString(R.string.cancel)
                    tvBack.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_ADB1BA,
                        ),
                    )
                    // Goes through the overridden onBackPressed, so the cancel button is blocked
                    // during a save just like system back.
                    tvBack.onSingleClick { onBackPressed() }

                    tvSure.visibility = View.VISIBLE
                    tvSure.text = getString(R.string.sure)
                    tvSure.setTextColor(
                        ContextCompat.getColor(
                            mContext,
                            R.color.color_FF2742,
                        ),
                    )
                    tvSure.onSingleClick {
                        remarkViewModel.submit()
                    }

                    tvTitle.text = "设置备注"
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.setActivity(this)
    }

    override fun initListener() {
        mBinding?.apply {
            etRemark.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(
                    s: CharSequence?,
                    start: Int,
                    count: Int,
                    after: Int,
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?,
                    start: Int,
                    before: Int,
                    count: Int,
                ) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // The 12 only appears in this counter; this listener does not cut the text to
                    // that length.
                    tvNumber.text = "${s.toString().length}/12"
                    // Every change reaches the view model, including changes caused by setText in
                    // the observer.
                    remarkViewModel.edit(s?.toString().orEmpty())
                }

            })
        }
    }

    override fun initData() {
        remarkViewModel.state.observe(this) { state ->
            if (isFinishing || isDestroyed) return@observe
            if (state.saved) {
                finish()
                return@observe
            }
            mBinding?.let { binding ->
                if (binding.etRemark.text.toString() != state.draft) {
                    binding.etRemark.setText(state.draft)
                    binding.etRemark.setSelection(binding.etRemark.length())
                }
                binding.etRemark.isEnabled = state.loaded && !state.saving
                binding.toolbarLayout.tvBack.isEnabled = !state.saving
                binding.toolbarLayout.tvSure.isEnabled = !state.loading && !state.saving
                // The checks run in order, so a state that is both loading and saving shows the
                // loading label. When the state is neither loading nor saving and not loaded, the
                // button stays enabled with the third label.
                binding.toolbarLayout.tvSure.text = when {
                    state.loading -> "读取中"
                    state.saving -> "保存中"
                    !state.loaded -> "重试"
                    else -> getString(R.string.sure)
                }
            }
            // A null message sets lastMessage to null, so the same text arriving after a null is
            // toasted again.
            state.message?.takeIf { it != lastMessage }?.let(::showToast)
            lastMessage = state.message
        }

        // A missing userId extra is passed as an empty string.
        remarkViewModel.initialize(intent.getStringExtra("userId").orEmpty())
    }

    @Deprecated("Deprecated in Java")
    override fun onBackPressed() {
        // While a save is running, back only shows a toast and the screen stays open.
        if (remarkViewModel.state.value?.saving == true) {
            showToast("正在保存，请稍候")
        } else {
            super.onBackPressed()
        }
    }
}
