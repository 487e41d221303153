/*
 * Captures the generic type List<ChatTextBean> at runtime through a TypeToken subclass.
 */
package com.garberex.message.ui

import com.google.common.reflect.TypeToken
import com.garberex.common.bean.ChatTextBean

private class ChatTextListType : TypeToken<List<ChatTextBean>>()
