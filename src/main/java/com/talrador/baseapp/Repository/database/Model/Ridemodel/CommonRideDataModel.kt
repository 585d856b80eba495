package com.talrador.baseapp.Repository.database.Model.Ridemodel

import serialization.AlternateName
import com.talrador.baseapp.Repository.database.Model.CommonActivityModel
import com.talrador.baseapp.Repository.database.Model.CommonBookingForModel
import com.talrador.baseapp.Repository.database.Model.CommonProfessionalModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel

/**
 * One ride record as exchanged with the backend. Each property is matched by its full name and
 * also by a short key (the `alternate` argument), so either form of the payload decodes into the
 * same field. The `_id`, `packageData`, `rideCoordinatesEncoded` and `notes` entries pass a single
 * name. Every field has a default, so a payload that omits a key still builds an object: strings
 * come out null, flags false, counters zero, and nested models as their own empty instances rather
 * than null. Callers therefore read nested objects such as `user`, `estimation` or `invoice`
 * without null checks, but must tell "absent" from "empty" by the nested values themselves.
 * `cancellationReason` is the one entry whose short key is snake_case rather than an abbreviation,
 * so renaming or reformatting keys here must keep both spellings in step with what the server
 * sends.
 */
data class CommonRideDataModel(
    @AlternateName("_id") val rideId: String? = null,
    @AlternateName(alternate = "bI", value = "bookingId") val bookingId: String? = null,
    @AlternateName(alternate = "sC", value = "serviceCategory") val serviceCategory: String? = null,
    @AlternateName(alternate = "bO", value = "bookingOTP") val bookingOTP: String? = null,
    @AlternateName(alternate = "bT", value = "bookingType") val bookingType: String? = null,
    @AlternateName(alternate = "bD", value = "bookingDate") val bookingDate: String? = null,
    @AlternateName(
        alternate = "bF",
        value = "bookingFor"
    ) val bookingFor: CommonBookingForModel = CommonBookingForModel(),
    @AlternateName(
        alternate = "us",
        value = "user"
    ) val user: CommonUserModel = CommonUserModel(),
    @AlternateName(alternate = "pr", value = "professional") val professional: CommonProfessionalModel = CommonProfessionalModel(),
    @AlternateName(
        alternate = "iAFA",
        value = "isAdminForceAssign"
    ) val isAdminForceAssign: Boolean = false,
    @AlternateName(alternate = "iSA", value = "isSelfAssigned") val isSelfAssigned: Boolean = false,
    @AlternateName(alternate = "rA", value = "rideAction") val rideAction: String? = null,
    @AlternateName(
        alternate = "iAOC",
        value = "isAcceptOtherCategory"
    ) val isAcceptOtherCategory: Boolean = false,
    @AlternateName(
        alternate = "cancellation_reason",
        value = "cancellationReason"
    ) val cancellationReason: String? = null,
    @AlternateName(alternate = "bS", value = "bookingStatus") val bookingStatus: String? = null,
    @AlternateName(alternate = "dU", value = "distanceUnit") val distanceUnit: String? = null,
    @AlternateName(alternate = "tRC", value = "totalRetryCount") val totalRetryCount: Int = 0,
    @AlternateName(alternate = "rT", value = "retryTime") val retryTime: Int = 0,
    @AlternateName(alternate = "iW", value = "isWished") val isWished: Boolean = false,
    @AlternateName(alternate = "rMRI", value = "rideMapRouteImage") val rideMapRouteImage: String? = null,
    @AlternateName(
        alternate = "sAI",
        value = "scheduleAcceptInterval"
    ) val scheduleAcceptInterval: Int = 0,
    @AlternateName(alternate = "est", value = "estimation") val estimation: RideEstimationModel = RideEstimationModel(),
    @AlternateName(alternate = "cS", value = "currencySymbol") val currencySymbol: String? = null,
    @AlternateName(alternate = "cC", value = "currencyCode") val currencyCode: String? = null,
    @AlternateName(alternate = "inv", value = "invoice") val invoice: RideInvoiceModel = RideInvoiceModel(),
    @AlternateName(alternate = "pa", value = "payment") val payment: PaymentOptionsModel = PaymentOptionsModel(),
    @AlternateName(alternate = "ve", value = "vehicle") val vehicle: VehicleInfoModel = VehicleInfoModel(),
    @AlternateName(alternate = "ac", value = "activity") val activity: CommonActivityModel = CommonActivityModel(),
    @AlternateName(
        alternate = "iNSIU",
        value = "isNeedSecurityImageUpload"
    ) val isNeedSecurityImageUpload: Boolean = false,
    @AlternateName(
        alternate = "bR",
        value = "bookingReview"
    ) val bookingReview: RideBookingReviewModel = RideBookingReviewModel(),
    @AlternateName("packageData") val packageData: PackageDataModel = PackageDataModel(),
    @AlternateName("rideCoordinatesEncoded") val rideCoordinatesEncoded: String? = null,
    @AlternateName("notes") val notes: String? = null
)
