/*
 * Non-null corner radius and border width in dp, parcelled as two plain floats with no presence
 * flags. DEFAULT copies the theme's shape values.
 */
package app.ui.button

import android.os.Parcel
import android.os.Parcelable
import theme.ThemeDefaults

data class Shapes(
     val cornerRadiusDp: Float,
     val borderStrokeWidthDp: Float
) : Parcelable {

    /**
     * A reader must take the values in this order: radius first, then border width.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeFloat(cornerRadiusDp)
        out.writeFloat(borderStrokeWidthDp)
    }

    override fun describeContents() = 0

    companion object {
        val DEFAULT = Shapes(
            cornerRadiusDp = ThemeDefaults.shapes.cornerRadius,
            borderStrokeWidthDp = ThemeDefaults.shapes.borderStrokeWidth
        )

        @JvmField
        val CREATOR = MediaItem(22)
    }
}
