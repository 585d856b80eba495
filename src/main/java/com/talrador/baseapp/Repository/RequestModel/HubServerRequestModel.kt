/*
 * Wraps one mutable, non-null service area string that must be given at construction.
 */
package com.talrador.baseapp.Repository.RequestModel

data class HubServerRequestModel(
    var serviceArea: String
)
