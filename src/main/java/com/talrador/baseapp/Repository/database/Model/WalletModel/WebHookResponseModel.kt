package com.talrador.baseapp.Repository.database.Model.WalletModel

import json.AlternateName

/**
 * A missing availableAmount reads as 0.0, not as absent.
 */
data class WebHookResponseModel (

    @AlternateName("availableAmount")
    val availableAmount : Double = 0.0

  )
