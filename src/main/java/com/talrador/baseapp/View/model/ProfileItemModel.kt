/*
 * Mutable values for one profile row: icon, texts and highlight flag.
 */
package com.talrador.baseapp.View.model

data class ProfileItemModel(
    var id:String="",
    var icon:Int=0,
    var title:String="",
    var subTitle:String="",
    var isShowHighLightIcon:Boolean=false
)
