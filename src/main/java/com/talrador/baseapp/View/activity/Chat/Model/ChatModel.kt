/*
 * Holds one chat message record as mutable fields.
 */
package com.talrador.baseapp.View.activity.Chat.Model

import java.util.Date

class ChatModel(
    var chatCategory: String,
    var chatContentStatus: String,
    var chatParticipant: String,
    var chatRecipientId: String,
    var chatSenderId: String,
    var chatSenderName: String,
    var contentType: String,
    var recipiantStatus: String,
    var timeStamp: Date,
    var uniqueKey: String,
    var value: String
) {
    /**
     * Supplies a no-argument constructor, using empty strings and the current time, for reflective
     * mappers such as Firestore's object conversion.
     */
    constructor(): this("", "", "", "", "", "", "", "", Date(), "", "")
}
