/*
 * Gson-mapped package configuration: flags for OTP verification, no-contact delivery and pets,
 * plus image-upload rules for professional pickup, professional delivery and package receiver.
 * Every property has a default, so a config missing keys still yields values.
 */
package com.talrador.baseapp.Repository.database.Model.PackageModel

import com.google.gson.annotations.SerializedName
data class PackageConfigResponseModel(
	@field:SerializedName("_id")
	var id: String = "",
	@field:SerializedName("isEnableOTPVerification")
	var isEnableOTPVerification: Boolean = false,
	@field:SerializedName("isEnableNoContactDelivery")
	var isEnableNoContactDelivery: Boolean = false,
	@field:SerializedName("isEnablePetsAtMyHome")
	var isEnablePetsAtMyHome: Boolean = false,
	@field:SerializedName("professionalImagePickup")
	var professionalImagePickup: PackageImageUploadModel = PackageImageUploadModel(),
	@field:SerializedName("professionalImageDelivery")
	var professionalImageDelivery: PackageImageUploadModel = PackageImageUploadModel(),
	@field:SerializedName("packageReceiver")
	var packageReceiver: PackageImageUploadModel = PackageImageUploadModel(),
	var timestamp: String = "",
	/** The professional the config was fetched for (PackageFetcher copies it in from the request). */
	var professionalId: String = "",
)
