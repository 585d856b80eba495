/*
 * Holds category ids, skip/limit paging, a lat/lng position and optional professional and
 * last-fetch values for one request, with no logic.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import java.util.ArrayList

data class GetMireVikServerRequestModel
    (
     val categoryId: ArrayList<String>,
     val skip: Int,
     val limit: Int,
     val lat: Double,
     val lng: Double,
     val professionalId: String?,
     val userType: String,
     val lastScheduledRideFetchDateTime: String?
    ){

}
