/*
 * Status and message pair, both mutable and required when constructing.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

data class RideAcceptModel(
    var status:String,
    var message:String
)
