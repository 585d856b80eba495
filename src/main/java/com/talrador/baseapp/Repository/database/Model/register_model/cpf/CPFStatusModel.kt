/*
 * Collects status entries into one list, whether the status object names them "basic_data",
 * "date_of_birth_validation" or "login".
 */
package com.talrador.baseapp.Repository.database.Model.register_model.cpf

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CPFStatusModel(
    @SerializedName(alternate = ["date_of_birth_validation", "login"], value = "basic_data")
    val statusRes: ArrayList<CPFStatusResModel> = arrayListOf(),
)
