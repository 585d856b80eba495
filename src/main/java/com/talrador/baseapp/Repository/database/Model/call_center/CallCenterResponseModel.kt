/*
 * Mutable service area record with a plain-string phone number and timestamp.
 */
package com.talrador.baseapp.Repository.database.Model.call_center

data class CallCenterResponseModel(

    var serviceAreaName: String = "",
    var serviceAreaId: String = "",
    var phoneNumber: String = "",

    var timeStamp: String = ""
)
