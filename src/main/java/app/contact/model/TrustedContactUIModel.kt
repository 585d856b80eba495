/*
 * Sealed row types of the trusted-contact list, one per kind of row. Each is a data class carrying
 * its text or contact fields together with its layout numbers (paddings, margins, colours, icon
 * ids, sizes), so each row holds everything needed to lay it out. Because they are data classes,
 * two rows with equal fields compare equal.
 */
package app.contact.model

/**
 * Rows of the trusted contact list: a text row, a contact, a title row with optional icons and a
 * divider line.
 */
sealed class TrustedContactUIModel {
    /**
     * Declared on the base type so every kind of row has an id.
     */
    abstract val id: String

    data class TrustedContactTextModel(
        override val id: String,
        val text: String,
        val textColor: Int,
        val textAppearance: Int,
        val paddingLeft: Int,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
    ) : TrustedContactUIModel()

    data class TrustedContactItemModel(
        override val id: String,
        val name: String?,
        val detail: String?,
        val label: String?,
        val marginLeft: Int,
        val marginTop: Int,
        val personMarginBottom: Int,
        val arrowMarginRight: Int,
    ) : TrustedContactUIModel()

    data class TrustedContactTitleDescIconModel(
        override val id: String,
        val title: String,
        val description: String?,
        val leftIcon: Int?,
        val rightIcon: Int?,
        val paddingLeft: Int,
        val paddingTop: Int,
        val paddingRight: Int,
        val paddingBottom: Int,
    ) : TrustedContactUIModel()

    data class TrustedContactDividerModel(
        override val id: String,
        val color: Int,
        val width: Int,
        val height: Int,
    ) : TrustedContactUIModel()
}
