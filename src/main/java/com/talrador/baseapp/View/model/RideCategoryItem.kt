package com.talrador.baseapp.View.model

import android.graphics.Color

/**
 * textColor holds a color resource id, not a color value, while bgColor holds a color value that
 * defaults to transparent.
 */
data class RideCategoryItem(
    val id:String="",
    val textValue:String="",
    val icon:Int?=null,
    // color resource id
    val textColor:Int=2131099687,
    val bgColor:Int=Color.TRANSPARENT

)
