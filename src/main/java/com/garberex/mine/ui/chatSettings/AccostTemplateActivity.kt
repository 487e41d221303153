/*
 * Manages her greeting templates. initData requests the list passing true, and every reload passes
 * false. A reload happens after a successful delete, or when "refreshAccostTemplate" is posted on
 * LiveEventBus. tvEdit opens AddAccostTemplateActivity with the row's template as a Serializable
 * extra, tvDelete asks the view model to delete that template, and tvAdd opens the same page with
 * no extra. Each list reply replaces the adapter data on success.
 */
package com.garberex.mine.ui.chatSettings

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityAccostTemplateBinding
import com.garberex.mine.ui.adapter.AccostTemplateAdapter
import com.garberex.mine.viewModel.MineViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * 搭讪模板：她的打招呼模板列表，添加、编辑（AddAccostTemplateActivity）和删除。
 */
@Route(path = "/mine/AccostTemplateActivity")
class AccostTemplateActivity : BaseActivity<ActivityAccostTemplateBinding>() {
    private val mViewModel by viewModel<MineViewModel>()
    /**
     * Created with no data; setList fills it once a successful reply arrives.
     */
    private val mAdapter by lazy { AccostTemplateAdapter(null) }

    override fun getLayoutId(): Int = R.layout.activity_accost_template

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.mine_accost_template_title)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            activity = this@AccostTemplateActivity
            recyclerView.adapter = mAdapter
            // Only these two child views are registered, so the child listener ignores taps
            // elsewhere in a row.
            mAdapter.addChildClickViewIds(R.id.tvEdit, R.id.tvDelete)
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    // The item is read at tap time by position, so it matches the list as
                    // currently shown.
                    val item = mAdapter.getItem(position)
                    if (view.id == R.id.tvEdit) {
                        ARouter.getInstance().build("/mine/AddAccostTemplateActivity")
                            .withSerializable("template", item).navigation()
                    } else {
                        // Delete goes straight to the view model, with no confirmation step on
                        // this page.
                        mViewModel.requestDeleteTemplate(item.id, true)
                    }
                }
            }
            tvAdd.onSingleClick {
                ARouter.getInstance().build("/mine/AddAccostTemplateActivity").navigation()
            }
        }
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            showLoading(if (it.needLoading) it.loading else false)
        }
        mViewModel.queryTemplateData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                mAdapter.setList(it.result)
            }
            // Checked after every reply, success or not, so a failed first load also shows the
            // empty view. Later failures keep the old list.
            if (mAdapter.data.isEmpty()) {
                mAdapter.setEmptyView(R.layout.empty_view)
            }
        }
        mViewModel.deleteTemplateData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                // A successful delete reloads the whole list from the server instead of removing
                // the row locally.
                mViewModel.requestQueryTemplate(false)
            }
        }
        // AddAccostTemplateActivity posts this after a successful save, so created or edited
        // templates appear here without a manual refresh.
        LiveEventBus.get<Any>("refreshAccostTemplate").observe(this) {
            mViewModel.requestQueryTemplate(false)
        }
    }

    override fun initData() {
        mViewModel.requestQueryTemplate(true)
    }
}
