/*
 * Holds the registration form's values. Phone, birth date, gender and referral code are fixed at
 * creation, and the rest can be edited in place.
 */
package app.registration.upload

data class RegistrationStateModel(
	val userPhoneNumber: String,
	val userPhoneCode: String,
	var userFirstName: String,
	var userLastName: String,
	var userEmailAddress: String,
	var userAddress: String,
	var userCity: String,
	var userState: String,
	var userCountry: String,
	var userZipCode: String,
	var userTinNumber: String,
	var userServiceArea: String,
	var userServiceAreaId: String,
	var isHubNeeded: Boolean,
	var selectedHubId: String,
	var selectedHubName: String,
	val referralCode: String?,
	val birthDay: Int,
	val birthMonth: Int,
	val birthYear: Int,
	val selectedGender: String,
	var cpfNumber: String?,
	var nationalInsuranceNumber: String?
) {
	/**
	 * Starts a form from phone and birth details only. Every other text field is empty, the
	 * country is United States, no hub is needed, and the referral, CPF and national insurance
	 * numbers are null.
	 */
	constructor(
		userPhoneNumber: String,
		userPhoneCode: String,
		birthDay: Int,
		birthMonth: Int,
		birthYear: Int,
		selectedGender: String
	) : this(
		userPhoneNumber = userPhoneNumber,
		userPhoneCode = userPhoneCode,
		userFirstName = "",
		userLastName = "",
		userEmailAddress = "",
		userAddress = "",
		userCity = "",
		userState = "",
		userCountry = "United States",
		userZipCode = "",
		userTinNumber = "",
		userServiceArea = "",
		userServiceAreaId = "",
		isHubNeeded = false,
		selectedHubId = "",
		selectedHubName = "",
		referralCode = null,
		birthDay = birthDay,
		birthMonth = birthMonth,
		birthYear = birthYear,
		selectedGender = selectedGender,
		cpfNumber = null,
		nationalInsuranceNumber = null
	)

	/**
	 * Returns a changed copy and leaves this instance alone, since referralCode cannot be
	 * reassigned.
	 */
	fun withReferralCode(code: String?) = copy(referralCode = code)
}
