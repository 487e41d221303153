/*
 * Declares an empty singleton object with no members or behavior.
 */
package com.garberex.common.utils

object MyAccessibilityEnabledUtils {
}
