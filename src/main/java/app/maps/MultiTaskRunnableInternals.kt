/*
 * Runs one camera analysis step. It wraps a captured frame with its tags, timestamp, rotation and
 * transform, crops a region around the centre, and passes the crop with its rotation to the
 * scanning fragment. It then completes the caller's ResultCompleter: with null on any attached
 * run, or with an AnalysisCanceledException when the controller is detached. The constructor
 * stores every input in an untyped field, and run casts each one back in the branch chosen by
 * code, which the only constructor sets to 0.
 */
package app.maps

import android.app.PendingIntent
import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.net.Uri
import android.os.Parcelable
import android.os.SystemClock
import android.text.Spanned
import com.bumptech.glide.Glide
import com.google.android.gms.internal.mlkit_vision_common.zzlg
import com.google.android.gms.internal.mlkit_vision_common.zzli
import com.google.android.gms.maps.model.LatLng
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import app.analysis.AnalyzerAdapter
import app.api.typetokens.RouteRequester
import app.camera.CameraCaptureFragment
import app.cancel.AnalysisCanceledException
import app.db.query.DocumentDao
import app.futures.ResultCompleter
import app.logging.ErrorReporter
import app.notification.PushNotificationHandler
import app.scanner.ScanAnalyzer
import app.vision.ScanInput
import java.util.ArrayList
// Library internals that R8 merged into MultiTaskRunnable: CameraX image analysis handing a frame
// to the ML Kit scanner (code 0). No app code builds MultiTaskRunnable for this code (the
// libraries use their own classes); moved here unchanged and kept out of the build.
class MultiTaskRunnableInternals : Runnable {
    val code: Int
    /**
     * The fields do not follow argument order: fourth holds the transform, third the image and
     * fifth the crop rect, and run reads them back in that pairing.
     */
    val first: Any?
    val second: Any?
    val fourth: Any?
    val third: Any?
    val fifth: Parcelable?
    val sixth: Any?
    val seventh: Any?

    constructor(
        controller: AnalysisController?,
        sourceImage: CameraImage?,
        transform: Matrix?,
        image: CameraImage?,
        cropRect: Rect?,
        adapter: AnalyzerAdapter?,
        completer: ResultCompleter?
    ) {
        code = 0
        first = controller
        second = sourceImage
        fourth = transform
        third = image
        fifth = cropRect
        sixth = adapter
        seventh = completer
    }
    override fun run() {
        @Suppress("UNCHECKED_CAST")
        when (code) {
            0 -> {
                val controller = first as AnalysisController
                val sourceImage = second as CameraImage
                val transform = fourth as Matrix?
                val image = third as CameraImage?
                val cropRect = fifth as Rect
                val adapter = sixth as AnalyzerAdapter
                val completer = seventh as ResultCompleter
                if (controller.isAttached) {
                    val tags = sourceImage.frameInfo().tags()
                    val timestamp = sourceImage.frameInfo().timestamp()
                    // When the controller rotates the output itself, the frame is tagged with
                    // rotation 0 so consumers do not rotate it a second time.
                    val rotation = if (controller.rotatesOutput) 0 else controller.relativeRotation
                    // The transform may be null and is carried into the frame info as it is.
                    val frameInfo = ImmutableFrameInfo(tags, timestamp, rotation, transform)
                    val wrapped = SettableImage(image, null, frameInfo)
                    // An empty crop rect is not applied, so the wrapped image keeps its full
                    // frame.
                    if (!cropRect.isEmpty) {
                        wrapped.setCropRect(cropRect)
                    }
                    // These casts run before the try, so a target of another type throws out of
                    // run instead of reaching the error report below.
                    val fragment = (adapter.target as ScanAnalyzer).owner as CameraCaptureFragment
                    // The image is stored before scanning so the catch below can close this same
                    // image when any later step fails.
                    fragment.currentImage = wrapped
                    try {
                        // Without a scanner the frame cannot be processed; throwing here routes it
                        // through the same close-and-report path as other failures.
                        if (fragment.scanner == null) {
                            throw IllegalArgumentException()
                        }
                        val bitmap = wrapped.toBitmap()
                        val height = bitmap.height
                        val width = bitmap.width
                        // side is the shorter edge. A 1920 x 1080 frame gives side 1080 and
                        // cropSize 1080 - 54 = 1026.
                        val side = if (height < width) height else width
                        // Crop a region around the centre of the frame before scanning
                        val cropSize = side - (side * 0.05).toInt()
                        // The region is asymmetric: it reaches a quarter of cropSize left and up
                        // from the centre but a third to the right, so with cropSize 1026 it spans
                        // 256 px left and 342 px right.
                        val left = width / 2 - cropSize / 4
                        val top = height / 2 - cropSize / 4
                        val right = width / 2 + cropSize / 3
                        // Height is measured from top to centre plus a quarter of cropSize, so the
                        // crop is 2 * (cropSize / 4) tall; 512 px for cropSize 1026.
                        val cropHeight = height / 2 + cropSize / 4 - top
                        // For a 1920 x 1080 frame this gives left 704, top 284, width 598 and
                        // height 512, a region that lies inside the bitmap.
                        val cropWidth = right - left
                        // Rotation is read back from the image just stored on the fragment and
                        // falls back to 0 when it has no frame info.
                        val rotationDegrees = fragment.currentImage?.info?.rotationDegrees() ?: 0
                        // Bitmap.createBitmap throws if the region leaves the source bitmap; any
                        // such failure lands in the catch below, which closes the image and
                        // reports.
                        val cropped = Bitmap.createBitmap(bitmap, left, top, cropWidth, cropHeight)
                        val elapsedRealtime = SystemClock.elapsedRealtime()
                        val input = ScanInput(cropped, rotationDegrees)
                        zzli.zza(
                            zzlg.zzb("vision-common"), -1, 1, elapsedRealtime, cropped.height, cropped.width,
                            cropped.allocationByteCount, rotationDegrees
                        )
                        // processImage receives the cropped bitmap with its rotation, not the
                        // wrapped image; the wrapped image stays in currentImage.
                        fragment.processImage(input)
                    } catch (e: Exception) {
                        // Only the image stored on the fragment is closed. The error is reported
                        // under the fragment's log tag and is not rethrown, so run goes on to
                        // complete the completer.
                        fragment.currentImage?.close()
                        ErrorReporter.report(fragment.logTag, e)
                    }
                    // The completer is always completed with null while attached, even when
                    // scanning failed, so a caller waiting on it is never left pending.
                    completer.set(null)
                } else {
                    // A detached controller fails the completer instead, and the frame is not
                    // wrapped or scanned.
                    completer.setException(AnalysisCanceledException("ImageAnalysis is detached"))
                }
            }
        }
    }
}
