/*
 * Holds an error's type, message, code and related strings plus optional extra fields. It can be
 * serialized or written to a Parcel, with ParcelCreator type 1 rebuilding it through CREATOR.
 */
package app.sdk.model

import android.os.Parcel
import android.os.Parcelable
import java.io.Serializable
import types.ParcelableType

data class StripeError constructor(
    val type: String?,
    val message: String?,
    val code: String?,
    val param: String?,
    val declineCode: String?,
    val charge: String?,
    val docUrl: String?,
    val extraFields: Map<String, String>?
) : ParcelableType, Serializable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type)
        out.writeString(message)
        out.writeString(code)
        out.writeString(param)
        out.writeString(declineCode)
        out.writeString(charge)
        out.writeString(docUrl)

        // A null map writes only 0. Otherwise the code writes 1, then the map's size, then each
        // key followed by its value, matching the reads in ParcelCreator.
        extraFields?.let { map: Map<String, String> ->
            out.writeInt(1)
            out.writeInt(map.size)
            map.forEach { (k, v) ->
                out.writeString(k)
                out.writeString(v)
            }
        } ?: out.writeInt(0)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<StripeError?> = ParcelCreator<StripeError?>(1)

    }
}
