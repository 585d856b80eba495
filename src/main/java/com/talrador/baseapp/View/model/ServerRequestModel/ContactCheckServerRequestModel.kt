/*
 * Wraps a Gson JsonArray of contacts, held in a var so the array can be swapped.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

import com.google.gson.JsonArray

data class ContactCheckServerRequestModel(
    var contacts: JsonArray
)
