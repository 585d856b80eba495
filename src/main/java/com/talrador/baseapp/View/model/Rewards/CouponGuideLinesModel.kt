package com.talrador.baseapp.View.model.Rewards

import B8.b_2
import java.io.Serializable
import java.util.ArrayList

/**
 * Defaults give an empty title and no points when the keys are absent.
 */
data class CouponGuideLinesModel (
	@b_2("title")
	val title : String = "",
	@b_2("points")
	val points : ArrayList<String> = arrayListOf()
):Serializable
