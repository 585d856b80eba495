package types

import android.os.Parcelable

/**
 * A model that can be parsed from JSON and passed between screens in a Parcel.
 */
interface ParcelableType : Parcelable
