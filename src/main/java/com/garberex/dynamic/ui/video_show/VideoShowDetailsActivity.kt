/*
 * Shows a vertically paged feed of one user's short videos, plays the video of the page in view,
 * and lets the viewer start a video call with the poster, opening a top-up flow when the call is
 * refused for low balance. The item passed in the launching Intent is shown first;
 * DynamicViewModel then loads that user's further videos page by page into the same adapter. One
 * NativeVideoPlayer and one TXCloudVideoView are shared by every page: each time a page settles,
 * the view is moved into that page's layout and the player starts that page's URL. Calls and
 * payments are chained through CommonViewModel LiveData, where each request's result observer
 * issues the next request.
 */
package com.garberex.dynamic.ui.video_show

import com.alibaba.android.arouter.facade.annotation.Route
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.CountDownTimer
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.opensource.svgaplayer.SVGAParser
import com.opensource.svgaplayer.SVGAVideoEntity
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.DynamicItemBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.VideoShowBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.player.NativeVideoConstants
import com.garberex.common.player.NativeVideoPlayListener
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.DownloadUtil
import com.garberex.common.utils.SizeUtils
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.TelephonyUtil
import com.garberex.common.utils.TimeUtils
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.getName
import com.garberex.common.utils.wxPay
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.common.widget.viewpagerlayoutmanager.OnViewPagerListener
import com.garberex.common.widget.viewpagerlayoutmanager.ViewPagerLayoutManager
import com.garberex.dynamic.R
import com.garberex.dynamic.databinding.ActivityVideoshowDetailsBinding
import com.garberex.dynamic.ui.adapter.VideoShowAdapter
import com.garberex.dynamic.viewModel.DynamicViewModel
import com.tencent.rtmp.ui.TXCloudVideoView
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered with ARouter under this path; callers supply a serializable "UserInfo" extra and may
 * supply an int "detailsId".
 */
@Route(path = "/videoshow/VideoShowDetailsActivity")
class VideoShowDetailsActivity : BaseActivity<ActivityVideoshowDetailsBinding>(), TelephonyUtil.OnTelephoneListener {


    /**
     * Shared by all pages; the adapter receives the same instance in initView, and lifecycle and
     * phone-state callbacks pause, resume or mute it.
     */
    private var mTXVodPlayer: NativeVideoPlayer? = null
    /**
     * Only one of these exists, so it is moved from page to page in detachParentView instead of
     * each item owning a view.
     */
    private var mTXCloudVideoView: TXCloudVideoView? = null//视频布局

    private val mCommonViewModel: CommonViewModel by viewModel()
    /**
     * The user a video call is placed to; updated on every item click, so a call goes to the owner
     * of the last clicked item.
     */
    private var currentUserID = 0
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null
    private var giftNumber = 0
    private var callType = 2 //2:视频
    /**
     * Set in the recharge dialog callbacks just before requestWalletCreateOrder, so it is
     * initialised by the time walletCreateOrderData arrives and fills in the order number.
     */
    private lateinit var subPayParams: SubPayParams


    private var userBeanBalance = "0.0"
    /**
     * Position of the page now playing; starting at -1 makes the first playCurVideo(0) call differ
     * from it and go ahead.
     */
    private var curPlayPos = -1
    /**
     * Position of the last clicked item; onResume and onPause refresh this item with the
     * "playOrPause" payload.
     */
    private var currentPosition = -1
    /**
     * The item from the launching Intent; its userId selects whose videos are loaded, and it is
     * put back at index 0 after later refreshes.
     */
    private var fromUserInfo: VideoShowBean? = null

    private val mViewModel: DynamicViewModel by viewModel()

    /**
     * Created with no data; lazy, so it exists only once initView first uses it.
     */
    private val mAdapter: VideoShowAdapter by lazy { VideoShowAdapter(null) }

    /**
     * Assigned in initView and used in initListener and playCurVideo, so initView must run before
     * either.
     */
    private lateinit var viewPagerLayoutManager: ViewPagerLayoutManager
    override fun getLayoutId(): Int = R.layout.activity_videoshow_details

    /**
     * Makes the status bar immersive, keeps the toolbar clear of it, and wires the toolbar's back
     * arrow to finish the screen.
     */
    override fun init() {
        initImmersionBar(false)
        ImmersionBar.with(this)
            .run {
                mBinding?.run {
                    titleBar(toolbar)
                    toolbar.run {
                        setNavigationIcon(R.drawable.ic_arrow_white)
                        setNavigationOnClickListener { finish() }
                    }
                }
                // Inside run the receiver is the ImmersionBar, so this applies the bar settings
                // built above rather than calling this activity's init again.
                init()
            }
    }

    /**
     * Builds the shared player and its view, attaches the paging layout manager and adapter, wires
     * item clicks, and shows the swipe guide on a new day.
     */
    override fun initView() {
        mBinding?.run {
            activity = this@VideoShowDetailsActivity
            mTXCloudVideoView = TXCloudVideoView(mContext)
            mTXVodPlayer = NativeVideoPlayer(mContext)
            mTXVodPlayer?.apply {
                setPlayerView(mTXCloudVideoView)
            }
            viewPagerLayoutManager = ViewPagerLayoutManager(mContext)
            recyclerView.layoutManager = viewPagerLayoutManager
            recyclerView.adapter = mAdapter
            // The adapter gets the player so its items can act on playback, for example for the
            // "playOrPause" payload sent from onResume and onPause.
            mAdapter.setMTXVodPlayer(mTXVodPlayer)
            mAdapter.addChildClickViewIds(
                R.id.lay_content_itemvs,
                R.id.img_close_itemvs,
                R.id.tv_videocall_itemvs
            )
            // Each click first records the item's position, bean and owner id, so the close, call
            // and profile actions all use the clicked item's data.
            mAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    currentPosition = position
                    detailsBean = mAdapter.getItem(position)
                    currentUserID = detailsBean.userId
                    when (view.id) {
                        R.id.img_close_itemvs -> {
                            onBackPressed()
                        }
                        R.id.tv_videocall_itemvs -> {
                            toCallVideo()
                        }
                        R.id.lay_content_itemvs ->
                            ARouter.getInstance()
                                .build("/home/PersonalDetailsActivity")
                                .withInt("userId", detailsBean.userId).navigation()
                    }

                }
            }

            // The guide appears only when the last stored time fails TimeUtils.isToday; a missing
            // key reads as 0L, so on the first launch the guide is shown.
            val millis = SpUtils.getLong("videoshow_guide", 0L)
            if (!TimeUtils.isToday(
                    SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(Date(millis)),
                    2
                )
            ) {
                // The time is saved before the animation starts, so the guide is not shown again
                // until the stored time no longer passes the check.
                SpUtils.put("videoshow_guide", System.currentTimeMillis())
                svgaLoop.visibility = View.VISIBLE

                // The asset is decoded asynchronously; onComplete sets the frames and
                // stepToFrame(0, true) starts playing from the first frame, while a decode error
                // leaves the view showing nothing.
                SVGAParser(this@VideoShowDetailsActivity).decodeFromAssets("video_show_guide.svga", object : SVGAParser.ParseCompletion {
                    override fun onComplete(videoItem: SVGAVideoEntity) {
                        svgaLoop.setVideoItem(videoItem)
                        svgaLoop.stepToFrame(0, true)
                    }

                    override fun onError() {
                    }

                })

            } else {
                svgaLoop.visibility = View.GONE
            }
        }
    }

    /**
     * Blocks a call to oneself, sends users who match the check below to verification, and
     * otherwise asks the server to place a video call to currentUserID.
     */
    private fun toCallVideo() {
        if (currentUserID == loginInfo.userId) {
            showToast("您不能和自己视频通话")
            return
        }
        myInfo.apply {
            // Applies when sex is 2 and the user is not both verified (isReal == 1) and approved
            // (status == 2); for example isReal 1 with status 1 still gets the dialog, and the
            // call request is not sent.
            if (sex == 2 && (isReal != 1 || status != 2)) {
                CompleteAuthenticationDialog(
                    mContext
                ) {
                    when (it) {
                        1 ->//真人认证
                            ARouter.getInstance()
                                .build("/mine/RealPeopleAuthenticationActivity")
                                .navigation()
                        // Personal verification opens only once isReal is 1; otherwise a toast is
                        // shown and the dialog callback returns.
                        2 -> {
                            if (isReal != 1) {
                                showToast("请先进行真人认证")
                                return@CompleteAuthenticationDialog
                            }
                            ARouter.getInstance()
                                .build("/mine/PersonalAuthenticationActivity")
                                .navigation()
                        }
                    }
                }
                    .show()
                return
            }
        }
        // Type 2 means a video call; the result comes back through aVDialC2CData in initViewModel.
        callType =2
        mCommonViewModel.requestAVDialC2C(currentUserID,callType)
    }


    /**
     * Pull-to-refresh reloads from page 1 and load-more asks for the next page; both go through
     * getPushDynamic and end in the getUserVideoListData observer.
     */
    override fun initListener() {
        mBinding?.run {
            smartRefreshLayout.run {
                // pageIndex is reset before the request so the observer treats the result as the
                // first page.
                setOnRefreshListener {
                    pageIndex = 1
                    getPushDynamic()
                }
                // pageIndex is advanced before the request; if the request fails the observer
                // lowers it again.
                setOnLoadMoreListener {
                    pageIndex++
                    getPushDynamic()
                }
            }

            viewPagerLayoutManager.setOnViewPagerListener(object : OnViewPagerListener {
                override fun onInitComplete() {
                    // Starts the first page once the layout manager reports its initial layout.
                    playCurVideo(0)
                }

                override fun onPageRelease(isNext: Boolean, position: Int) {

                }

                // Any swipe hides the guide animation; playCurVideo ignores a repeat of the page
                // already playing.
                override fun onPageSelected(position: Int, isBottom: Boolean) {
                    mBinding?.svgaLoop?.visibility = View.GONE
                    playCurVideo(position)
                }

            })
        }
    }

    /**
     * Seeds the adapter with the launching item, listens for payment success, then requests the
     * first page of the user's videos.
     */
    override fun initData() {
        // The launching item becomes adapter item 0, so playback can start before any page of the
        // list has loaded.
        fromUserInfo = intent.getSerializableExtra("UserInfo") as VideoShowBean
        fromUserInfo?.run {
            mAdapter.addData(this)
        }
        mBinding?.run {
            // Balance is refreshed after a payment only when Constants.wechatPay holds the value
            // for this screen.
            LiveEventBus.get<Any>("paySuccess")
                .observe(this@VideoShowDetailsActivity){
                    if (Constants.wechatPay == WechatPay.DynamicVideoDetailsActivity) paySuccess()
                }


            // Defaults the call target to the "detailsId" extra, or 0 when the extra is missing.
            currentUserID = intent.extras?.getInt("detailsId") ?: 0
            getPushDynamic()

        }
        LiveEventBus.get<Any>("paySuccess")
            .observe(this) {
            }

    }

    /**
     * Requests page pageIndex of the launching user's videos; with no launching item the user id
     * sent is 0.
     */
    private fun getPushDynamic() {
        mViewModel.GetUserVideoList(fromUserInfo?.userId ?: 0, pageIndex, false)
    }

    /**
     * True until the first non-empty page is added; while true a refresh result is appended after
     * the launching item instead of replacing the list.
     */
    private var isFirst = true

    /**
     * Connects both view models' loading states and results to the list, the call flow and the
     * payment chain.
     */
    override fun initViewModel() {
        mBinding?.run {
            mViewModel.loadingLiveData.observe(this@VideoShowDetailsActivity) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            // A successful refresh updates the list and ends the refresh; a successful load-more
            // appends or, on an empty page, stops further loading; a failure only ends the
            // spinner.
            mViewModel.getUserVideoListData.observe(this@VideoShowDetailsActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    if (smartRefreshLayout.isRefreshing) {
                        if (!it.result?.list.isNullOrEmpty()) {
                            // A refresh result is appended after the launching item while no page
                            // has been loaded yet. Later refreshes replace the list and put the
                            // launching item back at index
                            // 0. An empty refresh result leaves the current data unchanged.
                            if (isFirst) {
                                mAdapter.addData(it.result?.list!!)
                                isFirst = false
                            } else {
                                mAdapter.setList(it.result?.list)
                                fromUserInfo?.run {
                                    mAdapter.addData(0, this)
                                }
                            }
                        }
                        smartRefreshLayout.finishRefresh()
                    } else {
                        // Example: a page with 10 videos is appended and load-more stays open; the
                        // next empty page shows the no-more-data state.
                        if (!it.result?.list.isNullOrEmpty()) {
                            mAdapter.addData(it.result?.list!!)
                            isFirst = false
                            smartRefreshLayout.finishLoadMore()
                        } else {
                            // An empty page ends load-more. A failed load-more below takes its
                            // page back, so it can be asked again.
                            smartRefreshLayout.finishLoadMoreWithNoMoreData()
                        }
                    }
                } else {
                    // A failed refresh keeps the current list; a failed load-more steps pageIndex
                    // back, so going from 3 to 2 means the next load-more asks for page 3 again.
                    if (smartRefreshLayout.isRefreshing) {
                        smartRefreshLayout.finishRefresh()
                    } else {
                        pageIndex--
                        smartRefreshLayout.finishLoadMore(false)
                    }
                }

                // The empty view is set only when no item remains, including the launching item.
                if (mAdapter.data.size <= 0) {

                    mAdapter.setEmptyView(R.layout.empty_view)
                }
            }



            // Loads the gold balance once at start so a recharge dialog opened later can be given
            // a value.
            mCommonViewModel.requestCheckBalanceGold()
            mCommonViewModel.loadingLiveData.observe(this@VideoShowDetailsActivity) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            // Only a successful result carrying a dial request is handled, and only while
            // CallDialRequestCoordinator still lets that request continue.
            mCommonViewModel.aVDialC2CData.observe(this@VideoShowDetailsActivity) {
                if (it.dataState != DataState.STATE_SUCCESS) {
                    return@observe
                }
                val avDialBean = it.result ?: return@observe
                val dialRequest = avDialBean.dialRequest ?: return@observe
                // Results for a request the coordinator no longer lets continue are dropped before
                // any status is read.
                if (!CallDialRequestCoordinator.canContinue(dialRequest)) return@observe
                when (avDialBean.status) {
                    // Status 2 cancels the dial, shows a low-balance toast and loads the gold
                    // packages, which opens the recharge flow; status 1 hands the call to the
                    // coordinator; any other status cancels it.
                    2 -> {//余额不足
                        CallDialRequestCoordinator.cancel(dialRequest)
                        mCommonViewModel.showToast("金币余额不足")
                        mCommonViewModel.requestGoldQueryList(1)
                    }
                    1 -> CallDialRequestCoordinator.launch(avDialBean)
                    else -> CallDialRequestCoordinator.cancel(dialRequest)
                }
            }
            // Each successful package list opens the top-up flow, starting with the first-recharge
            // offer when one exists.
            mCommonViewModel.goldQueryListData.observe(this@VideoShowDetailsActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val setMealItemList = it.result ?: return@observe
                    showFirstRechargeDialog(setMealItemList.toMutableList())
                }
            }
            // Second step of payment: the created order number is written into subPayParams and
            // the payment itself is requested.
            mCommonViewModel.walletCreateOrderData.observe(this@VideoShowDetailsActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val dataBean = it.result ?: return@observe
                    subPayParams.merchantOrderNo = dataBean.data
                    mCommonViewModel.requestSubPay(subPayParams)
                }
            }
            // Last step: payType 1 pays through WeChat Pay with the returned signing fields,
            // payType 2 through Alipay with the returned body; other types do nothing.
            mCommonViewModel.subPayData.observe(this@VideoShowDetailsActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val subPayBean = it.result ?: return@observe
                    Constants.wechatPay = WechatPay.PersonalDetailsActivity
                    if (subPayParams.payType == 1) {
                        wxPay(
                            mContext, subPayBean.partnerid, subPayBean.prepayid, subPayBean.noncestr,
                            subPayBean.timestamp, subPayBean.sign
                        )
                    } else if (subPayParams.payType == 2) {
                        alipayPay(this@VideoShowDetailsActivity, subPayBean.body)
                    }
                }
            }
            // Updates the balance only when a recharge dialog has been created; before that the
            // result is dropped.
            mCommonViewModel.checkBalanceGoldData.observe(this@VideoShowDetailsActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    rechargeBeanBottomDialog?.setBalance(it.result?.data ?: "0")
                }
            }
        }
    }

    /**
     * 是否弹出首充弹窗
     */
    private fun showFirstRechargeDialog(list: MutableList<GoldSetMealItemBean>) {
        // Picks the last package marked as a sale type 3 with sale display on; if items 1 and 4
        // both match, item 4 is offered.
        val firstGoldSetMealItemBean: GoldSetMealItemBean? = list.findLast {
            it.saleType == 3 && it.isShowSale == 1
        }
        if (firstGoldSetMealItemBean != null) {
            // Choice 1 pays for the offered package through a payment-method dialog; choice 2
            // falls back to the full package list.
            FirstRechargeDialog(mContext,
                firstGoldSetMealItemBean) { dialog, type ->
                when (type) {
                    1 -> {//首充
                        PayBottomDialog(//充值页面
                            mContext,
                            firstGoldSetMealItemBean.price.toString(),
                            arrayListOf(
                                DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                                DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false)
                            )
                        ) {
                            dialog.dismiss()
                            // Built before the order request because the order result writes its
                            // number into this object.
                            subPayParams= SubPayParams(
                                loginInfo.userId,
                                firstGoldSetMealItemBean.price,
                                1,
                                "",
                                it
                            )
                            mCommonViewModel.requestWalletCreateOrder(firstGoldSetMealItemBean.id,it)
                        }
                            .show()
                    }
                    2 -> {
                        showRechargeDialog(list)
                    }
                }
            }
                .show()
        } else {
            // With no first-recharge package the full package dialog opens directly.
            showRechargeDialog(list)
        }
    }

    /**
     * 充值弹窗
     */
    private fun showRechargeDialog(list: MutableList<GoldSetMealItemBean>) {
        // Picking a package and payment type stores the payment parameters and starts the order
        // request; the dialog is kept in a field so the balance observer can update it.
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(mContext,list, { setMeal, payType ->
            subPayParams = SubPayParams(
                loginInfo.userId,
                setMeal.price,
                1,
                "",
                payType
            )
            mCommonViewModel.requestWalletCreateOrder(setMeal.id,payType)
        }) {

        }

        // Requested after the dialog is created, so the balance result finds it in the field.
        mCommonViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    /**
     * Only refreshes the balance; the updated value reaches the recharge dialog through
     * checkBalanceGoldData.
     */
    private fun paySuccess() {
        mCommonViewModel.requestCheckBalanceGold()
    }


    private fun download(
        downloadUtil: DownloadUtil,
        detailsBean: DynamicItemBean,
        inHarmony: Boolean = false
    ) {
        mBinding?.run {
            downloadUtil.download(detailsBean.resources,
                "${Environment.getExternalStorageDirectory()}/xxy/",
                getName(detailsBean.resources, ".mp4").toString(),
                object : DownloadUtil.OnDownloadListener {
                    override fun onDownloadSuccess(file: File) {
                        mContext.sendBroadcast(
                            Intent(
                                Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
                                Uri.fromFile(file)
                            )
                        )
                        GlobalScope.launch(Dispatchers.Main) {
                            llProgress.visibility = View.GONE
                            showToast("下载成功")
                        }
                    }

                    override fun onDownloading(progress: Int) {
                        progressBar.progress = progress
                    }

                    override fun onDownloadFailed(e: Exception) {
                        GlobalScope.launch(Dispatchers.Main) {
                            llProgress.visibility = View.GONE
                        }
                    }
                })
        }
    }


    /**
     * Moves the shared video view into the page at the position and starts its video; the same
     * position twice is ignored.
     */
    private fun playCurVideo(position: Int) {
        if (position == curPlayPos) {
            return
        }
        // If the page is not laid out yet, curPlayPos stays unchanged, so a later call for the
        // same position still tries again.
        val itemView = viewPagerLayoutManager.findViewByPosition(position) ?: return
        val rootView = itemView.findViewById<ViewGroup>(R.id.clItem) ?: return
        // Set only after both views are found, so the ignore check at the top refers to a page
        // that really started.
        curPlayPos = position
        detachParentView(rootView)
        autoPlayVideo(curPlayPos, rootView.findViewById(R.id.ivCover))
    }

    internal var ivCurCover: ImageView? = null


    /**
     * 加载视频播放布局
     */

    private fun detachParentView(rootView: ViewGroup) {
        // An Android View can have only one parent, so the shared view is removed from its
        // previous page before it is added to the new one.
        val videoParent = mTXCloudVideoView?.parent as ViewGroup?
        videoParent?.removeView(mTXCloudVideoView)
        // Wrap-content size, constrained to the top and bottom of the page, with 125dp above and
        // 35dp below.
        val params = ConstraintLayout.LayoutParams(
            ConstraintLayout.LayoutParams.WRAP_CONTENT,
            ConstraintLayout.LayoutParams.WRAP_CONTENT
        ).apply {
            topMargin = SizeUtils.dp2px(this@VideoShowDetailsActivity, 125f)
            bottomMargin = SizeUtils.dp2px(this@VideoShowDetailsActivity, 35f)
            topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
        }
        mTXCloudVideoView?.layoutParams = params
        // Index 0 places the video beneath the page's other children, so the cover and controls
        // stay drawn on top of it.
        rootView.addView(mTXCloudVideoView, 0)
    }

    private lateinit var detailsBean: VideoShowBean

    /**
     * Starts the item's URL on the shared player and hides its cover 200ms after the first frame
     * is received, so the cover is not removed before the picture appears.
     */
    private fun autoPlayVideo(position: Int, ivCover: ImageView) {
        detailsBean = mAdapter.data[position]
        mTXVodPlayer?.startVodPlay(detailsBean.videoUrl)
        mTXVodPlayer?.setVodListener (object : NativeVideoPlayListener {
            override fun onPlayEvent(player: NativeVideoPlayer, event: Int, param: Bundle?) {
                when (event) {
                    // A single 200ms CountDownTimer delays hiding the cover; ivCurCover keeps the
                    // cover last hidden.
                    NativeVideoConstants.PLAY_EVT_RCV_FIRST_I_FRAME -> {
                        object : CountDownTimer(200, 200) {
                            override fun onTick(millisUntilFinished: Long) {
                            }

                            override fun onFinish() {
                                ivCover.visibility = View.GONE
                                ivCurCover = ivCover
                            }

                        }.start()
                    }
                    NativeVideoConstants.PLAY_EVT_PLAY_PROGRESS -> {
                        val progress = param?.getInt("EVT_PLAYABLE_DURATION_MS")
                        val total = param?.getInt("EVT_PLAY_PROGRESS_MS")
                        val allTime = param?.getInt("EVT_PLAY_DURATION_MS")
                    }
                    // On play end the player is resumed, and the same is done once the video is
                    // prepared.
                    NativeVideoConstants.PLAY_EVT_PLAY_END -> {
                        player.resume()
                    }
                    NativeVideoConstants.PLAY_EVT_VOD_PLAY_PREPARED -> {
                        player.resume()
                    }
                }
            }

        })
    }

    /**
     * Restarts the video view and player and refreshes the clicked item with a partial
     * "playOrPause" payload instead of a full rebind.
     */
    override fun onResume() {
        super.onResume()
        mTXCloudVideoView?.onResume()
        mTXVodPlayer?.resume()
        mAdapter.notifyItemChanged(currentPosition, "playOrPause")
    }

    /**
     * Pauses the video view and player and sends the same payload so the clicked item can reflect
     * the paused state.
     */
    override fun onPause() {
        super.onPause()
        mTXCloudVideoView?.onPause()
        mTXVodPlayer?.pause()
        mAdapter.notifyItemChanged(currentPosition, "playOrPause")
    }

    /**
     * Destroys the view and stops the player, clearing both fields so later callbacks such as the
     * phone-state ones find null and skip them, then detaches the phone listener.
     */
    override fun onDestroy() {
        super.onDestroy()
        mTXCloudVideoView?.run {
            onDestroy()
            mTXCloudVideoView = null
        }
        mTXVodPlayer?.stopPlay(true)
        mTXVodPlayer = null
        TelephonyUtil.getInstance().uninitPhoneListener()
    }

    /**
     * Ringing and off-hook mute playback; idle turns sound back on.
     */
    override fun onRinging() {
        mTXVodPlayer?.setMute(true)
    }

    override fun onOffhook() {
        mTXVodPlayer?.setMute(true)
    }

    override fun onIdle() {
        mTXVodPlayer?.setMute(false)
    }
}
