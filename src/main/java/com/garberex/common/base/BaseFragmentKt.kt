/*
 * Holds one file-private log tag constant for the base fragment.
 */
package com.garberex.common.base

private const val TAG = "BaseFragment"
