/*
 * Maps one entry of the "Result" list: the person's basic data plus the "MatchKeys" string.
 */
package com.talrador.baseapp.Repository.database.Model.register_model.cpf

import com.google.gson.annotations.SerializedName

data class CPFResultResModel(
    @SerializedName("BasicData")
    val basicData: CPFBasicDataModel = CPFBasicDataModel(),
    @SerializedName("MatchKeys")
    val matchKeys: String? = null,
)
