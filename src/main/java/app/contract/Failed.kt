/*
 * Failure result that parcels its Throwable with writeSerializable, so the error must serialise;
 * it is read back through ParcelCreator(7).
 */
package app.contract

import android.os.Parcel
import android.os.Parcelable

/**
 * An object representing a failed operation.
 */
internal data class Failed(
    val error: Throwable
) : CollectResult() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(error)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Failed> = ParcelCreator(7)
    }
}
