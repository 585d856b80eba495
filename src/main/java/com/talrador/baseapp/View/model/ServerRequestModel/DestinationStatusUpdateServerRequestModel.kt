/*
 * Carries one mutable Boolean, isPriorityStatus, and no other field.
 */
package com.talrador.baseapp.View.model.ServerRequestModel

data class DestinationStatusUpdateServerRequestModel(
    var isPriorityStatus: Boolean
)
