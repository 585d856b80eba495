/*
 * Process-wide holder for the location-settings result listener and for the context that its
 * failure toast uses.
 */
package geo

import android.content.Context

/**
 * Who hears the result of the location-settings check (TaskCompleteListener types 1 and up) and
 * the context its failure toast is shown with. mContext must be set before a failure arrives.
 */
object MapHolder {
    /** Told whether location could be switched on. */
    interface SettingsListener {
        fun onSuccess()

        fun onFailure()
    }

    @JvmStatic
    var listener: SettingsListener? = null

    /**
     * Reading mContext before it is assigned throws, because it is lateinit.
     */
    @JvmStatic
    lateinit var mContext: Context
}
