/*
 * Configures the email-verification row: nullable texts, margins, and resource ids for text
 * colors, styles and backgrounds.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class VerifyEmailUIModel(
    val id: String = "isEmailVerified",
    val emailText: String?,
    val descText: String?,
    val emailVerifyButtonText: String?,
    val marginStart: Int,
    val marginTop: Int,
    val marginEnd: Int,
    val marginBottom: Int,

    // color and style resource ids
    val emailTextColor: Int = 2131100616,
    val emailTextStyle: Int = 2132018425,

    val descTextColor: Int = 2131100616,
    val descTextStyle: Int = 2132018442,

    val emailVerifyButtonTextColor: Int = android.R.color.white,
    val emailVerifyButtonTextStyle: Int = 2132018431,
    val emailVerifyButtonBgColor: Int = 2131100616,

    val viewBgColor: Int = 2131100617
) : RegistrationAdapterUIModel()
