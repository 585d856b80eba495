/*
 * Pairs skip/limit paging with an invite code; values only.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class InviteEarnHistoryServerRequestModel
    (
    val skip: Int,
    val limit: Int,
    val inviteCode: String
){

}
