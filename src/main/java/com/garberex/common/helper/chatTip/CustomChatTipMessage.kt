package com.garberex.common.helper.chatTip

/**
 * A tip the server puts into a chat (IM custom data, keys as IMTipSender's SendChatTipParams in
 * lowerCamel): chatTip is its words.
 */
class CustomChatTipMessage {
    var chatTip = ""
}
