/*
 * Holds one place match with its address, coordinates as text, and id.
 */
package com.talrador.baseapp.Repository.database.Model.Locationmodel

data class ChildLocationsearch(
    var title: String,
    var address: String,
    var latitude: String,
    var longitude: String,
    var placeid: String,
)
