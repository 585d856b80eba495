/*
 * Pairs a vehicle image hint with an optional picked image URI.
 */
package com.talrador.baseapp.View.activity.Register.Model

import android.net.Uri

class VehicleImageModel(
    var vehicle_image_hint: String,
    var vehicle_image_uri: Uri?,
)
