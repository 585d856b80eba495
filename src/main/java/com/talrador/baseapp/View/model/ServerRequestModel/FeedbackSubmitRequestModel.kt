/*
 * Wraps a single comment string; Kotlin allows the trailing comma after the last parameter.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class FeedbackSubmitRequestModel(
    val comment: String,
)
