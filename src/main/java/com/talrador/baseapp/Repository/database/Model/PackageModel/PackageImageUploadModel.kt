package com.talrador.baseapp.Repository.database.Model.PackageModel

import serialization.AlternateName

/**
 * By default upload is off, not mandatory, and uploadImageLimit is 0.
 */
data class PackageImageUploadModel(
	@field:AlternateName("isEnableImageUpload")
	var isEnableImageUpload: Boolean = false,
	@field:AlternateName("isImageUploadMandatory")
	var isImageUploadMandatory: Boolean = false,
	@field:AlternateName("uploadImageLimit")
	var uploadImageLimit: Int = 0,
)
