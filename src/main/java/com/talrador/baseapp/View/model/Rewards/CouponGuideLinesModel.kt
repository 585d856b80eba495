/*
 * One titled guideline section of a coupon with its points, Serializable so the enclosing coupon
 * can be serialized.
 */
package com.talrador.baseapp.View.model.Rewards

import com.google.gson.annotations.SerializedName
import java.io.Serializable
import java.util.ArrayList

data class CouponGuideLinesModel (
	@SerializedName("title")
	val title : String = "",
	@SerializedName("points")
	val points : ArrayList<String> = arrayListOf()
):Serializable
