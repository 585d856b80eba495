/*
 * SOS entry with id, code, name and boolean status; unlike EmergencyModel it is not Serializable.
 */
package com.talrador.baseapp.Repository.database.Model.EmergencySOSModel

data class SOSModel(var _id: String, var code: String, var name: String, var status: Boolean)
