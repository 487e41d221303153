package com.garberex.home.ui

import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.utils.loadImage
import com.garberex.home.R
import com.garberex.home.bean.PeopleNearbyItemBean
import com.garberex.home.databinding.ActivitySearchBinding
import com.garberex.home.viewModel.HomeViewModel
import org.koin.androidx.viewmodel.ext.android.viewModel

/** 搜索 (the home tab's search icon): users found by nickname or user id (User/HomeQueryUser); a row opens that user's page. */
@Route(path = "/home/SearchActivity")
class SearchActivity : BaseActivity<ActivitySearchBinding>() {
    private val mViewModel: HomeViewModel by viewModel()

    private val mAdapter = object : BaseQuickAdapter<PeopleNearbyItemBean, BaseViewHolder>(R.layout.item_search_user) {
        override fun convert(holder: BaseViewHolder, item: PeopleNearbyItemBean) {
            loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait, R.drawable.ic_head_default)
            holder.setText(R.id.tvName, item.nickName)
                .setText(R.id.tvInfo, "ID:${item.userId}  ${item.age}岁  ${item.cityName.orEmpty()}")
        }
    }

    override fun getLayoutId() = R.layout.activity_search

    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this).also {
            mBinding?.toolbarLayout?.let { layout ->
                it.titleBar(layout.clToolbar)
                layout.toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    setNavigationOnClickListener { finish() }
                }
                layout.tvTitle.text = getString(R.string.home_search)
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            recyclerView.adapter = mAdapter
            mAdapter.setOnItemClickListener { _, _, position ->
                ARouter.getInstance().build("/home/PersonalDetailsActivity")
                    .withInt("userId", mAdapter.getItem(position).userId).navigation()
            }
            tvSearch.setOnClickListener { search() }
            etSearch.setOnEditorActionListener { _, actionId, _ ->
                (actionId == EditorInfo.IME_ACTION_SEARCH).also { if (it) search() }
            }
        }
    }

    /** Asks for the first page of users matching the typed keyword; a blank keyword asks nothing. */
    private fun search() {
        val keyword = mBinding?.etSearch?.text?.toString()?.trim().orEmpty()
        if (keyword.isEmpty()) return
        hideSoftKeyBoard()
        mViewModel.requestHomeQueryUser(keyword, page = 1, needLoading = true)
    }

    override fun initViewModel() {
        mViewModel.loadingLiveData.observe(this) {
            showLoading(it.needLoading && it.loading)
        }
        mViewModel.homeQueryUserData.observe(this) {
            if (it.dataState == DataState.STATE_SUCCESS) {
                mAdapter.setList(it.result?.list)
                if (mAdapter.data.isEmpty()) mAdapter.setEmptyView(R.layout.empty_view)
            }
        }
    }
}
