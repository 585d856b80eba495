/*
 * Typography settings made of a required size scale factor and an optional font resource id.
 * DEFAULT is taken from the theme's typography.
 */
package app.ui.button

import android.os.Parcel
import android.os.Parcelable
import theme.ThemeDefaults

data class Typography(
    val sizeScaleFactor: Float,
    val fontResId: Int?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The scale factor is written bare because it cannot be null, and only fontResId gets a
        // 1/0 flag; for example, (1.2f, null) writes 1.2, 0 and (1f, 7) writes 1.0, 1, 7.
        out.writeFloat(sizeScaleFactor)
        fontResId?.let {
            out.writeInt(1)
            out.writeInt(it)
        } ?: out.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        val DEFAULT = Typography(
            sizeScaleFactor = ThemeDefaults.typography.sizeScaleFactor,
            fontResId = ThemeDefaults.typography.fontResId
        )

        @JvmField
        val CREATOR = MediaItem(23)
    }
}
