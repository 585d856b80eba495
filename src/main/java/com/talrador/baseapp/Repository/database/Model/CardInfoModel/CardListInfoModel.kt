/*
 * Wraps a mutable list of CardDetailedListModel entries under card_list.
 */
package com.talrador.baseapp.Repository.database.Model.CardInfoModel

data class CardListInfoModel (
    var card_list : MutableList<CardDetailedListModel>
)
