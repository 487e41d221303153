/*
 * Shows the signed-in user's invite page: the invite code and nickname, reward amounts and an
 * invited-users pager from MineViewModel, and a QR code and share poster built from the link that
 * InviteLinkViewModel supplies. Each link state is rendered by first clearing all share content,
 * then, for a READY state, drawing the QR code and capturing the laid-out poster view into
 * shareBitmap, tagged with that state's requestId. The share, QR dialog and link-copy actions go
 * through readyInvite, which returns the state only while the view model still reports that
 * requestId as ready and the captured poster belongs to it. An account check on resume, on status
 * taps and inside readyInvite clears this content and closes the screen.
 */
package com.garberex.mine.ui.invite

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.api.CommonApi
import com.garberex.common.base.BaseActivity
import com.garberex.common.network.DataState
import com.garberex.common.network.RetrofitManager
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.utils.ImageUtils
import com.garberex.common.utils.QrCodeUtils
import com.garberex.common.utils.ShareUtils
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.showMoney
import com.garberex.common.widget.dialog.PublicDialog
import com.garberex.common.widget.dialog.ShowExAwardRuleDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityInviteBinding
import com.garberex.mine.ui.adapter.viewpager.InviteVpAdapter
import com.garberex.mine.ui.dialog.InviteDialog
import com.garberex.mine.viewModel.MineViewModel
import com.umeng.socialize.bean.SHARE_MEDIA
import org.koin.androidx.viewmodel.ext.android.viewModel

@Route(path = "/mine/InviteActivity")
class InviteActivity : BaseActivity<ActivityInviteBinding>() {

    /**
     * Created lazily through the activity's ViewModelProvider, so the same instance is returned
     * for the activity's ViewModelStore. The factory ignores modelClass and always builds an
     * InviteLinkViewModel with these fixed arguments, which is why the unchecked cast is
     * suppressed.
     */
    private val inviteLinkViewModel: InviteLinkViewModel by lazy {
        ViewModelProvider(
            this,
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    return InviteLinkViewModel(
                        RetrofitManager.getService(CommonApi::class.java),
                        Constants.agreementCodeInvite.toString(),
                        "p_002",
                        false,
                    ) as T
                }
            },
        ).get(InviteLinkViewModel::class.java)
    }

    /**
     * Supplies the invite rewards, the invited-user data, the rule dialog data and the loading
     * flag observed in initViewModel.
     */
    private val mViewModel by viewModel<MineViewModel>()

    /**
     * Holds the QR dialog currently on screen, so it can be dismissed before a new one opens or
     * whenever the share content is cleared.
     */
    private var inviteDialog: InviteDialog? = null
    /**
     * Poster captured from clShareBg for the current link. A null value means sharing is not
     * possible yet.
     */
    private var shareBitmap: Bitmap? = null
    /**
     * requestId of the state whose poster is in shareBitmap. 0L means nothing has been rendered,
     * and readyInvite requires this value to equal the current state's requestId.
     */
    private var renderedRequestId: Long = 0L
    /**
     * Minimum pager height in pixels, set in initView and used as the floor in
     * updatePagerHeightForChild.
     */
    private var viewPagerHeight = 0

    /**
     * Pages behind the ViewPager2 adapter, rebuilt on each successful newUserInviteData result and
     * indexed by position in onPageSelected.
     */
    private val fragmentList = arrayListOf<Fragment>()
    /**
     * Lets the first onPageSelected call skip resizing the pager.
     */
    private var isFirst = true

    override fun getLayoutId(): Int = R.layout.activity_invite

    override fun init() {
        initImmersionBar(false)
        ImmersionBar.with(this).apply {
            mBinding?.toolbarLayout?.run {
                toolbarLine.isVisible = false
                titleBar(clToolbar)
                toolbar.apply {
                    setNavigationIcon(R.drawable.ic_arrow_gray)
                    // The toolbar's back arrow closes the screen.
                    setNavigationOnClickListener { finish() }
                }
            }
        }.init()
    }

    override fun initView() {
        mBinding?.apply {
            // Hands this activity to the layout binding.
            activity = this@InviteActivity
            tvInviteCode.text = loginInfo.userId.toString()
            tvInviteName.text = loginInfo.nickName.toString()

            // Starts with share actions disabled and no QR image until a link state has been
            // rendered.
            clearInviteContent()
            // The status label is enabled only in the FAILED phase (see renderInviteState), so a
            // retry tap reaches refresh(true). In any other phase the tap does nothing, unless the
            // account has changed, in which case the screen closes.
            tvInviteLinkStatus.setOnClickListener {
                if (!inviteLinkViewModel.isCurrentAccount) {
                    clearInviteContent()
                    finish()
                    return@setOnClickListener
                }
                if (inviteLinkViewModel.state.value?.phase ==
                    InviteLinkViewModel.Phase.FAILED
                ) {
                    inviteLinkViewModel.refresh(true)
                }
            }

            // 280dp converted to pixels. At density 3 this is 840px.
            viewPagerHeight = SizeUtils.dp2px(mContext, 280f)
        }
    }

    override fun initListener() {
        mBinding?.apply {
            // Swaps the text colours of the two tab labels to match the selected page. Both labels
            // keep the same background.
            viewPager2.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    when (position) {
                        0 -> {
                            tvAward.apply {
                                setTextColor(ContextCompat.getColor(mContext, R.color.color_FE4C4D))
                                setBackgroundResource(R.drawable.bg_invite_title)
                            }
                            tvInvite.apply {
                                setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                                setBackgroundResource(R.drawable.bg_invite_title)
                            }
                        }

                        1 -> {
                            tvAward.apply {
                                setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                                setBackgroundResource(R.drawable.bg_invite_title)
                            }
                            tvInvite.apply {
                                setTextColor(ContextCompat.getColor(mContext, R.color.color_FE4C4D))
                                setBackgroundResource(R.drawable.bg_invite_title)
                            }
                        }
                    }

                    // The fragment's view is null until it has been created, and in that case no
                    // resize happens.
                    val view = fragmentList[position].view
                    if (view != null) {
                        // The first selection keeps the initial pager height
                        if (isFirst) {
                            isFirst = false
                            return
                        }
                        updatePagerHeightForChild(view, viewPager2)
                    }
                }

                // Posts so the page is measured after its current layout pass. It is measured with
                // an exact width and an unconstrained height to get its full content height, and
                // the pager gets the larger of that and viewPagerHeight. Example: with a minimum
                // of 840px, content of 600px gives 840px and content of 1200px gives 1200px.
                // Layout params are reassigned whenever the pager's height differs from the
                // measured content height.
                private fun updatePagerHeightForChild(view: View, pager: ViewPager2) {
                    view.post {
                        view.measure(
                            View.MeasureSpec.makeMeasureSpec(view.width, View.MeasureSpec.EXACTLY),
                            View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                        )
                        val newHeight = if (viewPagerHeight >= view.measuredHeight)
                            viewPagerHeight else view.measuredHeight
                        if (pager.layoutParams.height != view.measuredHeight) {
                            pager.layoutParams =
                                pager.layoutParams.apply { height = newHeight }
                        }
                    }
                }
            })
        }
    }

    override fun initViewModel() {
        // The observer is attached before the first refresh, and every emitted state goes to
        // renderInviteState.
        inviteLinkViewModel.state.observe(this, ::renderInviteState)
        inviteLinkViewModel.refresh()

        mBinding?.run {
            mViewModel.apply {
                requestGetNewUserInvite()
                // When needLoading is false, the loading indicator is hidden no matter what the
                // loading flag says.
                loadingLiveData.observe(this@InviteActivity) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    } else {
                        showLoading(false)
                    }
                }
                newUserInviteData.observe(this@InviteActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // A successful result fills both reward amounts. It then replaces the page
                        // list and sets a new adapter, so the pager is rebuilt with a fresh
                        // fragment that receives the result under "result".
                        it.result?.let { data ->
                            tvAwardOne.text = showMoney(data.inviteTopup.toString())
                            tvAwardTwo.text = showMoney(data.inviteRebate.toString())

                            fragmentList.clear()

                            val inviteMyInvitedFragment = InviteMyInvitedFragment()
                            val bundle = Bundle()

                            bundle.putSerializable("result", data)
                            inviteMyInvitedFragment.arguments = bundle

                            fragmentList.add(inviteMyInvitedFragment)
                            viewPager2.adapter = InviteVpAdapter(
                                this@InviteActivity,
                                fragmentList
                            )
                        }
                    }
                }
                // Answers the request made from the imgExAwardRule click. When isShow is 1, the
                // rule image dialog opens, with an empty URL if none was sent. Any other value
                // shows a notice dialog with no cancel button.
                getUserInviteRuleData.observe(this@InviteActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        it.result?.let { data ->
                            if (data.isShow == 1) {
                                ShowExAwardRuleDialog(mContext, data.ruleImgUrl ?: "") {
                                }.show()
                            } else {
                                PublicDialog(mContext) {
                                }.apply {
                                    setCancelVisibility(false)
                                    setTitle("您当前权限不足，邀请50人以上可享受额外奖励，请继续努力。")
                                }.show()
                            }
                        }
                    }
                }
            }
        }
    }

    override fun click(view: View) {
        mBinding?.apply {
            when (view) {
                tvCopyCode -> {
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText(null, tvInviteCode.text))
                    showToast("复制成功")
                }

                tvCopyCodeName -> {
                    val cmb = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    cmb.setPrimaryClip(ClipData.newPlainText(null, tvInviteName.text))
                    showToast("复制成功")
                }

                // Does nothing when the first page is already showing. Otherwise it restyles both
                // labels and moves the pager, and onPageSelected then applies its own colours and
                // background for the new position.
                tvAward -> {
                    if (viewPager2.currentItem == 0) {
                        return
                    }

                    tvAward.apply {
                        setTextColor(ContextCompat.getColor(mContext, R.color.color_FF2742))
                        setBackgroundResource(R.drawable.bg_ffffff_top_r12)
                    }
                    tvInvite.apply {
                        setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                        setBackgroundResource(R.drawable.bg_dd4b3c_top_r12)
                    }
                    viewPager2.setCurrentItem(0)
                }

                tvInvite -> {
                    if (viewPager2.currentItem == 1) {
                        return
                    }

                    tvAward.apply {
                        setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                        setBackgroundResource(R.drawable.bg_dd4b3c_top_r12)
                    }
                    tvInvite.apply {
                        setTextColor(ContextCompat.getColor(mContext, R.color.color_FF2742))
                        setBackgroundResource(R.drawable.bg_ffffff_top_r12)
                    }
                    viewPager2.setCurrentItem(1)
                }

                // These calls pass no expected requestId, so any state that readyInvite accepts at
                // tap time is used.
                tvWechat -> toShare(SHARE_MEDIA.WEIXIN)
                tvQrCode -> showInviteDialog()
                tvCopy -> copyInviteLink()
                imgExAwardRule -> mViewModel.getUserInviteRule()
            }
        }
    }

    /**
     * Opens the QR dialog only when readyInvite returns a state. The dialog's callbacks carry the
     * requestId that was current when it opened, so if the link is refreshed or re-rendered before
     * the user taps, readyInvite rejects the action. Action 1 shares to WeChat, action 3 copies
     * the link, and any other value is ignored.
     */
    private fun showInviteDialog() {
        val state = readyInvite() ?: return
        inviteDialog?.dismiss()
        // checkNotNull throws IllegalStateException if the ready state has no url.
        val dialog = InviteDialog(mContext, checkNotNull(state.url)) { action ->
            when (action) {
                1 -> toShare(SHARE_MEDIA.WEIXIN, state.requestId)
                3 -> copyInviteLink(state.requestId)
            }
        }
        dialog.show()
        inviteDialog = dialog
    }

    /**
     * Copies the url of the state released by readyInvite. With an expectedRequestId, nothing is
     * copied unless that request is still the current one.
     */
    private fun copyInviteLink(expectedRequestId: Long? = null) {
        val state = readyInvite(expectedRequestId) ?: return
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText(null, state.url))
        showToast("复制成功")
    }

    private fun toShare(
        platform: SHARE_MEDIA,
        expectedRequestId: Long? = null,
    ) {
        readyInvite(expectedRequestId) ?: return
        // readyInvite has already required shareBitmap to be non-null. Reading the field again
        // gives a non-null local to pass to ShareUtils.
        val bitmap = shareBitmap ?: run {
            showToast("暂未获取到图片，请稍后重试")
            return
        }
        ShareUtils.toShare(this, platform, bitmap)
    }

    /**
     * The single gate for sharing. It returns null if the activity is finishing or destroyed, or
     * if the account is no longer current (then it also clears the content and finishes). It also
     * returns null when there is no state, when the view model does not report the state's
     * requestId as ready, when the rendered poster belongs to another request, when no bitmap
     * exists, or when expectedRequestId is given and differs. Example: a dialog opened at
     * requestId 5 is followed by a refresh to 6, so its copy action passes 5 and gets null.
     */
    private fun readyInvite(expectedRequestId: Long? = null): InviteLinkViewModel.State? {
        if (isFinishing || isDestroyed) {
            return null
        }
        if (!inviteLinkViewModel.isCurrentAccount) {
            clearInviteContent()
            finish()
            return null
        }
        val state = inviteLinkViewModel.state.value ?: return null
        return state.takeIf {
            inviteLinkViewModel.isReady(it.requestId) &&
                renderedRequestId == it.requestId &&
                shareBitmap != null &&
                (expectedRequestId == null || expectedRequestId == it.requestId)
        }
    }

    /**
     * Disabled actions are dimmed to 45% opacity as well as made non-clickable.
     */
    private fun setInviteActionsEnabled(enabled: Boolean) {
        mBinding?.run {
            listOf(tvWechat, tvQrCode, tvCopy).forEach { view ->
                view.isEnabled = enabled
                view.alpha = if (enabled) 1f else 0.45f
            }
        }
    }

    /**
     * Resets the screen to "nothing rendered": it forgets the rendered requestId and poster,
     * dismisses the QR dialog, removes the QR image and disables the share actions. It runs at
     * startup, before every render, on account change and on destroy.
     */
    private fun clearInviteContent() {
        renderedRequestId = 0L
        shareBitmap = null
        inviteDialog?.dismiss()
        inviteDialog = null
        mBinding?.ivQrcode?.setImageDrawable(null)
        setInviteActionsEnabled(false)
    }

    /**
     * Clearing first means a poster or dialog from an earlier request never stays visible under a
     * new state. The status label is shown for every phase and becomes tappable only in FAILED.
     */
    private fun renderInviteState(state: InviteLinkViewModel.State) {
        if (isFinishing || isDestroyed) {
            return
        }
        clearInviteContent()
        mBinding?.run {
            tvInviteLinkStatus.isVisible = true
            tvInviteLinkStatus.isEnabled =
                state.phase == InviteLinkViewModel.Phase.FAILED
            tvInviteLinkStatus.text =
                if (state.phase == InviteLinkViewModel.Phase.FAILED) {
                    "邀请链接加载失败，点击重试"
                } else {
                    "邀请链接加载中…"
                }

            // For READY, a 220x220 QR code for the url is drawn with a transparent background
            // colour. A null bitmap is turned into an exception, and any failure in this block is
            // reported through renderingFailed for this requestId.
            if (state.phase == InviteLinkViewModel.Phase.READY) {
                try {
                    val qrBitmap = QrCodeUtils().createQRCodeBitmap(
                        checkNotNull(state.url),
                        220,
                        220,
                        "UTF-8",
                        "L",
                        "1",
                        Color.BLACK,
                        ContextCompat.getColor(mContext, R.color.color_00000000),
                    ) ?: error("Invitation QR code was not generated")
                    ivQrcode.setImageBitmap(qrBitmap)

                    val captureView = clShareBg
                    // Captures the share poster once it has been laid out
                    fun publishCapture() {
                        captureView.post {
                            if (
                                isFinishing ||
                                isDestroyed ||
                                !inviteLinkViewModel.isReady(state.requestId)
                            ) {
                                return@post
                            }
                            try {
                                check(captureView.width > 0 && captureView.height > 0)
                                val bitmap = ImageUtils().captureView(captureView)
                                if (!inviteLinkViewModel.isReady(state.requestId)) {
                                    return@post
                                }
                                shareBitmap = bitmap
                                renderedRequestId = state.requestId
                                tvInviteLinkStatus.isVisible = false
                                setInviteActionsEnabled(true)
                            } catch (_: Exception) {
                                inviteLinkViewModel.renderingFailed(
                                    state.requestId,
                                )
                            }
                        }
                    }

                    // Captures right away when the poster already has a layout with no pending
                    // request. Otherwise it waits for the next layout change.
                    if (ViewCompat.isLaidOut(captureView) && !captureView.isLayoutRequested) {
                        publishCapture()
                    } else {
                        captureView.addOnLayoutChangeListener(
                            object : View.OnLayoutChangeListener {
                                override fun onLayoutChange(
                                    view: View,
                                    left: Int,
                                    top: Int,
                                    right: Int,
                                    bottom: Int,
                                    oldLeft: Int,
                                    oldTop: Int,
                                    oldRight: Int,
                                    oldBottom: Int,
                                ) {
                                    // The listener removes itself so it handles only one layout
                                    // change, then runs the same posted capture steps as
                                    // publishCapture against the laid-out view.
                                    view.removeOnLayoutChangeListener(this)
                                    view.post {
                                        if (
                                            isFinishing ||
                                            isDestroyed ||
                                            !inviteLinkViewModel.isReady(state.requestId)
                                        ) {
                                            return@post
                                        }
                                        try {
                                            check(view.width > 0 && view.height > 0)
                                            val bitmap = ImageUtils().captureView(view)
                                            if (
                                                !inviteLinkViewModel.isReady(
                                                    state.requestId,
                                                )
                                            ) {
                                                return@post
                                            }
                                            shareBitmap = bitmap
                                            renderedRequestId = state.requestId
                                            tvInviteLinkStatus.isVisible = false
                                            setInviteActionsEnabled(true)
                                        } catch (_: Exception) {
                                            inviteLinkViewModel.renderingFailed(
                                                state.requestId,
                                            )
                                        }
                                    }
                                }
                            },
                        )
                    }
                } catch (_: Exception) {
                    inviteLinkViewModel.renderingFailed(state.requestId)
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // If the account changed while this screen was in the background, the content is cleared
        // and the screen closes on return.
        if (!inviteLinkViewModel.isCurrentAccount) {
            clearInviteContent()
            finish()
        }
    }

    override fun onDestroy() {
        // Clears before super.onDestroy so the QR dialog is dismissed while the activity still
        // exists.
        clearInviteContent()
        super.onDestroy()
    }
}
