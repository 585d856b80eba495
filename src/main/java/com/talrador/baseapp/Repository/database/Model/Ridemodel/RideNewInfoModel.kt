/*
 * Describes a ride as read from JSON: its id, encoded route and driver coordinates, notes,
 * distance unit, currency symbol, and nested invoice, estimation, user, vehicle and activity
 * objects. Gson maps each field by its annotated key, and also accepts the short alternate key
 * where one is listed.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName

import com.talrador.baseapp.Repository.database.Model.CommonActivityModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel

/**
 * Every parameter has a default, so Gson can build this class through its no-arg constructor, and
 * keys absent from the JSON keep these defaults: nested objects are freshly constructed and rideId
 * is empty. driverCoordinatesEncoded has no annotation, so its JSON key is the property name.
 */
data class RideNewInfoModel(

    @SerializedName("_id")
    var rideId: String= "",
    @SerializedName("rideCoordinatesEncoded")
    var rideCoordinatesEncoded: String? = null,

    @SerializedName("notes")
    var notes: String? = null,

    @SerializedName(value = "distanceUnit", alternate = ["dU"])
    var distanceUnit: String? = null,

    @SerializedName(value = "invoice", alternate = ["iv"])
    var invoice: RideInvoiceModel = RideInvoiceModel(),

    var driverCoordinatesEncoded: String? = null,

    @SerializedName(value = "estimation", alternate = ["est"])
    var estimation: RideEstimationModel = RideEstimationModel(),

    @SerializedName(value = "user", alternate = ["us"])
    var commonUserModel: CommonUserModel = CommonUserModel(),

    @SerializedName(value = "vehicle", alternate = ["ve"])
    var vehicle: VehicleInfoModel = VehicleInfoModel(),

    @SerializedName(value = "currencySymbol", alternate = ["cS"])
    var currencySymbol: String? = null,

    @SerializedName("activity")
    var activityDetails: CommonActivityModel = CommonActivityModel(),
)
