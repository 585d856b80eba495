/*
 * Carries two immutable on/off flags for one professional id.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class SubcategoryStatusServerRequestModel(
    val optionStatus: Boolean,
    val isEnableShareRide:Boolean,
    val professionalId: String
)
