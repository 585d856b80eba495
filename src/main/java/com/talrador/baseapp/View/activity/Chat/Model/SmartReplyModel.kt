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
