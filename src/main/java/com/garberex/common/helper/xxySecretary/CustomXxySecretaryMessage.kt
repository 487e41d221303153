package com.garberex.common.helper.xxySecretary

/**
 * Secretary (system assistant) message. type "1" plain text, "2" text with <tag> links, "3" a card
 * with imageUrl, title and content that opens jumpLink. taskKey names the task a task-finished
 * notice belongs to.
 */
class CustomXxySecretaryMessage {
    var businessID: String = "xxy_secretary"
    var taskKey: String = ""
    var type: String = "1"
    var content: String = ""
    var imageUrl: String = ""
    var title: String = ""
    var jumpLink: String? = null
}
