package res

import com.talrador.baseapp.R

/**
 * Attribute arrays read by AwesomeTextInputLayout and FormattedNumberEditText. Both views read the
 * typed array by position, so the attributes in res/values/attrs_ui_kit.xml are named so that
 * their sorted order is the position each view reads.
 */
object TextInputStyleable {
    /** 0 label text size, 1 animation duration, 2 stroke colour, 3 stroke width, 4 corner radius. */
    @JvmField
    val attrs: IntArray = R.styleable.AwesomeTextInputLayout

    /** 0 group length, 1 group separator, 2 number of groups, 3 prefix. */
    @JvmField
    val formattedNumberEditText: IntArray = R.styleable.FormattedNumberEditText
}
