/*
 * Serializable emergency entry holding an id, code, name and boolean status flag.
 */
package com.talrador.baseapp.Repository.database.Model.EmergencySOSModel

import java.io.Serializable

data class EmergencyModel(var _id: String, var code: String, var name: String, var status: Boolean) :
    Serializable
