/*
 * Sealed row models for the permission list. Every row exposes a String id, and because the parent
 * is sealed, a when over the row type can cover both kinds without an else.
 */
package app.ui.adapter2

/**
 * Rows of the permission list: a text row and one card per permission.
 */
sealed class PermissionUIModel {
    abstract val id: String
}

/**
 * Because this is a data class, two text rows are equal only when every field, padding included,
 * matches.
 */
data class PermissionTextModel(
    override val id: String,
    val text: String,
    val textColor: Int,
    val textAppearance: Int,
    val paddingLeft: Int,
    val paddingTop: Int,
    val paddingRight: Int,
    val paddingBottom: Int,
) : PermissionUIModel()

data class PermissionModel(
    override val id: String,
    val title: String,
    val description: String,
    val marginLeft: Int,
    val marginTop: Int,
    val marginRight: Int,
    val marginBottom: Int,
) : PermissionUIModel()
