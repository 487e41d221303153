package com.garberex.message.ui.call

/**
 * Held by the audio call page (`mCallPermissionManager`); the page uses none of its members.
 */
class CallPermissionManager
