/*
 * Holds the display data for one button row in the payment selection list. Equality covers all
 * seven constructor fields, so two instances with the same contents compare and hash as equal.
 */
package app.ui3

class ButtonModel(
    val id: String,
    val buttonText: String?,
    val isLoading: Boolean,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
) : SelectPaymentUIModel() {
    /**
     * Compares the fields one at a time and returns false at the first difference. Reference
     * identity skips the checks.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ButtonModel) return false
        if (this.id != other.id) return false
        if (this.buttonText != other.buttonText) return false
        if (this.isLoading != other.isLoading) return false
        if (this.paddingStart != other.paddingStart) return false
        if (this.paddingTop != other.paddingTop) return false
        if (this.paddingEnd != other.paddingEnd) return false
        if (this.paddingBottom != other.paddingBottom) return false

        return true
    }

    override fun hashCode(): Int {
        // A null buttonText hashes as 0 through Kotlin's nullable hashCode, so this never throws.
        return ((((((id.hashCode() * 31 + buttonText.hashCode()) * 31 + isLoading.hashCode()) * 31 + paddingStart) * 31 + paddingTop) * 31 + paddingEnd) * 31 + paddingBottom)
    }

    override fun toString(): String {
        return "ButtonModel(id=$id, buttonText=$buttonText, isLoading=$isLoading, paddingStart=$paddingStart, paddingTop=$paddingTop, paddingEnd=$paddingEnd, paddingBottom=$paddingBottom)"
    }
}
