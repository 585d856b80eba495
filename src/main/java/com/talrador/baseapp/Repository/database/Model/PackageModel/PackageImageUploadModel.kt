/*
 * Image-upload rule for one step: whether upload is enabled, whether it is mandatory, and the
 * image limit; defaults are false, false and 0.
 */
package com.talrador.baseapp.Repository.database.Model.PackageModel

import com.google.gson.annotations.SerializedName
data class PackageImageUploadModel(
	@field:SerializedName("isEnableImageUpload")
	var isEnableImageUpload: Boolean = false,
	@field:SerializedName("isImageUploadMandatory")
	var isImageUploadMandatory: Boolean = false,
	@field:SerializedName("uploadImageLimit")
	var uploadImageLimit: Int = 0,
)
