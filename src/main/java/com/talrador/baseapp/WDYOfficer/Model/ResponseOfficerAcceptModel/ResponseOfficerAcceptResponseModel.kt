/*
 * Serializable response grouping one identifier with user, officer and security models; unlike
 * OfficerModel, it has no no-argument constructor.
 */
package com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel

import com.talrador.baseapp.WDYOfficer.Model.SocketModel.SocketSecurityModel
import com.talrador.baseapp.WDYOfficer.Model.SocketModel.SocketUserModel

import java.io.Serializable

data class ResponseOfficerAcceptResponseModel(
    var _id : String,
    var user : SocketUserModel,
    var officer : OfficerModel,
    var security : SocketSecurityModel
): Serializable
