package com.talrador.baseapp.Repository.database.Model.PackageModel

import serialization.AlternateName

/**
 * Both fields are non-null with no defaults, so every instance must be given a timestamp and a
 * response string.
 */
data class PackageApiResponseModel(
	@field:AlternateName("timestamp")
	val timestamp: String,
	@field:AlternateName("response")
	val response: String,
)
