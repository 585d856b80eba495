/*
 * Item for one opportunity card, read by OpportunitiesAdapter when it binds the card. Each chip
 * pair is a label and an optional drawable resource, and a null expiry time means no countdown.
 */
package app.diff

import com.talrador.baseapp.Utils.EnumClass.OpportunityPageTypeEnum

import kotlin.Pair

import java.util.ArrayList

data class OpportunitiesItemUIModel(
    val id: String,
    val dateWithTimeText: String,
    val amountDistanceAndCategoryText: String?,
    val pickUpLocationText: String?,
    val dropLocationText: String?,
    val isPositiveBtnLoading: Boolean = false,
    val isNegativeBtnLoading: Boolean,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val isSavedItem: Boolean,
    val opportunityPageTypeEnum: OpportunityPageTypeEnum,
    val chipGroupsList: ArrayList<Pair<String, Int?>>,
    val rideExpireCountDownTimeMills: Long?,
    val scheduleThresholdInterval: Long,
    val headingRefTitle: String
) : OpportunitiesUIModel()
