package com.garberex.mine.ui.personalData

import com.alibaba.android.arouter.facade.annotation.Route

import android.Manifest
import android.content.Context
import android.os.CountDownTimer
import android.os.Handler
import android.os.Looper
import android.view.View
import com.alibaba.android.arouter.launcher.ARouter
import com.baidu.idl.face.platform.FaceSDKManager
import com.baidu.idl.face.platform.LivenessTypeEnum
import com.baidu.idl.face.platform.listener.IInitCallback
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.jeremyliao.liveeventbus.LiveEventBus
import com.luck.picture.lib.entity.LocalMedia
import com.garberex.common.base.BaseActivity
import com.garberex.common.bean.DialogMenuBean
import com.garberex.common.bean.LoadingInfo
import com.garberex.common.bean.UploadType
import com.garberex.common.call.CallMediaGate
import com.garberex.common.call.requestBusinessCapture
import com.garberex.common.network.DataState
import com.garberex.common.network.config.NetWorkConstants
import com.garberex.common.support.Constants
import com.garberex.common.support.loginInfo
import com.garberex.common.support.logInfo
import com.garberex.common.support.myInfo
import com.garberex.common.utils.AppUtil
import com.garberex.common.utils.GlideEngine
import com.garberex.common.utils.GoldBalanceCacheUpdater
import com.garberex.common.utils.MiscUtil
import com.garberex.common.utils.SpUtils
import com.garberex.common.utils.facePlatform.QualityConfigManager
import com.garberex.common.utils.loadImage
import com.garberex.common.viewModel.CommonViewModel
import com.garberex.common.widget.dialog.MoreMenuDialog
import com.garberex.common.widget.dialog.OpenPermissionDialog
import com.garberex.mine.R
import com.garberex.mine.databinding.ActivityRealPeopleAuthenticationResultBinding
import com.garberex.mine.viewModel.MineViewModel
import com.tbruyelle.rxpermissions3.RxPermissions
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMUserFullInfo
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.garberex.common.utils.facePlatform.QualityConfig
import com.garberex.common.utils.PictureSelectorUtils
import org.koin.androidx.viewmodel.ext.android.viewModel

/**
 * Reached through ARouter at this path. initData reads two extras: "type", where 1 shows the
 * success panel and any other value shows the failure panel, and "result", an image path loaded
 * into the cover.
 */
@Route(path = "/mine/RealPeopleAuthenticationResultActivity")
class RealPeopleAuthenticationResultActivity : BaseActivity<ActivityRealPeopleAuthenticationResultBinding>() {
    /**
     * Set true or false on the UI thread by the face SDK callbacks in initLicense, recording how
     * the most recent initialisation ended.
     */
    private var mIsInitSuccess = false
    /**
     * Raised only after a successful profile update. The next successful myInfoData response then
     * runs one face comparison and clears the flag.
     */
    private var needCompare = false

    /**
     * Chooses which image an upload belongs to. With 1, the picked photo in imagePath is uploaded
     * and becomes the new head portrait. With 2, the liveness capture in realImagePath is uploaded
     * and compared against the current head portrait.
     */
    var qiniuType = 1
    var imagePath = ""
    /**
     * Starts as the "result" extra and is replaced by the saved liveness bitmap. It is also the
     * path handed to the face comparison after a profile update.
     */
    var realImagePath = ""
    /**
     * Stays true until the first initLicense success callback runs, so the SDK setup started from
     * initView opens nothing. Later initialisations, triggered from tvAgain, open the liveness
     * screen.
     */
    private var firstInit = true
    /**
     * 1 means the last known outcome is a pass and shows clSuccess; 2, or any non-1 extra, shows
     * clFail.
     */
    private var type = 1

    val mViewModel: MineViewModel by viewModel()
    val mCommonViewModel: CommonViewModel by viewModel()

    override fun getLayoutId() = R.layout.activity_real_people_authentication_result

    override fun init() {
        initImmersionBar()
        // Inside this run the receiver is the ImmersionBar. titleBar therefore pads the toolbar
        // below the status bar, and the bare init() call is the bar's own init, not a recursive
        // call to this method.
        ImmersionBar.with(this).run {
            mBinding?.toolbarLayout?.run {
                titleBar(clToolbar)
                this.toolbar.setNavigationIcon(R.drawable.ic_arrow_black)
                this.toolbar.setNavigationOnClickListener {
                    finish()
                }
                tvTitle.text = "真人头像认证"
            }
            init()
        }
    }

    override fun initView() {
        mBinding?.run {
            activity = this@RealPeopleAuthenticationResultActivity
            // Runs the first SDK initialisation while firstInit is still true, so it only prepares
            // the SDK and does not open liveness detection.
            initLicense()
        }
    }

    override fun initData() {
        mBinding?.run {
            // Fires when the liveness screen posts its result string. The string is converted to a
            // bitmap and written to a file, and that file is uploaded as a type-2 image; its
            // upload result leads to the face comparison in singleFileData.
            LiveEventBus.get("faceLivenessSuccess", String::class.java).observe(this@RealPeopleAuthenticationResultActivity) {
                realImagePath = MiscUtil.saveBitmapToFile(mContext, MiscUtil.convertStringToIcon(it)) ?: ""
                qiniuType = 2
                // Shows the loading dialog immediately so the 2.5-second wait before the upload is
                // covered.
                mCommonViewModel.loadingLiveData.postValue(LoadingInfo(true, true))
                // The upload starts 2500 ms later on the main thread and is skipped if the
                // activity was destroyed in the meantime. Any exception it throws is printed, not
                // rethrown.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (!isDestroyed) {
                        try {
                            // qiniuType was just set to 2, so this uploads realImagePath unless a
                            // photo picked during those 2.5 seconds set it back to 1.
                            mCommonViewModel.uploadImage2(
                                this@RealPeopleAuthenticationResultActivity,
                                if (qiniuType == 1) imagePath else realImagePath,
                                UploadType.TYPE_0,
                                true,
                                3
                            )
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }, 2500)
            }

            loadImage(
                mContext,
                ivHead,
                myInfo.headPortrait,
                R.drawable.ic_head_default
            )

            // A missing bundle or missing extra falls back to 1, so a bare launch shows the
            // success panel.
            type = intent?.extras?.getInt("type", 1)?:1

            realImagePath = intent?.extras?.getString("result", "") ?:""
            // Shows the passed image in the cover view before any comparison result arrives.
            GlideEngine().loadImage(mContext, realImagePath, ivCover)
            if(type == 1){
                clFail.visibility = View.GONE
                clSuccess.visibility = View.VISIBLE
            }else{
                clFail.visibility = View.VISIBLE
                clSuccess.visibility = View.GONE
            }

            // Refreshes the profile when the page opens, so the myInfoData observer re-syncs the
            // cached login data and the IM profile.
            mCommonViewModel.requestGetMyInfo(true)
        }
    }

    override fun initViewModel() {
        mBinding?.run {
            // Both view models' loading streams drive the same dialog. An info whose needLoading
            // is false hides the dialog whatever its loading flag says.
            mViewModel.loadingLiveData.observe(this@RealPeopleAuthenticationResultActivity) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            // After the new portrait URL is saved, other screens are told to reload user details.
            // needCompare then makes the refreshed profile trigger a comparison between
            // realImagePath and the new portrait.
            mViewModel.updateDetailData.observe(this@RealPeopleAuthenticationResultActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    LiveEventBus.get<Any>("updateUserDetails").post(null)
                    needCompare = true
                    mCommonViewModel.requestGetMyInfo()
                }
            }

            // Only a successful response changes the view. The cover is reloaded from
            // realImagePath. result.success == 1 maps to type 1 and refreshes the profile; any
            // other value maps to type 2 and shows the failure panel. Failed responses leave the
            // current panel unchanged.
            mViewModel.compareFaceData.observe(this@RealPeopleAuthenticationResultActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    it.result?.apply {
                        GlideEngine().loadImage(mContext, realImagePath, ivCover)
                        type = if(success == 1){
                            1
                        }else{
                            2
                        }
                        if(type == 1){
                            clFail.visibility = View.GONE
                            clSuccess.visibility = View.VISIBLE
                            mCommonViewModel.requestGetMyInfo()
                        }else{
                            clFail.visibility = View.VISIBLE
                            clSuccess.visibility = View.GONE
                        }
                    }
                }
            }
            mCommonViewModel.requestGetUserDetail(loginInfo.userId)

            //全局弹窗
            mCommonViewModel.loadingLiveData.observe(this@RealPeopleAuthenticationResultActivity) {
                if (it.needLoading) {
                    showLoading(it.loading)
                } else {
                    showLoading(false)
                }
            }
            //获取七牛token
            mCommonViewModel.qiNiuTokenData.observe(this@RealPeopleAuthenticationResultActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    // Stores the returned token in Constants.qiNiuToken, using an empty string
                    // when the data is null. It then starts the upload for whichever image
                    // qiniuType points at.
                    Constants.qiNiuToken = it.result?.data?: ""

                    if (qiniuType == 1) mCommonViewModel.uploadImage(imagePath, UploadType.TYPE_0, true, mContext)
                    else mCommonViewModel.uploadImage(realImagePath, UploadType.TYPE_0, true, mContext)
                }
            }
            //七牛上传图片
            mCommonViewModel.singleFileData.observe(this@RealPeopleAuthenticationResultActivity) {
                // For a picked photo, the uploaded key prefixed with IMAGE_HTTP is passed to
                // requestUpdateDetail. Its success is handled by the updateDetailData observer.
                if (qiniuType == 1) mViewModel.requestUpdateDetail(1, NetWorkConstants.IMAGE_HTTP + it.key)
                else {
                    mViewModel.loadingLiveData.postValue(LoadingInfo(true, true,"正在处理"))
                    // For a liveness capture, a "正在处理" dialog is held for 2000 ms; the ticks every
                    // 1000 ms do nothing. The dialog is then hidden and the uploaded image URL is
                    // compared with the head portrait currently in myInfo.
                    object : CountDownTimer(2000, 1000){
                        override fun onTick(millisUntilFinished: Long) {}
                        override fun onFinish() {
                            mViewModel.loadingLiveData.postValue(LoadingInfo(false, true))
                            mViewModel.requestCompareFace(NetWorkConstants.IMAGE_HTTP + it.key, myInfo.headPortrait)
                        }
                    }.start()
                }

            }

            mCommonViewModel.myInfoData.observe(this@RealPeopleAuthenticationResultActivity) {
                if (it.dataState == DataState.STATE_SUCCESS) {
                    val result = it.result
                    // A successful response whose result is null, or that prepareProfileForDisplay
                    // rejects, stops here, so nothing is cached, synced or compared. Non-success
                    // states fail the second check and also do nothing.
                    if (result == null || !GoldBalanceCacheUpdater.prepareProfileForDisplay(result)) return@observe
                }
                if(it.dataState == DataState.STATE_SUCCESS){
                    it.result?.apply {
                        // Caches the profile as JSON under "myInfo" before the IM sync and the
                        // login data update.
                        SpUtils.put("myInfo", Gson().toJson(this))
                        //腾讯IM云 更新自己的头像
                        V2TIMManager.getInstance().getUsersInfo(arrayListOf(loginInfo.userId.toString()), object : V2TIMValueCallback<List<V2TIMUserFullInfo>> {
                            override fun onSuccess(v2TIMUserFullInfos: List<V2TIMUserFullInfo>) {
                                val userModified = v2TIMUserFullInfos[0]
                                userModified.faceUrl = headPortrait
                                userModified.nickname = nickName
                                userModified.gender = sex
                                V2TIMManager.getInstance().setSelfInfo(userModified, object : V2TIMCallback {
                                    override fun onSuccess() {}
                                    override fun onError(code: Int, desc: String) {}
                                })
                            }
                            override fun onError(code: Int, desc: String) {}
                        })

                        loadImage(
                            mContext,
                            ivHead,
                            headPortrait,
                            R.drawable.ic_head_default
                        )
                        // The in-memory loginInfo takes the fresh status, portrait, name, sex and
                        // member level and is saved again as JSON under "loginInfo". logInfo is
                        // cleared.
                        loginInfo.status = status
                        loginInfo.headPortrait = headPortrait
                        loginInfo.nickName = nickName
                        loginInfo.sex = sex
                        loginInfo.lvMember = lvMember
                        SpUtils.put("loginInfo", Gson().toJson(loginInfo))
                        logInfo = null
                        // The flag is cleared before the request, so a further profile refresh
                        // does not start a second comparison.
                        if(needCompare){
                            needCompare = false
                            mViewModel.requestCompareFace(realImagePath,headPortrait)
                        }
                    }
                }
            }
        }
    }

    override fun click(view: View) {
        mBinding?.run {
            when (view) {
                tvSure -> {
                    // Storage and camera permissions are required before the camera or gallery is
                    // offered. On denial, a dialog opens in which button type 2 leads to the app's
                    // settings page.
                    RxPermissions(this@RealPeopleAuthenticationResultActivity).request(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ).subscribe {
                        if (it) {
                            //相册拍照选择器
                            val dialogMenuBeans:ArrayList<DialogMenuBean> = ArrayList()
                            dialogMenuBeans.add(DialogMenuBean("拍照上传", 1))
                            dialogMenuBeans.add(DialogMenuBean("从相册选择", 2))
                            // Menu entry 1 (拍照上传) passes true as the selector's first flag, and
                            // entry 2 (从相册选择) passes false.
                            MoreMenuDialog(mContext, dialogMenuBeans) {
                                PictureSelectorUtils().selectPic(
                                    this@RealPeopleAuthenticationResultActivity,
                                    it.clickType == 1, 0,
                                    1,
                                    true,
                                    true,
                                    0,
                                    200,
                                    0,
                                    false, 0
                                ) { l: MutableList<LocalMedia> ->
                                    imagePath = l[0].compressPath
                                    // Only the first selected item's compressed path is used.
                                    // Setting qiniuType to 1 sends the upload result to the
                                    // profile update instead of the face comparison.
                                    qiniuType = 1
                                    mCommonViewModel.uploadImage2(
                                        this@RealPeopleAuthenticationResultActivity,
                                        if (qiniuType == 1) imagePath else realImagePath,
                                        UploadType.TYPE_0,
                                        true,
                                        3
                                    )
                                }
                            }.show()
                        } else {
                            //拒绝授权
                            OpenPermissionDialog(mContext,"选择头像需要读取储存卡、相机权限") { buttonType: Int ->
                                if (buttonType == 2) {
                                    AppUtil.toSettings(mContext)
                                }
                            }.show()
                        }
                    }
                }

                tvAgain -> {
                    // Uses the requestBusinessCapture extension instead of a plain request. When
                    // permission is granted the SDK is initialised again; because firstInit is
                    // false by then, the success callback opens the liveness screen.
                    RxPermissions(this@RealPeopleAuthenticationResultActivity).requestBusinessCapture(
                        Manifest.permission.READ_EXTERNAL_STORAGE,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.CAMERA
                    ).subscribe {
                        if (it) {
                            initLicense()
                        } else {
                            //拒绝授权
                            OpenPermissionDialog(mContext,"人脸检测需要读取储存卡、相机权限") { buttonType: Int ->
                                if (buttonType == 2) {
                                    AppUtil.toSettings(mContext)
                                }
                            }.show()
                        }
                    }
                }
            }
        }
    }

    private fun initLicense() {
        // The ticket is taken before the asynchronous initialisation and checked in the callback.
        // The liveness screen therefore opens only if CallMediaGate still allows the capture and
        // the activity is neither finishing nor destroyed.
        val captureTicket = CallMediaGate.captureRequest()
        // 初始化SDK配置参数
        if (!setFaceConfig()) {
            // Stops before the SDK's initialize call when no quality config could be read.
            showToast("初始化失败 = json配置文件解析出错");return
        }
        FaceSDKManager.getInstance().initialize(this, "YOUR_FACE_LICENSE_ID", "idl-license.face-android", object : IInitCallback {
            override fun initSuccess() {
                runOnUiThread {
                    mIsInitSuccess = true
                    if (!firstInit) {
                        if (!CallMediaGate.canStart(mContext, captureTicket) || isFinishing || isDestroyed) return@runOnUiThread
                        ARouter.getInstance().build("/mine/FaceLivenessActivity").navigation() // 初始化成功，弹出活体检测
                    }
                     // Cleared on every successful initialisation, including the case where
                     // navigation was skipped by the gate or lifecycle check.
                     firstInit = false
                }
            }

            // Failure shows nothing and leaves firstInit unchanged. A later success is therefore
            // still handled as the first one and opens nothing.
            override fun initFailure(errCode: Int, errMsg: String) {
                runOnUiThread {
                    mIsInitSuccess = false
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the face SDK when the page is destroyed, matching the initialize calls made in
        // initLicense.
        FaceSDKManager.getInstance().release()
    }
}

/**
 * The face SDK's quality and liveness settings, applied before its licensed initialisation (this page's
 * 再次认证 and the entry page RealPeopleAuthenticationActivity). False when the quality file can't be read.
 */
internal fun Context.setFaceConfig(): Boolean {
    // 获取SDK参数对象
    val faceConfig = FaceSDKManager.getInstance().faceConfig

    // The manager may be null. When the manager or its config is null, the function returns false
    // before any value is written to the SDK config.
    val qualityConfig = QualityConfigManager.getInstance()
    qualityConfig?.readQualityFile(this, 0)
    val qualityParams: QualityConfig = qualityConfig?.config ?: return false
    // 模糊度
    faceConfig.blurnessValue = qualityParams.blur
    // 光照下限
    faceConfig.brightnessValue = qualityParams.minIllum
    // 光照上限
    faceConfig.brightnessMaxValue = qualityParams.maxIllum
    // 左眼遮挡
    faceConfig.occlusionLeftEyeValue = qualityParams.leftEyeOcclusion
    // 右眼遮挡
    faceConfig.occlusionRightEyeValue = qualityParams.rightEyeOcclusion
    // 鼻子遮挡
    faceConfig.occlusionNoseValue = qualityParams.noseOcclusion
    // 嘴巴遮挡
    faceConfig.occlusionMouthValue = qualityParams.mouseOcclusion
    // 左脸颊遮挡
    faceConfig.occlusionLeftContourValue = qualityParams.leftContourOcclusion
    // 右脸颊遮挡
    faceConfig.occlusionRightContourValue = qualityParams.rightContourOcclusion
    // 下巴遮挡
    faceConfig.occlusionChinValue = qualityParams.chinOcclusion
    // 头部俯仰角度
    faceConfig.headPitchValue = qualityParams.pitch
    // 头部偏航角度
    faceConfig.headYawValue = qualityParams.yaw
    // 头部翻滚角度
    faceConfig.headRollValue = qualityParams.roll
    // 人脸最小尺寸阈值
    faceConfig.minFaceSize = 200
    // 非正脸阈值
    faceConfig.notFaceValue = 0.6f
    // 闭眼
    faceConfig.eyeClosedValue = 0.7f
    // 图片缓存数量
    faceConfig.cacheImageNum = 3

    // 动作活体设置
    val livenessArray = ArrayList<LivenessTypeEnum>()
    // Two actions are required, blinking and opening the mouth. With random order enabled, their
    // sequence can change from one session to the next.
    livenessArray.add(LivenessTypeEnum.Eye)
    livenessArray.add(LivenessTypeEnum.Mouth)
    faceConfig.livenessTypeList = livenessArray
    // 活体动作随机顺序
    faceConfig.setLivenessRandom(true)
    // 活体是否开启声音
    faceConfig.setSound(true)
    // 缩放比例
    faceConfig.scale = 1.0f

    // 裁剪图片尺寸
    faceConfig.cropHeight = 640
    // The crop output is 480 pixels wide by 640 high.
    faceConfig.cropWidth = 480
    faceConfig.enlargeRatio = 1.5f

    // 安全类型
    faceConfig.secType = 0

    // 动作活体超时时间
    faceConfig.timeDetectModule = 15000

    // 人脸过远判定比例
    faceConfig.faceFarRatio = 0.4f

    // 人脸过近判定比例
    faceConfig.faceClosedRatio = 1.0f

    // 应用配置
    FaceSDKManager.getInstance().setFaceConfig(faceConfig)
    // Reached only after the config has been handed to the SDK manager, so true means it was
    // applied.
    return true
}
