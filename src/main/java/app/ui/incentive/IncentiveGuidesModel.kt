/*
 * Incentive item holding guideline text and four paddings; builds made in the same millisecond get
 * the same default id.
 */
package app.ui.incentive

data class IncentiveGuidesModel(
    val id: String = System.currentTimeMillis().toString(),
    val guideLinesText: String,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
) : IncentiveModel()
