/*
 * Shows a bottom sheet with a paged list of comments and their nested replies, and hands every
 * item action and data request to callbacks supplied by the caller. onCreate wires the layout, the
 * click and load-more handlers, and then requests page 1 through getCommentListListener. The
 * caller sends results back through setCommentList and setReplyCommentList. A tap on a row's
 * tvMore saves that row's child adapter and position in fields, and setReplyCommentList reads
 * those fields later. So a reply page must arrive after the tvMore tap on the row it belongs to.
 * The sheet peeks at full screen height and closes when a downward drag passes a fixed offset.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.garberex.common.R
import com.garberex.common.bean.CommentBean
import com.garberex.common.bean.CommentReplyBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.databinding.DialogCommentBottomBinding
import com.garberex.common.support.Constants
import com.garberex.common.ui.adapter.DynamicCommentChildAdapter
import com.garberex.common.ui.adapter.DynamicCommentParentAdapter
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick

/**
 * The four callbacks carry all traffic out of the dialog: comment page requests, reply page
 * requests with comment id and page, item actions tagged with a CommentClick kind, and the
 * add-comment button.
 */
class CommentBottomDialog(
    val mContext: Context,
    val getCommentListListener: (Int) -> Unit,
    val getReplyCommentListListener: (Int, Int) -> Unit,
    val adapterClickListener:  (DynamicCommentParentAdapter, Int, DynamicCommentChildAdapter?, Int, Constants.CommentClick) -> Unit,
    val addCommentListener: (DynamicCommentParentAdapter) -> Unit
) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {

/**
 * Set only by a clItem or tvMore tap, so calling setReplyCommentList before either tap throws
 * UninitializedPropertyAccessException.
 */
private lateinit var childAdapter: DynamicCommentChildAdapter

    private var mBinding: DialogCommentBottomBinding? = null
    /**
     * Changed by setReplyCount and addOrDelReply. It is separate from the per-comment replyCount
     * read in setReplyCommentList.
     */
    private var replyCount = 0
    /**
     * Last offset reported by onSlide, so onStateChanged can check it when a drag begins.
     */
    private var slideOffset = 0f

    private var userId = 0
    /**
     * This reaches mAdapter, so calling it creates the lazy adapter if it does not exist yet.
     */
    fun setUserId(userId: Int) {
        this.userId = userId
        mAdapter.userId = this.userId
    }

    /**
     * The adapter's own click lambda passes every argument to the constructor callback unchanged.
     */
    private val mAdapter: DynamicCommentParentAdapter by lazy {
        DynamicCommentParentAdapter(null, adapterClickListener = { parentAdapter, pPosition, childAdapter, secondPosition, commentClick ->
            adapterClickListener(parentAdapter, pPosition, childAdapter, secondPosition, commentClick)
        })
    }

    /**
     * A value of 1 makes the next setCommentList replace the list, and any higher value makes it
     * append. Load-more increments it, and onCreate resets it to 1.
     */
    var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //设置布局
        mBinding =
            DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_comment_bottom, null, false)
        setContentView(mBinding!!.root)
        // Without a match-parent window, the sheet could not reach the screen-height peek set
        // below.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        //设置点击外部和返回键 关闭
        setCancelable(true)
        setCanceledOnTouchOutside(true)
        mBinding?.let {

            it.ivBack.onSingleClick {
                dismiss()
            }
            it.tvToComment.onSingleClick {
                addCommentListener(mAdapter)
            }

            // Keeps the empty view hidden until the first page arrives. setCommentList turns it
            // on.
            mAdapter.isUseEmpty = false
            val headerView = LayoutInflater.from(mContext).inflate(R.layout.foot_no_data_comment_bottom, it.recyclerView, false)
            mAdapter.setEmptyView(headerView)
            it.recyclerView.run {
                adapter = mAdapter

            }

            mAdapter.setDynamicVideo(true)

            //item中子view添加点击事件
            mAdapter.addChildClickViewIds(R.id.clItem, R.id.tvLove, R.id.tvMore, R.id.ivHeader)
            // Each handled tap stores its position in currentParentPosition before branching, so
            // setReplyCommentList later targets this row.
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    //父item
                    val bean = mAdapter.getItem(position)
                    currentParentPosition = position
                    //子item点击事件
                    when (view.id) {
                        R.id.clItem -> {
                            // 记录position和子adapter
                            childAdapter = view.tag as DynamicCommentChildAdapter
                            adapterClickListener(mAdapter, position, childAdapter, -1, Constants.CommentClick.ITEM)
                        }
                        R.id.tvLove -> {
//                            点击点赞
                            adapterClickListener(mAdapter, position, null,-1, Constants.CommentClick.LOVE)
                        }
                        R.id.tvMore -> {
                            // 记录position和子adapter
                            childAdapter = view.tag as DynamicCommentChildAdapter
                            // The per-comment page starts at 1 in setCommentList, so for comment
                            // id 7 the first tap calls getReplyCommentListListener(7, 2).
                            bean.pageIndex = bean.pageIndex + 1
                            getReplyCommentListListener(bean.id, bean.pageIndex)
                        }
                        R.id.ivHeader -> {
                            adapterClickListener(mAdapter, position, null, -1, Constants.CommentClick.HEAD)
                        }
                    }
                }
            }
            //item中子view添加点击长按
            mAdapter.addChildLongClickViewIds(R.id.clItem)
            mAdapter.setOnItemLongClickListener { adapter, view, position ->
                when (view.id) {
                    R.id.clItem -> {
                        adapterClickListener(mAdapter, position, null,-1, Constants.CommentClick.LONG)
                    }
                }
                // Returning true consumes the long press.
                true
            }

            // pageIndex rises before the request, so the reply to it reaches setCommentList with a
            // value above 1 and is appended.
            mAdapter.loadMoreModule.setOnLoadMoreListener {
                pageIndex++
                //分页回调
                getCommentListListener(pageIndex)
            }

            pageIndex = 1
            getCommentListListener(pageIndex)

        }


        // The behavior is attached to the sheet container that wraps the content view, so it is
        // looked up from the root's parent.
        val parent = mBinding!!.root.parent as View
        val behavior = BottomSheetBehavior.from(parent)
        behavior.peekHeight = SizeUtils.getScreenHeight(mContext).toInt()
        behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    //向下滑判断处理
                    BottomSheetBehavior.STATE_HIDDEN -> {
                        // A hidden state is pushed back to collapsed, so closing only happens
                        // through the drag checks calling dismiss.
                        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                    }
                    //拖动时下滑超过一定距离则关闭
                    BottomSheetBehavior.STATE_DRAGGING -> {
                        // The offset is negative below the collapsed position; this branch and
                        // onSlide close the dialog once a drag has gone more than 28% of the way
                        // from collapsed towards hidden.
                        if (slideOffset <= -0.28) {
                            dismiss()
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // The outer field is written so the STATE_DRAGGING branch sees the latest offset.
                this@CommentBottomDialog.slideOffset = slideOffset
                if (behavior.state == BottomSheetBehavior.STATE_DRAGGING && slideOffset <= -0.28) {
                    dismiss()
                }
            }
        })
    }

    //评论列表数据
    fun setCommentList(commentResp: List<CommentBean>?) {
        // Each fetched comment starts its reply paging again from page 1.
        commentResp?.let {
            it.forEach { comment ->
                comment.pageIndex = 1
            }
        }
        if (pageIndex == 1) {
            mAdapter.isUseEmpty = true
            mAdapter.setList(commentResp)
            // For example, an empty or null first page shows the empty view and turns off
            // load-more.
            mAdapter.loadMoreModule.isEnableLoadMore = !(commentResp == null || commentResp.isEmpty())
            mAdapter.loadMoreModule.loadMoreComplete()
        } else {
            // A later page with no items ends paging: it completes the current load and then
            // disables further loads.
            if (commentResp != null && commentResp.size > 0) {
                mAdapter.addData(commentResp)
                mAdapter.loadMoreModule.loadMoreComplete()
            } else {
                mAdapter.loadMoreModule.loadMoreComplete()
                mAdapter.loadMoreModule.isEnableLoadMore = false
            }
        }

    }

    /**
     * Stays at -1 until a row is tapped.
     */
    private var currentParentPosition = -1
    fun setReplyCommentList(commReply: List<CommentReplyBean>?) {
        if (commReply != null && commReply.size > 0) {
            childAdapter.addData(commReply)
            //判断子adapter的数据size与回复数量replyCount是否一致
            //一致 显示完成标记
            val replyCount = mAdapter.getItem(currentParentPosition).replyCount
            // Example: if the comment has replyCount 5 and the child list holds 5 items after
            // adding, the row is marked complete and redrawn with the "reply" payload.
            if (replyCount <= childAdapter.data.size) {
                mAdapter.getItem(currentParentPosition).setLoadMoreComplete(true)
                mAdapter.notifyItemChanged(currentParentPosition, "reply")
            }
        }
    }

    fun setReplyCount(count: Int) {
        mBinding?.apply {
            replyCount = count
            tvTitle.text = "评论"
        }
    }

    /**
     * Adjusts the counter by one in either direction. The title text does not depend on it.
     */
    fun addOrDelReply(isAdd: Boolean) {
        mBinding?.apply {
            if (isAdd) {
                replyCount++
            } else {
                replyCount--
            }
            tvTitle.text = "评论"
        }
    }

}
