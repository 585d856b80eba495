/*
 * Groups one escort record's fields in a single value: the user, status and priority strings,
 * alert details, start and end locations, activity, review, force-assign flag and ids. Nested
 * parts reuse the OfficerOrderModel types, with fromLocation and toLocation sharing one location
 * type and alertLocation using its own.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerRatingModel

import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAcknowledge
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAlertLocation
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderEscortReview
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderLocation

/**
 * All sixteen properties are non-null vars, so every value must be supplied at construction and
 * any can be reassigned later; data class equality compares all of them.
 */
data class OfficerRatingResponseModel(
    var user: OfficerRatingUser,
    var _id: String,
    var acknowledge: OfficerOrderAcknowledge,
    var escortStatus: String,
    var priority: String,
    var alertDate: String,
    var alertType: String,
    var alertLocation: OfficerOrderAlertLocation,
    var fromLocation: OfficerOrderLocation,
    var toLocation: OfficerOrderLocation,
    var activity: OfficerOrderActivity,
    var escortReview: OfficerOrderEscortReview,
    var isAdminForceAssign: Boolean,
    var securityThreadId: String,
    var ticketId: String,
    var userType: String
)
