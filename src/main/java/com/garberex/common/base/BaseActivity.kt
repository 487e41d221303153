/*
 * Base activity that inflates a data-binding layout, registers with ActivityPageManager and runs
 * subclass setup hooks in a fixed order. onCreate calls init, initView, initListener, initData and
 * initViewModel, and stops early once any of them finishes the activity. onResume reapplies the
 * secure-window rule, dispatches resume callbacks, sends teen-mode users to the teen settings page
 * when this screen is not allowed, then handles a pending force update. Touch dispatch hides the
 * keyboard when a tap lands outside the focused EditText, and getResources fixes the font scale at
 * 1.
 */
package com.garberex.common.base

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.appcompat.app.AppCompatActivity
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding

import com.alibaba.android.arouter.launcher.ARouter
import com.gyf.immersionbar.ImmersionBar
import com.garberex.common.call.CallBusinessResumeBridge
import com.garberex.common.call.CallSecureWindowController
import com.garberex.common.helper.xxySecretary.CustomXxySecretaryMessage
import com.garberex.common.navigation.PageNavigation
import com.garberex.common.network.RequestUtils
import com.garberex.common.support.Constants
import com.garberex.common.utils.ActivityPageManager
import com.garberex.common.utils.ClickUtil
import com.garberex.common.utils.ToastUtil
import com.garberex.common.utils.resumePendingForceUpdate
import com.garberex.common.widget.LoadingDialog
import com.garberex.common.widget.dialog.CompleteTaskDialog

abstract class BaseActivity<T : ViewDataBinding> : AppCompatActivity() {

    lateinit var mContext: Context
    /**
     * Created in onCreate before any hook runs, and dismissed in onDestroy.
     */
    private lateinit var mLoadingDialog: LoadingDialog
    var mBinding: T? = null
    lateinit var inputMethodManager: InputMethodManager
    /**
     * Filled with the runtime subclass's simple name in onCreate, so each subclass logs under its
     * own name; it is empty before that.
     */
    var TAG = ""
    var pageIndex = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        ActivityPageManager.getInstance().addActivity(this)
        CallSecureWindowController.applyIfNeeded(this)
        mLoadingDialog = LoadingDialog(this,false,"加载中")
        mContext=this
        TAG = this.javaClass.simpleName
        mBinding = DataBindingUtil.setContentView(this, getLayoutId())
        inputMethodManager=mContext.getSystemService(INPUT_METHOD_SERVICE) as InputMethodManager
        // Each isFinishing check lets a hook call finish() so that the remaining hooks are
        // skipped; init itself always runs.
        init()
        if (isFinishing) return
        initView()
        if (isFinishing) return
        initListener()
        if (isFinishing) return
        initData()
        if (isFinishing) return
        initViewModel()
    }

    override fun onResume() {
        super.onResume()
        ActivityPageManager.getInstance().onActivityResumed(this)
        CallSecureWindowController.applyIfNeeded(this)
        CallBusinessResumeBridge.dispatch(this)
        // Teen mode closes every screen and opens the teen settings page, unless the subclass
        // overrides allowInTeenMode or its class name contains the login UI package, which keeps
        // login reachable.
        if (Constants.isTeenOn() && !allowInTeenMode() && !javaClass.name.contains(".login.ui.")) {
            ARouter.getInstance().build("/mine/TeensSettingActivity").navigation()
            finish()
        }
        // 中文注释：在 onResume 末尾处理待执行的强更弹窗。
        resumePendingForceUpdate(this)
    }

    /**
     * Subclasses return true to stay open while teen mode is on.
     */
    open fun allowInTeenMode(): Boolean = false

    override fun onPause() {
        // The manager hears of the pause before super.onPause, while resume is reported after
        // super.onResume.
        ActivityPageManager.getInstance().onActivityPaused(this)
        super.onPause()
    }

    override fun onDestroy() {
        super.onDestroy()
        ActivityPageManager.getInstance().removeActivity(this)
        // The loading dialog is dismissed so it does not outlive the activity window, then the
        // binding is released.
        dismissLoading()
        mBinding?.unbind()
    }

    /**
     * Builds an ARouter postcard for path and passes it to PageNavigation with transitions
     * removed; the default flags reuse an existing instance via clear-top plus single-top, and 0
     * leaves the flags unset.
     */
    protected fun navigateWithoutTransition(
        path: String,
        flags: Int = Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP,
        finishSource: Boolean = false,
        clearPrevious: Boolean = false,
        onArrived: (() -> Unit)? = null
    ) {
        val postcard = ARouter.getInstance().build(path)
        if (flags != 0) postcard.withFlags(flags)
        // 中文注释：由 PageNavigation 统一处理启动后去转场逻辑。
        PageNavigation.navigate(
            this,
            postcard,
            finishSource,
            clearPrevious,
            true,
            onArrived
        )
    }

    fun showLoading(isShow:Boolean,content:String="加载中"){
        if (isShow) showLoading(content) else dismissLoading()
    }

    fun showLoading(content: String){
        mLoadingDialog.showDialog(this,false,content)
    }

    fun dismissLoading(){
        mLoadingDialog.dismissDialog()
    }

    abstract fun getLayoutId(): Int

    abstract fun init()

    open fun initImmersionBar(){
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .statusBarDarkFont(true).init()
    }

    open fun initImmersionBar(isDarkFont: Boolean){
        ImmersionBar.with(this)
            .keyboardEnable(true)
            .statusBarDarkFont(isDarkFont).init()
    }

    open fun initImmersionBar(isDarkFont: Boolean,scrollLayout:Boolean){
        ImmersionBar.with(this)
            .keyboardEnable(scrollLayout)
            .statusBarDarkFont(isDarkFont).init()
    }

    open fun initView() {
    }

    open fun initListener() {
    }

    open fun initData() {
    }

    open fun initViewModel() {
    }

    open fun click(view: View) {

    }

    fun showToast(msg: String?) {
        ToastUtil.show(msg)
    }

    /**
     * Hides the keyboard after super.finish, while currentFocus can still be read.
     */
    override fun finish() {
        super.finish()
        hideSoftKeyBoard()
    }

    /**
     * 隐藏软键盘
     */
    open fun hideSoftKeyBoard() {
        val localView = currentFocus
        if (localView != null) {
            inputMethodManager.hideSoftInputFromWindow(localView.windowToken, 0)
        }
    }

    /**
     * 显示软键盘
     */
    open fun showSoftKeyBoard() {
        val localView = currentFocus
        if (localView != null) {
            inputMethodManager.showSoftInput(currentFocus, 0)
        }
    }

    /**
     * 显示完成任务弹窗，确认后上报任务完成
     */
    open fun showCompleteTaskDialog(
        activity: Activity,
        message: CustomXxySecretaryMessage,
        canDrawOverlays: Boolean
    ) {
        // Skips the dialog when the given activity is finishing or destroyed; any exception from
        // building or showing it is printed and swallowed.
        if (!activity.isFinishing && !activity.isDestroyed) {

            try {
                val completeTaskDialog =
                    CompleteTaskDialog(activity, message, canDrawOverlays) {
                        // Runs only from the dialog's confirm callback and reports message.taskKey
                        // as finished.
                        RequestUtils.finishTask(message.taskKey, activity)
                    }
                completeTaskDialog.show()
                CallSecureWindowController.applyIfNeeded(completeTaskDialog)
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
    }

    /**
     * On ACTION_DOWN outside the focused EditText the keyboard is hidden and the event is
     * dispatched normally; other actions go straight to the window and fall back to onTouchEvent
     * when no view consumes them.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (needHideSoftInput()) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val v = currentFocus
                if (isShouldHideInput(v, ev)) {
                    val inputMethodManager = inputMethodManager
                    // v is non-null here because isShouldHideInput returns false for null.
                    inputMethodManager.hideSoftInputFromWindow(v!!.windowToken, 0)
                }
                return super.dispatchTouchEvent(ev)
            }
            // 必不可少，否则所有的组件都不会有TouchEvent了
            return if (window.superDispatchTouchEvent(ev)) {
                true
            } else onTouchEvent(ev)
        }
        return super.dispatchTouchEvent(ev)
    }

    // 是否点击了输入框以外的区域
    open fun isShouldHideInput(v: View?, event: MotionEvent): Boolean {
        // Compares the event position with the EditText bounds in window coordinates, and edge
        // points count as outside; for example, a field at left 20, top 100, 200 wide and 50 tall
        // keeps the keyboard for a tap at (30, 120) and hides it for (30, 160). Focus on anything
        // other than an EditText never hides it.
        if (v != null && v is EditText) {
            val leftTop = intArrayOf(0, 0)
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop)
            val left = leftTop[0]
            val top = leftTop[1]
            val bottom = top + v.height
            val right = left + v.width
            return !(event.x > left && event.x < right
                    && event.y > top && event.y < bottom)
        }
        return false
    }

    protected open fun canClick(): Boolean {
        // 防止快速重复点击
        return ClickUtil.canClick()
    }

    /**
     * Return false to turn off hiding the keyboard on outside taps.
     */
    open fun needHideSoftInput(): Boolean {
        return true
    }

    /***
     * 屏蔽后台设置的字体大小
     * **/
    override fun getResources(): Resources {
        // Each call forces fontScale to 1 on the shared Resources, so text ignores the system font
        // size setting.
        val resources = super.getResources()
        val configuration = resources.configuration//获取设置对象
        configuration.fontScale = 1f//设置正常比例
        resources.updateConfiguration(configuration, resources.displayMetrics)
        return resources
    }

}
