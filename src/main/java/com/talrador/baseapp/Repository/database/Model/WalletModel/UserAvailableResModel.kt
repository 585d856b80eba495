/*
 * Gson-mapped response that pairs a user record with a professional record.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

import com.google.gson.annotations.SerializedName
import com.talrador.baseapp.Repository.database.Model.CommonProfessionalModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel

/**
 * Every parameter has a default, so Kotlin emits a no-arg constructor; Gson can then leave a
 * missing key as a default-built object rather than null.
 */
data class UserAvailableResModel(
    @SerializedName("userDetails")
    val userDetails: CommonUserModel =CommonUserModel(),
    @SerializedName("professionalDetails")
    val professionalDetails: CommonProfessionalModel = CommonProfessionalModel()
)
