/*
 * Gives Java callers static entry points (@JvmStatic on an object) to the package's top-level
 * helpers. Each body forwards its arguments unchanged, except that createCacheFile asserts a
 * non-null result and checkFilePath builds a File from the path.
 */
package app.util2

import android.app.Activity
import android.content.Context
import android.widget.TextView
import java.io.File

/**
 * Object spelling of the helpers in AppUtilsKt.kt, as the registration screens call them
 * (AppUtils.x(...)). Each member hands over to the top-level function of the same name.
 */
object AppUtils {
    /** The cache file; a missing external cache directory throws, as the screens assign it to a non-null File. */
    @JvmStatic
    fun createCacheFile(context: Context, extension: String): File =
        app.util2.createCacheFile(context, extension)!!

    /** Same file as [createCacheFile]; the document upload screen names it so. */
    @JvmStatic
    fun createImageFile(context: Context, extension: String): File? =
        app.util2.createCacheFile(context, extension)

    /**
     * Calls inside the object name the top-level function by its package, because an unqualified
     * call with the same name and arguments would resolve to this member and call itself.
     */
    @JvmStatic
    fun alignTextViewLtr(textView: TextView) = app.util2.alignTextViewLtr(textView)

    @JvmStatic
    fun setStatusBarLightMode(activity: Activity, switch: Boolean, lightMode: Int) =
        app.util2.setStatusBarLightMode(activity, switch, lightMode)

    /** The edge-to-edge set-up the screens run right after setContentView (see util.ScreenUtils). */
    @JvmStatic
    fun prepareWindow(activity: Activity) = util.ScreenUtils.setupScreen(activity)

    /** Whether a file exists at path; the upload screen checks each picked document with it. */
    @JvmStatic
    fun checkFilePath(path: String, create: Boolean): Boolean = File(path).exists()
}
