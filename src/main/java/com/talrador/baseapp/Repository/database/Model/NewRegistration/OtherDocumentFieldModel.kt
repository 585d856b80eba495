/*
 * Gson fills key and title from same-named JSON keys, and absent keys keep the defaults.
 */
package com.talrador.baseapp.Repository.database.Model.NewRegistration

import com.google.gson.annotations.SerializedName

data class OtherDocumentFieldModel(
    @SerializedName("key")
    var key: String = "",
    @SerializedName("title")
    var title: String = "")
