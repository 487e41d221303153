/*
 * Subclasses EnhProvider without adding any behaviour of its own.
 */
package com.garberex.fjmyh

import com.sdk.plus.EnhProvider

class MyProvider: EnhProvider()
