package app.contract

import android.os.Parcel
import android.os.Parcelable

/**
 * An object representing the completion state of an operation, including
 * the details.
 */
internal data class Completed(
    val response: CollectBankAccountResponseInternal,
) : CollectResult() {
    override fun describeContents() = 0

    /**
     * The response's fields are written inline rather than as a nested parcelable, so reading must
     * mirror that layout.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        response.writeToParcel(dest, flags)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Completed> = ParcelCreator(6)
    }
}
