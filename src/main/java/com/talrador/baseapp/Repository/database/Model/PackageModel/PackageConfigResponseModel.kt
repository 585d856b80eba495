package com.talrador.baseapp.Repository.database.Model.PackageModel

import serialization.AlternateName

/**
 * Defaults let it be built with no arguments: id and timestamp empty, all flags false, and three
 * image settings each at PackageImageUploadModel() defaults.
 */
data class PackageConfigResponseModel(
	@field:AlternateName("_id")
	var id: String = "",
	@field:AlternateName("isEnableOTPVerification")
	var isEnableOTPVerification: Boolean = false,
	@field:AlternateName("isEnableNoContactDelivery")
	var isEnableNoContactDelivery: Boolean = false,
	@field:AlternateName("isEnablePetsAtMyHome")
	var isEnablePetsAtMyHome: Boolean = false,
	@field:AlternateName("professionalImagePickup")
	var professionalImagePickup: PackageImageUploadModel = PackageImageUploadModel(),
	@field:AlternateName("professionalImageDelivery")
	var professionalImageDelivery: PackageImageUploadModel = PackageImageUploadModel(),
	@field:AlternateName("packageReceiver")
	var packageReceiver: PackageImageUploadModel = PackageImageUploadModel(),
	var timestamp: String = "",
)
