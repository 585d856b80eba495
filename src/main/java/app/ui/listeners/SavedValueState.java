/*
 * Carries one int through view state saving. The int is written after the superclass state and
 * read back in the same order.
 */
package app.ui.listeners;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.AbsSavedState;

// ----------------------------------------------------------
/**
 * Saved view state holding a single {@code int}.
 */
public final class SavedValueState extends AbsSavedState
{
    public final int value;


    // ----------------------------------------------------------
    public SavedValueState(int value)
    {
        // EMPTY_STATE records that there is no superclass state to chain.
        super(AbsSavedState.EMPTY_STATE);
        this.value = value;
    }


    // ----------------------------------------------------------
    public SavedValueState(Parcel parcel, ClassLoader loader)
    {
        super(parcel, loader);
        // The int must be read after super has consumed its part; if the order differed from
        // writeToParcel, the values would shift.
        this.value = parcel.readInt();
    }


    // ----------------------------------------------------------
    @Override
    public final void writeToParcel(Parcel parcel, int flags)
    {
        super.writeToParcel(parcel, flags);
        parcel.writeInt(this.value);
    }


    /**
     * ClassLoaderCreator lets the system supply a class loader; the plain overload passes null
     * instead.
     */
    public static final Parcelable.Creator<SavedValueState> CREATOR =
        new Parcelable.ClassLoaderCreator<SavedValueState>()
        {
            @Override
            public SavedValueState createFromParcel(Parcel parcel, ClassLoader loader)
            {
                return new SavedValueState(parcel, loader);
            }

            @Override
            public SavedValueState createFromParcel(Parcel parcel)
            {
                return new SavedValueState(parcel, null);
            }

            @Override
            public SavedValueState[] newArray(int size)
            {
                return new SavedValueState[size];
            }
        };
}
