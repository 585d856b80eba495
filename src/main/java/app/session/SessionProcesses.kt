/*
 * Lists the running processes whose uid matches this app's uid, as reported by ActivityManager,
 * and flags each one as main when its name equals the application's process name. It also holds
 * the preferences key under which a session id string is stored.
 */
package app.session

import android.app.ActivityManager
import android.content.Context
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.stringPreferencesKey

public object SessionProcesses {
    /**
     * Key to store the Session Id.
     */
    @JvmField
    public val sessionIdKey: Preferences.Key<String> = stringPreferencesKey("session_id")

    /**
     * Get the list of running processes that are running in the same userId
     * as this process.
     */
    @JvmStatic
    public fun getSameUserIdProcesses(context: Context): List<SessionProcessInfo> {
        val userId: Int = context.applicationInfo.uid
        val mainProcessName: String? = context.applicationInfo.processName
        val activityManager = context.getSystemService(Context.ACTIVITY_SERVICE) as? ActivityManager
        // A missing ActivityManager or a null process list gives an empty result instead of an
        // exception.
        val processes: List<ActivityManager.RunningAppProcessInfo?> = activityManager?.runningAppProcesses ?: emptyList()
        return processes
            .filterNotNull()
            .filter { info -> info.uid == userId }
            .map { info ->
                SessionProcessInfo(info.processName == mainProcessName, info.processName, info.pid, info.importance)
            }
    }
}
