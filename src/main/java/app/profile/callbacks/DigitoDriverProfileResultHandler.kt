/*
 * Routes asynchronous results back into the driver profile activity, and the type code decides how
 * the untyped result is read. Type 0 follows a Resource from the QR-code request, toggling
 * progress and loading the QR image. Type 1 takes a captured Bitmap and shares it. Other types
 * read the answer from the share confirm sheet: "2" captures the profile card as a bitmap, through
 * PixelCopy from API 26 and by drawing the view below that, and "1" submits a TaskRunnable to the
 * activity's singleExecutor.
 */
package app.profile.callbacks

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.PixelCopy
import android.widget.Toast
import app.chart.Resource
import app.chart.ResourceStatus
import app.dispatch.TaskRunnable
import com.talrador.baseapp.Repository.database.Model.QRModel.ProfileQRCodeModel
import com.talrador.baseapp.View.activity.Profile.DigitoDriverProfileActivity
import logtree.LogTree
import logging.LoggerFactory

class DigitoDriverProfileResultHandler(
    private val activity: DigitoDriverProfileActivity,
    private val type: Int
) : (Any?) -> Unit {

    override fun invoke(result: Any?) {
        when (type) {
            0 -> {
                // The cast throws ClassCastException if a type 0 handler is given anything other
                // than a Resource.
                val resource = result as Resource<*>
                when (resource.status) {
                    ResourceStatus.LOADING -> {
                        activity.setProgressVisible(true)
                        return
                    }
                    ResourceStatus.SUCCESS -> {
                        // Observers are removed once a final status arrives, so later emissions
                        // from the same LiveData do not reload the photo or repeat a toast.
                        activity.responseLiveData?.removeObservers(activity)
                        (resource.data as ProfileQRCodeModel?)?.let { activity.loadPhoto(it.qrImage) }
                        return
                    }
                    ResourceStatus.ERROR, ResourceStatus.INVALIDTOKEN, ResourceStatus.NOINTERNET -> {
                        activity.responseLiveData?.removeObservers(activity)
                        activity.setProgressVisible(false)
                        val message = resource.message
                        // A null or empty message shows no toast, so the only visible effect of
                        // the error is that the progress indicator is hidden.
                        if (message != null && message.length != 0) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                        return
                    }
                    else -> return
                }
            }
            1 -> {
                // Type 1 is the callback built in the capture branch below and handed to
                // ItemSelector together with the target bitmap.
                val bitmap = result as Bitmap
                activity.shareBitmap(bitmap)
                return
            }
            else -> {
                val value = result as String
                // Answers other than "2" and "1" fall through to the final return and do nothing.
                if (value.equals("2")) {
                    // The action flag is raised before capturing, and each failure path below
                    // lowers it again.
                    activity.setActionEnabled(true)
                    // From API 26 the card is copied from the window's rendered pixels with
                    // PixelCopy, and the result arrives later on the main looper rather than
                    // within this call.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        val cardView = activity.binding!!.actionView
                        val callback = DigitoDriverProfileResultHandler(activity, 1)
                        val window = activity.window
                        if (window != null) {
                            try {
                                // createBitmap throws IllegalArgumentException if the card has not
                                // been laid out and has zero width or height.
                                val bitmap = Bitmap.createBitmap(
                                    cardView.width,
                                    cardView.height,
                                    Bitmap.Config.ARGB_8888
                                )
                                val location = IntArray(2)
                                cardView.getLocationInWindow(location)
                                // getLocationInWindow gives window coordinates, which is what
                                // PixelCopy takes. For example, a card at (40, 300) sized 600 by
                                // 400 yields Rect(40, 300, 640, 700).
                                val left = location[0]
                                PixelCopy.request(
                                    window,
                                    Rect(
                                        left,
                                        location[1],
                                        left + cardView.width,
                                        location[1] + cardView.height
                                    ),
                                    bitmap,
                                    ItemSelector(callback, bitmap),
                                    Handler(Looper.getMainLooper())
                                )
                            } catch (e: IllegalArgumentException) {
                                // createBitmap throws IllegalArgumentException for a card of zero
                                // size, request for a bad window or rectangle. The capturing flag is
                                // cleared so the share action can be used again.
                                activity.setActionEnabled(false)
                                val message = e.message.toString()
                                if (message.length != 0) {
                                    Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                                }
                            }
                        }
                    } else {
                        // Below API 26 the card is drawn straight onto a Canvas over the new
                        // bitmap and shared within the same call.
                        try {
                            val bitmap = Bitmap.createBitmap(
                                activity.binding!!.actionView.width,
                                activity.binding!!.actionView.height,
                                Bitmap.Config.ARGB_8888
                            )
                            activity.binding!!.actionView.draw(Canvas(bitmap))
                            activity.shareBitmap(bitmap)
                        } catch (e: Exception) {
                            // Any failure, including a card of zero size, clears the flag and
                            // shows the exception message when it is non-empty.
                            activity.setActionEnabled(false)
                            val message = e.message.toString()
                            if (message.length != 0) {
                                Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                            }
                        }
                    }
                    return
                }
                if (value.equals("1")) {
                    activity.setActionEnabled(true)
                    try {
                        // Only a failure to submit the runnable is caught here; errors raised
                        // while it runs are not seen by this block.
                        activity.appExecutors.singleExecutor.execute(
                            TaskRunnable(activity, 17) as Runnable
                        )
                    } catch (e: Exception) {
                        val logger = LoggerFactory.getLogger(activity.TAG)
                        e.toString()
                        LogTree.flush()
                        val message = e.message.toString()
                        if (message.length != 0) {
                            Toast.makeText(activity, message, Toast.LENGTH_LONG).show()
                        }
                        // The flag is cleared after the toast so the share action can be used
                        // again.
                        activity.setActionEnabled(false)
                    }
                    return
                }
                return
            }
        }
    }
}
