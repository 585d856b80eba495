package com.talrador.baseapp.View.activity.Chat.Model

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.talrador.baseapp.R

/**
 * Items shown in one phone booking list; each subtype carries its own padding, style and color
 * resource ids, so a renderer can lay out every row from the model alone.
 */
sealed class PhoneBookingUIModel {
    /**
     * Model to display static text.
     */
    data class TextItemModel(
        val id: String = System.currentTimeMillis().toString(),
        val textValue: String = "",
        @DimenRes val paddingStart: Int = R.dimen.base_margin,
        @DimenRes val paddingTop: Int = R.dimen.base_margin,
        @DimenRes val paddingEnd: Int = R.dimen.base_margin,
        @DimenRes val paddingBottom: Int = R.dimen.base_margin,
        @StyleRes val textStyle: Int = R.style.normal_bold_text,
        @ColorRes val textColor: Int = R.color.base_black
    ) : PhoneBookingUIModel()

    /**
     * Row showing a city with its phone number and a call button. The default id is the creation
     * time in milliseconds, so two items built in the same millisecond share an id unless one is
     * passed.
     */
    data class PhoneBookingItemModel(
        val id: String = System.currentTimeMillis().toString(),
        val cityName: String = "",
        val cityPhoneNumber: String = "",
        @DimenRes val paddingStart: Int = R.dimen.base_margin,
        @DimenRes val paddingTop: Int = R.dimen.base_margin,
        @DimenRes val paddingEnd: Int = R.dimen.base_margin,
        @DimenRes val paddingBottom: Int = R.dimen.base_margin,
        @StyleRes val titleTextStyle: Int = R.style.title_text,
        @StyleRes val phoneNumberTextStyle: Int = R.style.normal_bold_text,
        @StyleRes val callButtonTextStyle: Int = R.style.normal_bold_text,
        @ColorRes val titleTextColor: Int = R.color.base_black,
        @ColorRes val phoneNumberTextColor: Int = R.color.text_balk,
        @ColorRes val callButtonTextColor: Int = R.color.base_red
    ) : PhoneBookingUIModel()
}
