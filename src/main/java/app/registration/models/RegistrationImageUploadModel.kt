/*
 * Registration list item for an image upload, holding a nullable Uri or a URL string, an error
 * flag and message, and padding.
 */
package app.registration.models

import android.net.Uri
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

/**
 * errorMessage has no default, so it must be passed even when isShowError is false.
 */
data class RegistrationImageUploadModel @JvmOverloads constructor(
    val id: String,
    val imageUri: Uri? = null,
    val imageUrl: String = "",
    val isShowError: Boolean = false,
    val errorMessage: String,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : RegistrationAdapterUIModel() {
}
