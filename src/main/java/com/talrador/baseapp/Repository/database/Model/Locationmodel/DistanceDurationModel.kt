/*
 * Pairs distance and duration, each as text and value strings, with an address.
 */
package com.talrador.baseapp.Repository.database.Model.Locationmodel

data class DistanceDurationModel(
    var distance: String,
    var distance_value: String,
    var duration: String,
    var duration_value: String,
    var address: String,
)
