package com.talrador.baseapp.View.model

import android.graphics.Color

/**
 * textColor and bgColor hold color resource ids (the chip adapters resolve both with getColor);
 * bgColor defaults to transparent.
 */
data class RideCategoryItem(
    val id:String="",
    val textValue:String="",
    val icon:Int?=null,
    // color resource id
    val textColor:Int=2131099687,
    val bgColor:Int=android.R.color.transparent

)
