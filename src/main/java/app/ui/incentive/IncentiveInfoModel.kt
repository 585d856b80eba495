/*
 * Incentive item with a title, optional button text and a flag to show it, a progress value with
 * its display text, and four margins; the default id is the creation millisecond.
 */
package app.ui.incentive

data class IncentiveInfoModel(
    val id: String = System.currentTimeMillis().toString(),
    val titleText: String?,
    val buttonText: String?,
    val isShowButton: Boolean,
    val progressValue: Int,
    val progressValueText: String,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int,
) : IncentiveModel()
