/*
 * Parcelable singleton for a cancelled result; it writes a single int marker and is rebuilt
 * through ParcelCreator(5).
 */
package app.contract

import android.os.Parcel
import android.os.Parcelable

/**
 * An object representing a cancelled operation.
 */
internal object Cancelled : CollectResult() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Cancelled> = ParcelCreator(5)
    }
}
