/*
 * Pairs a category id string with a Double amount.
 */
package com.talrador.baseapp.Repository.database.Model.TollModel

data class TollCategorylistItemmodel(
    var category_id:String,
    var Amount:Double,
)
