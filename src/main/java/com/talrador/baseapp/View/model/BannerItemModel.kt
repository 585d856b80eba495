/*
 * Immutable holder for a banner's text, icon and two nullable colors.
 */
package com.talrador.baseapp.View.model

data class BannerItemModel(
    val hexCode: String,
    val titleText: String,
    val descText: String,
    val itemIcon: Int,
    val bgColor: Int? = null,
    val strokeColor: Int? = null
)
