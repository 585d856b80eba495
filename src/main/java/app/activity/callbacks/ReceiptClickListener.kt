/*
 * Handles the receipt screen's buttons by the action code fixed at construction: 0 closes the
 * activity, and any other code renders the receipt's scrollable content to a one-page PDF in the
 * cache directory and passes a FileProvider URI to the host's shareReceipt. The host's sharing
 * flag is set before any work begins. The outer catch clears it when a step throws, so a failed
 * attempt can be retried.
 */
package app.activity.callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.graphics.pdf.PdfDocument
import android.view.View
import androidx.core.content.FileProvider
import androidx.core.widget.NestedScrollView
import com.talrador.baseapp.View.activity.ReceiptActivity
import logging.ErrorLogger
import java.io.File
import java.io.FileOutputStream

class ReceiptClickListener(
    val receipt: ReceiptActivity,
    val action: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val host = receipt
        when (action) {
            0 -> {
                // (an unused read of a ReceiptActivity static, left by the shrinker, was here)
                host.finish()
            }
            else -> {
                // (an unused read of a ReceiptActivity static, left by the shrinker, was here)
                try {
                    // Taps are ignored while an earlier share is in progress, so repeated taps do
                    // not build several PDFs.
                    if (!host.sharing) {
                        host.sharing = true
                        val binding = host.binding!!
                        val scrollView = binding.scrollView as NestedScrollView
                        // The bitmap height follows the scroll view's first child rather than the
                        // visible viewport, so the whole receipt is captured; the width is the
                        // scroll view's own.
                        val contentHeight = scrollView.getChildAt(0).height + 50

                        // 1. Capture the view as a bitmap
                        var bitmap: Bitmap? = null
                        try {
                            bitmap = Bitmap.createBitmap(scrollView.width, contentHeight, Bitmap.Config.ARGB_8888)
                            val canvas = Canvas(bitmap)
                            // The background drawable is painted first, or a white fill when the
                            // view has none. Areas the content leaves transparent therefore come
                            // out opaque in the PDF. Because draw returns Unit, white is used only
                            // for a null background.
                            scrollView.background?.draw(canvas) ?: canvas.drawColor(Color.WHITE)
                            scrollView.draw(canvas)
                        } catch (e: Exception) {
                            // Any exception from the capture leaves bitmap null, and the PDF steps
                            // below are skipped.
                            bitmap = null
                        }

                        if (bitmap != null) {
                            // 2. Half-size copy used to lay out the page
                            val compressed = Bitmap.createScaledBitmap(bitmap, bitmap.width / 2, bitmap.height / 2, true)

                            // 3. Fit content into the A4 page with a whole-number scale, centred
                            val pageWidth = 2481 // A4 at 300dpi
                            val pageHeight = 3507

                            // Integer division gives a whole-number upscale of the half-size copy.
                            // Example: a 1080x2000 capture gives a 540x1000 copy, and scale =
                            // min(2481/540, 3507/1000) = min(4, 3) = 3, so the image is drawn at
                            // 1620x3000 with left 430 and top 253. When the copy is wider or
                            // taller than the page, the quotient is 0 and is raised to 1.
                            val scale = minOf(
                                pageWidth / compressed.width,
                                pageHeight / compressed.height
                            ).let { if (it <= 0) 1 else it }

                            val drawW = compressed.width * scale
                            val drawH = compressed.height * scale
                            val left = (pageWidth - drawW) / 2
                            val top = (pageHeight - drawH) / 2

                            val destRect = Rect(left, top, left + drawW, top + drawH)
                            // The full-size capture, not the half-size copy, is resampled to the
                            // final size; the copy only decides the dimensions.
                            val finalBitmap = Bitmap.createScaledBitmap(bitmap, drawW, drawH, true)

                            // 4. Draw into PdfDocument
                            val pdfDocument = PdfDocument()
                            val pageInfo = PdfDocument.PageInfo.Builder(pageWidth, pageHeight, 1).create()
                            val page = pdfDocument.startPage(pageInfo)
                            page.canvas.drawBitmap(finalBitmap, null, destRect, null)
                            pdfDocument.finishPage(page)

                            // 5. Save to cache dir and share
                            val fileName = "${host.rideModel.bookingId}.pdf"
                            // Naming the file by booking id means a repeat share of the same
                            // booking overwrites the earlier cache file.
                            val file = File(host.cacheDir, fileName)
                            // use closes the file stream even if writeTo throws.
                            FileOutputStream(file).use { pdfDocument.writeTo(it) }
                            pdfDocument.close()

                            val uri = FileProvider.getUriForFile(host, "usrides.eco.taxi.usa.driver.provider", file)
                            host.shareReceipt(uri)
                        }
                    }
                } catch (e: Exception) {
                    // Clearing the flag lets the user retry after any failure in the share path;
                    // the error is logged under the activity's TAG.
                    host.sharing = false
                    ErrorLogger.logException(host.TAG, e)
                }
            }
        }
    }
}
