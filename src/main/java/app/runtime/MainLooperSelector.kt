/*
 * Returns MessageView when a main looper exists, and otherwise FallbackDispatcher.
 */
package app.runtime

import android.os.Looper

object MainLooperSelector : Function0<Any> {

    override fun invoke(): Any =
        if (Looper.getMainLooper() != null) MessageView else FallbackDispatcher

}
