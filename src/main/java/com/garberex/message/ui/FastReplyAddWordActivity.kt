/*
 * Adds one fast-reply phrase. The toolbar's save button checks the trimmed text and passes it to
 * MessageViewModel.requestSetChatText. The outcome comes back on setChatTextData, where the
 * observer either leaves the page or shows the server's message. A TextWatcher keeps the length
 * counter under the field in step with each edit.
 */
package com.garberex.message.ui

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import androidx.core.content.ContextCompat
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.message.R
import com.garberex.message.databinding.ActivityFastReplyAddWordBinding
import com.garberex.message.viewModel.MessageViewModel
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Adds one fast-reply phrase; on success posts "addFastReply" (FastReplyActivity reloads) and
 * closes.
 */
class FastReplyAddWordActivity : BaseActivity<ActivityFastReplyAddWordBinding>() {

    private val mViewModel: MessageViewModel by viewModel()

    override fun getLayoutId(): Int = R.layout.activity_fast_reply_add_word

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.let { toolbarLayout ->
                titleBar(toolbarLayout.clToolbar)
                // The shared toolbar layout is reused here, and its right-hand action view becomes
                // the save button.
                toolbarLayout.tvTitle.text = "添加快捷回复"
                toolbarLayout.tvSure.run {
                    text = "保存"
                    setTextColor(ContextCompat.getColor(mContext, R.color.color_6A707B))
                    visibility = View.VISIBLE
                    onSingleClick {
                        // Leading and trailing blanks are dropped before the check, so an entry of
                        // only spaces counts as empty and only shows the toast.
                        val content = mBinding?.etContent?.text?.toString()?.trim().orEmpty()
                        if (content.isEmpty()) {
                            showToast("请输入内容")
                            return@onSingleClick
                        }
                        // Nothing here stops a second tap while a request is out; the page stays
                        // open until the observer sees success.
                        mViewModel.requestSetChatText(content)
                    }
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@FastReplyAddWordActivity
            tvNumber.text = "0/50"
            etContent.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // This counts the raw text, spaces included. For example, "  hi " shows 5/50,
                    // while the saved phrase would be "hi".
                    tvNumber.text = "${s?.length ?: 0}/50"
                }
            })
        }
    }

    override fun initViewModel() {
        // Any other data state, such as one reported while loading, matches neither branch and
        // changes nothing.
        mViewModel.setChatTextData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                LiveEventBus.get<Any>("addFastReply").post(true)
                finish()
            } else if (it.dataState == DataState.STATE_FAILED || it.dataState == DataState.STATE_ERROR) {
                // Failed and error results keep the page open, so the user can edit the phrase and
                // save again.
                showToast(it.msg)
            }
        }
    }
}
