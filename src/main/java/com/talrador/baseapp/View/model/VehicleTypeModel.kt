/*
 * Holds a nullable vehicle type name and code, plus a selection flag that defaults to false.
 */
package com.talrador.baseapp.View.model

data class VehicleTypeModel(
    val vehicleTypeName: String?,
    val vehicleTypeCode: String?,
    val isSelected: Boolean = false
)
