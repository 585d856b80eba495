package com.talrador.baseapp.View.activity.Chat.Model

import com.talrador.baseapp.R

/**
 * The default id is the current millisecond, so instances created together may share it. Margins
 * hold dimension resource ids, not pixel values.
 */
data class SmartReplyModel(
    val id: String = System.currentTimeMillis().toString(),
    val smartReplyMessageText: String = "",
    val textStyleRes: Int = R.style.TextAppearance_BaseApp_Medium_14,
    val marginStart: Int = R.dimen._13sdp,
    val marginTop: Int = R.dimen._13sdp,
    val marginEnd: Int = R.dimen._13sdp,
    val marginBottom: Int = R.dimen._13sdp
)

/** The chat screen's smart-reply chip: its text with start and end margins (dimension resources). */
fun SmartReplyModel(text: String, startMarginRes: Int, endMarginRes: Int): SmartReplyModel =
    SmartReplyModel(smartReplyMessageText = text, marginStart = startMarginRes, marginEnd = endMarginRes)

/** The reply's text, as the chat screen reads it. */
val SmartReplyModel.text: String get() = smartReplyMessageText
