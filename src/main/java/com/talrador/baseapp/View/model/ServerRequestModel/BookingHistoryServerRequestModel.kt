/*
 * Holds skip and limit integers for paging booking history; neither is range-checked here.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class BookingHistoryServerRequestModel(
    val skip:Int,
    val limit:Int,
)
