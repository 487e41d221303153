/*
 * Creates a new greeting template or edits the one passed as "template". Whether that extra is
 * present decides the toolbar title and the save path. save checks the trimmed text, then calls
 * requestCreateTemplate or requestUpdateTemplate. Both replies go to saved, which on success posts
 * "refreshAccostTemplate" on LiveEventBus so the list page reloads, and then closes this page.
 */
package com.garberex.mine.ui.chatSettings

import android.view.View
import com.alibaba.android.arouter.facade.annotation.Route
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.bean.AccostedTemplateBean
import com.garberex.mine.databinding.ActivityAddAccostTemplateBinding
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 添加搭讪模板，或编辑"template"传来的模板（其图片、语音原样保留）；文字不能为空。
 */
@Route(path = "/mine/AddAccostTemplateActivity")
class AddAccostTemplateActivity : BaseActivity<ActivityAddAccostTemplateBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    /**
     * Null when the page opens without the extra. That null selects the add title and the create
     * path.
     */
    private val template by lazy { intent.getSerializableExtra("template") as AccostedTemplateBean? }

    override fun getLayoutId(): Int = R.layout.activity_add_accost_template

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(
                    if (template == null) R.string.mine_accost_template_add else R.string.mine_accost_template_edit_title)
                layout.tvSure.visibility = View.VISIBLE
                layout.tvSure.text = getString(R.string.save)
                layout.tvSure.onSingleClick { save() }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@AddAccostTemplateActivity
            etContent.setText(template?.contentText.orEmpty())
            etContent.setSelection(etContent.length())
        }
    }

    private fun save() {
        // The text is trimmed, so whitespace-only input counts as empty.
        val text = mBinding?.etContent?.text.toString().trim()
        if (text.isEmpty()) {
            // Nothing is sent for empty text; the hint string is shown as the toast instead.
            showToast(getString(R.string.mine_accost_template_hint))
            return
        }
        val t = template
        if (t == null) {
            // A new template carries text only: voice length 0 and empty voice and image URLs.
            mViewModel.requestCreateTemplate(text, 0, "", "", true)
        } else {
            // An edit keeps the template's id, voice length, voice URL and image URL, and replaces
            // only the text. Null URLs are sent as empty strings.
            mViewModel.requestUpdateTemplate(t.id, text, t.voiceLength, t.voiceUrl.orEmpty(), t.imageUrl.orEmpty(), true)
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            showLoading(if (it.needLoading) it.loading else false)
        }
        mViewModel.createTemplateData.observe(this) { saved(it.dataState) }
        mViewModel.updateTemplateData.observe(this) { saved(it.dataState) }
    }

    /**
     * Shared by create and update. Any non-success state, including null, leaves the page open so
     * the user can try again.
     */
    private fun saved(state: DataState?) {
        if (state == DataState.STATE_SUCCESS) {
            LiveEventBus.get<Any>("refreshAccostTemplate").post(null)
            finish()
        }
    }
}
