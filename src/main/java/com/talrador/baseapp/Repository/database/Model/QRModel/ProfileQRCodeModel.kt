package com.talrador.baseapp.Repository.database.Model.QRModel

import B8.b_2

/**
 * The default empty string applies when constructed in Kotlin without an argument.
 */
data class ProfileQRCodeModel(
    @b_2("qrImage")
    val qrImage: String = "",
)
