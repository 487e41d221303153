package com.garberex.common.widget.giftPlayer

/**
 * Where a gift video frame keeps its alpha channel: one half of each frame carries the alpha mask,
 * the other half the colour.
 */
enum class AlphaMode {
    LeftAlphaRightColor,
    LeftColorRightAlpha,
    TopAlphaBottomColor,
    TopColorBottomAlpha
}
