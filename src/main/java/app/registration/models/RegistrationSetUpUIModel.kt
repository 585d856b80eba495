/*
 * Holds read-only display data for one setup row; type, vehicleUploadStatus and imageUrl default
 * to empty strings.
 */
package app.registration.models

import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * Parameters run paddingStart, paddingEnd, paddingTop, unlike the start, top, end order of the
 * sibling models, so positional arguments must follow this order.
 */
data class RegistrationSetUpUIModel(
    val id: String,
    val icon: Int = R.drawable.done_icon,
    val titleText: String,
    val descriptionText: String,
    val paddingStart: Int,
    val paddingEnd: Int,
    val paddingTop: Int,
    val marginTop: Int,
    val type: String = "",
    val vehicleUploadStatus: String = "",
    val imageUrl: String = "",
    val isMandatory: Boolean,
    val rejectedReason: String?,
    val actualDocumentName: String
) : RegistrationAdapterUIModel()
