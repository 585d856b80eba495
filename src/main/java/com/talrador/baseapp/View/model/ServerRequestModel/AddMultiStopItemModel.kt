/*
 * Immutable value holding one stop's coordinates, address, type, status, id and selection flag.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class AddMultiStopItemModel(
    val latitude: Double,
    val longitude: Double,
    val address: String,
    val type: String,
    val stopStatus: String,
    val stopId: String,
    val isSelected: Boolean
)
