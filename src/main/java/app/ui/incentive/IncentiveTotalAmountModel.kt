/*
 * Incentive item for a total-amount text whose style, text color and background default to
 * R.style._14SPBOLD, appBlackColor and appCommonBgColor. It also has four paddings and a
 * millisecond-timestamp id.
 */
package app.ui.incentive

import com.talrador.baseapp.R

data class IncentiveTotalAmountModel(
    val id: String = System.currentTimeMillis().toString(),
    val totalAmountTVText: String,
    val textStyle: Int = R.style._14SPBOLD,
    val textColor: Int = R.color.appBlackColor,
    val backgroundColor: Int = R.color.appCommonBgColor,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
) : IncentiveModel()
