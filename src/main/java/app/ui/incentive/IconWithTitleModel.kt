/*
 * Incentive item with an optional icon and title and four paddings; its default id is the creation
 * time in milliseconds.
 */
package app.ui.incentive

data class IconWithTitleModel(
    val id: String = System.currentTimeMillis().toString(),
    val icon: Int?,
    val titleText: String?,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
) : IncentiveModel()
