/*
 * Holds one vehicle record as Gson reads it from JSON. The record covers category, plate, type,
 * hub contact, share-ride and rental flags, the vehicle's documents and its subcategories. Several
 * Kotlin property names differ from their JSON keys: "plateNumber" fills licensePlateNo,
 * "showAddress" fills hubAddress and "_id" fills vehicleId. The class implements Serializable, so
 * a whole instance can be written out as one object with Java serialization.
 */
package com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel

import com.google.gson.annotations.SerializedName

import com.talrador.baseapp.Repository.database.Model.register_model.VehicleCategoryModel

import java.io.Serializable

/**
 * Every constructor parameter has a default, so Kotlin also emits a no-argument constructor. Gson
 * can use it, which keeps the defaults (null, false or "") for keys missing from the JSON. The
 * alternate names let a payload with short keys such as "vCN", "pN" or "sts" fill the same
 * properties as the long keys. Java serialization of a filled vehicleDocumentList or
 * subCategoryDataIds also needs VehicleDocumentListModel and VehicleCategoryModel to be
 * Serializable. As a data class, equals compares every property, so two records with the same
 * vehicleId but different flags are not equal.
 */
data class VehicleInfoModel(
    @SerializedName("vehicleCategoryId")
    var vehicleCategoryId: String? = null,
    @SerializedName(value = "vehicleCategoryName", alternate = ["vCN"])
    var vehicleCategoryName: String? = null,
    @SerializedName(value = "vinNumber")
    var vinNumber: String? = null,
    @SerializedName(value = "plateNumber", alternate = ["pN"])
    var licensePlateNo: String? = null,
    @SerializedName(value = "type", alternate = ["typ"])
    var vehicleType: String? = null,
    @SerializedName(value = "model")
    var vehicleModel: String? = null,
    @SerializedName(value = "year")
    var vehicleYear: String? = null,
    @SerializedName(value = "color", alternate = ["co"])
    var vehicleColor: String? = null,
    @SerializedName(value = "noOfDoors")
    var vehicleNoOfDoors: String? = null,
    @SerializedName(value = "noOfSeats")
    var vehicleNoOfSeats: String? = null,
    @SerializedName("defaultVehicle")
    var isDefaultVehicle: Boolean = false,
    @SerializedName(value = "status", alternate = ["sts"])
    var vehicleStatus: String? = null,
    @SerializedName(value = "hubsName")
    var vehicleHubName: String? = null,
    @SerializedName(value = "email")
    var hubEmail: String? = null,
    @SerializedName(value = "showAddress")
    var hubAddress: String? = null,


    @SerializedName(value = "vehicleDocuments")
    var vehicleDocumentList: List<VehicleDocumentListModel>? = null,

    @SerializedName("_id")
    var vehicleId: String = "",
    @SerializedName("isSubCategoryAvailable")
    var isSubCategoryAvailableStatus: Boolean = false,
    @SerializedName("isForceAppliedToProfessional")
    var isForceAppliedStatus: Boolean = false,
    @SerializedName("isEnableShareRide")
    var isEnableShareRide: Boolean = false,
    @SerializedName("applySubCategory")
    var applySubCategory: Boolean = false,
    @SerializedName("isSharerideForceAppliedToProfessional")
    var isShareRideForceAppliedToProfessional: Boolean = false,
    @SerializedName("maker")
    var maker: String? = null,

    @SerializedName(value = "serviceType")
    var serviceType: String? = null,

    @SerializedName("serviceTypeId")
    var serviceTypeId: String? = null,

    @SerializedName(value = "serviceCategory")
    var serviceCategory: String? = null,

    @SerializedName(value = "scheduleDate")
    var scheduleDate: String? = null,

    @SerializedName(value = "handicapAvailable")
    var handicapAvailable: Boolean = false,
    @SerializedName(value = "childseatAvailable")
    var childSeatAvailable: Boolean = false,

    @SerializedName(value = "isCompanyVehicle")
    var isCompanyVehicle: Boolean = false,
    @SerializedName(value = "isSupportShareRide")
    var isSupportShareRide: Boolean = false,
    @SerializedName(value = "isRentalSupported")
    var isRentalSupported: Boolean = false,

    @SerializedName(value = "subCategoryIds")
    var subCategoryIds: List<String>? = null,

    @SerializedName(value = "subCategoryDataIds")
    var subCategoryDataIds: List<VehicleCategoryModel>? = null,

    @SerializedName(value = "vehicleCategoryImage", alternate = ["vCI"])
    var vehicleCategoryImage: String? = null,

    @SerializedName(value = "vehicleCategoryMapImage", alternate = ["vCMI"])
    var vehicleCategoryMapImage: String? = null,


) : Serializable
