/*
 * Holds stateless view helpers: disabling long-press tooltips on bottom navigation and tab items,
 * loading drawables across API levels, and converting dp or sp to pixels using the context's
 * display metrics.
 */
package com.garberex.common.utils

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.os.Build
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.tabs.TabLayout

object ViewUtils {
    /**
     * 清除底部导航长按提示
     */
    fun clearToast(bottomNavigationView: BottomNavigationView,ids:List<Int>){
        // Assumes the first child is the menu view and that ids[i] lies inside its i-th item. A
        // listener that returns true consumes the long press, so no tooltip appears.
        val bottomNavigationMenuView = bottomNavigationView.getChildAt(0) as ViewGroup
        ids.indices.forEach {
            val tabItem: View = bottomNavigationMenuView.getChildAt(it)
            val iconView: View = tabItem.findViewById(ids[it])
            iconView.setOnLongClickListener {
                true
            }
        }
    }

    /**
     * 清除 TabLayout 长按提示
     */
    fun clearToast(tabLayout: TabLayout,itemSize:Int){
        // getTabAt returns null for indexes with no tab, and those are skipped; tabs without a
        // custom view are left unchanged.
        for (i in 0..itemSize){
            val tabAt = tabLayout.getTabAt(i)
            tabAt?.let {
                tabAt1 ->
                tabAt1.customView?.setOnLongClickListener {
                    return@setOnLongClickListener true
                }
            }
        }
    }


    /**
     * The lock and reused TypedValue serve only the oldest-API branch, so concurrent calls never
     * share a half-filled value.
     */
    private val sLock = Any()
    private var sTempValue: TypedValue? = null

    /**
     * Get Drawable
     * @param context
     * context
     * @param id
     * the res id of Drawable.
     * @return Drawable
     */
    @SuppressLint("ObsoleteSdkInt")
    fun getDrawable(context: Context, id: Int): Drawable? {
        // Newer APIs resolve the drawable through the context; older ones go through resources,
        // and the oldest first resolves references to the final resource id.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            return context.getDrawable(id)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            return context.resources.getDrawable(id)
        } else {
            var resourceId = 0
            synchronized(sLock) {
                if (sTempValue == null) {
                    sTempValue = TypedValue()
                }
                context.resources.getValue(id, sTempValue, true)
                resourceId = sTempValue!!.resourceId
            }
            return context.resources.getDrawable(resourceId)
        }
    }

    fun pixelOfDp(c: Context, dp: Int): Int {
        val metrics = c.resources.displayMetrics
        val result: Int
        // The result is truncated toward zero, e.g. 10dp at density 1.5 gives 15px, and 1dp at
        // 0.75 gives 0.
        result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp
            .toFloat(), metrics).toInt()
        return result
    }

    /**
     * Pixels of SP dimension.  把SP转换为  PX 为单位
     */
    fun pixelOfScaled(c: Context, sp: Int): Int {
        val metrics = c.resources.displayMetrics
        val result: Int
        // Uses the scaled density, which includes the user's font scale, and truncates like
        // pixelOfDp.
        result = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp
            .toFloat(), metrics).toInt()
        return result
    }
}
