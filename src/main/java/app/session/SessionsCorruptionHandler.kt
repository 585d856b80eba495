/*
 * Handles a corruption failure in the sessions preferences store. It logs a warning that names the
 * current process, then returns empty preferences. The process name comes from the newest call the
 * device's SDK level offers, with c_2.c() and then an empty string as fallbacks. A single shared
 * instance with arity 1 lives in the companion.
 */
package app.session

import M5.c_2
import android.app.Application
import android.os.Build
import android.os.Process
import android.util.Log
import androidx.datastore.core.CorruptionException
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import kotlin.jvm.internal.Lambda

public class SessionsCorruptionHandler(arity: Int) : Lambda<Preferences>(arity), Function1<CorruptionException, Preferences> {
    override fun invoke(ex: CorruptionException): Preferences {
        Log.w(TAG, "CorruptionException in sessions DataStore in " + getProcessName() + '.', ex)
        return emptyPreferences()
    }

    /**
     * Name of the current process, or an empty string when it cannot be determined.
     */
    private fun getProcessName(): String {
        val sdk = Build.VERSION.SDK_INT
        if (sdk >= 33) {
            return Process.myProcessName()
        }
        // On API 28 to 32, a null name from Application falls through to the c_2.c() fallback
        // instead of returning.
        if (sdk >= 28) {
            val name: String? = Application.getProcessName()
            if (name != null) {
                return name
            }
        }
        return c_2.c() ?: ""
    }

    public companion object {
        @JvmField
        public val instance: SessionsCorruptionHandler = SessionsCorruptionHandler(1)

        private const val TAG: String = "FirebaseSessionsRepo"
    }
}
