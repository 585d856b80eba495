/*
 * Date header row for the opportunity list, with its text and padding.
 */
package app.diff

data class DateTextUIModel(
    val id: String,
    val dateText: String?,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : OpportunitiesUIModel()
