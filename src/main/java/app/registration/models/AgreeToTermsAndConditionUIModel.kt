/*
 * Describes one agree-to-terms row for the registration list, holding its text, colors, style,
 * icon tint, selection state, string pairs in links and padding, plus a second constructor that
 * fills in look defaults.
 */
package app.registration.models

import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class AgreeToTermsAndConditionUIModel(
    val id: String,
    val textValue: String,
    val textColor: Int,
    val textStyle: Int,
    val iconTint: Int,
    val isSelected: Boolean,
    val links: ArrayList<Pair<String, String>>,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : RegistrationAdapterUIModel() {
    /**
     * Takes the look and selection fields last, defaulting to grey text, the 14 regular style, the
     * border-color tint and unselected, then forwards everything in the primary constructor's
     * order.
     */
    constructor(
        id: String,
        textValue: String,
        links: ArrayList<Pair<String, String>>,
        paddingStart: Int,
        paddingTop: Int,
        paddingEnd: Int,
        paddingBottom: Int,
        textColor: Int = R.color.colorFontGrey,
        textStyle: Int = R.style.lgl_text_14_regular,
        iconTint: Int = R.color.text_border_color,
        isSelected: Boolean = false
    ) : this(
        id,
        textValue,
        textColor,
        textStyle,
        iconTint,
        isSelected,
        links,
        paddingStart,
        paddingTop,
        paddingEnd,
        paddingBottom
    )
}
