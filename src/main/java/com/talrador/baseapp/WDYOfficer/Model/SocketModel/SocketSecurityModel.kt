/*
 * Models a security order record for officer socket data: flat status, priority, service, thread
 * and alert strings beside nested acknowledge, escort-review, activity and location objects. A
 * no-argument constructor yields a complete default, and Serializable writes out the whole object
 * graph, which succeeds only if each nested type is serializable too.
 */
package com.talrador.baseapp.WDYOfficer.Model.SocketModel

import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAcknowledge
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderActivity
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderAlertLocation
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderEscortReview
import com.talrador.baseapp.WDYOfficer.Model.OfficerOrderModel.OfficerOrderLocation

import java.io.Serializable

/**
 * Every property is a mutable var included in the generated equals, hashCode and copy, so changing
 * one after insertion into a hash-based collection changes its hash.
 */
data class SocketSecurityModel(
    var _id: String,
    var acknowledge: OfficerOrderAcknowledge,
    var isEscortApply: Boolean,
    var escortStatus: String,
    var escortReview: OfficerOrderEscortReview,
    var activity: OfficerOrderActivity,
    var fromLocation: OfficerOrderLocation,
    var toLocation: OfficerOrderLocation,
    var isAdminForceAssign: Boolean,
    var userType: String,
    var priority: String,
    var status: String,
    var adminNotes: String,
    var securityServiceName: String,
    var securityServiceId: String,
    var threadMessage: String,
    var alertType: String,
    var alertDate: String,
    var alertLocation: OfficerOrderAlertLocation,
    var securityThreadId: String,
    var ticketId: String,
    var mediaReportMessage: String

) : Serializable {
    /**
     * Arguments map by position onto all 22 primary parameters; the two location slots get
     * separate instances, and no property starts null.
     */
    constructor() : this("", OfficerOrderAcknowledge(), false, "", OfficerOrderEscortReview(), OfficerOrderActivity(), OfficerOrderLocation(), OfficerOrderLocation(), false, "", "", "", "", "", "", "", "", "", OfficerOrderAlertLocation(), "", "", "")
}
