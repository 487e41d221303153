package com.garberex.mine.bean

/**
 * Reply of creating, updating or deleting a greeting template. Read by no screen yet, so it holds no field.
 */
class CreateTemplateBean
