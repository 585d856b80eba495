/*
 * Holds the name, gender and birth date from a result's "BasicData" object, all kept as unparsed
 * nullable strings.
 */
package com.talrador.baseapp.Repository.database.Model.register_model.cpf

import com.google.gson.annotations.SerializedName

data class CPFBasicDataModel(
    @SerializedName("Name") val name: String? = null,
    @SerializedName("Gender") val gender: String? = null,
    @SerializedName("BirthDate") val birthDate: String? = null,

    )
