/*
 * Describes one walkthrough page, with an Int for its animation plus a heading and a subheading,
 * and makes it Parcelable by hand. writeToParcel and Creator.createFromParcel must keep the same
 * field order (the Int, then the head, then the subhead), or the values read back are shifted.
 */
package com.talrador.baseapp.View.model

import android.os.Parcel
import android.os.Parcelable

data class WalkThroughModel(
    var lottieFile: Int = 0,
    var walkThroughHead: String = "",
    var walkThroughSubHead: String = "",
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(lottieFile)
        parcel.writeString(walkThroughHead)
        parcel.writeString(walkThroughSubHead)
    }

    override fun describeContents(): Int {
        return 0
    }

    class Creator : Parcelable.Creator<WalkThroughModel> {
        /**
         * The !! calls throw if a string reads back as null, so the field order must match
         * writeToParcel exactly.
         */
        override fun createFromParcel(parcel: Parcel): WalkThroughModel {
            return WalkThroughModel(
                parcel.readInt(),
                parcel.readString()!!,
                parcel.readString()!!
            )
        }

        override fun newArray(size: Int): Array<WalkThroughModel?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<WalkThroughModel> = Creator()
    }

}
