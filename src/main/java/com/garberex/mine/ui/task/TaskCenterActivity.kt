/*
 * Shows a task center with two lists, novice tasks and daily tasks, both loaded through
 * MineViewModel. Tapping a row's tvState either sends the user to the screen that completes the
 * task, or claims its reward through CommonViewModel. init sets up the toolbar, initView wires
 * both adapters to the same per-task dispatch, and initViewModel starts the list request and
 * observes every result stream. A tap records taskType and currentPosition before anything else,
 * and the finishTaskData observer reads those two fields to find the row to update, so they link a
 * claim request to its response. jump2AudioCp and jump2VideoCp guard entry to quick matching with
 * CallQuickMatchCoordinator, a check of the other match type's tag and a runtime permission
 * request.
 */
package com.garberex.mine.ui.task

import com.alibaba.android.arouter.facade.annotation.Route
import android.Manifest
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.SignInBean
import com.garberex.common.call.CallQuickMatchCoordinator
import com.garberex.common.navigation.navigateReplacing
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.support.QuickMatchVisibilityPolicy
import com.garberex.common.support.loginInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.PermissionUtils
import com.garberex.common.utils.singleclick.determineTriggerSingleClick
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.CompleteAuthenticationDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.common.widget.dialog.SignPrizeDialog
import com.garberex.mine.R
import com.garberex.mine.bean.TaskBean
import com.garberex.mine.databinding.ActivityTaskCenterBinding
import com.garberex.mine.ui.adapter.TaskAdapter
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Registered under this ARouter path, so other modules open the screen by path rather than by
 * class.
 */
@Route(path = "/mine/TaskCenterActivity")
class TaskCenterActivity : BaseActivity<ActivityTaskCenterBinding>() {

    /**
     * 是否签到
     */
    private var isSignIn = 0
    //点击列表位置
    private var currentPosition: Int = -1
    //点击列表类型1.新手，2.日常
    private var taskType = 1
    //1 语音 2 视频
    private var callType = 1
    //新手任务
    private val mNewAdapter: TaskAdapter by lazy {
        // Created with no data and filled by setList in the taskListData observer; rows whose
        // taskType is 0 land here.
        TaskAdapter(null)
    }
    //日常任务
    private val mTaskAdapter: TaskAdapter by lazy {
        // Holds the rows whose taskType is 1 and, like the novice adapter, stays empty until the
        // task list arrives.
        TaskAdapter(null)
    }

    /**
     * Supplies the task list and its loading state; Koin's viewModel delegate creates it on first
     * access.
     */
    private val mViewModel: MineViewModel by viewModel()

    /**
     * Handles claiming a finished task and the quick-match dial result, and has a loading stream
     * of its own.
     */
    private val mCommonViewModel by viewModel<CommonViewModel>()

    /**
     * The returned layout must be the one whose generated binding type is
     * ActivityTaskCenterBinding, as declared on the class.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_task_center
    }

    override fun init() {
        // initImmersionBar runs first, then the toolbar-specific ImmersionBar settings below are
        // applied by the trailing init().
        initImmersionBar()
        ImmersionBar.with(this).apply {
            // All toolbar changes are skipped if the binding or its toolbarLayout is null.
            mBinding?.toolbarLayout?.run {
                toolbarLine.visibility = View.GONE
                // titleBar(clToolbar) makes ImmersionBar offset the toolbar container by the
                // status bar height.
                titleBar(clToolbar)
                toolbar.run {
                    setNavigationIcon(R.drawable.ic_arrow_black)
                    // The back arrow only closes the screen; no result is returned to the caller.
                    setNavigationOnClickListener {
                        finish()
                    }
                }
                tvTitle.text = getString(R.string.mine_task_center_title)

            }
        }.init()
    }

    override fun initView() {
        mBinding?.let {
            // Gives the layout's data-binding variable a reference to this activity.
            it.activity = this
            //新手任务
            it.recyclerViewNew.adapter = mNewAdapter
            // Only tvState inside a row is registered for child clicks, so taps elsewhere in a row
            // do nothing here.
            mNewAdapter.addChildClickViewIds(R.id.tvState)
            mNewAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    // Both fields are written before any branch so that the finishTaskData
                    // observer can find this row later; for example, a tap on row 2 of this list
                    // leaves taskType 1 and currentPosition 2.
                    taskType = 1
                    currentPosition = position
                    val item = mNewAdapter.getItem(position)
                    when (view.id) {
                        R.id.tvState -> {
                            // receiveStatus chooses the action: 0 sends the user toward doing the
                            // task, 3 claims its reward, and any other value does nothing.
                            when (item.receiveStatus) {
                                0 -> {
                                    // Task keys not listed below match no branch and cause no
                                    // action.
                                    when (item.taskKey) {
                                        "Register" -> {

                                        }
                                        "10CP", "30CP" -> {
                                            // The event is posted before finish(), so whatever
                                            // observes taskCenterGreetings gets it as this screen
                                            // closes; 10CP, 30CP and SayHi all take this route.
                                            LiveEventBus.get<Any>("taskCenterGreetings").post(null)
                                            finish()
                                        }
                                        "RealAuth" -> {
                                            // RealAuth, HeadPortraits and VoiceRemark all open
                                            // PersonalDataActivity through navigateReplacing.
                                            ARouter.getInstance()
                                                .build("/mine/PersonalDataActivity")
                                                .navigateReplacing(this)
                                        }
                                        "SayHi" -> {
                                            LiveEventBus.get<Any>("taskCenterGreetings").post(null)
                                            finish()
                                        }
                                        "HeadPortraits" -> {
                                            ARouter.getInstance()
                                                .build("/mine/PersonalDataActivity")
                                                .navigateReplacing(this)
                                        }
                                        "VoiceRemark" -> {
                                            ARouter.getInstance()
                                                .build("/mine/PersonalDataActivity")
                                                .navigateReplacing(this)
                                        }
                                        "Dynamic" -> {
                                            // Both storage permissions go to
                                            // checkPermissionWithDialog, which may return an
                                            // explanation dialog; the dialog is kept so it can be
                                            // closed once the request answers.
                                            val mPermissionList = mutableListOf(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                            )
                                            val permissDialog = PermissionUtils.checkPermissionWithDialog(this, mPermissionList.toTypedArray(),
                                                "存储权限:用于数据缓存和聊天数据的缓存；"
                                            )
                                            // RxPermissions emits one boolean for the whole set of
                                            // permissions, true only when every requested
                                            // permission is granted.
                                            RxPermissions(this).request(Manifest.permission.READ_EXTERNAL_STORAGE,Manifest.permission.WRITE_EXTERNAL_STORAGE)
                                                .subscribe {
                                                    // The explanation dialog is dismissed on either
                                                    // outcome; the safe call covers the case where no
                                                    // dialog was returned.
                                                    permissDialog?.dismiss()
                                                    if (it) {
                                                        // Every permission was granted, so the
                                                        // publish-dynamic menu opens.
                                                        ARouter.getInstance()
                                                            .build("/dynamic/PublishDynamicMenuActivity")
                                                            .navigateReplacing(this)
                                                    } else {
                                                        //拒绝了权限
                                                        OpenPermissionDialog(
                                                            mContext, "发布动态需要读取储存卡、录音、相机权限", listener = {
                                                                if (it == 2) {
                                                                    // OpenPermissionDialog reports which button was
                                                                    // chosen; only the value 2 opens the app's system
                                                                    // settings.
                                                                    AppUtil.toSettings(mContext)
                                                                }
                                                            }).show()

                                                    }
                                                }
                                        }
                                        "Video" -> {
                                            // apply makes sex, isReal and status below refer to
                                            // myInfo's fields.
                                            myInfo.apply {
                                                // A user with sex 2 needs isReal 1 and status 2 to
                                                // go on; for example, isReal 1 with status 0 still
                                                // shows the dialog, while a user with sex 1 always
                                                // goes straight to jump2VideoCp.
                                                if (sex == 2 && (isReal != 1 || status != 2)) {
                                                    CompleteAuthenticationDialog(
                                                        mContext,
                                                        function = { type ->
                                                            when (type) {
                                                                1 -> {//真人
                                                                    ARouter.getInstance().build("/mine/RealPeopleAuthenticationActivity").navigation()

                                                                }
                                                                2 -> {//个人资料
                                                                    // Option 2 is refused with a toast while isReal is
                                                                    // not 1, so the real-person step must be done first.
                                                                    if (isReal != 1) {
                                                                        showToast("请先进行真人认证")
                                                                    } else {
                                                                        ARouter.getInstance().build("/mine/PersonalAuthenticationActivity").navigation()
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    ).show()
                                                } else {
                                                    jump2VideoCp()
                                                }
                                            }
                                        }
                                        "Voice" -> {
                                            // Same check as the Video task, except that a user who
                                            // passes goes to jump2AudioCp.
                                            myInfo.apply {
                                                if (sex == 2 && (isReal != 1 || status != 2)) {
                                                    CompleteAuthenticationDialog(
                                                        mContext,
                                                        function = { type ->
                                                            when (type) {
                                                                1 -> {//真人
                                                                    ARouter.getInstance().build("/mine/RealPeopleAuthenticationActivity").navigation()

                                                                }
                                                                2 -> {//个人资料
                                                                    if (isReal != 1) {
                                                                        showToast("请先进行真人认证")
                                                                    } else {
                                                                        ARouter.getInstance().build("/mine/PersonalAuthenticationActivity").navigation()
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    ).show()
                                                } else {
                                                    jump2AudioCp()
                                                }
                                            }
                                        }
                                        "Comment" -> {
                                            // Posts the comment event and then closes, in the same
                                            // order as the greetings tasks.
                                            LiveEventBus.get<Any>("taskCenterComment").post(null)
                                            finish()
                                        }
                                    }
                                }
                                // Claiming sends only the task key; the row changes when
                                // finishTaskData reports success.
                                3 -> mCommonViewModel.requestFinishTask(item.taskKey)
                            }
                        }
                    }
                }
            }

            //日常任务
            it.recyclerViewTask.adapter = mTaskAdapter
            // The daily list is wired the same way as the novice list; only taskType 2 and the
            // adapter differ, so a change to one dispatch usually needs the same change in the
            // other.
            mTaskAdapter.addChildClickViewIds(R.id.tvState)
            mTaskAdapter.setOnItemChildClickListener { _, view, position ->
                view.determineTriggerSingleClick {
                    // Marks the daily list so that the claim response updates mTaskAdapter rather
                    // than mNewAdapter.
                    taskType = 2
                    currentPosition = position
                    // getItem reads the adapter's current data at the tapped position, so the row
                    // must still be where it was drawn.
                    val item = mTaskAdapter.getItem(position)
                    when (view.id) {
                        R.id.tvState -> {
                            when (item.receiveStatus) {
                                0 -> {
                                    when (item.taskKey) {
                                        "Register" -> {

                                        }
                                        "10CP", "30CP" -> {
                                            LiveEventBus.get<Any>("taskCenterGreetings").post(null)
                                            finish()
                                        }
                                        "RealAuth" -> {
                                            ARouter.getInstance()
                                                .build("/mine/PersonalDataActivity")
                                                .navigateReplacing(this)
                                        }
                                        "SayHi" -> {
                                            LiveEventBus.get<Any>("taskCenterGreetings").post(null)
                                            finish()
                                        }
                                        "HeadPortraits" -> {
                                            ARouter.getInstance()
                                                .build("/mine/PersonalDataActivity")
                                                .navigateReplacing(this)
                                        }
                                        "VoiceRemark" -> {
                                            ARouter.getInstance()
                                                .build("/mine/PersonalDataActivity")
                                                .navigateReplacing(this)
                                        }
                                        "Dynamic" -> {
                                            val mPermissionList = mutableListOf(
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                Manifest.permission.READ_EXTERNAL_STORAGE
                                            )
                                            val permissDialog =
                                                PermissionUtils.checkPermissionWithDialog(
                                                    this,
                                                    mPermissionList.toTypedArray(),
                                                    "存储权限:用于数据缓存和聊天数据的缓存； "
                                                )
                                            // The permission result decides between the publish
                                            // menu and the settings prompt, exactly as in the
                                            // novice list.
                                            RxPermissions(this).request(
                                                Manifest.permission.READ_EXTERNAL_STORAGE,
                                                Manifest.permission.WRITE_EXTERNAL_STORAGE
                                            )
                                                .subscribe {
                                                    permissDialog?.dismiss()
                                                    if (it) {
                                                        ARouter.getInstance()
                                                            .build("/dynamic/PublishDynamicMenuActivity")
                                                            .navigateReplacing(this)
                                                    } else {
                                                        //拒绝了权限
                                                        OpenPermissionDialog(
                                                            mContext,
                                                            "发布动态需要读取储存卡、录音、相机权限",
                                                            listener = {
                                                                if (it == 2) {
                                                                    AppUtil.toSettings(mContext)
                                                                }
                                                            }).show()

                                                    }
                                                }
                                        }
                                        "Video" -> {
                                            myInfo.apply {
                                                // The same authentication check as the novice Video
                                                // task guards the video match.
                                                if (sex == 2 && (isReal != 1 || status != 2)) {
                                                    CompleteAuthenticationDialog(
                                                        mContext,
                                                        function = { type ->
                                                            when (type) {
                                                                1 -> {//真人
                                                                    ARouter.getInstance()
                                                                        .build("/mine/RealPeopleAuthenticationActivity")
                                                                        .navigation()

                                                                }
                                                                2 -> {//个人资料
                                                                    if (isReal != 1) {
                                                                        showToast("请先进行真人认证")
                                                                    } else {
                                                                        ARouter.getInstance()
                                                                            .build("/mine/PersonalAuthenticationActivity")
                                                                            .navigation()
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    ).show()
                                                } else {
                                                    jump2VideoCp()
                                                }
                                            }
                                        }
                                        "Voice" -> {
                                            myInfo.apply {
                                                // The same check guards the audio match, leading to
                                                // jump2AudioCp when it passes.
                                                if (sex == 2 && (isReal != 1 || status != 2)) {
                                                    CompleteAuthenticationDialog(
                                                        mContext,
                                                        function = { type ->
                                                            when (type) {
                                                                1 -> {//真人
                                                                    ARouter.getInstance()
                                                                        .build("/mine/RealPeopleAuthenticationActivity")
                                                                        .navigation()

                                                                }
                                                                2 -> {//个人资料
                                                                    if (isReal != 1) {
                                                                        showToast("请先进行真人认证")
                                                                    } else {
                                                                        ARouter.getInstance()
                                                                            .build("/mine/PersonalAuthenticationActivity")
                                                                            .navigation()
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    ).show()
                                                } else {
                                                    jump2AudioCp()
                                                }
                                            }
                                        }
                                        "Comment" -> {
                                            LiveEventBus.get<Any>("taskCenterComment").post(null)
                                            finish()
                                        }
                                    }
                                }
                                // The same claim request as in the novice list; taskType 2, set
                                // above, makes the response update this adapter.
                                3 -> mCommonViewModel.requestFinishTask(item.taskKey)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun initViewModel() {
        // Nothing below is set up if the binding is null, including the first list request.
        mBinding?.let { viewBinding ->
            mViewModel.run {
                // The first load is called with no argument, unlike the later refreshes, which
                // pass false.
                requestGetTaskList()
                // Reloads the list each time REFRESH_USERINFO_AFTER_LOTTERY is posted while this
                // activity is observing.
                LiveEventBus.get<Any>(Constants.REFRESH_USERINFO_AFTER_LOTTERY).observe(this@TaskCenterActivity) {
                    requestGetTaskList(false)
                }
                // When needLoading is false the indicator is always hidden, whatever loading says;
                // when it is true, loading is passed through.
                loadingLiveData.observe(this@TaskCenterActivity) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    } else {
                        showLoading(false)
                    }
                }
                // Only a successful result with a non-null list changes the UI; other states leave
                // the lists as they were.
                taskListData.observe(this@TaskCenterActivity) {
                    when (it.dataState) {
                        DataState.STATE_SUCCESS -> {
                            it.result?.let { taskList ->
                                val newList = mutableListOf<TaskBean>()
                                val dailyList = mutableListOf<TaskBean>()
                                // loginInfo.sex is read once per result and used both for
                                // filtering and for the section visibility rule.
                                val sex = loginInfo.sex
                                taskList.forEach { bean ->
                                    if (bean.sexType == sex && QuickMatchVisibilityPolicy.shouldShowTask(sex, bean.taskKey)) {
                                        // taskType 0 goes to the novice list, 1 goes to the daily
                                        // list, and any other value is dropped; for example, tasks
                                        // A(0), B(1) and C(2) give novice [A] and daily [B].
                                        if (bean.taskType == 0) {
                                            newList.add(bean)
                                        } else if (bean.taskType == 1) {
                                            dailyList.add(bean)
                                        }
                                    }
                                }
                                // setList replaces each adapter's data, so every reload discards
                                // the old rows together with their local receiveStatus changes.
                                mNewAdapter.setList(newList)
                                mTaskAdapter.setList(dailyList)
                                // Section visibility is set only when shouldShowModules is false;
                                // then an empty list hides its section, so no daily tasks hides
                                // llTask. Otherwise this code leaves the visibility unchanged.
                                if (!QuickMatchVisibilityPolicy.shouldShowModules(sex)) {
                                    viewBinding.llNewTask.visibility = if (newList.isNotEmpty()) View.VISIBLE else View.GONE
                                    viewBinding.llTask.visibility = if (dailyList.isNotEmpty()) View.VISIBLE else View.GONE
                                }
                            }

                        }
                        else -> {}
                    }
                }
            }
            mCommonViewModel.run {
                // Shares showLoading with MineViewModel's stream, so the stream that posts last
                // decides whether the indicator is shown.
                loadingLiveData.observe(this@TaskCenterActivity) {
                    if (it.needLoading) {
                        showLoading(it.loading)
                    } else {
                        showLoading(false)
                    }
                }
                // The quick-match dial result: status 1 opens a call screen, status 2 reports low
                // coins, and other statuses do nothing.
                aVDialData.observe(this@TaskCenterActivity) {
                    when(it.dataState){
                        DataState.STATE_SUCCESS -> {
                            it.result?.run {
                                when(status){
                                    1 -> {//请求成功
                                        // A callType of 1 selects the audio call screen and any
                                        // other value the video one; both screens receive
                                        // cardCount, callType 2 and avCallMatching true.
                                        if (callType == 1){//跳转语音匹配
                                            ARouter.getInstance().build("/message/TRTCAudioCallActivity")
                                                .withInt("cardCount",cardCount)
                                                .withInt("callType",2)
                                                .withBoolean("avCallMatching",true)
                                                .navigation()
                                        }else{
                                            ARouter.getInstance().build("/message/TRTCVideoCallActivity")
                                                .withInt("cardCount",cardCount)
                                                .withInt("callType",2)
                                                .withBoolean("avCallMatching",true)
                                                .navigation()
                                        }
                                    }
                                    2 -> {//金币不足
                                        // The low-coin toast appears only when myInfo.sex is 1;
                                        // other users see nothing.
                                        if (myInfo.sex == 1) {//男用户金币不足
                                            mCommonViewModel.showToast("金币余额不足")
                                        }
                                    }
                                }

                            }

                        }
                        else -> {}
                    }

                }
                finishTaskData.observe(this@TaskCenterActivity) {
                    when (it.dataState) {
                        DataState.STATE_SUCCESS -> {
                            it.result?.run {
                                // The first dialog shows rewardsGold cut to an Int. currencyType 1
                                // maps to 11, 3 maps to 12, and any other value maps to 1; for
                                // example, currencyType 3 with 50.0 gold shows type 12 with a
                                // count of 50.
                                SignPrizeDialog(
                                    mContext,
                                    SignInBean(
                                        status = 1,
                                        currencyType = when (currencyType) {
                                            1 -> {
                                                11
                                            }
                                            3 -> {
                                                12
                                            }
                                            else -> {
                                                1
                                            }
                                        },
                                        currencyCount = rewardsGold.toInt()
                                    ),
                                    function = {
                                        if (rewardType >= 1) {
                                            SignPrizeDialog(
                                                mContext, SignInBean(
                                                    status = 1,
                                                    currencyType = 6,
                                                    currencyCount = rewardType
                                                )
                                            ) {}.show()
                                        }
                                    }
                                ).show()
                                // The response is matched to the row by the taskType and
                                // currentPosition from the most recent tap, so these must still
                                // point at the tapped row. Only receiveStatus is changed locally,
                                // to 1, and the "finishTask" payload lets the adapter rebind part
                                // of the row. The task list is then reloaded, so every claimed row
                                // takes its state from the server even when several claims overlap.
                                if (taskType == 1) {
                                    mNewAdapter.getItem(currentPosition).run {
                                        receiveStatus = 1
                                        mNewAdapter.notifyItemChanged(currentPosition, "finishTask")
                                    }
                                } else {
                                    mTaskAdapter.getItem(currentPosition).run {
                                        receiveStatus = 1
                                        mTaskAdapter.notifyItemChanged(currentPosition, "finishTask")
                                    }
                                }
                                mViewModel.requestGetTaskList(false)

                            }

                        }
                        else -> {}
                    }
                }
            }
        }
    }

    /**
     * clInvite and imgTop both open the invite screen, clLottery opens the lottery screen, and any
     * other view is ignored.
     */
    override fun click(view: View) {
        mBinding?.let { viewBinding ->
            if (view == viewBinding.clInvite || view == viewBinding.imgTop){//我的邀请
                ARouter.getInstance().build("/mine/InviteActivity").navigation()
            }else if (view == viewBinding.clLottery){//蛋生转盘
                ARouter.getInstance().build("/mine/LotteryActivity").navigation()
            }
        }
    }

    /**
     * 语音cp
     */
    private fun jump2AudioCp() {
        // Returns with no toast and no permission request when CallQuickMatchCoordinator refuses
        // entry.
        if (!CallQuickMatchCoordinator.canEnter(this)) {
            return
        }
        // When the tag equals "2", the toast says a video quick match is already running and audio
        // matching does not start.
        if (NetWorkConstants.QUICK_DATING_WATING_TAG == "2") {
            showToast("您已经在视频速配中,不能同时音频和视频速配。")
        } else {
            // RECORD_AUDIO is added to the two storage permissions, and the same three are
            // requested below.
            val mPermissionList = mutableListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            val permissDialog =
                PermissionUtils.checkPermissionWithDialog(
                    this, mPermissionList.toTypedArray(),
                    "存储权限:用于数据缓存和聊天数据的缓存； \n" +
                            "音频权限:用于聊天时发送语音消息和音视频通话时使用"
                )
            // If all are granted, CallQuickMatingActivity opens with type 1; if not,
            // OpenPermissionDialog appears, and its value 2 opens settings.
            RxPermissions(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
                .subscribe {
                    permissDialog?.dismiss()
                    if (it) {
                        ARouter.getInstance().build("/message/CallQuickMatingActivity")
                            .withInt("type", 1)
                            .navigation()

                    } else {
                        //拒绝了权限
                        OpenPermissionDialog(mContext, "语音通话需要读取储存卡、录音、相机权限",
                            listener = {
                                if (it == 2) {
                                    AppUtil.toSettings(mContext)
                                }
                            }).show()

                    }
                }
        }

    }

    /**
     * 视频cp
     */
    private fun jump2VideoCp() {
        // The same entry check as in jump2AudioCp, returning silently when refused.
        if (!CallQuickMatchCoordinator.canEnter(this)) {
            return
        }
        // Blocked when the tag equals "1"; the toast says an audio quick match is already running.
        if (NetWorkConstants.QUICK_DATING_WATING_TAG == "1") {
            showToast("您已经在音频速配中,不能同时音频和视频速配。")
        } else {
            // CAMERA is added on top of the audio set, and all four are requested below.
            val mPermissionList = mutableListOf(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
            val permissDialog =
                PermissionUtils.checkPermissionWithDialog(
                    this, mPermissionList.toTypedArray(),
                    "存储权限:用于数据缓存和聊天数据的缓存；\n" +
                            "相机权限:用于聊天时拍照和视频通话；\n" +
                            "音频权限:用于聊天时发送语音消息和音视频通话时使用"
                )
            RxPermissions(this).request(
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO
            )
                .subscribe {
                    permissDialog?.dismiss()
                    if (it) {
                        // Passes type 2 where jump2AudioCp passes type 1; otherwise the grant and
                        // refusal handling is the same.
                        ARouter.getInstance().build("/message/CallQuickMatingActivity")
                            .withInt("type", 2)
                            .navigation()

                    } else {
                        //拒绝了权限
                        OpenPermissionDialog(mContext, "视频通话需要读取储存卡、录音、相机权限",
                            listener = {
                                if (it == 2) {
                                    AppUtil.toSettings(mContext)
                                }
                            }).show()

                    }
                }
        }
    }
}
