/*
 * Carries the hub id for a verification document request.
 */
package com.talrador.baseapp.Repository.RequestModel

data class VerificationDocumentRequestModel(
    var hubId: String
)
