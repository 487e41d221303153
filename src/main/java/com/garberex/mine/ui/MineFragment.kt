/*
 * Drives the profile tab: it shows the user's header, counts and membership, builds a one-section
 * menu and routes taps to ARouter pages. Requests go out through CommonViewModel and
 * MineViewModel. The LiveData observers registered in initViewModel write the results into the
 * views, the shared myInfo and loginInfo objects and SpUtils. A successful myInfo result is the
 * hub: it reruns deferred guidance in lazyInit, refreshes the 超值专区 entry, schedules the analysis
 * query and syncs the IM profile. LiveEventBus events, every second onResume and the zone and
 * avatar flows all end in requestGetMyInfo. For avatars, the chosen path is kept in imagePath and
 * uploaded once a token arrives; the resulting key is written back through requestUpdateDetail.
 */
package com.garberex.mine.ui

import android.Manifest
import android.content.Intent
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseFragment
import com.garberex.common.bean.AgreementBean
import com.garberex.common.bean.ChatRatioBean
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.GetUserDataAnalysisBean
import com.garberex.common.bean.MyInfoBean
import com.garberex.common.bean.UploadType
import com.garberex.common.callback.OnRequestAnalyzeInfoLimitCallBack
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.support.cachedMyInfo
import com.garberex.common.support.loginInfo
import com.garberex.common.support.logInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.PictureSelectorUtils
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.TimeUtils
import com.garberex.common.utils.loadImage
import com.garberex.common.utils.qiNiu.QiNiuInfo
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.NewUploadHeadTipDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.garberex.mine.R
import com.garberex.mine.bean.MineChildMenuChildBean
import com.garberex.mine.bean.MineMenuParentBean
import com.garberex.mine.bean.MyUserCountBean
import com.garberex.mine.databinding.FragmentMineBinding
import com.garberex.mine.ui.adapter.MineMenuParentAdapter
import com.garberex.mine.ui.dialog.UpdateHeadDialog
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import java.text.SimpleDateFormat
import java.util.Calendar
import org.koin.androidx.viewmodel.ext.android.viewModel

class MineFragment : BaseFragment<FragmentMineBinding>() {

    /**
     * Koin-provided. It supplies the profile, agreement, chat-ratio, zone, upload and analysis
     * requests and results used here.
     */
    internal val mCommonViewModel by viewModel<CommonViewModel>()

    /**
     * Koin-provided. It supplies user counts, profile updates through requestUpdateDetail and its
     * own loading flag.
     */
    private val mViewModel by viewModel<MineViewModel>()

    /**
     * Created on first use. The callback's value is compared with the same numbers used as
     * clickType in initView; a code with no branch below falls through the when and does nothing.
     */
    private val mAdapter: MineMenuParentAdapter by lazy {
        MineMenuParentAdapter(null, { position ->
            val guestAllowedPositions = listOf(11, 7, 9, 1)
            // Codes 11, 7, 9 and 1 skip the gate. For every other code the handler stops when
            // ensureMyInfoForAction returns false. Because of the short-circuit &&, the check is
            // not even called for the four exempt codes.
            if (position !in guestAllowedPositions && !mCommonViewModel.ensureMyInfoForAction()) return@MineMenuParentAdapter
            // Refreshed from the global myInfo before routing, even for the exempt codes.
            detailsBean = myInfo
            when (position) {
                -1 -> {// 个人状态信息
                    ARouter.getInstance().build("/mine/UserAnalyzeInfoActivity").navigation()
                }
                1 -> {// 我的动态
                    // Navigates nowhere itself; it only posts the event with a null payload.
                    LiveEventBus.get<Any>("mineToMyDynamic").post(null)
                }
                2 -> {// 我的积分
                    ARouter.getInstance().build("/mine/MyIntegralActivity").navigation()
                }
                3 -> {// 我的小人豆
                    ARouter.getInstance().build("/mine/MyBeanActivity").navigation()
                }
                4 -> {// 邀请
                    ARouter.getInstance().build("/mine/InviteActivity").navigation()
                }
                5 -> {// 任务中心
                    ARouter.getInstance().build("/mine/TaskCenterActivity").navigation()
                }
                6 -> {// 装扮中心
                    ARouter.getInstance().build("/mine/DressUpActivity").navigation()
                }
                7 -> {// 帮助
                    ARouter.getInstance().build("/mine/HelpCenterActivity").navigation()
                }
                8 -> {// 我感兴趣
                    ARouter.getInstance().build("/mine/InterestedActivity").navigation()
                }
                9 -> {// 隐私协议
                    // The result arrives in agreementData. Its code is not the invite code, so
                    // that observer opens it in the web view.
                    mCommonViewModel.requestGetAgreement(Constants.agreementCodeYHYS.toString())
                }
                10 -> {// 聊天设置
                    ARouter.getInstance().build("/mine/ChatSettingsActivity").navigation()
                }
                11 -> {// 设置
                    ARouter.getInstance().build("/mine/SettingsActivity").navigation()
                }
                12 -> {// 我的道具
                    ARouter.getInstance().build("/mine/MyPropsActivity").navigation()
                }
                13 -> {// 超值专区
                    // Delegates to onPreferentialZoneClick, which runs the same gate again.
                    onPreferentialZoneClick()
                }
                14 -> {// 个人主页
                    ARouter.getInstance().build("/mine/personalCenter").navigation()
                }
            }
        })
    }

    private var updateHeadDialog: UpdateHeadDialog? = null

    override fun getLayoutId(): Int = R.layout.fragment_mine

    override fun initViewModel() {

        // Observers are registered only when the binding exists; inside this block the binding's
        // views are referenced directly.
        mBinding?.run {
            mViewModel.apply {

                // Both view models expose a loading flag. Either one toggles the loading indicator
                // only when the event sets needLoading.
                dialogLoadingLiveData.observe(this@MineFragment) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    }
                }

                myUserCountData.observe(this@MineFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        (it.result as MyUserCountBean?)?.let { bean ->
                            tvFollow.text = bean.follow.toString()
                            // Maps the bean fields fans, appreciate and colloect to the fans, like
                            // and collect counters; a null result leaves the old numbers.
                            tvFans.text = bean.fans.toString()
                            tvLike.text = bean.appreciate.toString()
                            tvCollect.text = bean.colloect.toString()
                        }
                    }
                }

                updateDetailData.observe(this@MineFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // Any successful detail update, not only the avatar, re-fetches the
                        // profile so the header, caches and loginInfo follow.
                        mCommonViewModel.requestGetMyInfo()
                        // Shown after a successful profile update, such as the avatar upload
                        // below, while verification is not yet complete.
                        if (myInfo.isReal != 1 || myInfo.status != 2) CompleteAuthenticationDialog(mContext, onAuthenticationClick = {
                            when (it) {
                                1 -> {//去实人认证
                                    ARouter.getInstance()
                                        .build("/mine/RealPeopleAuthenticationActivity")
                                        .navigation()
                                }
                                2 -> {//去个人认证
                                    // Personal verification requires isReal 1 first. Otherwise a
                                    // toast is shown and the callback returns without navigating.
                                    if (myInfo.isReal != 1) {
                                        mViewModel.showToast("请先进行真人认证")
                                        return@CompleteAuthenticationDialog
                                    }
                                    ARouter.getInstance()
                                        .build("/mine/PersonalAuthenticationActivity")
                                        .navigation()
                                }
                            }
                        }).show()
                    }
                }
            }

            mCommonViewModel.apply {
                dialogLoadingLiveData.observe(this@MineFragment) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    }
                }

                getUserAnalyzeInfoStateListResultData.observe(this@MineFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // A null result leaves both the cached JSON under local_analyze_data and
                        // the menu untouched.
                        val GetUserDataAnalysisBean = it.result as GetUserDataAnalysisBean?
                        if (GetUserDataAnalysisBean != null) {
                            SpUtils.put(
                                "local_analyze_data",
                                Gson().toJson(GetUserDataAnalysisBean)
                            )
                            resetMenuListAnalyzeInfo(GetUserDataAnalysisBean.status)
                        }
                    }
                }

                myInfoData.observe(this@MineFragment) {
                    // On success, a null bean or a false from
                    // GoldBalanceCacheUpdater.prepareProfileForDisplay ends the whole handler. In
                    // that case showCount is not reset and nothing below runs.
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        val myInfoBean = it.result as MyInfoBean?
                        if (myInfoBean == null || !GoldBalanceCacheUpdater.prepareProfileForDisplay(
                                myInfoBean
                            )
                        ) return@observe
                    }
                    // Reset on every other emission, including non-success states. This restarts
                    // the onResume counter, so the next refresh from onResume comes on the second
                    // resume after this.
                    showCount = 0
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        (it.result as MyInfoBean?)?.let { infoBean ->
                            SpUtils.put("myInfo", Gson().toJson(infoBean))
                            // Retries guidance that lazyInit deferred, but only while the fragment
                            // is resumed. lazyInit itself decides from cachedMyInfo whether the
                            // flag stays set.
                            if (isResumed && profileGuidancePending) {
                                lazyInit()
                            }
                            // From here on, detailsBean is the freshly loaded profile; click
                            // handlers still overwrite it with myInfo before acting.
                            detailsBean = infoBean
                            updatePreferentialZoneMenu(infoBean.preferentialZoneStatus)
                            // Has an effect only for verified users; see the condition inside
                            // getUserAnalyzeInfo.
                            getUserAnalyzeInfo()
                            // The flag is set by the vipExpire bus event. The VIP page opens once
                            // with this profile as JSON, and clearing the flag keeps later
                            // refreshes from reopening it.
                            if (vipExpire) {
                                ARouter.getInstance().build("/mine/VipPrivilegeActivity")
                                    .withString("result", Gson().toJson(detailsBean))
                                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).navigation()
                                vipExpire = false
                            }

                            // 使用腾讯im SDK
                            val getUsersInfo =
                                object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                                    // 成功回调
                                    override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>) {
                                        // Takes the first entry returned for the single requested
                                        // id and overwrites avatar, nickname and gender with the
                                        // server profile. Errors from both IM calls are ignored.
                                        val selfInfo = v2TIMUserFullInfos[0]
                                        selfInfo.faceUrl = infoBean.headPortrait
                                        selfInfo.nickname = infoBean.nickName
                                        selfInfo.gender = infoBean.sex
                                        V2TIMManager.getInstance().setSelfInfo(
                                            selfInfo,
                                            object : V2TIMCallback {
                                                override fun onError(code: Int, desc: String) {}
                                                override fun onSuccess() {}
                                            })
                                    }

                                    override fun onError(code: Int, desc: String) {}

                                }
                            //需要直接使用的用户 id/用户 id 列表
                            V2TIMManager.getInstance().getUsersInfo(
                                arrayListOf(loginInfo.userId.toString()),
                                getUsersInfo
                            )

                            // Falls back to ic_head_default as the placeholder image.
                            loadImage(
                                mContext, ivHeader,
                                infoBean.headPortrait,
                                R.drawable.ic_head_default
                            )
                            tvName.text = infoBean.nickName
                            tvId.text = "ID:${infoBean.userId}"
                            tvSignature.text = infoBean.remark
                            //更新登录信息
                            loginInfo.status = infoBean.status
                            loginInfo.headPortrait = infoBean.headPortrait
                            loginInfo.nickName = infoBean.nickName
                            loginInfo.sex = infoBean.sex
                            loginInfo.lvMember = infoBean.lvMember
                            SpUtils.put("loginInfo", Gson().toJson(loginInfo))
                            logInfo = null

                            // lvMember is stored on its own as well. A value of 0 selects the
                            // non-member texts, and any other value shows the member texts and an
                            // expiry date.
                            SpUtils.put("lvMember", infoBean.lvMember)
                            if (infoBean.lvMember == 0) {
                                tvVip.text = "开通立享私信五折等8项特权"
                                tvOpenVip.text = "立即开通"
                                tvVipState.text = "未开通会员"
                            } else {
                                tvVipState.text = "已开通会员"
                                // 无到期时间时显示明天的日期
                                val instance = Calendar.getInstance()
                                // Tomorrow is computed up front but used only when expireTime is
                                // null or empty.
                                instance.add(Calendar.DATE, 1)

                                // Text in the form yyyy-MM-ddTHH:mm:ss has its T replaced by a
                                // space, is parsed with the second pattern and is printed as
                                // yyyy/MM/dd. parse ignores text after the seconds but throws when
                                // the start does not match.
                                tvVip.text = "有效期至: ${
                                    if (infoBean.expireTime.isNullOrEmpty()) {
                                        SimpleDateFormat("yyyy/MM/dd").format(instance.time)
                                    } else {
                                        SimpleDateFormat("yyyy/MM/dd").format(
                                            SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                                                .parse(infoBean.expireTime.replace("T", " "))
                                        )
                                    }
                                }"
                                tvOpenVip.text = "查看特权"
                            }
                        }
                    }
                }
                setPreferentialZoneData.observe(this@MineFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // isApplyingZone was set in showPreferentialZoneConfirm before the
                        // request, so the toast reports apply or withdraw correctly. The refresh
                        // then updates the zone entry through updatePreferentialZoneMenu.
                        showToast(if (isApplyingZone) "已提交申请，请等待审核" else "已撤销申请")
                        mCommonViewModel.requestGetMyInfo()
                    }
                }

                chatRatioData.observe(this@MineFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        (it.result as ChatRatioBean?)?.let {
                            // Stored globally for other screens; a null result keeps the previous
                            // configuration.
                            Constants.chatRatioBean = it
                        }
                    }
                }

                agreementData.observe(this@MineFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // The invite agreement, requested silently in initData, only sets
                        // INVITE_URL, falling back to an empty string when content is null. Every
                        // other agreement opens in the web view with its content and title.
                        if ((it?.result as AgreementBean?)?.code == Constants.agreementCodeInvite.toString()) {
                            NetWorkConstants.INVITE_URL = (it.result as AgreementBean?)?.content ?: ""
                        } else {
                            (it.result as AgreementBean?)?.let {
                                ARouter.getInstance()
                                    .build("/common/WebViewContentActivity")
                                    .withString("KEY_WEBVIEW_PATH", it.content)
                                    .withString("KEY_WEBVIEW_TITLE", it.title)
                                    .navigation()
                            }
                        }
                    }
                }

                //获取七牛token
                qiNiuTokenData.observe(this@MineFragment) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        // The token is stored globally, or an empty string when missing. Then
                        // imagePath, filled by the picker in lazyInit, is uploaded with TYPE_0.
                        val qiniu = it.result as QiNiuInfo?
                        Constants.qiNiuToken = qiniu?.data ?: ""
                        //上传头像
                        uploadImage(imagePath, UploadType.TYPE_0, true, mContext)
                    }
                }

                // Runs on every emission without a state check. The returned key is prefixed with
                // IMAGE_HTTP and sent through requestUpdateDetail, whose result reaches the
                // updateDetailData observer.
                singleFileData.observe(this@MineFragment) {
                    //更新用户信息
                    mViewModel.requestUpdateDetail(1, NetWorkConstants.IMAGE_HTTP + it.key)
                }
            }
        }
    }

    override fun initView() {
        mBinding?.run {
            // Gives the layout's fragment variable this instance; click(view) is the handler that
            // compares the tapped view with the binding's views.
            fragment = this@MineFragment

            recyclerView.adapter = mAdapter
            // Builds a single section with itemLayoutType 2, the type that
            // resetMenuListAnalyzeInfo and the personal-center insertion look for. The zone entry
            // starts from the cached myInfo status and is refreshed later by
            // updatePreferentialZoneMenu.
            val list = arrayListOf(
                MineMenuParentBean(
                    5,
                    getString(R.string.mine_click_other_service),
                    childMenuList = arrayListOf(
                        MineChildMenuChildBean(R.drawable.ic_mine_task, getString(R.string.mine_click_task), clickType = 5),// 任务
                        MineChildMenuChildBean(R.drawable.ic_mine_dynamic, getString(R.string.mine_click_dynamic), clickType = 1),// 动态
                        MineChildMenuChildBean(R.drawable.ic_mine_props, getString(R.string.mine_click_props), clickType = 12),// 道具
                        MineChildMenuChildBean(R.drawable.ic_mine_wallet, getString(R.string.mine_click_wallet), clickType = 2),// 钱包
                        MineChildMenuChildBean(R.drawable.ic_mine_invite, getString(R.string.mine_click_receive_cash), "邀请好友领红包", clickType = 4),// 邀请
                        MineChildMenuChildBean(R.drawable.ic_mine_interested, getString(R.string.mine_click_interested), clickType = 8),// 我感兴趣
                        MineChildMenuChildBean(R.drawable.ic_mine_help, getString(R.string.mine_click_help), clickType = 7),// 帮助
                        MineChildMenuChildBean(R.drawable.ic_mine_privacy_agreement, getString(R.string.mine_click_privacy_agreement), clickType = 9),// 隐私协议
                        MineChildMenuChildBean(R.drawable.ic_mine_settings, getString(R.string.mine_click_settings), clickType = 11),// 设置
                        MineChildMenuChildBean(R.drawable.ic_mine_super_zone, "超值专区", zoneContent(myInfo.preferentialZoneStatus), clickType = 13, contentColor = zoneColor(myInfo.preferentialZoneStatus), isFontColor = true),//超值专区
                    ),
                    itemLayoutType = 2
                ),
            )
            // Personal center (code 14) goes to index 0 only when isFemaleUser is true. An
            // analysis entry added later is inserted ahead of it.
            if (isFemaleUser()) {
                list.firstOrNull { it.itemLayoutType == 2 }
                    ?.childMenuList
                    ?.add(0, MineChildMenuChildBean(R.drawable.ic_mine_personal_center, getString(R.string.mine_click_personal_center), clickType = 14))
            }
            // Replaces the adapter's data, so calling this again rebuilds the menu from the cached
            // profile.
            mAdapter.setList(list)
        }
    }

    override fun initData() {
        // Without a binding, no bus subscriptions or initial requests are made.
        if (mBinding == null) return
        // Every subscription is tied to this fragment's lifecycle, and each one ends in a profile
        // reload so the header, VIP and zone state follow changes made elsewhere.
        LiveEventBus.get<Any>("updateUserDetails").observe(this) {
            mCommonViewModel.requestGetMyInfo()
        }
        // Payment events also reload the chat ratio configuration, which the chatRatioData
        // observer stores.
        LiveEventBus.get<Any>("payVip").observe(this) {
            mCommonViewModel.requestGetChatRatioConf()
            mCommonViewModel.requestGetMyInfo()
        }
        // Sets the flag consumed by the next successful myInfoData result, which then opens the
        // VIP page.
        LiveEventBus.get<Any>("vipExpire").observe(this) {
            vipExpire = true
            mCommonViewModel.requestGetMyInfo()
        }
        LiveEventBus.get<Any>("paySuccess").observe(this) {
            mCommonViewModel.requestGetChatRatioConf()
            mCommonViewModel.requestGetMyInfo()
        }
        LiveEventBus.get<Any>("Refresh_User_MoneyInfo").observe(this) {
            mCommonViewModel.requestGetMyInfo()
        }
        LiveEventBus.get<Any>(Constants.REFRESH_USERINFO_AFTER_LOTTERY).observe(this) {
            mCommonViewModel.requestGetMyInfo()
        }
        mCommonViewModel.requestGetMyInfo()
        // Fetched without a loading indicator; the observer only stores its content as INVITE_URL.
        mCommonViewModel.requestGetAgreement(
            Constants.agreementCodeInvite.toString(),
            needLoading = false
        )
    }

    override fun click(view: View) {
        // Every header tap passes through the gate; unlike the menu, there are no exempt targets.
        if (!mCommonViewModel.ensureMyInfoForAction()) return
        detailsBean = myInfo
        mBinding?.run {
            if (view == ivEdit || view == clHead) {
                ARouter.getInstance().build("/mine/PersonalDataActivity").navigation()
            } else if (view == ivHeader) {
                // Opens the public details page for the logged-in user's own id.
                ARouter.getInstance().build("/home/PersonalDetailsActivity")
                    .withInt("userId", loginInfo.userId).navigation()
            } else if (view == tvSignature) {
                // Passes the signature as currently displayed, not the cached profile value.
                ARouter.getInstance().build("/mine/PersonalSignatureActivity")
                    .withString("result", tvSignature.text.toString()).navigation()
            } else if (view == llFollow) {//关注按钮点击
                ARouter.getInstance().build("/mine/MyFollowActivity").navigation()
            } else if (view == llFans) {//粉丝按钮点击
                ARouter.getInstance().build("/mine/MyFansActivity").navigation()
            } else if (view == llLike) {//赞按钮点击
                ARouter.getInstance().build("/mine/MyLikeDynamicActivity").navigation()
            } else if (view == llCollect) {//收藏按钮点击
                ARouter.getInstance().build("/mine/MyCollectDynamicActivity").navigation()
            } else if (view == ClVip) {//会员按钮点击
                // Passes detailsBean as JSON, just reset from myInfo above.
                ARouter.getInstance().build("/mine/VipPrivilegeActivity")
                    .withString("result", Gson().toJson(detailsBean)).navigation()
            } else if (view == layWalletMine) {//我的小人豆按钮点击
                ARouter.getInstance().build("/mine/MyBeanActivity").navigation()
            }
        }
    }

    /** Puts the 数据分析 entry (clickType -1) at the front of the plain list, showing the analysis summary. */
    fun resetMenuListAnalyzeInfo(strResult: String) {
        // Only parents with itemLayoutType 2 are touched. An existing analysis entry is reused, so
        // repeated results change its text instead of adding duplicates.
        mAdapter.data.forEachIndexed { index, parent ->
            if (parent.itemLayoutType != 2) return@forEachIndexed
            val item = parent.childMenuList.firstOrNull { it.clickType == Constants.MINE_CLICK_ANALYZE }
                ?: MineChildMenuChildBean(R.drawable.ic_mine_analyze, getString(R.string.mine_click_analyze),
                    clickType = Constants.MINE_CLICK_ANALYZE).also { parent.childMenuList.add(0, it) }
            item.content = strResult
            // Refreshes the whole parent row, because the child list itself may have grown.
            mAdapter.notifyItemChanged(index)
        }
    }

    /**
     * Counts resumes since the last myInfoData emission; onResume refreshes the profile whenever
     * the count is even.
     */
    private var showCount = 0
    /**
     * Set by the vipExpire bus event and cleared after the VIP page is opened from myInfoData.
     */
    private var vipExpire = false
    /**
     * Remembers which zone action was last confirmed, so its toast can be worded correctly.
     */
    private var isApplyingZone = false
    /**
     * True while lazyInit is waiting for cachedMyInfo. onResume and a successful myInfoData result
     * rerun lazyInit until the flag turns false.
     */
    private var profileGuidancePending = false
    /**
     * Working copy of the profile, reset from myInfo before each action and replaced by each
     * successful myInfoData result.
     */
    private var detailsBean = MyInfoBean()
    /**
     * Status 1 shows 审核中, 2 shows 撤销申请, and any other value, including 0, shows 提交申请.
     */
    private fun zoneContent(status: Int): String = when (status) {
        1 -> "审核中"
        2 -> "撤销申请"
        else -> "提交申请"
    }

    /**
     * Grey is used only for status 1; every other status is red.
     */
    private fun zoneColor(status: Int): Int = Color.parseColor(
        when (status) {
            1 -> "#999999"
            else -> "#FF2742"
        }
    )

    /**
     * Scans every parent for the clickType 13 entry and notifies only the rows that contain one.
     */
    private fun updatePreferentialZoneMenu(status: Int) {
        mAdapter.data.forEachIndexed { index, parent ->
            parent.childMenuList.firstOrNull { it.clickType == 13 }?.apply {
                content = zoneContent(status)
                contentColor = zoneColor(status)
                mAdapter.notifyItemChanged(index)
            }
        }
    }

    fun onPreferentialZoneClick() {
        if (!mCommonViewModel.ensureMyInfoForAction()) return
        detailsBean = myInfo
        // Reads the status from the global myInfo just copied in, not from the last loaded
        // detailsBean.
        when (detailsBean.preferentialZoneStatus) {
            // 0 opens the video page, 1 does nothing while under review, and 2 asks to withdraw;
            // any other value does nothing.
            0 -> ARouter.getInstance().build("/mine/PreferentialZoneVideoActivity").navigation()
            1 -> Unit
            2 -> showPreferentialZoneConfirm(false)
        }
    }

    private fun showPreferentialZoneConfirm(isApply: Boolean) {
        OpenPermissionDialog(
            mContext,
            title = if (isApply) "确定申请进入超值专区吗？" else "确定撤销超值专区申请吗？",
            confirmText = "确定",
            cancelText = "取消",
            listener = {
                if (it == 2) {
                    // Only dialog result 2 sends the request. The flag is stored first so the
                    // setPreferentialZoneData toast matches, and the status sent is 1 to apply or
                    // 0 to withdraw.
                    isApplyingZone = isApply
                    mCommonViewModel.requestSetPreferentialZoneStatus(if (isApply) 1 else 0)
                }
            }
        ).show()
    }

    private fun getUserAnalyzeInfo() {
        // Runs only when isReal is 1, status is 2 and the cached sex is 2. The 1000 ms delay runs
        // on the main looper and is skipped if the fragment is no longer added by then.
        if (detailsBean.isReal == 1 && detailsBean.status == 2 && myInfo.sex == 2) {
            Handler(Looper.getMainLooper()).postDelayed({
                if (isAdded) {
                    mCommonViewModel.GetUserDataAnalysis(
                        0, false, object : OnRequestAnalyzeInfoLimitCallBack {
                            // Updates the menu with the returned status. The fallback call with
                            // default arguments is reached only when bean is null.
                            override fun onAchieve(bean: GetUserDataAnalysisBean) {
                                bean?.let {
                                    resetMenuListAnalyzeInfo(it.status)
                                } ?: mCommonViewModel.GetUserDataAnalysis()
                            }
                        })
                }
            },1000)
        }
    }

    override fun init() {
        // Immersion bar setup happens in init, separate from the view and view-model setup.
        initImmersionBar()
    }

    override fun onResume() {
        // Deferred guidance runs once cachedMyInfo has been filled, for example on returning from
        // another screen.
        if (profileGuidancePending && cachedMyInfo != null) {
            lazyInit()
        }
        // Starting from 0 after a profile load, the first resume makes it 1 with no request, and
        // the second makes it 2 and requests.
        showCount++
        if (showCount % 2 == 0) {
            mCommonViewModel.requestGetMyInfo()
        }
        // User counts are fetched on every resume.
        mViewModel.requestGetMyUserCount()
        // super.onResume is called last, after the requests are issued.
        super.onResume()
    }

    override fun lazyInit() {
        // Returns and stays pending while no profile is cached; the flag lets onResume or the next
        // myInfoData success retry.
        profileGuidancePending = cachedMyInfo == null
        if (profileGuidancePending) return
        // 当天首次且 sex 为 2 时：头像为空或为默认头像则提示上传头像，否则未完成认证时提示去认证
        if (TimeUtils.isTodayFirstHead()) {
            // A local snapshot of the global is used by this method and by its dialog callbacks.
            val myInfo = myInfo
            if (myInfo.sex == 2) {
                // A non-empty avatar without man.jpg counts as uploaded. In that case the
                // verification dialog appears only when isReal is not 1 or status is not 2.
                if (!myInfo.headPortrait.isNullOrEmpty() && !myInfo.headPortrait.contains("man.jpg")) {
                    if (myInfo.isReal != 1 || myInfo.status != 2) {
                        CompleteAuthenticationDialog(mContext, onAuthenticationClick = {
                            when (it) {
                                1 -> {//去实人认证
                                    ARouter.getInstance()
                                        .build("/mine/RealPeopleAuthenticationActivity")
                                        .navigation()
                                }
                                2 -> {//去个人认证
                                    // Checks the snapshot taken above, not a newer global value.
                                    if (myInfo.isReal != 1) {
                                        showToast("请先进行真人认证")
                                        return@CompleteAuthenticationDialog
                                    }
                                    ARouter.getInstance().build("/mine/PersonalAuthenticationActivity")
                                        .navigation()
                                }
                            }
                        }).show()
                    }
                } else {
                    // Shown when the avatar is empty or contains man.jpg. Confirming starts the
                    // permission, picker and upload chain.
                    NewUploadHeadTipDialog(mContext, listener = {
                        //检查权限
                        var permissDialog: PermissInfoAlertDialog? = null
                        val list = arrayOf(
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE,
                            Manifest.permission.CAMERA
                        )
                        permissDialog = PermissionUtils.checkPermissionWithDialog(
                            requireActivity(), list,
                            "存储权限:用于用户选取本地图片上传头像；\n相机权限:用于拍照上传头像；"
                        )

                        RxPermissions(this@MineFragment)
                            .request(
                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                Manifest.permission.CAMERA
                            )
                            .subscribe { granted ->
                                permissDialog?.dismiss()
                                // RxPermissions emits true only when all three permissions are
                                // granted. The explanatory dialog from checkPermissionWithDialog
                                // is dismissed first in both cases. Menu type 1 takes a photo and
                                // type 2 picks from the album.
                                if (granted) { //已授予全部权限
                                    // 选择拍照或相册
                                    MoreMenuDialog(
                                        mContext,
                                        arrayListOf(
                                            DialogMenuBean("拍照上传", 1),
                                            DialogMenuBean("从相册选择", 2)
                                        )
                                    ) { menu ->
                                        //选择图片
                                        PictureSelectorUtils().selectPic(
                                            this@MineFragment,
                                            menu.clickType == 1,
                                            0, 1, true, true, 0, 200, 0
                                        ) {
                                            //选择完成
                                            imagePath = it[0].compressPath
                                            // The first picked file's compressed path is stored in
                                            // imagePath before the upload, because the
                                            // qiNiuTokenData observer reads that field.
                                            mCommonViewModel.uploadImage2(
                                                mContext,
                                                imagePath, UploadType.TYPE_0, true, 3
                                            )
                                        }
                                    }.show()
                                } else {
                                    // 没有全部权限
                                    OpenPermissionDialog(
                                        mContext,
                                        "选择头像需要读取储存卡、相机权限"
                                    ) {
                                        // Result 2 opens the app's settings page so the
                                        // permissions can be granted there.
                                        if (it == 2) {
                                            AppUtil.toSettings(mContext)
                                        }
                                    }.show()
                                }
                            }
                    }, cancelListener = {}).show()
                }
            }
        }
    }

    /**
     * Set by the picker callback in lazyInit and read by the qiNiuTokenData observer; it stays
     * empty until a picture is chosen.
     */
    private var imagePath = ""

}
