/*
 * Holds one professional's profile as Gson decodes it from a JSON payload, with each
 * SerializedName annotation tying a JSON key to a property. Identity, contact details,
 * registration progress, verification documents, vehicles, wallet, reviews, booking counters, and
 * payment and bank settings all arrive together, so callers read every part of the profile from a
 * single parse. Nested objects such as phone, address, wallet and review decode into their own
 * model types. The exception is bankDetails, which stays an untyped map from string keys to
 * arbitrary values.
 */
package com.talrador.baseapp.Repository.database.Model.DriverProfileModel

import com.google.gson.annotations.SerializedName

import com.talrador.baseapp.Repository.database.Model.BookingInfoModel
import com.talrador.baseapp.Repository.database.Model.CommonReviewModel
import com.talrador.baseapp.Repository.database.Model.CommonWalletModel
import com.talrador.baseapp.Repository.database.Model.PhoneNumberResModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.model.PaymentGateWayModel

import java.util.ArrayList
import java.util.HashMap

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor that
 * Gson can use. A key missing from the JSON therefore keeps its default: a payload without wallet
 * yields an empty CommonWalletModel, and a missing age yields 0. Several properties are named
 * differently from their JSON keys, such as status read into profileCurrentStatus and vehicles
 * read into vehicleInfoList, so a search for a JSON key must use the annotation value. Only
 * profileVerification and vehicleInfoList are var, so callers can replace those lists after
 * parsing, while every other field stays fixed once built.
 */
data class DriverProfileDataModel(
    @SerializedName("newProfessional") val newProfessional: Boolean = false,
    @SerializedName("registrationNextStep") val registrationNextStep: String?=null,
    @SerializedName("accessToken") val accessToken: String?=null,
    @SerializedName("avatar") val avatar: String?=null,
    @SerializedName("languageCode") val languageCode: String?=null,
    @SerializedName("status") val profileCurrentStatus: String?=null,
    @SerializedName("firstName") val firstName: String?=null,
    @SerializedName("lastName") val lastName: String?=null,
    @SerializedName("email") val email: String?=null,
    @SerializedName("isEmailVerified") val isEmailVerified: Boolean = false,
    @SerializedName("gender") val gender: String?=null,
    @SerializedName("phone") val phoneNumberResModel: PhoneNumberResModel = PhoneNumberResModel(),
    @SerializedName("onlineStatus") val onlineStatus: Boolean = false,
    @SerializedName("profileVerification") var profileVerification: List<ProfileVerificationDocumentModel>?=null,
    @SerializedName("vehicles") var vehicleInfoList: List<VehicleInfoModel>?=null,
    @SerializedName("serviceTypeId") val serviceTypeId: String?=null,
    @SerializedName("serviceType") val serviceType: String?=null,
    @SerializedName("clientId") val clientId: String?=null,
    @SerializedName("professionalId") val professionalId: String?=null,
    @SerializedName("unverifiedVehicleIds") val unverifiedVehicleIdsList: ArrayList<String>?=null,

    @SerializedName("nationalIdNo") val nationalIdNo: String?=null,
    @SerializedName("dob") val dob: String?=null,
    @SerializedName("age") val age: Int = 0,
    @SerializedName("address") val professionalAddressModel: ProfessionalAddressModel = ProfessionalAddressModel(),

    @SerializedName("bookingInfo") val bookingInfo: BookingInfoModel= BookingInfoModel(),
    @SerializedName("wallet") val wallet: CommonWalletModel= CommonWalletModel(),
    @SerializedName("review")  val review: CommonReviewModel= CommonReviewModel(),
    @SerializedName("scanQr") val scanQr: String?=null,
    @SerializedName("isPriorityStatus") val isPriorityStatus: Boolean=false,
    @SerializedName("currencyCode") val currencyCode: String?=null,
    @SerializedName("lastCurrencyCode") val lastCurrencyCode: String?=null,
    @SerializedName("inActivatedAt") val inActivatedAt: String?=null,
    @SerializedName("licenceNo") val licenceNo: String?=null,
    @SerializedName("paymentGateWayCustomerId") val paymentGateWayCustomerId: String?=null,
    @SerializedName("isEnableUserBlockList") val isEnableUserBlockList: Boolean=false,
    @SerializedName("serviceAreaId") val serviceAreaId: String?=null,
    @SerializedName("paymentGateWay") val paymentGateWay: PaymentGateWayModel= PaymentGateWayModel(),
    @SerializedName("blockedTill") val blockedTill: String?=null,
    @SerializedName("paymentMode") val paymentMode: List<String>? = null,
    @SerializedName("tin") val tin: String?=null,
    @SerializedName("nationalInsuranceNo") val nationalInsuranceNo: String?=null,
    @SerializedName("bankDetails") val bankDetails: HashMap<String,Any>?=null,
    @SerializedName("trustedContacts") val trustedContacts: List<TrustedContactItemModel>?=null,
    @SerializedName("registerDate") val registerDate: String?=null,
    @SerializedName("lastScheduledRideFetchDateTime") val lastScheduledRideFetchDateTime: String?=null
)
