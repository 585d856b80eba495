/*
 * Holds the text, loading flag and padding for a stroke button row; no property has a default, so
 * every value must be passed.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class RegistrationStrokeButtonModel(
    val id: String,
    val buttonText: String,
    val isLoading: Boolean,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : RegistrationAdapterUIModel()
