/*
 * Describes the host app as four strings that can become a parameter map or be written to a
 * Parcel, with ParcelCreator type 0 rebuilding it.
 */
package app.sdk.model

import android.os.Parcel
import android.os.Parcelable

data class AppInfo constructor(
    val name: String,
    val version: String?,
    val url: String?,
    val partnerId: String?
) : Parcelable {

    /**
     * Null fields stay as keys mapped to null; the returned map is a read-only copy.
     */
    fun toParams(): Map<String, String?> {
        val params = mutableMapOf<String, String?>()
        params["name"] = name
        params["version"] = version
        params["url"] = url
        params["partner_id"] = partnerId
        return params.toMap()
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Field order must match the reads in ParcelCreator type 0.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
        out.writeString(version)
        out.writeString(url)
        out.writeString(partnerId)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<AppInfo?> = ParcelCreator<AppInfo?>(0)

    }
}
