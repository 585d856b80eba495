/*
 * Holds styled text data for the payment selection list. It picks its color from a flags bit when
 * built and stamps each instance with a creation-time id. Equality and hashing cover that id along
 * with every field, so matching contents alone do not make two instances equal.
 */
package app.ui3

class CommonTextModel(
    val textValue: String?,
    val textStyle: Int,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    flags: Int,
) : SelectPaymentUIModel() {
    /**
     * This is a millisecond timestamp, so instances built in the same millisecond share an id
     * while those built later never match earlier ones.
     */
    val id: String = System.currentTimeMillis().toString()

    // bit 4 of flags picks between the two text color resources
    val textColor: Int = if ((flags and 4) != 0) 2131099687 else 2131099781

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CommonTextModel) return false
        if (this.id != other.id) return false
        if (this.textValue != other.textValue) return false
        // The color is compared as the resolved resource value, so flags 4 and 5 give equal
        // colors.
        if (this.textColor != other.textColor) return false
        if (this.textStyle != other.textStyle) return false
        if (this.paddingStart != other.paddingStart) return false
        if (this.paddingTop != other.paddingTop) return false
        if (this.paddingEnd != other.paddingEnd) return false
        if (this.paddingBottom != other.paddingBottom) return false

        return true
    }

    override fun hashCode(): Int {
        return (((((((id.hashCode() * 31 + textValue.hashCode()) * 31 + textColor) * 31 + textStyle) * 31 + paddingStart) * 31 + paddingTop) * 31 + paddingEnd) * 31 + paddingBottom)
    }

    override fun toString(): String {
        return "CommonTextModel(id=$id, textValue=$textValue, textColor=$textColor, textStyle=$textStyle, paddingStart=$paddingStart, paddingTop=$paddingTop, paddingEnd=$paddingEnd, paddingBottom=$paddingBottom)"
    }
}
