/*
 * All fields must be passed, though professionalId may be null, and trackData holds a Gson JSON
 * tree.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonObject

data class RatingSubmittedServerRequestModel(
    var bookingId:String,
    var rating:Double,
    var comment:String,
    var lat:Double,
    var lng:Double,
    var trackData: JsonObject,
    var professionalId:String?
)
