package com.talrador.baseapp.Repository.database.Model.PackageModel

import serialization.AlternateName

/**
 * Holds one imageURL, which is non-null and has no default.
 */
data class UploadDeleteImageModel(
	@field:AlternateName("imageURL")
	val imageURL: String
)
