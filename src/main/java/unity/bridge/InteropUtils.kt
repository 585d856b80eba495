/*
 * Collects unrelated static helpers in a companion object: reading a flag-prefixed nullable
 * Parcelable, building a quoted trigger name, linear interpolation, a reflective message call into
 * the Unity player class, and toggling decor-fits-system-windows across API levels. It also finds
 * a class loader through a named thread. The companion fields keep state between calls:
 * unityPlayer is resolved once by reflection, and getDynamiteClassLoader fills loaderThread and
 * cachedClassLoader and reuses them afterwards.
 */
package unity.bridge

import android.os.Build
import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import android.view.View
import android.view.Window
import app.json.JsonParser

abstract class InteropUtils : JsonParser {
    companion object {
        @JvmField
        var cachedClassLoader: ClassLoader? = null

        @JvmField
        var loaderThread: Thread? = null

        lateinit var unityPlayer: Class<*>

        @JvmStatic
        fun <T : Parcelable?> Parcel.readNullableParcelable(creator: Parcelable.Creator<T>): T? {
            // An int marker comes first; zero means null and nothing more is read, so the writer
            // must put the same marker before the object.
            return if (readInt() != 0) {
                creator.createFromParcel(this)
            } else {
                null
            }
        }

        @JvmStatic
        fun getTriggerName(tableName: String, triggerType: String): String {
            // Example: ("users", "INSERT") gives `room_table_modification_trigger_users_INSERT`
            // with the backticks included, ready to embed as an SQL identifier.
            return "`room_table_modification_trigger_${tableName}_${triggerType}`"
        }

        @JvmStatic
        fun lerp(start: Float, stop: Float, fraction: Float): Float {
            // A fraction of 0 gives start and 1 gives stop, with no clamping. Example: start 2,
            // stop 6, fraction 0.25 gives 0.25*6 + 0.75*2 = 3.
            return fraction * stop + (1 - fraction) * start
        }

        @JvmStatic
        fun sendUnityMessage(methodName: String?, message: String?) {
            try {
                // The class lookup happens once and is kept in the lateinit field, but the method
                // is looked up again on every call.
                if (!::unityPlayer.isInitialized) {
                    unityPlayer = Class.forName("com.unity3d.player.UnityPlayer")
                }
                val method = unityPlayer.getMethod(
                    "UnitySendMessage",
                    String::class.java,
                    String::class.java,
                    String::class.java
                )
                // The Class object is passed as the receiver, which reflection ignores for a
                // static method. The target object name is fixed and only the method name and
                // payload vary.
                method.invoke(unityPlayer, "UnityFacebookSDKPlugin", methodName, message)

            } catch (e: Exception) {
                // Any failure, such as a missing class or method or an invocation error, is logged
                // and swallowed, so callers get no signal.
                Log.e("Q5.f", "Failed to send message to Unity", e)
            }
        }

        @JvmStatic
        fun setDecorFitsSystemWindows(window: Window, decorFitsSystemWindows: Boolean) {
            // API 30 and later use the Window call. Older versions edit the legacy visibility bits
            // instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                window.setDecorFitsSystemWindows(decorFitsSystemWindows)
            } else {
                val decorView: View = window.decorView
                val flags = decorView.systemUiVisibility
                val layoutFlags = View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                    View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                // True clears all three layout flags and false sets them. Other visibility bits
                // are kept.
                decorView.systemUiVisibility = if (decorFitsSystemWindows) {
                    flags and layoutFlags.inv()
                } else {
                    flags or layoutFlags
                }
            }
        }

        @JvmStatic
        @Synchronized
        fun getDynamiteClassLoader(): ClassLoader? {
            if (cachedClassLoader == null) {
                var thread: Thread? = loaderThread
                var loader: ClassLoader? = null
                if (thread == null) {
                    // Searches the main thread's group for a child group and then a thread by
                    // name, creating each only if absent, so repeated lookups share one thread.
                    val threadGroup = Looper.getMainLooper().thread.threadGroup
                    if (threadGroup != null) {
                        synchronized(Void::class.java) {
                            try {
                                val activeGroupCount = threadGroup.activeGroupCount()
                                val groups = arrayOfNulls<ThreadGroup>(activeGroupCount)
                                threadGroup.enumerate(groups)
                                var group: ThreadGroup? = null
                                for (index in 0 until activeGroupCount) {
                                    val candidate = groups[index]!!
                                    if ("dynamiteLoader" == candidate.name) {
                                        group = candidate
                                        break
                                    }
                                }
                                if (group == null) {
                                    group = ThreadGroup(threadGroup, "dynamiteLoader")
                                }

                                val activeCount = group.activeCount()
                                val threadArray = arrayOfNulls<Thread>(activeCount)
                                group.enumerate(threadArray)
                                for (index in 0 until activeCount) {
                                    val candidate = threadArray[index]!!
                                    if ("GmsDynamite" == candidate.name) {
                                        thread = candidate
                                        break
                                    }
                                }

                                if (thread == null) {
                                    val created = LoaderThread(group, "GmsDynamite")
                                    thread = created
                                    created.contextClassLoader = null
                                    created.start()
                                }
                            } catch (e: SecurityException) {
                                Log.w("DynamiteLoaderV2CL", "Failed to enumerate thread/threadgroup " + e.message)
                            }
                        }
                    }
                    // Stored even when null, for example after a SecurityException, so the next
                    // call searches again.
                    loaderThread = thread
                }

                val lockThread = thread
                if (lockThread != null) {
                    // The read happens under the thread's own monitor, so any writer that
                    // synchronizes on the same thread is seen consistently.
                    synchronized(lockThread) {
                        try {
                            loader = loaderThread!!.contextClassLoader
                        } catch (e: SecurityException) {
                            Log.w("DynamiteLoaderV2CL", "Failed to get thread context classloader " + e.message)
                        }
                    }
                }
                // A null result is not treated as cached, so the next call reads the thread's
                // context loader again.
                cachedClassLoader = loader
            }

            return cachedClassLoader
        }
    }
}
