/*
 * Bundles skip/limit paging with assignment flags and optional professional id and type.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class GetWishListServerRequestModel
    (
    val skip: Int,
    val limit: Int,
    val isAdminAssign: Boolean,
    val userType: String,
    val professionalId: String?,
    val isSelfAssigned: Boolean,
    val type: String?
){

}
