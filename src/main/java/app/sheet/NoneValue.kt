/*
 * Singleton outcome with no payload, written to a parcel as the single int 1 and created from
 * parcels by ParcelableDispatcher kind 10.
 */
package app.sheet

import android.os.Parcel
import android.os.Parcelable
import app.parcel.ParcelableDispatcher

public object NoneValue : SheetOutcome() {
    @JvmField
    public val CREATOR: Parcelable.Creator<NoneValue> = ParcelableDispatcher(10)

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }
}
