/*
 * Gson maps the top-level CPF query JSON: its "Result" list, "Status" object and "QueryId", which
 * stay empty or null when absent.
 */
package com.talrador.baseapp.Repository.database.Model.register_model.cpf

import com.google.gson.annotations.SerializedName
import java.util.ArrayList

data class CPFApiResponseModel(
    @SerializedName("Result")
    val cPFResultModel: ArrayList<CPFResultResModel> = arrayListOf(),
    @SerializedName("Status")
    val status: CPFStatusModel = CPFStatusModel(),
    @SerializedName("QueryId")
    val queryId: String? = null,
)
