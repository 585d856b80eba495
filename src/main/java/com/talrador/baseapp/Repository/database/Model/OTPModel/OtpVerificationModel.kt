/*
 * Holds the result of an OTP verification: login token, next registration step, profile and
 * contact details, and online status, as one mutable data class.
 */
package com.talrador.baseapp.Repository.database.Model.OTPModel

/**
 * Unlike RegistrationServiceResponse, no property has a default and none is nullable, so every
 * value must be given when the object is constructed.
 */
data class OtpVerificationModel(
	var new_professional: Boolean,
	var registaration_next_step: String,
	var access_token: String,
	var avatar_image: String,
	var language_code: String,
	var profile_current_status: String,
	var first_name: String,
	var last_name: String,
	var email: String,
	var gender: String,
	var mobile_country_code: String,
	var mobile_number: String,
	var address: String,
	var city: String,
	var state: String,
	var country: String,
	var zip_cde: String,
	var online_status: Boolean

)
