/*
 * Parcelable pair of an optional corner radius and an optional border width, both in dp.
 */
package app.ui.button

import android.os.Parcel
import android.os.Parcelable

data class PrimaryButtonShape(
    val cornerRadiusDp: Float?,
    val borderStrokeWidthDp: Float?
) : Parcelable {

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable field is written as a 1 flag followed by the float, or as a lone 0 when it
        // is null, so a reader must read the flag first; for example, (4f, null) writes 1, 4.0, 0.
        cornerRadiusDp?.also {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)

        borderStrokeWidthDp?.also {
            out.writeInt(1)
            out.writeFloat(it)
        } ?: out.writeInt(0)
    }

    override fun describeContents() = 0

    companion object {
        @JvmField
        val CREATOR = MediaItem(20)
    }
}
