/*
 * Callback that is told which parcel item was picked.
 */
package app.flow2;

import app.parcel.ParcelItem;

public interface ResultCallback {
    void onResult(ParcelItem parcel);
}
