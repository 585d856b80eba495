package com.talrador.baseapp.Repository.database.Model.Homepagemodel

import B8.b_2

/**
 * The status is read from "onlineStatus" or the short key "oS"; statusCode has no key annotation.
 */
data class OnlineOfflineModel(
    @b_2(value = "onlineStatus", alternate = ["oS"]) var onlineStatus: Boolean = false,
    var statusCode: String = ""
)
