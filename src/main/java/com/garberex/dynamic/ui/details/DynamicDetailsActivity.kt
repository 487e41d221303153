/*
 * Shows one dynamic loaded by the id in the intent and lets the viewer like, follow, comment on,
 * gift, share, collect, save, report or delete it. Every action goes through CommonViewModel. The
 * like, collect, follow and comment observers return early unless the request succeeded and a
 * detail has loaded. They then update the cached detailsBean in place and redraw the header,
 * counters and the one-row DynamicAdapter. Comments sent here are kept in a local list that feeds
 * the comment dialog. pendingComment and pendingGift carry the last input across to the observers
 * that build the shown comment and play the gift animation.
 */
package com.garberex.dynamic.ui.details

import android.os.Environment
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.ChatJsonBean
import com.garberex.common.bean.CommentBean
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.bean.GiftBean
import com.garberex.common.helper.awardText.CustomAwardTextMessage
import com.garberex.common.network.DataState
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.ui.adapter.DynamicAdapter
import com.garberex.common.ui.adapter.DynamicCommentParentAdapter
import com.garberex.common.utils.DownloadUtil
import com.garberex.common.utils.MessageCustomUtils
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.getName
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.withStorage
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CommentBottomDialog
import com.garberex.common.widget.dialog.DynamicShareDialog
import com.garberex.common.widget.dialog.GiftBottomEqualDialog
import com.garberex.common.widget.dialog.GiveGiftPlayDialog
import com.garberex.dynamic.R
import com.garberex.dynamic.databinding.ActivityDynamicDetailsBinding
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil
import org.koin.androidx.viewmodel.ext.android.viewModel
import java.io.File
import java.util.concurrent.atomic.AtomicInteger

/**
 * 动态详情页（extra "detailsId"）：作者栏（头像、昵称、关注、分享）、动态本身（DynamicAdapter 的一行，下拉刷新），
 * 底栏（评论、评论数、点赞数、送礼）。分享弹框里发给会话、收藏、保存到相册、举报、删除；评论弹框里发评论。
 */
@Route(path = "/dynamic/DynamicDetailsActivity")
class DynamicDetailsActivity : BaseActivity<ActivityDynamicDetailsBinding>() {
    private val mViewModel by viewModel<CommonViewModel>()
    /**
     * The adapter holds at most the single loaded dynamic.
     */
    private val mAdapter: DynamicAdapter by lazy { DynamicAdapter(mutableListOf()) }
    /**
     * This id is read once in init, is 0 when the extra is missing, and is reused by
     * pull-to-refresh.
     */
    private var detailsId = 0
    /**
     * detailsBean stays null until the first successful detail load. click and the like, collect,
     * follow and comment observers do nothing while it is null, and those observers change this
     * same object in place.
     */
    var detailsBean: DynamicItemBean? = null
    var commentDialog: CommentBottomDialog? = null
    var shareDialog: DynamicShareDialog? = null
    var giftDialog: GiftBottomEqualDialog? = null
    /**
     * This is the adapter of the open comment dialog, captured when the user asks to write, so a
     * posted comment is appended to the list already shown.
     */
    private var commentAdapter: DynamicCommentParentAdapter? = null
    /**
     * pendingComment holds the text of the last comment sent. The comment observer reads it to
     * build the displayed CommentBean, because only an id is taken from the response.
     */
    private var pendingComment = ""
    /**
     * pendingGift holds the gift chosen in the last give action; its animation plays when the
     * order succeeds.
     */
    private var pendingGift: GiftBean? = null

    /** The comments written on this page (the app has no request that lists a dynamic's comments). */
    private val comments = mutableListOf<CommentBean>()

    override fun getLayoutId(): Int = R.layout.activity_dynamic_details

    override fun init() {
        mBinding?.activity = this
        detailsId = intent.getIntExtra("detailsId", 0)
        initImmersionBar()
        mBinding?.let { ImmersionBar.with(this).titleBar(it.toolbar).init() }
    }

    override fun initView() {
        mBinding?.recyclerView?.adapter = mAdapter
    }

    override fun initListener() {
        mBinding?.smartRefreshLayout?.apply {
            // Load-more is off because the page only lists this one dynamic. A refresh repeats the
            // detail request with false as its second argument, unlike the first load in initData.
            setEnableLoadMore(false)
            setOnRefreshListener { mViewModel.requestGetDynamicDetail(detailsId, false) }
        }
    }

    override fun initData() {
        mViewModel.requestGetDynamicDetail(detailsId)
    }

    override fun initViewModel() {
        val binding = mBinding ?: return
        mViewModel.run {
            dynamicDetailData.observe(this@DynamicDetailsActivity) {
                // The refresh spinner is stopped before the state check, so a failed reload also
                // ends it.
                binding.smartRefreshLayout.finishRefresh()
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                val bean = it.result ?: return@observe
                detailsBean = bean
                loadImage(mContext, binding.ivHeader, bean.headPortrait, R.drawable.ic_head_default)
                binding.tvName.text = bean.nickName
                // One's own dynamic has no follow and no gift, as in the dynamic lists.
                val own = bean.userId == loginInfo.userId
                binding.tvFollow.visibility = if (own) View.GONE else View.VISIBLE
                binding.tvGift.visibility = if (own) View.GONE else View.VISIBLE
                showFollow(bean)
                showLove(bean)
                showCommentNum(bean)
                // Replacing the whole list keeps exactly one row, even after repeated refreshes.
                mAdapter.setList(listOf(bean))
            }
            //点赞
            dynamicFabulousData.observe(this@DynamicDetailsActivity) {
                val bean = detailsBean ?: return@observe
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                // The state flips first, and the count then moves by the new state. For example,
                // isFabulous 0 with fabulousNum 12 becomes 1 and 13, and a second success brings
                // it back to 0 and 12. The response body is not read, so only successful requests
                // decide the direction.
                bean.isFabulous = if (bean.isFabulous == 1) 0 else 1
                bean.fabulousNum += if (bean.isFabulous == 1) 1 else -1
                showLove(bean)
                // The payload "love" asks the adapter to partially refresh row 0 only.
                mAdapter.notifyItemChanged(0, "love")
            }
            //收藏
            dynamicCollectsData.observe(this@DynamicDetailsActivity) {
                val bean = detailsBean ?: return@observe
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                // The collect flag is flipped, and the share dialog's collect entry is updated if
                // that dialog is still referenced.
                bean.isCollect = if (bean.isCollect == 1) 0 else 1
                shareDialog?.setCollect(bean)
            }
            //删除
            delMyDynamicData.observe(this@DynamicDetailsActivity) {
                // The page closes once its dynamic is deleted; a failure leaves it open.
                if (it.dataState == DataState.STATE_SUCCESS) finish()
            }
            //关注
            setFollowData.observe(this@DynamicDetailsActivity) {
                val bean = detailsBean ?: return@observe
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                // isFollow is toggled locally, which matches the opposite value that click sent to
                // requestSetFollow.
                bean.isFollow = if (bean.isFollow == 1) 0 else 1
                showFollow(bean)
            }
            //评论
            commentDynamicData.observe(this@DynamicDetailsActivity) {
                val bean = detailsBean ?: return@observe
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                val me = cachedMyInfo
                // The shown comment is built from the response id (0 when absent), my user id, my
                // cached nickname and avatar (empty strings if not cached), and the text stored
                // when the comment was sent.
                val comment = CommentBean(
                    it.result?.id ?: 0, loginInfo.userId, me?.nickName.orEmpty(), me?.headPortrait.orEmpty(), pendingComment
                )
                // The comment is added to the page-level list as well as the open dialog, so
                // reopening the dialog lists it again from page 1.
                comments.add(comment)
                commentAdapter?.addData(comment)
                // The bottom counter and the dialog's reply count both move with the added
                // comment.
                bean.commentNum++
                showCommentNum(bean)
                commentDialog?.addOrDelReply(true)
            }
            //礼物
            giftConfData.observe(this@DynamicDetailsActivity) {
                // This is the gift list for the type the dialog asked for through its first
                // callback in showGift.
                if (it.dataState == DataState.STATE_SUCCESS) giftDialog?.setGiftList(it.result)
            }
            checkBalanceGoldData.observe(this@DynamicDetailsActivity) {
                // A missing balance value is shown as "0".
                if (it.dataState == DataState.STATE_SUCCESS) giftDialog?.setBalance(it.result?.data ?: "0")
            }
            newGiveGiftOrderData.observe(this@DynamicDetailsActivity) {
                if (it.dataState != DataState.STATE_SUCCESS) return@observe
                giftDialog?.dismiss()
                // The dialog closes and the animation of the stored gift plays; nothing plays if
                // no gift was stored.
                pendingGift?.let { gift -> GiveGiftPlayDialog(mContext, gift.animation) {}.show() }
            }
        }
    }

    private fun showFollow(bean: DynamicItemBean) {
        mBinding?.tvFollow?.text = if (bean.isFollow == 1) "已关注" else getString(R.string.dynamic_details_follow)
    }

    private fun showLove(bean: DynamicItemBean) {
        mBinding?.tvLoveNumber?.apply {
            text = bean.fabulousNum.toString()
            // The heart drawable sits left of the count: the selected one when liked, the normal
            // one otherwise.
            setCompoundDrawablesWithIntrinsicBounds(
                if (bean.isFabulous == 1) R.drawable.ic_dynamic_list_love_sel else R.drawable.ic_dynamic_list_love_nor, 0, 0, 0
            )
        }
    }

    private fun showCommentNum(bean: DynamicItemBean) {
        mBinding?.tvCommentNum?.text = bean.commentNum.toString()
    }

    override fun click(view: View) {
        val binding = mBinding ?: return
        // Back is handled before the detailsBean check so it works before the detail has loaded;
        // every other control waits for the detail.
        if (view == binding.ivBack) {
            finish()
            return
        }
        val bean = detailsBean ?: return
        when (view) {
            // Opens the author's profile by user id.
            binding.ivHeader -> ARouter.getInstance().build("/home/PersonalDetailsActivity")
                .withInt("userId", bean.userId).navigation()
            // Sends the opposite of the current state, as her profile page does.
            binding.tvFollow -> mViewModel.requestSetFollow(bean.userId, if (bean.isFollow == 1) 0 else 1, -10, bean.id)
            binding.ivShare -> showShare(bean)
            binding.tvComment, binding.tvCommentNum -> showComments(bean)
            // Like and unlike use the same request, and the observer decides which way to flip.
            binding.tvLoveNumber -> mViewModel.requestDynamicFabulous(bean.id)
            binding.tvGift -> showGift(bean)
        }
    }

    private fun showShare(bean: DynamicItemBean) {
        // The share dialog sends action codes. 1 sends to the chosen conversation (ignored without
        // one), 6 toggles collect, 7 saves the media, 8 opens the report page and 9 deletes. Any
        // other code does nothing.
        shareDialog = DynamicShareDialog(mContext, bean) { type, conversation ->
            when (type) {
                1 -> conversation?.let { sendTo(bean, it) }
                6 -> mViewModel.requestDynamicCollects(bean.id)
                7 -> saveToAlbum(bean)
                // as her page's 举报: her name, type 3, her id
                8 -> ARouter.getInstance().build("/common/ReportActivity").withString("name", bean.nickName)
                    .withInt("type", 3).withString("detailsId", bean.userId.toString()).navigation()
                9 -> mViewModel.requestDelMyDynamic(bean.id)
            }
        }
        shareDialog?.show()
    }

    /** The dynamic into the conversation as a "dynamic" custom message (its text); 分享成功 when sent. */
    private fun sendTo(bean: DynamicItemBean, conversation: ConversationInfo) {
        // The dynamic travels as a custom message with business id "dynamic" whose content is the
        // dynamic's text. Its JSON goes to buildCustomMessage with "[动态]", and a second JSON
        // carries my lvMember for the send.
        val message = CustomAwardTextMessage().apply { businessID = "dynamic"; content = bean.content }
        MessageCustomUtils().sendCustomMessage(MessageInfoUtil.buildCustomMessage(Gson().toJson(message), "[动态]", null),
            Gson().toJson(ChatJsonBean(lvmember = loginInfo.lvMember.toString())), conversation, needToast = true)
    }

    /** Storage asked first; then each picture (the video of a video dynamic) downloaded into the pictures folder. */
    private fun saveToAlbum(bean: DynamicItemBean) {
        withStorage {
            // A type 3 dynamic saves its single resources URL as .mp4. Any other type saves each
            // image as .jpg, and a null image list starts no download and shows no toast.
            val urls = if (bean.type == 3) listOf(bean.resources) else bean.images.orEmpty()
            val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).path
            val left = AtomicInteger(urls.size)
            urls.forEach { url ->
                DownloadUtil.get().download(url, dir, getName(url, if (bean.type == 3) ".mp4" else ".jpg"),
                    object : DownloadUtil.OnDownloadListener {
                        override fun onDownloadSuccess(file: File) {
                            // With 3 URLs, successes take the counter to 2, 1 and 0, and only the
                            // one that reaches 0 shows 保存成功.
                            if (left.decrementAndGet() == 0) ToastUtil.show("保存成功")
                        }

                        override fun onDownloading(progress: Int) {}

                        override fun onDownloadFailed(e: Exception) {
                            // The first failure swaps in -1 and is the only one to show 保存失败.
                            // Later successes then fall below 0 and later failures read -1, so no
                            // further toast follows.
                            if (left.getAndSet(-1) > 0) ToastUtil.show("保存失败")
                        }
                    })
            }
        }
    }

    private fun showComments(bean: DynamicItemBean) {
        // The dialog callbacks are, in order, a page loader, two handlers left empty, and the
        // write action. Page 1 gets a copy of the comments sent on this page, and later pages get
        // an empty list, which ends the list.
        val dialog = CommentBottomDialog(mContext,
            { page -> commentDialog?.setCommentList(if (page == 1) comments.toList() else emptyList()) },
            { _, _ -> },
            { _, _, _, _, _ -> },
            { adapter ->
                // The comment shows under my name and avatar, as other actions need my profile loaded first.
                if (mViewModel.ensureMyInfoForAction()) {
                    // The adapter is kept only when my info is ready, so the comment observer
                    // appends to the dialog the user wrote in.
                    commentAdapter = adapter
                    showCommentInput(bean)
                }
            })
        commentDialog = dialog
        dialog.setUserId(bean.userId)
        dialog.show()
        // The reply count is set after show, from the dynamic's commentNum.
        dialog.setReplyCount(bean.commentNum)
    }

    private fun showCommentInput(bean: DynamicItemBean) {
        val input = EditText(mContext).apply { hint = "说点什么…" }
        AlertDialog.Builder(mContext)
            .setView(input)
            .setNegativeButton("取消", null)
            .setPositiveButton("发送") { _, _ ->
                pendingComment = input.text.toString()
                mViewModel.requestCommentDynamic(bean.id, pendingComment)
            }
            .show()
    }

    private fun showGift(bean: DynamicItemBean) {
        // The first callback loads the gift list for a type. The second stores the gift and orders
        // count of it at goldCount × count, so 10 gold × 3 costs 30. The remaining four callbacks
        // do nothing.
        giftDialog = GiftBottomEqualDialog(
            mContext, null, false,
            { type -> mViewModel.requestGetGiftConf(type) },
            { gift, count ->
                pendingGift = gift
                // category 1: a gift on a dynamic (checked against both blacklists first)
                mViewModel.requestCreateGiftOrder(bean.userId, count, gift.goldCount * count, 1, gift.id, bean.id)
            },
            {}, {}, {}, {}
        )
        // The balance is fetched without a loading indicator and reaches the dialog through
        // checkBalanceGoldData.
        mViewModel.requestCheckBalanceGold(needLoading = false)
        giftDialog?.show()
    }
}
