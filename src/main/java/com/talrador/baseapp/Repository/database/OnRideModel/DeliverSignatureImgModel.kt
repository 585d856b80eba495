/*
 * Holds a delivery image and a signature image as strings, both null until set.
 */
package com.talrador.baseapp.Repository.database.OnRideModel

data class DeliverSignatureImgModel(
    var deliveryImage: String?= null,
    var signatureImage: String?= null,
)
