/*
 * Lists a dynamic's comments, and each row nests its own list of replies. Reply adapters are
 * cached per comment object, so rebinding a recycled row reattaches the same adapter with the
 * replies already loaded. Reply clicks are turned into CommentClick values and routed to
 * adapterClickListener with the comment's current position. The "more replies" label is recomputed
 * both on full binds and on "reply" payload updates.
 */
package com.garberex.common.ui.adapter

import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.garberex.common.R
import com.garberex.common.bean.CommentBean
import com.garberex.common.support.Constants
import com.garberex.common.utils.loadImage

/**
 * 动态评论列表：每条评论带自己的回复列表（DynamicCommentChildAdapter，保存在 clItem 和 tvMore
 * 的 tag 里）。回复的点击以 CHILD_ 类型交给 adapterClickListener（父位置、子 adapter、子位置）。
 * 局部刷新 payload "reply" 只更新“展开回复”。
 */
class DynamicCommentParentAdapter(
    data: MutableList<CommentBean>?,
    val adapterClickListener: (DynamicCommentParentAdapter, Int, DynamicCommentChildAdapter?, Int, Constants.CommentClick) -> Unit
) : BaseQuickAdapter<CommentBean, BaseViewHolder>(R.layout.item_dynamic_comment_parent, data), LoadMoreModule {

    /** 动态作者的 id：作者的评论在昵称后标出。 */
    var userId = 0

    private var isDynamicVideo = false

    /** 回复列表跟着评论走，行被回收后重新绑定时仍是同一份。 */
    private val childAdapters = java.util.IdentityHashMap<CommentBean, DynamicCommentChildAdapter>()

    fun setDynamicVideo(isDynamicVideo: Boolean) {
        this.isDynamicVideo = isDynamicVideo
    }

    /**
     * A new list drops every cached reply adapter, so comments from the old list are not kept
     * alive and new ones start with fresh adapters.
     */
    override fun setList(list: Collection<CommentBean>?) {
        childAdapters.clear()
        super.setList(list)
    }

    override fun convert(holder: BaseViewHolder, item: CommentBean) {
        loadImage(context, holder.getView<ImageView>(R.id.ivHeader), item.headPortrait, R.drawable.ic_head_default)
        // The author marker appears only after userId has been set to a nonzero value.
        holder.setText(R.id.tvName, if (userId != 0 && item.userId == userId) "${item.nickName}（作者）" else item.nickName)
            .setText(R.id.tvContent, item.content)

        // The cache compares comment objects by identity, so a replacement object with equal
        // content gets a new, empty reply adapter.
        val childAdapter = childAdapters.getOrPut(item) { createChildAdapter(item) }
        holder.getView<RecyclerView>(R.id.rvReply).run {
            // A recycled row keeps its layout manager, so it is created only the first time.
            if (layoutManager == null) layoutManager = LinearLayoutManager(context)
            adapter = childAdapter
        }
        // Storing the reply adapter as the view's tag lets code handling clicks on these views
        // reach the comment's reply list.
        holder.getView<android.view.View>(R.id.clItem).tag = childAdapter
        holder.getView<android.view.View>(R.id.tvMore).tag = childAdapter
        bindMore(holder, item, childAdapter)
    }

    /**
     * This overload runs for partial refreshes; payloads other than "reply" change nothing, and
     * the rest of the row keeps its old binding.
     */
    override fun convert(holder: BaseViewHolder, item: CommentBean, payloads: List<Any>) {
        if (payloads.contains("reply")) {
            childAdapters[item]?.let { bindMore(holder, item, it) }
        }
    }

    private fun bindMore(holder: BaseViewHolder, item: CommentBean, childAdapter: DynamicCommentChildAdapter) {
        // Replies not yet loaded: with replyCount 5 and 2 loaded, the label reads 展开3条回复; it is
        // hidden once loading is complete or nothing is left.
        val left = item.replyCount - childAdapter.data.size
        holder.setGone(R.id.tvMore, item.isLoadMoreComplete() || left <= 0)
            .setText(R.id.tvMore, "展开${left}条回复")
    }

    private fun createChildAdapter(item: CommentBean): DynamicCommentChildAdapter {
        val childAdapter = DynamicCommentChildAdapter()
        childAdapter.addChildClickViewIds(R.id.clItem, R.id.tvLove, R.id.ivHeader)
        childAdapter.setOnItemChildClickListener { _, view, position ->
            val click = when (view.id) {
                R.id.tvLove -> Constants.CommentClick.CHILD_LOVE
                R.id.ivHeader -> Constants.CommentClick.CHILD_HEAD
                else -> Constants.CommentClick.CHILD_ITEM
            }
            // The parent position is looked up at click time, so it stays correct after comments
            // above this one are inserted or removed.
            adapterClickListener(this, getItemPosition(item), childAdapter, position, click)
        }
        childAdapter.addChildLongClickViewIds(R.id.clItem)
        childAdapter.setOnItemChildLongClickListener { _, _, position ->
            adapterClickListener(this, getItemPosition(item), childAdapter, position, Constants.CommentClick.CHILD_LONG)
            // Returning true consumes the long press, so it does not also count as a click.
            true
        }
        return childAdapter
    }
}
