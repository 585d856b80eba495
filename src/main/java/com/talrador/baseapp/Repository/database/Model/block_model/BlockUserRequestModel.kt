/*
 * Holds a block action plus nullable professional and blocked-user ids.
 */
package com.talrador.baseapp.Repository.database.Model.block_model

data class BlockUserRequestModel(
    val action: String,
    val professionalId: String?,
    val blockedUserId: String?
)
