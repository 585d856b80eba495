/*
 * Holds a message and a ride ID as two mutable strings.
 */
package com.talrador.baseapp.Repository.database.Model.Cancellationmodel

data class CancelModel(
    var message: String,
    var ride_id: String
)
