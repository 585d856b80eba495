/*
 * Turns an image Uri into a readable file path and copies content Uris into the app's cache
 * folder.
 */
package fileutils

import android.content.Context
import android.net.Uri
import java.io.File
import java.io.FileNotFoundException

object ImageFileUtils {
    /**
     * Gives a readable file path for an image Uri: a file Uri's own path, or for a content Uri a
     * copy of its bytes in the cache folder. Null when the Uri cannot be read.
     */
    fun getFilePath(context: Context, uri: Uri): String? {
        // A Uri with no scheme is treated as a plain file path.
        if (uri.scheme == null || uri.scheme == "file") {
            return uri.path
        }
        val input = try {
            context.contentResolver.openInputStream(uri)
        } catch (e: FileNotFoundException) {
            null
        } catch (e: SecurityException) {
            null
        } ?: return null
        // Each call writes a new file, named by the current time in milliseconds, with a .jpg name
        // whatever the source format.
        val file = File(context.cacheDir, "image_${System.currentTimeMillis()}.jpg")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        return file.path
    }
}
