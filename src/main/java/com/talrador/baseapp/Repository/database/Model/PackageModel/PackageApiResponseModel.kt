/*
 * Gson-mapped API reply made of two strings, a timestamp and a response, with no defaults.
 */
package com.talrador.baseapp.Repository.database.Model.PackageModel

import com.google.gson.annotations.SerializedName
data class PackageApiResponseModel(
	@field:SerializedName("timestamp")
	val timestamp: String,
	@field:SerializedName("response")
	val response: String,
)
