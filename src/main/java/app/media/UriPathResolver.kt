/*
 * Resolves an image Uri to a file path by delegating to ImageFileUtils.getFilePath.
 */
package app.media

import android.content.Context
import android.net.Uri
import fileutils.ImageFileUtils

/** A readable file path for a captured image Uri (see ImageFileUtils.getFilePath); null when unreadable. */
object UriPathResolver {
    @JvmStatic
    fun getPath(context: Context, uri: Uri): String? = ImageFileUtils.getFilePath(context, uri)
}
