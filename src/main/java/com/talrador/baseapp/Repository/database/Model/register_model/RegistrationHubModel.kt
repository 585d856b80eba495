/*
 * Holds a hub's contact details, working hours, coordinates and holiday list, all as plain
 * strings.
 */
package com.talrador.baseapp.Repository.database.Model.register_model

import java.util.ArrayList

data class RegistrationHubModel(
    val hubId: String,
    val hubName: String,
    val hubAddress: String,
    val hubEmail: String,
    val hubMobileCode: String,
    val hubMobileNumber: String,
    val hubStartTime: String,
    val hubEndTime: String,
    val hubLatitude: String,
    val hubLongitude: String,
    val holidaysList: ArrayList<String>
)
