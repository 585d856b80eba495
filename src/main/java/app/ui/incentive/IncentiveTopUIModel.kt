/*
 * Incentive header item with title, description, validity date text, an untyped chip list and
 * paddings. Unlike the other models, its id has no default and must be passed.
 */
package app.ui.incentive

import java.util.ArrayList

data class IncentiveTopUIModel(
    val id: String,
    val titleText: String?,
    val descText: String?,
    val validFromToDateText: String,
    val chipItemList: ArrayList<*>?,
    // color resource id
    val backgroundColor: Int = 2131100582,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
) : IncentiveModel()
