/*
 * Holds the package details of a delivery ride as Gson maps them from JSON. These cover what is
 * sent, the recipient's contact, three option flags, and a timestamp string with a list of
 * DocumentUrlModel images for each handoff stage. Lists and strings default to null and flags to
 * false, so absent keys read as empty. equals and hashCode are written by hand over the same
 * fifteen properties in the same order, so a property added to only one of them can make equal
 * objects hash differently.
 */
package com.talrador.baseapp.Repository.database.Model.Ridemodel

import com.google.gson.annotations.SerializedName

data class PackageDataModel(
    @field:SerializedName(value = "selectedPackageContent")
    val selectedPackageContent: ArrayList<String>? = null,

    @field:SerializedName(value = "instruction")
    val instruction: String? = null,

    @field:SerializedName(value = "isEnableNoContactDelivery")
    val isEnableNoContactDelivery: Boolean = false,

    @field:SerializedName(value = "isEnableOTPVerification")
    val isEnableOTPVerification: Boolean = false,

    @field:SerializedName(value = "isEnablePetsAtMyHome")
    val isEnablePetsAtMyHome: Boolean = false,

    @field:SerializedName(value = "recipientName")
    val recipientName: String? = null,

    @field:SerializedName(value = "recipientNo")
    val recipientNo: String? = null,

    @field:SerializedName(value = "userImageUploadedAt")
    val userImageUploadedAt: String? = null,

    @field:SerializedName(value = "userImage")
    val userImage: ArrayList<DocumentUrlModel>? = null,

    @field:SerializedName(value = "professionalPickupedAt")
    val professionalPickupedAt: String? = null,

    @field:SerializedName(value = "professionalImagePickup")
    val professionalImagePickup: ArrayList<DocumentUrlModel>? = null,

    @field:SerializedName(value = "professionaDeliveredAt")
    val professionalDeliveredAt: String? = null,

    @field:SerializedName(value = "professionalImageDelivery")
    val professionalImageDelivery: ArrayList<DocumentUrlModel>? = null,

    @field:SerializedName(value = "packageReceivedAt")
    val packageReceivedAt: String? = null,

    @field:SerializedName(value = "packageReceiver")
    val packageReceiver: ArrayList<DocumentUrlModel>? = null,
) {
    // Compares every property with ==, so a null matches only null. The lists are equal only when
    // they hold equal elements in the same order, which relies on DocumentUrlModel's own equals
    // for the image lists.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Checks the exact runtime class; a null other fails here because null?.javaClass is null.
        if (javaClass != other?.javaClass) return false
        other as PackageDataModel
        if (selectedPackageContent != other.selectedPackageContent) return false
        if (instruction != other.instruction) return false
        if (isEnableNoContactDelivery != other.isEnableNoContactDelivery) return false
        if (isEnableOTPVerification != other.isEnableOTPVerification) return false
        if (isEnablePetsAtMyHome != other.isEnablePetsAtMyHome) return false
        if (recipientName != other.recipientName) return false
        if (recipientNo != other.recipientNo) return false
        if (userImageUploadedAt != other.userImageUploadedAt) return false
        if (userImage != other.userImage) return false
        if (professionalPickupedAt != other.professionalPickupedAt) return false
        if (professionalImagePickup != other.professionalImagePickup) return false
        if (professionalDeliveredAt != other.professionalDeliveredAt) return false
        if (professionalImageDelivery != other.professionalImageDelivery) return false
        if (packageReceivedAt != other.packageReceivedAt) return false
        if (packageReceiver != other.packageReceiver) return false
        return true
    }

    // Folds each property into a running Int by multiplying by 31 and adding its hash, with null
    // counting as 0 and overflow wrapping silently. For example, with null lists and strings and
    // all flags false, result is 1237 (false's hash) after the first flag and 31*1237+1237 = 39584
    // after the second.
    override fun hashCode(): Int {
        var result = selectedPackageContent?.hashCode() ?: 0
        result = 31 * result + (instruction?.hashCode() ?: 0)
        result = 31 * result + isEnableNoContactDelivery.hashCode()
        result = 31 * result + isEnableOTPVerification.hashCode()
        result = 31 * result + isEnablePetsAtMyHome.hashCode()
        result = 31 * result + (recipientName?.hashCode() ?: 0)
        result = 31 * result + (recipientNo?.hashCode() ?: 0)
        result = 31 * result + (userImageUploadedAt?.hashCode() ?: 0)
        result = 31 * result + (userImage?.hashCode() ?: 0)
        result = 31 * result + (professionalPickupedAt?.hashCode() ?: 0)
        result = 31 * result + (professionalImagePickup?.hashCode() ?: 0)
        result = 31 * result + (professionalDeliveredAt?.hashCode() ?: 0)
        result = 31 * result + (professionalImageDelivery?.hashCode() ?: 0)
        result = 31 * result + (packageReceivedAt?.hashCode() ?: 0)
        result = 31 * result + (packageReceiver?.hashCode() ?: 0)
        return result
    }
}
