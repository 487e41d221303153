/*
 * Builds a full-screen bottom sheet of share and action entries for one DynamicItemBean and
 * reports each tapped entry to menuClickListener as a type code, plus a ConversationInfo for
 * conversation entries. onCreate fills three lists. The first holds up to 100 IM conversations
 * fetched asynchronously from V2TIMManager. The second is a fixed center row whose type 6 entry
 * mirrors detailsBean.isCollect. The third is a bottom row whose entries depend on the item's
 * media and owner. setCollect later relabels the type 6 entry in place, so it relies on onCreate
 * having filled the center adapter first.
 */
package com.garberex.common.widget.dialog

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import com.garberex.common.R
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.bean.DynamicShareDialogBean
import com.garberex.common.call.CallSecureBottomSheetDialog
import com.garberex.common.databinding.DialogDynamicShareBottomBinding
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.widget.dialog.adapter.DynamicShareAdapter
import com.tencent.imsdk.v2.V2TIMConversationResult
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo

/**
 * menuClickListener gets the tapped entry's type, and mContext supplies inflation and every string
 * lookup.
 */
class DynamicShareDialog(val mContext: Context, private val detailsBean: DynamicItemBean, val menuClickListener: (type: Int, ConversationInfo?) -> Unit) : CallSecureBottomSheetDialog(mContext, R.style.BottomSheetDialog) {


    /**
     * Stays null until onCreate runs; setCollect works only through the adapters and never touches
     * it.
     */
    private var mBinding: DialogDynamicShareBottomBinding? = null

    /**
     * The three adapters are created lazily on first access with no initial data and are filled in
     * onCreate.
     */
    private val mUserAdapter: DynamicShareAdapter by lazy { DynamicShareAdapter(null) }
    private val mCenterAdapter: DynamicShareAdapter by lazy { DynamicShareAdapter(null) }
    private val mBottomAdapter: DynamicShareAdapter by lazy { DynamicShareAdapter(null) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Inflated without a parent because setContentView attaches the root on the next line.
        mBinding = DataBindingUtil.inflate(LayoutInflater.from(mContext), R.layout.dialog_dynamic_share_bottom, null, false)
        setContentView(mBinding!!.root)
        // Set after setContentView so the sheet's window covers the whole screen.
        window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        setCancelable(true)
        setCanceledOnTouchOutside(true)

        mBinding?.run {

            //返回
            ivBack.onSingleClick { dismiss() }

            recyclerViewUser.adapter = mUserAdapter
            mUserAdapter.addChildClickViewIds(R.id.clItem)
            // Taps pass through determineTriggerSingleClick before the entry at that position is
            // read.
            mUserAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    val dialogBean = mUserAdapter.getItem(position)
                    when (view.id) {
                        R.id.clItem -> {
                            // Conversation rows are the only ones that hand a ConversationInfo to
                            // the listener. The nullable cast passes null through. The sheet
                            // always closes afterwards.
                            menuClickListener(dialogBean.type, dialogBean.conversationInfo as ConversationInfo?)
                            dismiss()
                        }
                    }
                }
            }

            recyclerViewCenter.adapter = mCenterAdapter
            mCenterAdapter.addChildClickViewIds(R.id.clItem)
            mCenterAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    val dialogBean = mCenterAdapter.getItem(position)
                    when (view.id) {
                        R.id.clItem -> {
                            menuClickListener(dialogBean.type, null)
                            // A type 6 tap keeps the sheet open. Its label changes only if the
                            // caller then invokes setCollect. Every other center entry dismisses.
                            if (dialogBean.type != 6) dismiss()
                        }
                    }
                }
            }

            recyclerViewBottom.adapter = mBottomAdapter
            mBottomAdapter.addChildClickViewIds(R.id.clItem)
            mBottomAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    val dialogBean = mBottomAdapter.getItem(position)
                    when (view.id) {
                        R.id.clItem -> {
                            // Same handling as the center row: the listener gets the type with no
                            // conversation.
                            menuClickListener(dialogBean.type, null)
                            if (dialogBean.type != 6) dismiss()
                        }
                    }
                }
            }

            // Fetches from sequence 0 with a count of 100. The callback runs after the sheet is
            // already showing, so the user row fills in later.
            V2TIMManager.getConversationManager().getConversationList(0, 100, object : V2TIMValueCallback<V2TIMConversationResult?> {
                override fun onSuccess(v2TIMConversationResult: V2TIMConversationResult?) {
                    // A null result or an empty list hides the user row. If every conversation is
                    // filtered out below, the row stays visible with an empty list.
                    if (v2TIMConversationResult?.conversationList?.isNotEmpty() == true) {
                        val list = ArrayList<DynamicShareDialogBean>()
                        v2TIMConversationResult.conversationList.forEach { item ->
                            if (item.conversationID != "c2c_101") {
                                val showName = item.showName
                                // Converted here so the tap handler can pass a ConversationInfo to
                                // menuClickListener.
                                val info = ConversationManagerKit.getInstance().TIMConversation2ConversationInfo(item)
                                // Type 1 marks a conversation entry.
                                val data = DynamicShareDialogBean(
                                    1,
                                    showName,
                                    info,
                                )
                                list.add(data)
                            }
                        }
                        mUserAdapter.setList(list)
                    } else {
                        recyclerViewUser.visibility = View.GONE
                    }

                }

                override fun onError(code: Int, desc: String) {
                }
            })

            // Two share entries (types 2 and 3) come first, then the type 6 entry. Only isCollect
            // == 1 picks the cancel-collect text and icon. Any other value, including 0, picks the
            // collect text and icon.
            val centerList = ArrayList<DynamicShareDialogBean>().apply {
                add(
                    DynamicShareDialogBean(
                        2,
                        name = mContext.getString(R.string.dynamic_share_wechat),
                        icon = R.drawable.ic_dynamic_share_wechat
                    )
                )
                add(
                    DynamicShareDialogBean(
                        3,
                        name = mContext.getString(R.string.dynamic_share_wechat_circle),
                        icon = R.drawable.ic_dynamic_share_wechat_circle
                    )
                )
                if (detailsBean.isCollect == 1) {
                    add(
                        DynamicShareDialogBean(
                            6,
                            name = mContext.getString(R.string.dynamic_share_cancel_collect),
                            icon = R.drawable.ic_dynamic_share_collected
                        )
                    )
                } else {
                    add(
                        DynamicShareDialogBean(
                            6,
                            name = mContext.getString(R.string.dynamic_share_collect),
                            icon = R.drawable.ic_dynamic_share_collect
                        )
                    )
                }

            }
            mCenterAdapter.setList(centerList)

            // Type 7 is added only when the item has media. For item type 3 that means non-empty
            // resources; for any other type it means non-empty images.
            val bottomList = ArrayList<DynamicShareDialogBean>().apply {
                if (detailsBean.type == 3) {
                    if (!detailsBean.resources.isNullOrEmpty()) {
                        add(
                            DynamicShareDialogBean(
                                7,
                                name = mContext.getString(R.string.dynamic_share_download),
                                icon = R.drawable.ic_dynamic_share_download
                            )
                        )
                    }
                } else {
                    if (!detailsBean.images.isNullOrEmpty()) {
                        add(
                            DynamicShareDialogBean(
                                7,
                                name = mContext.getString(R.string.dynamic_share_download),
                                icon = R.drawable.ic_dynamic_share_download
                            )
                        )
                    }
                }
                // The owner gets type 9 and anyone else gets type 8, so exactly one of the two
                // always ends the list. Example: a type 3 item with no resources posted by another
                // user yields only the type 8 entry.
                if (detailsBean.userId == loginInfo.userId) {
                    add(
                        DynamicShareDialogBean(
                            9,
                            name = mContext.getString(R.string.dynamic_share_delete),
                            icon = R.drawable.ic_dynamic_share_delete
                        )
                    )
                } else {
                    add(
                        DynamicShareDialogBean(
                            8,
                            name = mContext.getString(R.string.dynamic_share_report),
                            icon = R.drawable.ic_dynamic_share_report
                        )
                    )
                }
            }
            mBottomAdapter.setList(bottomList)
        }


    }


    /**
     * Rewrites the name and icon of each type 6 entry from the given bean's isCollect, with the
     * same rule as onCreate. It then notifies just that row with the "select" payload instead of
     * resetting the list.
     */
    fun setCollect(detailsBean: DynamicItemBean) {
        // the collect item (type 6) lives in the center list
        mCenterAdapter.data.forEachIndexed { index, item ->
            if (item.type == 6) {
                if (detailsBean.isCollect == 1) {
                    item.name = mContext.getString(R.string.dynamic_share_cancel_collect)
                    item.icon = R.drawable.ic_dynamic_share_collected
                } else {
                    item.name = mContext.getString(R.string.dynamic_share_collect)
                    item.icon = R.drawable.ic_dynamic_share_collect
                }
                mCenterAdapter.notifyItemChanged(index, "select")
            }
        }
    }


}
