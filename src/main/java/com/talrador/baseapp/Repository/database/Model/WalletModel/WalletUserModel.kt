package com.talrador.baseapp.Repository.database.Model.WalletModel

import json.AlternateName

/**
 * Every field is nullable with a null default, so a payload missing any key still builds.
 */
data class WalletUserModel(
    @AlternateName("userType")
    val userType : String? = null,
    @AlternateName("userId")
    val userId : String? = null,
    @AlternateName("name")
    val name : String? = null,
    @AlternateName("avatar")
    val avatar : String? = null,
    @AlternateName("phoneNumber")
    val phoneNumber : String? = null
)
