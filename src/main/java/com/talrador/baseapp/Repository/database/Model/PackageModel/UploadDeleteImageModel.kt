/*
 * Gson-mapped holder for one image URL, read from the imageURL key.
 */
package com.talrador.baseapp.Repository.database.Model.PackageModel

import com.google.gson.annotations.SerializedName
data class UploadDeleteImageModel(
	@field:SerializedName("imageURL")
	val imageURL: String
)
