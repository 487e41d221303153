/*
 * Returns the Y offset that puts the window's bottom a gap above the lower of the visible bottom
 * and the editor top, but never above minimumTopOnScreen.
 */
package com.garberex.message.ui.call

/** 小窗只做必要上移：超出输入区时压到输入区上方，但不能离开安全区。 */
object CallMiniWindowKeyboardPolicy {
    fun maximumWindowY(
        windowY: Int,
        windowTopOnScreen: Int,
        windowHeight: Int,
        visibleBottomOnScreen: Int,
        editorTopOnScreen: Int?,
        minimumTopOnScreen: Int,
        gap: Int
    ): Int {
        // This is the top the window would have at offset 0.
        val currentTopOnScreen = windowTopOnScreen - windowY
        val availableBottom = editorTopOnScreen?.takeIf { it >= 0 }
            ?.let { visibleBottomOnScreen.coerceAtMost(it) }
            ?: visibleBottomOnScreen
        val targetTopOnScreen = (availableBottom - windowHeight - gap.coerceAtLeast(0))
            .coerceAtLeast(minimumTopOnScreen)
        return targetTopOnScreen - currentTopOnScreen
    }
}
