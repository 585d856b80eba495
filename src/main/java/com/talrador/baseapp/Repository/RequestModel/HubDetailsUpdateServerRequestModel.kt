/*
 * Carries four read-only strings, none nullable or defaulted, so every value must be supplied.
 */
package com.talrador.baseapp.Repository.RequestModel

data class HubDetailsUpdateServerRequestModel(
    val id: String,
    val hubId:String,
    val scheduleDate:String,
    val serviceCategory:String,
)
