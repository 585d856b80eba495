/*
 * Pairs a status flag with a message string, with no defaults.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOnlineOffline

data class OnlineStatusResponseModel(
    var onlineStatus: Boolean,
    var message: String

)
