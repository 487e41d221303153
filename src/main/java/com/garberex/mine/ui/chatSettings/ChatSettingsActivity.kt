/*
 * Hosts the chat settings screen, letting the user pick which quick-match calls to accept and open
 * the greeting, beauty, price and online-visibility pages. Each row's visibility is decided in
 * initView, and the current call setting's label is filled in initData from the cached myInfo. The
 * label is refreshed again whenever CommonViewModel delivers a new profile. Changes go through
 * MineViewModel. Event-bus channels tie this screen to other parts of the app: one triggers a
 * profile refetch, another relays incoming call invitations once permissions are granted, and a
 * third tells other screens to reload user details.
 */
package com.garberex.mine.ui.chatSettings

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.AVCallBean
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.network.DataState
import com.garberex.common.support.myInfo
import com.garberex.common.support.QuickMatchVisibilityPolicy
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.SpUtils
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.PermissInfoAlertDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityChatSettingsBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.liteav.model.TRTCAVCallImpl
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * ARouter opens this screen by this path, as the other screens here are opened with
 * build(path).navigation().
 */
@Route(path = "/mine/ChatSettingsActivity")
class ChatSettingsActivity : BaseActivity<ActivityChatSettingsBinding>() {
    /**
     * Koin supplies both view models. This one sends the call-setting update, and CommonViewModel
     * refetches the user's own profile.
     */
    internal val mViewModel : MineViewModel by viewModel()
    private val mCommonViewModel : CommonViewModel by viewModel()
    override fun getLayoutId() = R.layout.activity_chat_settings

    /**
     * Sets up the immersive status bar with the custom toolbar as its title bar. The back arrow
     * only finishes the activity.
     */
    override fun init() {
        initImmersionBar()
        ImmersionBar.with(this)
            .apply {
                mBinding?.toolbarLayout?.apply {
                    titleBar(clToolbar)
                    toolbar.apply {
                        setNavigationIcon(R.drawable.ic_arrow_black)
                        setNavigationOnClickListener {
                            finish()
                        }
                    }
                    tvTitle.text = getString(R.string.mine_chat_settings_title)
                }
            }.init()
    }

    /**
     * Decides which rows show from the cached myInfo.sex. The call row and its divider are hidden
     * when QuickMatchVisibilityPolicy rejects that value, and the online-visibility row appears
     * only when sex equals 2.
     */
    override fun initView() {
        mBinding?.apply {
            activity = this@ChatSettingsActivity
            if (!QuickMatchVisibilityPolicy.shouldShowModules(myInfo.sex)) {
                llAVCall.visibility = View.GONE
                viewAVCall.visibility = View.GONE
            }
            if (myInfo.sex == 2){
                vIsvisiableOnline.visibility = View.VISIBLE
                tvIsVisiableOnline.visibility = View.VISIBLE
            }
        }
    }

    /**
     * Values of callSet outside 0..3 match no branch, so tvAVCall keeps its layout text.
     */
    override fun initData() {
        mBinding?.apply {
            when (myInfo.callSet) {
                0 -> tvAVCall.text = "接听音视频速配"
                1 -> tvAVCall.text = "仅接听语音速配"
                2 -> tvAVCall.text = "仅接听视频速配"
                3 -> tvAVCall.text = "暂不接听"
            }
            tvPrice.visibility = View.VISIBLE
            // Any post on "updateChatCover" refetches the profile, and the result comes back
            // through myInfoData in initViewModel.
            LiveEventBus.get<Any>("updateChatCover").observe(this@ChatSettingsActivity) {
                mCommonViewModel.requestGetMyInfo()
            }
            // Incoming call invitations arrive here. All four permissions must be granted before
            // the bean is forwarded on "avCallFromAct". Otherwise the invitation is rejected by
            // its inviteId, and a dialog offers the system settings, which open when the dialog
            // returns type 2.
            LiveEventBus.get("avCall2ChatAct",AVCallBean::class.java).observe(this@ChatSettingsActivity) { bean ->
                RxPermissions(this@ChatSettingsActivity).request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO).subscribe {
                    if (it) {
                        LiveEventBus.get("avCallFromAct", AVCallBean::class.java).post(bean)
                    } else {
                        TRTCAVCallImpl.sharedInstance(mContext).rejectForUnavailableUi(bean.inviteId)
                        OpenPermissionDialog(mContext, "音视频通话需要读取储存卡、相机、录音权限", listener = { type ->
                            if (type == 2) {
                                AppUtil.toSettings(mContext)
                            }
                        }).show()
                    }
                }
            }
        }
    }

    override fun initViewModel() {
        mBinding?.apply {
            mViewModel.apply {
                // Both view models' loading states drive the same spinner, which only shows when
                // needLoading is set. Otherwise it is hidden whatever loading says.
                loadingLiveData.observe(this@ChatSettingsActivity) {
                    showLoading(if (it.needLoading) it.loading else false)
                }
                // On a successful update the user gets a toast, and "updateUserDetails" is posted
                // with a null payload so other screens reload their profile data.
                updateChatData.observe(this@ChatSettingsActivity) {
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        mViewModel.showToast("修改成功")
                        LiveEventBus.get<Any>("updateUserDetails").post(null)
                    }
                }
            }
            mCommonViewModel.apply {
                loadingLiveData.observe(this@ChatSettingsActivity) {
                    showLoading(if (it.needLoading) it.loading else false)
                }
                myInfoData.observe(this@ChatSettingsActivity) {
                    // Skip the update when the profile can't be prepared for display
                    if (it.dataState == DataState.STATE_SUCCESS && it.result?.let { r -> GoldBalanceCacheUpdater.prepareProfileForDisplay(r) } != true) {
                        return@observe
                    }
                    // After the guard above, a successful, prepared result is stored as JSON under
                    // the "myInfo" key and the call label is redrawn from the new callSet. Loading
                    // or error states reach this point too, but they change nothing.
                    if (it.dataState == DataState.STATE_SUCCESS) {
                        it.result?.let { it1 ->
                            SpUtils.put("myInfo", Gson().toJson(it1))
                            when(it1.callSet){
                                0 -> tvAVCall.text = "接听音视频速配"
                                1 -> tvAVCall.text = "仅接听语音速配"
                                2 -> tvAVCall.text = "仅接听视频速配"
                                3 -> tvAVCall.text = "暂不接听"
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Dispatches on the identity of the clicked view, using the binding's views as the when
     * branches.
     */
    override fun click(view: View) {
        mBinding?.apply {
            when (view) {
                llAVCall -> {
                    // Each menu item's clickType matches the callSet codes used for the labels
                    // above. The label is set before the request returns and is not rolled back if
                    // the request fails. A confirmed change only shows through the toast in
                    // updateChatData.
                    MoreMenuDialog(mContext, arrayListOf(DialogMenuBean("接听音视频速配", 0), DialogMenuBean("仅接听语音速配", 1), DialogMenuBean("仅接听视频速配", 2), DialogMenuBean("暂不接听", 3)), clickListener = {
                        tvAVCall.text = it.name
                        mViewModel.requestUpdateChat(1, it.clickType.toString())
                    }).show()
                }
                tvGreetings -> {
                    // Opening the greeting templates needs both isReal == 1 and status == 2.
                    // Otherwise the dialog's choice 1 opens real-person verification. Choice 2
                    // opens personal verification only once isReal is 1, and otherwise shows a
                    // toast instead.
                    if (myInfo.isReal == 1 && myInfo.status == 2) {
                        ARouter.getInstance().build("/mine/AccostTemplateActivity").navigation()
                    } else {
                        CompleteAuthenticationDialog(mContext, listener = {
                            when (it) {
                                1 -> {
                                    ARouter.getInstance().build("/mine/RealPeopleAuthenticationActivity").navigation()
                                }
                                2 -> {
                                    if (myInfo.isReal != 1) {
                                        showToast("请先进行真人认证")
                                    } else {
                                        ARouter.getInstance().build("/mine/PersonalAuthenticationActivity").navigation()
                                    }
                                }
                            }
                        }).show()
                    }
                }
                tvBeauty -> {
                    val permiss = arrayOf(
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO,
                    )
                    // The helper may return null, so the safe calls below do nothing when no
                    // explanation dialog was created.
                    var permissDialog: PermissInfoAlertDialog? = PermissionUtils.checkPermissionWithDialog(
                        this@ChatSettingsActivity,
                        permiss,
"存储权限:用于数据缓存和聊天数据的缓存；\n" +
                        "相机权限:用于聊天时拍照和视频通话；\n" +
                        "音频权限:用于聊天时发送语音消息和音视频通话时使用"
                    )
                    // The result arrives as one boolean for the whole request. doFinally dismisses
                    // the explanation dialog even when the stream ends without calling subscribe's
                    // lambda, for example on error or disposal.
                    RxPermissions(this@ChatSettingsActivity).requestBusinessCapture(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA,
                        Manifest.permission.RECORD_AUDIO
                    )
                        .doFinally { permissDialog?.dismiss() }
                        .subscribe {
                            permissDialog?.dismiss()
                            // Only a granted result opens the beauty settings. A denial shows a
                            // dialog whose type 2 choice jumps to the app's system settings.
                            if (it) {
                                ARouter.getInstance().build("/mine/BeautySettingsActivity").navigation()
                            } else {
                                OpenPermissionDialog(mContext, "设置美颜需要读取储存卡、录音、摄像头权限", listener = { type ->
                                    if (type == 2) {
                                        AppUtil.toSettings(mContext)
                                    }
                                }).show()
                            }
                        }
                }
                tvPrice -> {
                    // The price settings use the same gate and dialog branches as the greeting
                    // templates above.
                    if (myInfo.isReal == 1 && myInfo.status == 2) {
                        ARouter.getInstance().build("/mine/AnchorCostSettingsActivity").navigation()
                    } else {
                        CompleteAuthenticationDialog(mContext, listener = {
                            when (it) {
                                1 -> {
                                    ARouter.getInstance().build("/mine/RealPeopleAuthenticationActivity").navigation()
                                }
                                2 -> {
                                    if (myInfo.isReal != 1) {
                                        showToast("请先进行真人认证")
                                    } else {
                                        ARouter.getInstance().build("/mine/PersonalAuthenticationActivity").navigation()
                                    }

                                }
                            }
                        }).show()
                    }
                }
                // This row is only visible when initView showed it, so sex equalled 2 at that
                // time.
                tvIsVisiableOnline->{
                    ARouter.getInstance().build("/mine/InvisibleOnLineListActivity").navigation()
                }
            }
        }
    }
}
