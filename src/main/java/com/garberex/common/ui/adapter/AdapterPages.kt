package com.garberex.common.ui.adapter

import com.alibaba.android.arouter.launcher.ARouter
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garberex.common.R
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.scwang.smart.refresh.layout.SmartRefreshLayout

/**
 * Shows one page of a paged list: a refresh replaces the rows (kept on failure), a later page adds its rows, an empty
 * later page ends paging, and a failed one calls [undoPage] to take the caller's page counter back so it can be asked
 * again; the empty view when there are no rows.
 */
fun <T> BaseQuickAdapter<T, *>.showPage(refresh: SmartRefreshLayout, success: Boolean, items: List<T>?, undoPage: () -> Unit) {
    if (refresh.isRefreshing) {
        if (success) setList(items)
        refresh.finishRefresh()
    } else if (success && !items.isNullOrEmpty()) {
        addData(items)
        refresh.finishLoadMore()
    } else if (success) {
        refresh.finishLoadMoreWithNoMoreData()
    } else {
        undoPage()
        refresh.finishLoadMore(false)
    }
    if (data.isEmpty()) {
        setEmptyView(R.layout.empty_view)
    }
}

/** A row opens its dynamic's details: the video details page for a video (type 3), else the details page. */
fun DynamicAdapter.opensDetails() {
    setOnItemClickListener { _, view, position ->
        view.determineTriggerSingleClick {
            val item = getItem(position)
            ARouter.getInstance()
                .build(if (item.type == 3) "/dynamic/DynamicVideoDetailsActivity" else "/dynamic/DynamicDetailsActivity")
                .withInt("detailsId", item.id)
                .navigation()
        }
    }
}
