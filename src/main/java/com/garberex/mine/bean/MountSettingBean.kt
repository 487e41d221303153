package com.garberex.mine.bean

/**
 * Reply of changing the mount in use. Read by no screen yet, so it holds no field.
 */
class MountSettingBean
