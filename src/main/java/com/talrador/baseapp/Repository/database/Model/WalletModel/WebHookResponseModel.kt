/*
 * Reads the available amount from a JSON reply, giving 0.0 when the key is absent.
 */
package com.talrador.baseapp.Repository.database.Model.WalletModel

import com.google.gson.annotations.SerializedName
data class WebHookResponseModel (

    @SerializedName("availableAmount")
    val availableAmount : Double = 0.0

  )
