package app.contract

import Be.i2_2
import android.os.Parcel
import android.os.Parcelable
import be.M0_2
import vd.h_2

/**
 * Response object for operations related to collecting bank accounts.
 *
 * @param intent details of the intent that was used to collect bank account details, if any.
 * @param dordeVikSession details of the associated Financial Connections Session
 */
internal data class CollectBankAccountResponseInternal(
    val intent: i2_2?,
    val dordeVikSession: M0_2
) : h_2 {
    /**
     * Describe the kinds of special objects contained in this Parcelable
     * instance's marshaled representation. For example, if the object will
     * include a file descriptor in the output of [writeToParcel], the return value of this method
     * must include the [CONTENTS_FILE_DESCRIPTOR] bit.
     *
     * @return a bitmask indicating the set of special object types marshalled by the Parcelable.
     */
    override fun describeContents() = 0

    /**
     * Flatten this object in to a Parcel.
     *
     * @param dest  The Parcel in which the object should be written.
     * @param flags Additional flags about how the object should be written.
     * May be 0 or [PARCELABLE_WRITE_RETURN_VALUE].
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The intent is written first and the session second, so any reader of this parcel must
        // consume the two values in that order.
        dest.writeParcelable(intent, flags)
        dest.writeParcelable(dordeVikSession, flags)
    }

    internal companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CollectBankAccountResponseInternal> = ParcelCreator(4)
    }
}
