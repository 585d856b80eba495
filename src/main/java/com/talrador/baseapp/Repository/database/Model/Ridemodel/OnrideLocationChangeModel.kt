/*
 * Gson fills the single message string from the JSON key message.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName

data class OnrideLocationChangeModel(@field:SerializedName("message") val message: String)
