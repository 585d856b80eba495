/*
 * Parcelable pair of an optional font resource id and an optional font size in sp, written with
 * the same presence-flag layout as the shape class.
 */
package app.ui.button

import android.os.Parcel
import android.os.Parcelable

data class PrimaryButtonTypography(
    val fontResId: Int?,
    val fontSizeSp: Float?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // let returns Unit, which is non-null, so the elvis branch runs only when fontResId is
        // null. The id is written as an int, while the size below is written as a float.
        fontResId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)

        fontSizeSp?.also {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = MediaItem(21)
    }
}
