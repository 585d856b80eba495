/*
 * Registration list item for a button with text, a loading flag and padding.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class RegistrationButtonModel @JvmOverloads constructor(
    val id: String = System.currentTimeMillis().toString(),
    val buttonText: String,
    val isLoading :Boolean = false,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int
) : RegistrationAdapterUIModel() {
}
