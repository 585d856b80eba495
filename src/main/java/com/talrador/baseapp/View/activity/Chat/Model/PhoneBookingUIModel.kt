/*
 * Describes the rows of a phone booking list as read-only data: one variant for a plain text line
 * and one for a city with its phone number. Fields hold dimension, style and color resource ids,
 * not resolved values, and every field has a default, so padding is base_margin on all sides
 * unless set.
 */
package com.talrador.baseapp.View.activity.Chat.Model

import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.StyleRes
import com.talrador.baseapp.R

/**
 * Being sealed, this type has only the two nested variants, so a when over it can cover both
 * without an else branch. In TextItemModel, a lone positional string resolves to the secondary
 * constructor, which leaves fewer defaults unfilled, and so becomes textValue rather than id.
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
    ) : PhoneBookingUIModel() {
        /** The form CustomerServiceActivity builds: text, style and top/bottom spacing. */
        constructor(
            mtitle: String,
            @StyleRes mtitleTextAppearance: Int = R.style.normal_bold_text,
            @DimenRes mmarginTop: Int = R.dimen.base_margin,
            @DimenRes mmarginBottom: Int = R.dimen.base_margin,
        ) : this(textValue = mtitle, textStyle = mtitleTextAppearance, paddingTop = mmarginTop, paddingBottom = mmarginBottom)
    }

    /**
     * The default id is the current time in milliseconds as text, so rows built within the same
     * millisecond share an id. The secondary constructor sets only top and bottom padding and two
     * text styles, leaving start and end padding, every color and the call button style at their
     * defaults.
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
    ) : PhoneBookingUIModel() {
        /** The form CustomerServiceActivity builds: id, city, number, spacing and text styles. */
        constructor(
            id: String,
            cityName: String,
            cityPhoneNumber: String,
            @DimenRes mmarginTop: Int,
            @DimenRes mmarginBottom: Int,
            @StyleRes mtitleTextAppearance: Int,
            @StyleRes mphoneTextAppearance: Int,
        ) : this(
            id = id, cityName = cityName, cityPhoneNumber = cityPhoneNumber, paddingTop = mmarginTop,
            paddingBottom = mmarginBottom, titleTextStyle = mtitleTextAppearance, phoneNumberTextStyle = mphoneTextAppearance,
        )
    }
}
