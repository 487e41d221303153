/*
 * Captures the generic type List<BannerListBean> at runtime through a TypeToken subclass.
 */
package com.garberex.message.ui

import com.google.common.reflect.TypeToken
import com.garberex.common.bean.BannerListBean

private class BannerListType : TypeToken<List<BannerListBean>>()
