/*
 * Holds a map of string keys to boolean flags and writes it to a Parcel as the entry count
 * followed by each key and its flag. Its CREATOR is an IndexedCreator built with index 5.
 */
package app.parcel

import android.os.Parcel
import android.os.Parcelable
import creators.IndexedCreator
import types.ParcelableType

data class BankStatuses(val statuses: Map<String, Boolean>) : ParcelableType {

    constructor() : this(emptyMap())

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            writeInt(statuses.size)
            statuses.forEach { (key, value) ->
                writeString(key)
                // Each flag goes out as an int, 1 or 0, so a reader must take one string and one
                // int per entry.
                writeInt(if (value) 1 else 0)
            }
        }
    }

    override fun describeContents(): Int = 0

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<BankStatuses> =
            IndexedCreator(5) as Parcelable.Creator<BankStatuses>
    }
}
