/*
 * Tracking entry with the same id, code, name and status shape as SOSModel.
 */
package com.talrador.baseapp.Repository.database.Model.EmergencySOSModel

data class TrackingSecurityModel(var _id: String, var code: String, var name: String, var status: Boolean)
