/*
 * Empty Serializable parent shared by the parameter classes, so they serialize.
 */
package com.garberex.common.params

import java.io.Serializable

open class BaseParams : Serializable {}
