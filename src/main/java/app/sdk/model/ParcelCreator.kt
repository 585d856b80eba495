/*
 * Rebuilds AppInfo or StripeError from a Parcel for their CREATOR fields: type 0 means AppInfo,
 * and any other value means StripeError. Each read must follow the order of the matching
 * writeToParcel, since a Parcel carries no field names.
 */
package app.sdk.model

import android.os.Parcel
import android.os.Parcelable

class ParcelCreator<T> (val creatorType: Int) : Parcelable.Creator<T> {
    override fun createFromParcel(parcel: Parcel): T? {
        return when(creatorType) {
            0 -> {
                AppInfo(
                    parcel.readString()!!,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString()) as T
            }

            else -> {
                StripeError(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Reached when the flag is not 0. For example, {a=b} was written as 1, 1,
                        // "a", "b", so size 1 is read here and one pair is read below.
                        val read = parcel.readInt()
                        val mMap = LinkedHashMap<String?, String?>(read)
                        for (i in 0 until read) {
                            // The key is read before the value, because Kotlin evaluates the index
                            // before the assigned value.
                            mMap[parcel.readString()] = parcel.readString()
                        }
                        mMap as Map<String, String>
                    }) as T
            }
        }
    }

    override fun newArray(size: Int): Array<T> {
        return when(creatorType) {
            0 -> {
                arrayOfNulls<AppInfo>(size) as Array<T>
            }

            else -> {
                arrayOfNulls<StripeError>(size) as Array<T>
            }
        }
    }
}
