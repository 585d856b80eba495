/*
 * Gson reads the JSON key documentUrl into this field, which stays null when the key is absent.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName

data class DocumentUrlModel(@field:SerializedName("documentUrl") val documentUrl: String? = null)
