/*
 * Defines a closed set of immutable item models, each a data class of display text and numbers
 * plus four spacing values that default to 0. Because the class is sealed, a `when` over
 * InboxNewUIModel can cover every subclass without an else branch.
 */
package com.talrador.baseapp.View.model

import kotlin.Pair

sealed class InboxNewUIModel{
    /**
     * The default id is the creation time in milliseconds as text, and equals compares it too, so
     * two cards with the same content built at different times are unequal; chipItemsList defaults
     * to a new empty list for each instance.
     */
    data class IncentiveMainCardModel(
        val id : String = System.currentTimeMillis().toString(),
        val titleText : String,
        val descText : String,
        val buttonText : String,
        val tagText : String,
        val progressPercentage : Int,
        val progressValueText : String,
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0,
        val chipItemsList : ArrayList<Pair<String, Int>> = arrayListOf<Pair<String, Int>>()
    ):InboxNewUIModel()

    /**
     * Unlike the other models, spacing here is padding, not margin.
     */
    data class IconWithTitleModel(
        val icon : Int,
        val title : String,
        val id : String = System.currentTimeMillis().toString(),
        val paddingStart: Int = 0,
        val paddingTop: Int = 0,
        val paddingEnd: Int = 0,
        val paddingBottom: Int = 0
    ):InboxNewUIModel()

    data class InboxTitleDescButtonModel(
        val id: String = System.currentTimeMillis().toString(),
        val titleText : String,
        val descText : String,
        val buttonText : String,
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0
    ):InboxNewUIModel()

    /**
     * This is the only model whose id has no default, so callers must pass one.
     */
    data class NotificationItemModel(
        val id: String,
        val notificationImageUrl : String,
        val notificationTitle : String,
        val notificationDescText: String,
        val notificationDate: String,
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0
        ):InboxNewUIModel()

    /**
     * Holds no content, only an id and margins.
     */
    data class NotificationShimmerModel(
        val id: String = System.currentTimeMillis().toString(),
        val marginStart: Int = 0,
        val marginTop: Int = 0,
        val marginEnd: Int = 0,
        val marginBottom: Int = 0
    ):InboxNewUIModel()
}
