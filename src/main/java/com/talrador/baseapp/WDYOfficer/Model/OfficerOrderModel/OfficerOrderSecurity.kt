/*
 * Holds one security alert record for an officer order: escort status and review, activity, start
 * and end locations, and alert details and identifiers, all in one serializable value.
 */
package com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel

import java.io.Serializable

/**
 * Every property is non-null with no default, so each must be supplied; Java serialization also
 * needs every nested model type to be Serializable.
 */
data class OfficerOrderSecurity(
    var _id: String,
    var acknowledge: OfficerOrderAcknowledge,
    var escortStatus: String,
    var escortReview: OfficerOrderEscortReview,
    var activity: OfficerOrderActivity,
    var fromLocation: OfficerOrderLocation,
    var toLocation: OfficerOrderLocation,
    var isAdminForceAssign: Boolean,
    var userType: String,
    var priority: String,
    var securityServiceName: String,
    var securityServiceId: String,
    var threadMessage: String,
    var alertType: String,
    var alertDate: String,
    var alertLocation: OfficerOrderAlertLocation,
    var securityThreadId: String,
    var ticketId: String,
): Serializable
