/*
 * Maps one status entry's "Code" and "Message" strings, each left null when the JSON omits it.
 */
package com.talrador.baseapp.Repository.database.Model.register_model.cpf

import com.google.gson.annotations.SerializedName

data class CPFStatusResModel(@SerializedName("Code") val code: String? = null,
                             @SerializedName("Message")
                             val message: String? = null,)
