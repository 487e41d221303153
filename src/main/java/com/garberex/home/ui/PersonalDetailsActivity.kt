/*
 * Shows another user's profile page. It has a header banner of their portrait and resource images,
 * an optional muted intro video that loops, a voice clip, two tabbed sub-pages, and bottom buttons
 * to chat or to start a voice or video call. initData reads the target userId from the intent and
 * asks CommonViewModel for the profile and CP value. The observers in initViewModel then fill the
 * views, fetch mounts and drive the call and recharge flows as each LiveData posts. A call refused
 * for low balance leads to a package query, a recharge dialog, an order, a pay request and a
 * WeChat or Alipay hand-off, with subPayParams carried between those steps. A one-second timer
 * counts time on the page, and a back press on someone else's profile reports that count before
 * the page closes.
 */
package com.garberex.home.ui

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.os.Build
import android.os.Bundle
import android.view.View
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.alibaba.android.arouter.launcher.ARouter
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.AVCallBean
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.DialogPayBean
import com.garberex.common.bean.GoldSetMealItemBean
import com.garberex.common.bean.MyMountsBean
import com.garberex.common.bean.UserBean
import com.garberex.common.bean.VideoShowBean
import com.garberex.common.call.CallDialRequestCoordinator
import com.garberex.common.network.DataState
import com.garberex.common.params.SubPayParams
import com.garberex.common.player.NativeVideoConstants
import com.garberex.common.player.NativeVideoPlayListener
import com.garberex.common.player.NativeVideoPlayer
import com.garberex.common.support.Constants
import com.garberex.common.support.WechatPay
import com.garberex.common.support.getLoginInfo
import com.garberex.common.support.getMyInfo
import com.garberex.common.utils.DownloadUtil
import com.garberex.common.utils.PermissionUtils.Companion.checkPermissionWithDialog
import com.garberex.common.utils.alipayPay
import com.garberex.common.utils.getName
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.utils.singleclick.onSingleClick
import com.garberex.common.utils.wxPay
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.HorizontalPaddingDecoration
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.FirstRechargeDialog
import com.garberex.common.widget.dialog.GiveGiftPlayDialog
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PayBottomDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.garberex.common.widget.dialog.RechargeBeanBottomDialog
import com.garberex.common.widget.giftPlayer.AlphaMode
import com.garberex.common.widget.giftPlayer.GiftVideoView
import com.garberex.home.R
import com.garberex.home.bean.PersonalBannerBean
import com.garberex.home.databinding.ActivityPersonalDetailsBinding
import com.garberex.home.ui.adapter.PersonalBannerImageAdapter
import com.garberex.home.ui.adapter.PersonalResourcePicAdapter
import com.garberex.home.ui.adapter.viewpager.PersonalDetailsVpAdapter
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.liteav.model.TRTCAVCallImpl
import com.tencent.qcloud.tim.uikit.component.AudioPlayer
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo
import com.youth.banner.listener.OnPageChangeListener
import java.util.Timer
import java.util.TimerTask
import kotlin.math.abs
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ARouter registers the screen under this path so it can be opened by path; initData reads the
 * "userId" and optional "is_preferential" extras from the launching intent.
 */
@Route(path = "/home/PersonalDetailsActivity")
class PersonalDetailsActivity :
    BaseActivity<ActivityPersonalDetailsBinding>() {

    /**
     * Koin supplies this view model, and every request on this screen goes through it; its
     * LiveData fields are observed in initViewModel.
     */
    val mViewModel by viewModel<CommonViewModel>()

    /**
     * Thumbnail strip adapter; it gets the same list as the banner, so thumbnail i and banner page
     * i show the same image.
     */
    val mResourceAdapter by lazy { PersonalResourcePicAdapter(null) }
    /**
     * Kept so the balance from checkBalanceGoldData can be pushed into the recharge dialog that is
     * showing; it stays null until showRechargeDialog first runs.
     */
    private var rechargeBeanBottomDialog: RechargeBeanBottomDialog? = null

    private var mVodPlayer: NativeVideoPlayer? = null

    /**
     * Assigned only when a package is picked in showRechargeDialog; the walletCreateOrderData and
     * subPayData observers read it, so their responses must follow such a pick.
     */
    lateinit var subPayParams: SubPayParams
    /**
     * Profile from the his-page request, null until that response arrives; the video tile click
     * uses empty strings or 0 for its fields while it is null.
     */
    private var otherUserInfo: UserBean? = null
    /**
     * Set to false whenever the banner selects a page; a thumbnail tap moves the banner only while
     * this is false.
     */
    private var isBannerPlay = false

    /**
     * Id of the profile owner, 0 when the extra is missing; it is compared with the logged-in id
     * to block self calls and self chat and to choose the back behaviour.
     */
    @JvmField var userId = 0
    /**
     * Records which toolbar style is applied, so the offset listener restyles only when the 200px
     * threshold is crossed, not on every scroll callback.
     */
    private var isChangeWhiteBg = false
    /**
     * From the "is_preferential" extra: it hides the chat button, rearranges the call buttons and
     * switches calls to the preferential dial request.
     */
    private var isPreferential = false
    private var nickname = ""
    /**
     * 1 means the current user follows this profile. It is seeded from the profile and flipped
     * only after a successful follow request, and it picks the menu label.
     */
    var isFollow = 1
    private var sex = 1
    /**
     * True while the voice clip plays; the AudioPlayer completion callback sets it back to false.
     */
    private var isPlay = false
    /**
     * 1 for voice and 2 for video, stored by requestPersonalCall before dialing.
     */
    private var callType = 1

    /**
     * Set from the profile and used by the clAudio click.
     */
    private var audioUrl = ""
    /**
     * Set from the profile; it decides whether the play overlay and the video view lifecycle calls
     * apply, and clVideo opens it full screen.
     */
    private var videoUrl = ""
    /**
     * Looped by the inline player; it is only overwritten with a non-empty profile video URL.
     */
    private var videoInfoUrl = ""
    private var currentCp: Double = 0.0

    //计数器
    private var timer: Timer? = null
    /**
     * Starts at 1 and the timer thread adds 1 each second, so after about 30 seconds on the page
     * it is about 31; onBackPressed sends it with requestCreateInterest.
     */
    private var timerCount = 1

    /**
     * Layout inflated into mBinding by BaseActivity.
     */
    override fun getLayoutId() = R.layout.activity_personal_details

    /**
     * Sets the status bar with the toolbar padded below it, gives the back button white styling
     * and a finish action, and wires the more menu.
     */
    override fun init() {
        initImmersionBar(false)
        ImmersionBar.with(this).apply {
            mBinding?.let {
                titleBar(it.toolbar)
                it.ivBack.apply {
                    setImageResource(R.drawable.ic_arrow_white)
                    onSingleClick { finish() }
                }
                it.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                it.ivMore.apply {
                    visibility = View.VISIBLE
                    setImageResource(R.drawable.ic_chat_more_gray)
                    onSingleClick {
                        // The menu is rebuilt on each tap so the first item reflects the current
                        // isFollow: "取消关注" (unfollow) when it is 1, otherwise "关注" (follow); item
                        // 2 is report.
                        val menuList = arrayListOf(
                            DialogMenuBean(if (isFollow == 1) "取消关注" else "关注", 1),
                            DialogMenuBean(
                                "举报",
                                2
                            )
                        )
                        MoreMenuDialog(
                            mContext,
                            menuList,
                            titleColor = R.color.color_333333,
                            clickItem = {
                                when (it.id) {
                                    1 -> {
                                        if (isFollow == 1) {
                                            // Sends 0 to unfollow and 1 to follow. isFollow itself
                                            // changes only when setFollowData reports success, so
                                            // a failed request leaves the label as it was.
                                            mViewModel.requestSetFollow(
                                                userId,
                                                0, -10, 0, false
                                            )
                                        } else {
                                            mViewModel.requestSetFollow(
                                                userId,
                                                1, -10, 0, false
                                            )
                                        }
                                    }
                                    2 -> {
                                        // The report screen gets the nickname, type 3 and the user
                                        // id as a string; the nickname stays empty until the
                                        // profile has loaded.
                                        ARouter.getInstance()
                                            .build("/common/ReportActivity")
                                            .withString("name", nickname)
                                            .withInt("type", 3)
                                            .withString("detailsId", userId.toString())
                                            .navigation()
                                    }
                                }
                            }).show()
                    }
                }
            }
        }.init()
    }

    /**
     * Binds this activity into the layout so its click handler receives view taps, then sets up
     * the mount animation view, the thumbnail strip and the inline video player.
     */
    override fun initView() {
        mBinding?.let {
            it.activity = this

            it.giftVideoView.run {
                setAlphaMode(AlphaMode.LeftAlphaRightColor)
                // Hides the animation container when the mount video ends, so it only covers the
                // page while playing.
                setOnVideoEndedListener {
                    it.clGiftVideoView.visibility = View.GONE
                }
            }

            it.recyclerViewResource.apply {
                addItemDecoration(HorizontalPaddingDecoration(mContext, R.dimen.dp_4))
                adapter = mResourceAdapter
                //条目点击
                mResourceAdapter.addChildClickViewIds(R.id.clItem)
                // Tapping thumbnail i jumps the banner to page i and stops it. This relies on both
                // adapters holding the same banners list in the same order.
                mResourceAdapter.setOnItemChildClickListener { _, view, i ->
                    view.determineTriggerSingleClick { _ ->
                        when (view.id) {
                            R.id.clItem -> {
                                if (!isBannerPlay) {
                                    it.banner.setCurrentItem(i).stop()
                                }
                            }
                        }
                    }
                }
            }
            mVodPlayer = NativeVideoPlayer(mContext)
            mVodPlayer?.setPlayerView(it.tXCloudVideoView)
            // Player events control the progress overlay and the looping of the intro video.
            mVodPlayer?.setVodListener(object : NativeVideoPlayListener {
                override fun onPlayEvent(player: NativeVideoPlayer, i: Int, bundle: Bundle?) {
                    when (i) {
                        //开始播放
                        NativeVideoConstants.PLAY_EVT_PLAY_BEGIN -> {
                            // The overlay is shown at playback start only when the profile has a
                            // video URL.
                            if (videoUrl.isNullOrEmpty()) {
                                it.layVideoShowPd.visibility = View.GONE
                            } else {
                                it.layVideoShowPd.visibility = View.VISIBLE
                            }
                        }

                        //播放结束后重新播放
                        NativeVideoConstants.PLAY_EVT_PLAY_END -> {
                            // When playback ends the same URL is started again, so the intro loops
                            // until it is paused or released.
                            mVodPlayer?.startVodPlay(videoInfoUrl)
                        }
                    }
                }

            })

            // Tapping the inline video opens the full video show page with a VideoShowBean built
            // from the loaded profile and this userId.
            it.tXCloudVideoView.setOnClickListener {
                val userInfo = VideoShowBean()
                userInfo.headPortrait = otherUserInfo?.headPortrait ?: ""
                userInfo.nickName = otherUserInfo?.nickName ?: ""
                userInfo.userId = userId
                userInfo.videoPrice = otherUserInfo?.videoPrice.toString()
                userInfo.videoUrl = otherUserInfo?.videoUrl ?: ""
                userInfo.onLine = otherUserInfo?.isOnLine ?: 0
                ARouter.getInstance().build("/videoshow/VideoShowDetailsActivity")
                    .withSerializable("UserInfo", userInfo)
                    .navigation()
            }


        }
    }


    /**
     * Switches the toolbar between a transparent and a white style depending on how far the header
     * has collapsed.
     */
    override fun initListener() {
        mBinding?.let {
            // The offset i is 0 when the header is fully expanded and grows more negative as it
            // collapses. At i = -250 the toolbar turns white with dark icons; at i = -150 it goes
            // back to transparent with white icons.
            it.appBarLayout.addOnOffsetChangedListener(AppBarLayout.OnOffsetChangedListener { _, i ->
                if (abs(i) >= 200) {
                    if (!isChangeWhiteBg) {
                        it.toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                        it.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_2A3034))
                        it.ivBack.setImageResource(R.drawable.ic_arrow_black)
                        it.ivMore.setImageResource(R.drawable.ic_chat_more_black)
                        isChangeWhiteBg = true
                        // The immersion bar is re-applied after each switch so the status bar
                        // matches the new toolbar style.
                        initImmersionBar()
                    }
                } else {
                    if (isChangeWhiteBg) {
                        it.toolbar.setBackgroundColor(ContextCompat.getColor(mContext, R.color.color_00000000))
                        it.tvTitle.setTextColor(ContextCompat.getColor(mContext, R.color.color_FFFFFF))
                        it.ivBack.setImageResource(R.drawable.ic_arrow_white)
                        it.ivMore.setImageResource(R.drawable.ic_chat_more_gray)
                        isChangeWhiteBg = false
                        initImmersionBar(false)
                    }
                }
            })
        }
    }


    /**
     * Reads the launch extras, lays out the bottom bar, starts the profile and CP requests and the
     * dwell timer, and subscribes to payment and incoming-call bus events.
     */
    override fun initData() {
        mBinding?.let { it ->
            userId = intent?.extras?.getInt("userId", 0) ?: 0
            isPreferential = intent?.extras?.getBoolean("is_preferential", false) ?: false
            // In preferential mode the chat button is hidden, and the ConstraintSet links the
            // video and voice buttons into a packed chain ending at the parent end with zero outer
            // margins.
            if (isPreferential) {
                it.llChat.visibility = View.GONE
                ConstraintSet().apply {
                    clone(it.clBottom)
                    connect(it.tvVideoChat.id, ConstraintSet.END, it.tvVoiceChat.id, ConstraintSet.START)
                    connect(it.tvVoiceChat.id, ConstraintSet.END, ConstraintSet.PARENT_ID, ConstraintSet.END)
                    setHorizontalChainStyle(it.tvVideoChat.id, ConstraintSet.CHAIN_PACKED)
                    setMargin(it.tvVideoChat.id, ConstraintSet.START, 0)
                    setMargin(it.tvVoiceChat.id, ConstraintSet.END, 0)
                }.applyTo(it.clBottom)
            } else {
                it.llChat.visibility = View.VISIBLE
            }
            // The responses arrive through getHisPageData and getUserCPData in initViewModel.
            mViewModel.requestGetHisPage(userId)
            mViewModel.requestGetUserCP(userId)


            // The Timer runs its task on its own thread every 1000 ms, starting at once; onDestroy
            // cancels it.
            timer = Timer()
            timer?.schedule(object : TimerTask() {
                override fun run() {
                    timerCount = timerCount.plus(1)
                }
            }, 0, 1000)

            // subPayData sets Constants.wechatPay to this screen before handing off to payment,
            // which lets this observer match payments that started here.
            LiveEventBus.get<Any>("paySuccess")
                .observe(this) {
                    when (Constants.wechatPay) {
                        WechatPay.PersonalDetailsActivity -> {

                        }
                        else -> {}
                    }
                }

            // For an incoming call event, storage, camera and microphone are requested. If
            // granted, the same AVCallBean is forwarded on "avCallFromAct"; if refused, the invite
            // is rejected and a permission explanation dialog opens.
            LiveEventBus.get("avCall2ChatAct", AVCallBean::class.java)
                .observe(this) {
                    // The explanation dialog shows while the system request is pending and is
                    // dismissed in the subscribe callback whatever the result.
                    val permissionArray = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    )
                    //显示对话框
                    var permissDialog: PermissInfoAlertDialog? = checkPermissionWithDialog(
                        this@PersonalDetailsActivity, permissionArray,
                        "存储权限:用于数据缓存和聊天数据的缓存；\n相机权限:用于聊天时拍照和视频通话；\n音频权限:用于聊天时发送语音消息和音视频通话时使用"
                    )
                    //检查权限
                    RxPermissions(this)
                        .request(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA,
                            Manifest.permission.RECORD_AUDIO
                        )
                        .subscribe { granted ->
                            permissDialog?.dismiss()
                            if (granted) {
                                LiveEventBus.get("avCallFromAct", AVCallBean::class.java)
                                    .post(it)
                            } else {
                                // Rejects the invite identified by inviteId, since the call screen
                                // cannot open without these permissions.
                                TRTCAVCallImpl.sharedInstance(mContext).rejectForUnavailableUi(it.inviteId)
                                OpenPermissionDialog(
                                    mContext,
                                    title = "音视频通话需要读取储存卡、相机、录音权限",
                                    listener = {

                                    }
                                ).show()
                            }
                        }
                }
        }
    }

    /**
     * Connects every view model result to the UI. Each observer is bound to this activity's
     * lifecycle and returns early unless its state is a success with a non-null result.
     */
    override fun initViewModel() {
        mBinding?.let { binding ->

            mViewModel.run {
                // A loading indicator is shown only for states that ask for one.
                dialogLoadingLiveData.observe(this@PersonalDetailsActivity, Observer {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    }
                })
                //获取用户CP
                getUserCPData.observe(this@PersonalDetailsActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // A null result is ignored and currentCp keeps its earlier value, 0.0 at
                        // first.
                        val result = it.result ?: return@observe
                        currentCp = result.cp
                    }
                }
                //他页
                getHisPageData.observe(this@PersonalDetailsActivity) { backData ->
                    if (backData.dataState == DataState.STATE_SUCCESS) {
                        // A success with a null result is dropped; every field set below comes
                        // from this one profile.
                        val userInfo = backData.result ?: return@observe
                        otherUserInfo = backData.result
                        sex = userInfo.sex
                        audioUrl = userInfo.audioUrl
                        videoUrl = userInfo.videoUrl
                        // The pager adapter gets the whole profile, and swiping is disabled so
                        // pages change only by tapping a tab.
                        binding.viewPager2.run {
                            adapter = PersonalDetailsVpAdapter(this@PersonalDetailsActivity, userInfo)
                            isUserInputEnabled = false
                        }
                        // Two tabs: position 0 is "关于我" (about me) and position 1 is "动态" (posts).
                        TabLayoutMediator(binding.tabLayout, binding.viewPager2) { tab, position ->
                            when (position) {
                                0 -> {
                                    tab.text = "关于我"
                                }
                                1 -> {
                                    tab.text = "动态"
                                }
                            }
                            // tooltipText exists only from API 26 on; clearing it stops the
                            // long-press tooltip on each tab.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                                tab.view.tooltipText = null //去除TabItem的长按Toast
                            }
                        }.attach()
                        binding.viewPager2.let {
                            //获取坐骑
                            mViewModel.requestGetMyMounts(userInfo.userId)
                        }
                        binding.tvTitle.text = userInfo.nickName
                        nickname = userInfo.nickName
                        GlobalScope.launch(Dispatchers.IO) {
                        }
                        if (!userInfo.videoUrl.isNullOrEmpty()) {
                            videoInfoUrl = userInfo.videoUrl
                        }
                        //显示banner
                        val banners = arrayListOf<PersonalBannerBean>(PersonalBannerBean(userInfo.headPortrait, 1))
                        if (!userInfo.resource.isNullOrEmpty()) {
                            val listNotSplit = userInfo.resource.split("|")
                            for (index in listNotSplit) {
                                banners.add(PersonalBannerBean(index, 1))
                            }
                        }
                        val mAdapter = PersonalBannerImageAdapter(mContext, banners)
                        mResourceAdapter.setList(banners)
                        // The banner follows the activity lifecycle, starts at page 0 with auto
                        // loop off and is stopped, so only swipes and thumbnail taps move it.
                        binding.banner
                            .addBannerLifecycleObserver(this@PersonalDetailsActivity)
                            .setAdapter(mAdapter, false)
                            .addOnPageChangeListener(object : OnPageChangeListener {
                                override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                                }

                                override fun onPageSelected(position: Int) {
                                    isBannerPlay = false
                                }

                                override fun onPageScrollStateChanged(state: Int) {
                                }

                            })
                            .setCurrentItem(0)
                            .isAutoLoop(false)
                            .stop()
                        // With a video URL, the play button is clicked in code to start the muted
                        // loop. Otherwise the video view and player are released, and mVodPlayer
                        // becomes null so the later safe calls on it do nothing.
                        if (!videoInfoUrl.isNullOrEmpty()) {
                            binding.ivPlay.performClick()
                        } else {
                            mBinding?.tXCloudVideoView?.apply {
                                onDestroy()
                                mVodPlayer?.stopPlay(true)
                                mVodPlayer = null
                            }
                        }
                        // Set from the profile last, after all the views are filled.
                        isFollow = userInfo.isFollow
                    } else if (backData.dataState == DataState.STATE_USER_ERROR) {
                        // A user error closes the page instead of showing an empty profile.
                        finish()
                    }
                }
                //关注
                setFollowData.observe(this@PersonalDetailsActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // Flips between 1 and 0 only on success, keeping the menu label in step
                        // with the server.
                        isFollow = if (isFollow == 1) {
                            0
                        } else {
                            1
                        }
                    }
                }
                //返回发送申请
                createInterestData.observe(this@PersonalDetailsActivity) {
                    // This answers the interest request sent by onBackPressed; finishing here
                    // completes the back navigation whatever the state of the response.
                    finish()
                }
                //坐骑列表
                nyMountsData.observe(this@PersonalDetailsActivity) {
                    if (it.dataState != DataState.STATE_SUCCESS) {
                        return@observe
                    }
                    // The mounts bean is posted on "getHisMounts" first. If a mount is set and no
                    // gift is playing, isFull 0 plays it in the page container and any other value
                    // shows it in a GiveGiftPlayDialog.
                    val mountsBean = it.result ?: return@observe
                    LiveEventBus.get("getHisMounts", MyMountsBean::class.java).post(mountsBean)
                    if (mountsBean.isSetting == 1) {
                        if (Constants.giftPlaying) {
                            return@observe
                        }
                        if (mountsBean.isFull == 0) {
                            binding.clGiftVideoView.visibility = View.VISIBLE
                            // The animation is downloaded as an mp4 under the app's external files
                            // directory.
                            downAnimationMp4(mountsBean.mountsURL, binding.giftVideoView)
                        } else {
                            GiveGiftPlayDialog(mContext, mountsBean.mountsURL, {
                            }).show()
                        }
                    }
                }
                //创建通话
                aVDialC2CData.observe(this@PersonalDetailsActivity) {
                    if (it.dataState != DataState.STATE_SUCCESS) {
                        return@observe
                    }
                    // The coordinator can drop stale dial requests. Status 2 means too little
                    // gold: the request is cancelled and package query 1 starts the recharge flow.
                    // Status 1 launches the call, and any other status cancels it.
                    val avDialBean = it.result ?: return@observe
                    val dialRequest = avDialBean.dialRequest ?: return@observe
                    if (!CallDialRequestCoordinator.canContinue(dialRequest)) return@observe
                    if (avDialBean.status == 2) {
                        CallDialRequestCoordinator.cancel(dialRequest)
                        showToast("金币余额不足")
                        requestGoldQueryList(1)
                    } else if (avDialBean.status == 1 || avDialBean.status == 2) {
                        CallDialRequestCoordinator.launch(avDialBean)
                    } else {
                        CallDialRequestCoordinator.cancel(dialRequest)
                    }
                }

                goldQueryListData.observe(this@PersonalDetailsActivity) { it ->
                    if (it.dataState != DataState.STATE_SUCCESS) {
                        return@observe
                    }
                    val results = it.result ?: return@observe
                    // The package list goes to the first-recharge check, which then opens either
                    // the offer or the full recharge dialog.
                    showFirstRechargeDialog(results)
                }

                //获取充值订单
                walletCreateOrderData.observe(this@PersonalDetailsActivity) {
                    if (it.dataState != DataState.STATE_SUCCESS) {
                        return@observe
                    }
                    val result = it.result ?: return@observe
                    // The order number from result.data is written into subPayParams before the
                    // pay request, so the two requests always run in this order.
                    subPayParams.merchantOrderNo = result.data
                    mViewModel.requestSubPay(subPayParams)
                }

                //去充值
                subPayData.observe(this@PersonalDetailsActivity) {
                    if (it.dataState != DataState.STATE_SUCCESS) {
                        return@observe
                    }
                    val subPayBean = it.result ?: return@observe
                    // The screen is marked as the payment source before handing off. payType 1
                    // passes the WeChat fields and payType 2 passes the Alipay body; other values
                    // start no payment.
                    Constants.wechatPay = WechatPay.PersonalDetailsActivity
                    when (subPayParams.payType) {
                        1 -> {
                            wxPay(
                                mContext,
                                subPayBean.partnerid,
                                subPayBean.prepayid,
                                subPayBean.noncestr,
                                subPayBean.timestamp,
                                subPayBean.sign
                            )
                        }
                        2 -> {
                            alipayPay(this@PersonalDetailsActivity, subPayBean.body)
                        }
                    }
                }

                //余额
                checkBalanceGoldData.observe(this@PersonalDetailsActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // Shows "0" when the balance data is null.
                        rechargeBeanBottomDialog?.setBalance(it.result?.data ?: "0")
                    }
                }
            }
        }
    }

    /**
     * Checks the user's own info, blocks calls to oneself and enforces authentication before
     * dialing.
     */
    private fun requestPersonalCall(callType: Int) {
        // ensureMyInfoForAction returning false stops the call here.
        if (!mViewModel.ensureMyInfoForAction()) return
        if (userId == getLoginInfo().userId) {
            showToast("您不能和自己通话")
            return
        }
        val myInfo = getMyInfo()
        val mySex = myInfo.sex
        val isReal = myInfo.isReal
        val status = myInfo.status

        // A user with sex 2 must have isReal 1 and status 2 to call. For example, sex 2, isReal 1,
        // status 1 opens the authentication dialog, while sex 1 skips this check.
        if (mySex == 2 && (isReal != 1 || status != 2)) {
            CompleteAuthenticationDialog(mContext) {
            }.show()
        } else {
            this.callType = callType
            // Preferential mode uses its own dial request with the same userId and callType.
            if (isPreferential) {
                mViewModel.requestAVDialC2CPreferential(
                    userId, this.callType
                )
            } else {
                mViewModel.requestAVDialC2C(
                    userId, this.callType
                )
            }
        }
    }

    /**
     * Picks the last package with saleType 3 and isShowSale 1; from [A(3,1), B(1,1), C(3,1)] it
     * picks C. If one is found, the offer dialog's type 1 opens a pay sheet at its price and type
     * 2 opens the full list. If none is found, the full list opens directly.
     */
    private fun showFirstRechargeDialog(list: List<GoldSetMealItemBean>) {
        val firstRechargeData = list.lastOrNull { it.saleType == 3 && it.isShowSale == 1 }
        if (firstRechargeData != null) {
            FirstRechargeDialog(mContext, firstRechargeData) { _, type ->
                when (type) {
                    1 -> {
                        PayBottomDialog(
                            mContext,
                            firstRechargeData.price.toString(),
                            arrayListOf(
                                DialogPayBean("微信支付", R.drawable.ic_pay_wechat, 1, true),
                                DialogPayBean("支付宝", R.drawable.ic_pay_alipay, 2, false),
                            )
                        ) { }.show()
                    }
                    2 -> {
                        showRechargeDialog(list)
                    }
                }
            }.show()
        } else {
            showRechargeDialog(list)
        }
    }

    /**
     * Picking a package (bean, i) builds subPayParams from the logged-in id and the price, then
     * requests an order with the package id and i. The balance is requested so
     * checkBalanceGoldData can fill in the dialog.
     */
    private fun showRechargeDialog(list: List<GoldSetMealItemBean>) {
        rechargeBeanBottomDialog = RechargeBeanBottomDialog(mContext, list,
            { goldSetMealItemBean, i ->
                subPayParams = SubPayParams(getLoginInfo().userId, goldSetMealItemBean.price, 1, "", i)
                mViewModel.requestWalletCreateOrder(
                    goldSetMealItemBean.id,
                    i
                )
            }, {})
        mViewModel.requestCheckBalanceGold()
        rechargeBeanBottomDialog?.show()
    }

    /**
     * Formats seconds as zero-padded minutes and seconds followed by a double prime: 125 gives
     * "02:05″", and minutes are not capped, so 3600 gives "60:00″".
     */
    fun getShowTime(totalSecond: Int): String {
        val minute: Int = totalSecond / 60
        val second: Int = totalSecond % 60
        return String.format("%02d:%02d″", minute, second)
    }

    /**
     * Views bound in the layout send taps here; the match is by view identity against the
     * binding's views.
     */
    override fun click(view: View) {
        mBinding?.let {
            when (view) {
                // Shows the video view and starts the intro muted; this is also called in code
                // once the profile has a video URL.
                it.ivPlay -> {
                    it.tXCloudVideoView.visibility = View.VISIBLE
                    mVodPlayer?.setMute(true)
                    mVodPlayer?.startVodPlay(videoInfoUrl)
                }
                // Video call uses type 2.
                it.tvVideoChat -> {
                    //视频
                    requestPersonalCall(2)
                }
                // Voice call uses type 1.
                it.tvVoiceChat -> {
                    //音频
                    requestPersonalCall(1)
                }
                it.llChat -> {
                    // Uses the same own-info check and self check as calls before opening a single
                    // chat keyed by the user id string and nickname.
                    if (!mViewModel.ensureMyInfoForAction()) return
                    if (userId == getLoginInfo().userId) {
                        showToast("您不能和自己聊天")
                        return
                    }
                    val chatInfo = ChatInfo().apply {
                        type = 1  // 会话类型：单聊
                        id = userId.toString()        // 会话 ID
                        chatName = nickname     // 会话名称
                    }
                    ARouter.getInstance().build("/message/ChatActivity")
                        .withSerializable("chatInfo", chatInfo)
                        .navigation()
                }
                // Opens the full-screen player with the profile video URL under "result".
                it.clVideo -> {
                    ARouter.getInstance().build("/common/VideoPlayActivity")
                        .withString("result", videoUrl)
                        .navigation()
                }
                it.clAudio -> {
                    // Toggles the voice clip. Stopping restores the play icon; starting sets
                    // isPlay and shows the pause icon, and the completion callback clears isPlay
                    // and restores the icon.
                    if (isPlay) {
                        it.ivAudio.setImageResource(R.drawable.ic_personal_details_audio)
                        AudioPlayer.getInstance().stopPlay()
                    } else {
                        isPlay = true
                        it.ivAudio.setImageResource(R.drawable.ic_personal_details_audio_pause)
                        AudioPlayer.getInstance().startPlay(audioUrl) { b ->
                            isPlay = false
                            it.ivAudio.setImageResource(R.drawable.ic_personal_details_audio)
                        }
                    }
                }
            }
        }
    }

    //下载坐骑动画
    private fun downAnimationMp4(animation: String, giftVideoView: GiftVideoView) {
        // The file goes to a "download" folder under the app-specific external directory, with a
        // name made by getName from the URL and ".mp4".
        val saveDir = getExternalFilesDir(null).toString() + "/download/"
        val name: String = getName(animation, ".mp4").toString()
        DownloadUtil.get().download(animation, saveDir, name, object : DownloadUtil.OnDownloadListener {
            override fun onDownloadSuccess(file: java.io.File) {
            }

            override fun onDownloading(progress: Int) {

            }

            override fun onDownloadFailed(e: Exception) {

            }
        })
    }

    /**
     * On one's own profile, back works as normal. Otherwise the dwell seconds are reported with
     * requestCreateInterest, and createInterestData closes the page.
     */
    override fun onBackPressed() {
        if (userId == getLoginInfo().userId) {
            super.onBackPressed()
        } else {
            mViewModel.requestCreateInterest(userId, 1, timerCount)
        }
    }

    /**
     * The video view is resumed only when the profile has a video; the player is resumed only if
     * it was not released.
     */
    override fun onResume() {
        super.onResume()
        mBinding?.let {
            if (!videoUrl.isNullOrEmpty()) {
                it.tXCloudVideoView.onResume()
            }
            mVodPlayer?.resume()
        }

    }

    /**
     * Pauses the video, stops the voice clip and resets its icon so leaving the screen leaves no
     * sound playing.
     */
    override fun onPause() {
        super.onPause()
        mBinding?.let {
            if (!videoUrl.isNullOrEmpty()) {
                it.tXCloudVideoView.onPause()
            }
            mVodPlayer?.pause()
            it.ivAudio.setImageResource(R.drawable.ic_personal_details_audio)
            AudioPlayer.getInstance().stopPlay()
        }
    }

    /**
     * The timer is cancelled first so no ticks run during teardown; audio, the video view and the
     * player are released before the base class is destroyed.
     */
    override fun onDestroy() {
        timer?.cancel()
        timer = null
        AudioPlayer.getInstance().stopPlay()
        mBinding?.let {
            it.tXCloudVideoView.onDestroy()
            mVodPlayer?.stopPlay(true)
            mVodPlayer = null
        }
        super.onDestroy()
    }
}
