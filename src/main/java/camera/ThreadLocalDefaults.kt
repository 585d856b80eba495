/*
 * Gives each thread its own default value of one kind, chosen by switchingField, so objects that
 * cannot be shared between threads, such as date formats, Random, Path and PathMeasure, are never
 * shared between threads through a single instance. initialValue() runs on a thread's first get(),
 * and its result is stored for that thread. Some kinds depend on the calling thread's Looper. Any
 * kind outside 0 to 12 yields a four-float array.
 */
package camera

import android.graphics.Path
import android.graphics.PathMeasure
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import androidx.compose.ui.platform.J_2
import app.util3.HandlerExecutor
import buffers.SharedBuffer
import com.bumptech.glide.e_2
import coroutines.CoroutineContexts
import executors.CameraExecutors
import java.security.SecureRandom
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.Random

class ThreadLocalDefaults(
    @JvmField val switchingField: Int
): ThreadLocal<Any?>() {
    public override fun initialValue(): Any? {
        when(switchingField) {
            0 -> {
                // Locale.US keeps the digits and separators the same whatever the device's default
                // locale is.
                return SimpleDateFormat("yyyy:MM:dd", Locale.US)
            }
            1 -> {
                return SimpleDateFormat("HH:mm:ss", Locale.US)
            }
            2 -> {
                return SimpleDateFormat("yyyy:MM:dd HH:mm:ss", Locale.US)
            }
            3 -> {
                // A thread with no Looper gets null, and ThreadLocal stores that null, so the
                // thread keeps getting null even if it prepares a Looper later.
                if (Looper.myLooper() == Looper.getMainLooper()) {
                    return CameraExecutors.mainThreadExecutor()
                } else if (Looper.myLooper() != null) {
                    val looper: Looper = Looper.myLooper()!!
                    val handler: Handler = Handler(looper)
                    return HandlerExecutor(handler)
                } else {
                    return null
                }
            }
            4 -> {
                return Random()
            }
            5 -> {
                // Kind 5 starts each thread at 0L and kind 7 at false, as boxed values the caller
                // reads and replaces with set().
                return 0L
            }
            6 -> {
                val companion = J_2.c0
                val choreographer: Choreographer = Choreographer.getInstance()
                // Kind 6 needs a Looper on the calling thread; without one, the first get() on
                // that thread throws.
                val looper: Looper = Looper.myLooper() ?: throw IllegalStateException("no Looper on this thread")
                val handler: Handler = e_2.o(looper)
                val dispatcher: J_2 = J_2(choreographer, handler)
                return CoroutineContexts.combine(dispatcher, dispatcher.b0)
            }
            7 -> {
                return false
            }
            8 -> {
                val random: SecureRandom = SecureRandom()
                // The first nextLong() makes the SecureRandom seed itself now, before the caller
                // first uses it; the value is discarded.
                random.nextLong()
                return random
            }
            9 -> {
                return SharedBuffer()
            }
            10 -> {
                return PathMeasure()
            }
            11 -> {
                return Path()
            }
            12 -> {
                // Kinds 11 and 12 each create their own Path, so a thread reading both kinds gets
                // two distinct objects.
                return Path()
            }
            else -> {
                // The array starts as four zeros.
                return FloatArray(4)
            }
        }
    }
}
