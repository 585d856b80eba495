/*
 * Exposes the context kept by LocationHelper through a static accessor.
 */
package app

import android.content.Context
import app.location.LocationHelper

/** The application context the officer screens read; it is the one the location set-up keeps. */
object AppContextHolder {
    /**
     * Read only after LocationHelper.appContext is set; a null value throws NullPointerException.
     */
    @JvmStatic
    val context: Context
        get() = LocationHelper.appContext!!
}
