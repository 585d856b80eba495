package com.talrador.baseapp.Repository.database.Model.register_model

import com.google.gson.annotations.SerializedName

/**
 * status and message carry no annotation, so Gson matches them by their Kotlin names.
 */
data class DriverDocumentUpdateModel(

    @SerializedName("hubId")
    val hubId: String? = null,

    @SerializedName("scheduleDate")
    val scheduleDate: String? = null,

    val status: String = "",

    val message: String = "",

    /** The response wrapper's code, copied in by ApiResponseTask (mode 0). */
    val code: String = "",
)
