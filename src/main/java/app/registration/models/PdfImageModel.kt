/*
 * Pairs a Bitmap with an id and a selection flag.
 */
package app.registration.models

import android.graphics.Bitmap

data class PdfImageModel(
    val id: String,
    val bitmap: Bitmap,
    val isSelected: Boolean
)
