/*
 * Holds one coupon as Gson reads it from JSON, with its guideline sections nested as
 * CouponGuideLinesModel entries.
 */
package com.talrador.baseapp.View.model.Rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

/**
 * Because every field has a default, a JSON key that is missing leaves its empty default.
 * Serializable works here only because the nested guideline model is Serializable too.
 */
data class CouponDataModel (
	@SerializedName("couponTitle")
	val couponTitle : String = "",
	@SerializedName("couponDescription")
	val couponDescription : String = "",
	@SerializedName("rewardType")
	val rewardType : String = "",
	@SerializedName("termsAndCondition")
	val termsAndCondition : String = "",
	@SerializedName("imageUrl")
	val imageUrl : String = "",
	@SerializedName("sponsorName")
	val sponsorName : String = "",
	@SerializedName("sponsorLink")
	val sponsorLink : String = "",
	@SerializedName("couponGuideLines")
	val couponGuideLines : ArrayList<CouponGuideLinesModel> = arrayListOf()
):Serializable
