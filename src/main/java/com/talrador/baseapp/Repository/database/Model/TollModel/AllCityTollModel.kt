/*
 * Pairs a timestamp string with a list of toll entries.
 */
package com.talrador.baseapp.Repository.database.Model.TollModel

data class AllCityTollModel(
    var time_stamp:String,
    var all_toll_list:List<TollListItemModel>
    )
