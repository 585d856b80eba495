/*
 * Describes one toll: ids, name, position, address fields, a LatLng polygon and per-category
 * amounts.
 */
package com.talrador.baseapp.Repository.database.Model.TollModel

import com.google.android.gms.maps.model.LatLng

/**
 * Every property is a mutable var with no default, so construction needs all twelve.
 */
data class TollListItemModel(
    var toll_id:String,
    var city_id:String,
    var toll_name:String,
    var toll_latitude:Double,
    var toll_longitude:Double,

    var toll_address_place_id:String,
    var toll_address_type:String,
    var toll_address_name:String,
    var toll_short_address:String,
    var toll_full_address:String,

    var polygon_list:ArrayList<LatLng>,
    var toll_category_list:ArrayList<TollCategorylistItemmodel>,
    )
