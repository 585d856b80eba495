/*
 * Request fields with a user type that defaults to PROFESSIONAL.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class NotificationListRequestModel(
    var userType : String = "PROFESSIONAL",
    var professionalId: String = ""
)
