/*
 * Pairs a Boolean flag with a Gson JsonObject whose inner shape this class leaves open.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonObject

data class DestinationLocationUpdateServerRequestModel(
    var isPriorityStatus: Boolean,
    var isPriorityLocation :JsonObject
)
