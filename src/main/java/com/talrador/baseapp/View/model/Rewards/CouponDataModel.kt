package com.talrador.baseapp.View.model.Rewards

import B8.b_2
import java.io.Serializable
import java.util.ArrayList

/**
 * Every field has a default, so keys missing from the response leave empty strings or an empty
 * list instead of nulls.
 */
data class CouponDataModel (
	@b_2("couponTitle")
	val couponTitle : String = "",
	@b_2("couponDescription")
	val couponDescription : String = "",
	@b_2("rewardType")
	val rewardType : String = "",
	@b_2("termsAndCondition")
	val termsAndCondition : String = "",
	@b_2("imageUrl")
	val imageUrl : String = "",
	@b_2("sponsorName")
	val sponsorName : String = "",
	@b_2("sponsorLink")
	val sponsorLink : String = "",
	@b_2("couponGuideLines")
	val couponGuideLines : ArrayList<CouponGuideLinesModel> = arrayListOf()
):Serializable
