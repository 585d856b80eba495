/*
 * Title, description and optional image with padding for a registration adapter row.
 */
package app.registration.models

import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel

data class TitleDescImageModel(
    val id: String = System.currentTimeMillis().toString(),
    val titleText: String,
    val descText: String,
    val viewImage: Int?,
    val paddingStart: Int,
    val paddingTop: Int,
    val paddingEnd: Int,
    val paddingBottom: Int,
) : RegistrationAdapterUIModel()
