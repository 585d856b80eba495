/*
 * Opens a document through the content resolver and renders every PDF page onto a white bitmap on
 * the IO dispatcher. The bitmaps come back in page order.
 */
package documents

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.pdf.PdfRenderer
import android.net.Uri
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Renders the pages of a picked PDF document to bitmaps, so they can be shown and uploaded like
 * photos.
 */
class DocumentViewModel(private val context: Context) {

    suspend fun loadBitmapsFromUri(uri: Uri): List<Bitmap> = withContext(Dispatchers.IO) {
        val bitmaps = ArrayList<Bitmap>()
        // A null descriptor gives an empty list. The use calls close the descriptor, the renderer
        // and each page even when rendering throws.
        context.contentResolver.openFileDescriptor(uri, "r")?.use { descriptor ->
            PdfRenderer(descriptor).use { renderer ->
                for (index in 0 until renderer.pageCount) {
                    // PdfRenderer allows one open page at a time, so each page is closed before
                    // the next opens. A 612 by 792 page becomes a 1224 by 1584 bitmap.
                    renderer.openPage(index).use { page ->
                        val bitmap = Bitmap.createBitmap(page.width * 2, page.height * 2, Bitmap.Config.ARGB_8888)
                        // Pages are rendered on white, as PDFs without a background are transparent
                        bitmap.eraseColor(Color.WHITE)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        bitmaps.add(bitmap)
                    }
                }
            }
        }
        bitmaps
    }
}
