/*
 * Converts between units and screen pixels, and reads display and status bar sizes. It also sets
 * the colors, transparency and icon style of the status and navigation bars. Everything lives in a
 * stateless companion object, and each call takes its own Context or Activity. The dp, sp, pt, in
 * and mm conversions are passed to AutoSizeUtils, while px2dip and the screen queries read
 * DisplayMetrics directly. The two bar-styling methods pick window flags by API level and swallow
 * any Throwable, so a failure leaves the bars unchanged without reaching the caller.
 */
package com.garberex.common.utils

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Build
import android.util.DisplayMetrics
import android.view.View
import android.view.WindowManager
import me.jessyan.autosize.utils.AutoSizeUtils

/**
 * @desc:尺寸转换工具类
 */
class SizeUtils private constructor() {
    /**
     * Throwing here stops instances from being made even when reflection gets past the private
     * constructor, so every member is used through the companion.
     */
    init {
        throw IllegalStateException("you can't instantiate me!")
    }

    companion object {

        /**
         * This and the next four converters pass the value and context straight to AutoSizeUtils
         * and return its Int unchanged.
         */
        fun dp2px(context: Context, value: Float): Int {
            return AutoSizeUtils.dp2px(context, value)
        }

        fun sp2px(context: Context, value: Float): Int {
            return AutoSizeUtils.sp2px(context, value)
        }

        fun pt2px(context: Context, value: Float): Int {
            return AutoSizeUtils.pt2px(context, value)
        }

        fun in2px(context: Context, value: Float): Int {
            return AutoSizeUtils.in2px(context, value)
        }

        fun mm2px(context: Context, value: Float): Int {
            return AutoSizeUtils.mm2px(context, value)
        }


        /**
         * 将px值转换为dip或dp值，保证尺寸大小不变
         *
         * @param pxValue px值
         * @return dp值(使用DisplayMetrics类中属性density换算)
         */
        fun px2dip(context: Context, pxValue: Float): Int {
            // density is pixels per dp, so dividing turns px into dp. Adding 0.5 before truncating
            // rounds positive results to the nearest integer: 301px at density 2.0 gives 150.5 +
            // 0.5 = 151.0, so 151.
            val scale = context.resources.displayMetrics.density
            return (pxValue / scale + 0.5f).toInt()
        }


        /**
         * A fresh DisplayMetrics is filled from the default display on every call, so the width
         * follows the current rotation rather than a cached value.
         */
        fun getScreenWidth(context: Context): Float {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            return dm.widthPixels.toFloat()
        }

        /**
         * Works the same way as getScreenWidth, so width and height swap when the device rotates.
         */
        fun getScreenHeight(context: Context): Float {
            val wm = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            val display = wm.defaultDisplay
            val dm = DisplayMetrics()
            display.getMetrics(dm)
            return dm.heightPixels.toFloat()
        }


        /**
         * 获取状态栏高度
         *
         * @return 状态栏高度
         */
        fun getStatusBarHeight(context: Context): Float {
            //获取status_bar_height资源的ID
            var result =0
            // getIdentifier returns 0 when no resource has that name, and 0 is never a valid
            // resource ID, which is why the check is > 0.
            val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) {
                //根据资源ID获取响应的尺寸值
                result =context.resources.getDimensionPixelSize(resourceId)
            }else{
                // If the system dimension is missing, the height falls back to a fixed 24dp,
                // converted through AutoSizeUtils.
                result= AutoSizeUtils.dp2px(context,24f)
            }
            // The result is returned as a Float to match the screen-size getters.
            return result.toFloat()
        }

        /**
         * 设置透明状态栏(沉浸式)
         *
         * @param statusBarColor 状态栏自定义颜色
         * @param navigationBarColor  底部导航栏自定义颜色
         */
        fun setStatusBarTransparent(
            statusBarColor: Int?,
            navigationBarColor: Int?, context: Activity
        ) {
            // Any Throwable from the window calls is printed and dropped, so the caller cannot
            // tell whether the styling was applied.
            try {
                // Below KitKat the method returns without touching the window.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {//系统低于4.4
                    return
                }
                // A bar is changed only when its color is non-null, so with both null there is
                // nothing to do.
                if (statusBarColor == null && navigationBarColor == null) {
                    return
                }
                //1、获取Window
                val window = context.window
                // Lollipop and later: the translucent flags are cleared because they would
                // override a solid bar color. FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS is needed for
                // statusBarColor and navigationBarColor to take effect.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {//>=5.0
                    //清除透明状态栏flag
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                    //清除透明导航栏flag
                    window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    //设置状态栏颜色
                    window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    // 设置沉浸式样式
                    // View.SYSTEM_UI_FLAG_LAYOUT_STABLE 布局稳定  主布局全屏  非沉浸式区域单独设置一块区域  不受影响
                    // View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN 全屏
                    // View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION 可以越过导航栏 普通布局在导航栏下面
                    var flags: Int = window.decorView.systemUiVisibility or
                            // OR-ing onto the current systemUiVisibility keeps flags set
                            // elsewhere, such as the light-status-bar flag from
                            // setStatusBarLightMode.
                            View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    if (statusBarColor != null) {
                        // Only an exact Color.TRANSPARENT lets the layout extend under the status
                        // bar. A partly transparent color such as 0x80000000 still colors the bar
                        // but keeps the content below it.
                        if (statusBarColor == Color.TRANSPARENT) {//透明状态栏 布局延伸至状态栏
                            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        }
                    }
                    if (navigationBarColor != null) {
                        if (navigationBarColor == Color.TRANSPARENT) {//透明底部导航栏 布局延伸至导航栏
                            flags = flags or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        }
                    }
                    // Both layout flags are collected first and written in a single assignment.
                    window.decorView.systemUiVisibility = flags
                    //设置状态栏颜色
                    if (statusBarColor != null) {
                        //设置状态栏背景颜色
                        window.statusBarColor = statusBarColor
                    }
                    // A null color leaves that bar's current color as it is.
                    if (navigationBarColor != null) {
                        //设置底部导航栏颜色
                        window.navigationBarColor = navigationBarColor
                    }
                } else {//4.4-5.0以下
                    // Before Lollipop there is no per-bar color, so only a transparent request has
                    // any effect, through the translucent flags. Any other color is ignored.
                    if (statusBarColor != null) {
                        if (statusBarColor == Color.TRANSPARENT) {//透明状态栏
                            //设置透明状态栏
                            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
                        }
                    }
                    if (navigationBarColor != null) {
                        if (navigationBarColor == Color.TRANSPARENT) {//透明导航栏
                            //设置透明导航栏
                            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                        }
                    }
                }
            } catch (e: Throwable) {
                // The error is only printed, and the window may be left partly styled if a later
                // call failed.
                e.printStackTrace()
            }
        }


        /**
         * 设置状态栏字体颜色模式
         *
         * @param isLightColor 是否为浅色状态栏(true:深色状态栏字体)
         * @param activity     需要设置的activity
         */
        fun setStatusBarLightMode(isLightColor: Boolean, activity: Activity) {
            try {
                // On API levels below M the light-status-bar flag does not exist, so the call does
                // nothing there.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //获取窗口
                    val window = activity.window
                    // Read-modify-write on systemUiVisibility keeps the layout flags set by
                    // setStatusBarTransparent.
                    var flags = window.decorView.systemUiVisibility
                    flags = if (isLightColor) {
                        flags or View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    } else {
                        // Only the light-status-bar bit is cleared, and all other flags stay as
                        // they were.
                        flags and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
                    }
                    //修改状态
                    window.decorView.systemUiVisibility = flags
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }


    }
}
