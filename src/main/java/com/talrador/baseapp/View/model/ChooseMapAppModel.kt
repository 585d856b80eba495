/*
 * Immutable map-app entry; the icon defaults to 0 and the strings to empty.
 */
package com.talrador.baseapp.View.model

data class ChooseMapAppModel(
    val appIcon : Int = 0,
    val appName : String = "",
    val packageName : String = "",
    val mapType : String = "",
)
