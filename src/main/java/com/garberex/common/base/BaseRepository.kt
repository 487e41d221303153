package com.garberex.common.base

/**
 * Base of the objects that make requests outside a ViewModel.
 */
open class BaseRepository
