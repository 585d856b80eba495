/*
 * Describes the user's image row in registration: a URL string with an optional Uri, padding, an
 * edit flag, and an error state with message and placeholder.
 */
package app.registration.models

import android.net.Uri
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class UserImageUIModel(
    val id:String,
    val userImageUrl: String,
    val userImageURI: Uri? = null,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
    val isEditImageSupported: Boolean, // do we want to support edit image
    val isShowError : Boolean,
    val errorMessage : String,
    val placeHolder: Int
) : RegistrationAdapterUIModel()
