/*
 * Request values for fetching package config, defaulting type, user type and app version.
 */
package com.talrador.baseapp.Repository.database.Model.PackageModel

data class PackageConfigRequestModel(
	var serviceCategory: String = "",
	var type: String = "A0S",
	var userType: String = "PROFESSIONAL",
	var professionalId: String = "",
	var appVersion: Int = 111772,
)
