/*
 * Holds one ride booking as decoded from JSON by Gson: booking identity, status and timing, the
 * people involved, vehicle, fare estimate, invoice, payment, activity, review and package data.
 * Most properties accept either a full key or a short alternate key, so one model reads both
 * payload forms. Nested objects are other model classes that default to empty instances, and
 * scalars default to null, false or zero. Nothing here computes or changes state; all values are
 * read-only after construction.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.CommonActivityModel
import com.talrador.baseapp.Repository.database.Model.CommonBookingForModel
import com.talrador.baseapp.Repository.database.Model.CommonProfessionalModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it, and any key missing from the JSON keeps its default here. For example, a payload
 * without "estimation" or "est" still yields a usable RideEstimationModel(). Gson matches a
 * property by its value name or any alternate; if a payload held both, say "bookingId" and "bI",
 * the last one read is kept. rideId, packageData, rideCoordinatesEncoded and notes have no
 * alternate key, so only their single name is read. cancellationReason takes a snake_case
 * alternate rather than a short one.
 */
data class CommonRideDataModel(
    @SerializedName("_id") val rideId: String? = null,
    @SerializedName(alternate = ["bI"], value = "bookingId") val bookingId: String? = null,
    @SerializedName(alternate = ["sC"], value = "serviceCategory") val serviceCategory: String? = null,
    @SerializedName(alternate = ["bO"], value = "bookingOTP") val bookingOTP: String? = null,
    @SerializedName(alternate = ["bT"], value = "bookingType") val bookingType: String? = null,
    @SerializedName(alternate = ["bD"], value = "bookingDate") val bookingDate: String? = null,
    @SerializedName(
        alternate = ["bF"],
        value = "bookingFor"
    ) val bookingFor: CommonBookingForModel = CommonBookingForModel(),
    @SerializedName(
        alternate = ["us"],
        value = "user"
    ) val user: CommonUserModel = CommonUserModel(),
    @SerializedName(alternate = ["pr"], value = "professional") val professional: CommonProfessionalModel = CommonProfessionalModel(),
    @SerializedName(
        alternate = ["iAFA"],
        value = "isAdminForceAssign"
    ) val isAdminForceAssign: Boolean = false,
    @SerializedName(alternate = ["iSA"], value = "isSelfAssigned") val isSelfAssigned: Boolean = false,
    @SerializedName(alternate = ["rA"], value = "rideAction") val rideAction: String? = null,
    @SerializedName(
        alternate = ["iAOC"],
        value = "isAcceptOtherCategory"
    ) val isAcceptOtherCategory: Boolean = false,
    @SerializedName(
        alternate = ["cancellation_reason"],
        value = "cancellationReason"
    ) val cancellationReason: String? = null,
    @SerializedName(alternate = ["bS"], value = "bookingStatus") val bookingStatus: String? = null,
    @SerializedName(alternate = ["dU"], value = "distanceUnit") val distanceUnit: String? = null,
    @SerializedName(alternate = ["tRC"], value = "totalRetryCount") val totalRetryCount: Int = 0,
    @SerializedName(alternate = ["rT"], value = "retryTime") val retryTime: Int = 0,
    @SerializedName(alternate = ["iW"], value = "isWished") val isWished: Boolean = false,
    @SerializedName(alternate = ["rMRI"], value = "rideMapRouteImage") val rideMapRouteImage: String? = null,
    @SerializedName(
        alternate = ["sAI"],
        value = "scheduleAcceptInterval"
    ) val scheduleAcceptInterval: Int = 0,
    @SerializedName(alternate = ["est"], value = "estimation") val estimation: RideEstimationModel = RideEstimationModel(),
    @SerializedName(alternate = ["cS"], value = "currencySymbol") val currencySymbol: String? = null,
    @SerializedName(alternate = ["cC"], value = "currencyCode") val currencyCode: String? = null,
    @SerializedName(alternate = ["inv"], value = "invoice") val invoice: RideInvoiceModel = RideInvoiceModel(),
    @SerializedName(alternate = ["pa"], value = "payment") val payment: PaymentOptionsModel = PaymentOptionsModel(),
    @SerializedName(alternate = ["ve"], value = "vehicle") val vehicle: VehicleInfoModel = VehicleInfoModel(),
    @SerializedName(alternate = ["ac"], value = "activity") val activity: CommonActivityModel = CommonActivityModel(),
    @SerializedName(
        alternate = ["iNSIU"],
        value = "isNeedSecurityImageUpload"
    ) val isNeedSecurityImageUpload: Boolean = false,
    @SerializedName(
        alternate = ["bR"],
        value = "bookingReview"
    ) val bookingReview: RideBookingReviewModel = RideBookingReviewModel(),
    @SerializedName("packageData") val packageData: PackageDataModel = PackageDataModel(),
    @SerializedName("rideCoordinatesEncoded") val rideCoordinatesEncoded: String? = null,
    @SerializedName("notes") val notes: String? = null
)
