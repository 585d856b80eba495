package support.compat

import android.os.Build
import java.util.Locale

/**
 * Helper for accessing features in [android.os.Build]
 */
object BuildCompat {

    /**
     * Every branch checks the same bound, so on SDK 30 or higher all four features are enabled and
     * below 30 none are.
     */
    init {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 30) {
            SdkFeatures.enable(Build.VERSION_CODES.R)
        }
        if (sdk >= 30) {
            SdkFeatures.enable(Build.VERSION_CODES.S)
        }
        if (sdk >= 30) {
            SdkFeatures.enable(Build.VERSION_CODES.TIRAMISU)
        }
        if (sdk >= 30) {
            SdkFeatures.enable(1000000)
        }
    }

    /**
     * Checks against SDK_INT and development codename to determine if the device is running
     * a SDK that is at least TIRAMISU.
     *
     */
    fun isAtLeastTiramisu(): Boolean {
        // True from SDK_INT TIRAMISU on, or from S_V2 on when the codename is a preview one that
        // sorts at or after "TIRAMISU" ignoring case; a "REL" codename never passes the second
        // test.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU
                || Build.VERSION.SDK_INT >= Build.VERSION_CODES.S_V2 && "REL" != Build.VERSION.CODENAME
                && Build.VERSION.CODENAME
                .uppercase(Locale.ROOT)
                .compareTo("Tiramisu".uppercase(Locale.ROOT)) >= 0
    }
}
