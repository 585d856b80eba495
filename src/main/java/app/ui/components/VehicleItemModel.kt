/*
 * Describes a vehicle row with display strings, status text and a default flag. Its margins are
 * dimension resource IDs: start and end have defaults, while top and bottom are required.
 */
package app.ui.components

import com.talrador.baseapp.R

data class VehicleItemModel(
    val vehicleId: String,
    val vehicleBrandName: String,
    val vehicleModelName: String,
    val vehicleCategoryName: String,
    val vechicleLicenceNumber: String,
    val vehicleColorYearText: String,
    val vehicleItemStatus: String,
    val vehicleActiveInActivetText: String,
    val vehicleIsDefault: Boolean,
    val marginStart: Int = R.dimen._15sdp,
    val marginTop: Int,
    val marginEnd: Int = R.dimen._15sdp,
    val marginBottom: Int
) : ListItemModel()
