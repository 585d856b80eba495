/*
 * Defines the rows of a package detail screen as a sealed base with five mutable data-class
 * variants, so a `when` over them can cover every case. Every property has a default, so each row
 * can be built empty and filled in later.
 */
package com.talrador.baseapp.View.model

sealed class PackageDetailUIModel {

    data class PackageUITopModel(
        var packageId: String = "",
        var packageStatus: String = ""
    ) : PackageDetailUIModel()

    /**
     * Default arguments are evaluated on each construction, so every instance gets its own fresh
     * ArrayList.
     */
    data class PackageImageUploadModel(
        var id: String = "",
        var imageList: ArrayList<String> = arrayListOf(),
        var imageUploadedDate: String = "",
        var imageUploadType: String = "",
        var selectedImageUrl: String = ""
    ) : PackageDetailUIModel()

    data class PackageInfoTitleText(
        var id: String = "",
        var titleText: String = ""
    ) : PackageDetailUIModel()

    data class PackageInfoItemModel(
        var id: String = "",
        var infoTitle: String = "",
        var infoDesc: String = ""
    ) : PackageDetailUIModel()

    data class RecipientOrDeliveryPersonInfoModel(
        var id: String = "",
        var descText: String = "",
        var buttonText: String = "",
        var recipientPhoneNumber: String = "",
        var isFromRidePage: Boolean = false,
        var type: String = ""
    )
        : PackageDetailUIModel()
}
