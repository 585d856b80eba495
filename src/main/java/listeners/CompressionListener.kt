/*
 * Connects the compression library's callbacks to SendEscortVideoActivity's loader and upload.
 * Start shows the loader. Success builds the request from escortBookingId and compressedVideoPath,
 * stores the returned source in lifecycleComponent and observes it with the activity as owner.
 * Failure and cancel hide the loader.
 */
package listeners

import android.widget.Toast
import app.observers.ResultHandler
import app.scanner.ObserverAdapter
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendMediaWIRequestModel
import logging.ErrorLogger

/**
 * Told how the escort video compression goes (SendEscortVideoActivity, kind 26): the loader shows
 * while compressing; the compressed file is then sent as a VIDEO escort media and the upload result
 * goes to ResultHandler kind 5 through the activity's lifecycleComponent, the same way the audio
 * and message screens send theirs. A failed compression is toasted and the loader hidden.
 */
class CompressionListener(
    val activity: SendEscortVideoActivity,
    val kind: Int,
) : com.abedelazizshe.lightcompressorlibrary.CompressionListener {

    override fun onStart() {
        activity.setLoadingVisible(true)
    }

    override fun onSuccess() {
        // onSuccess never hides the loader, and an exception while building or observing the
        // request is only logged, so the loader stays shown.
        try {
            val request = SendMediaWIRequestModel(
                activity.escortBookingId,
                "VIDEO",
                "",
                activity.compressedVideoPath
            )
            activity.lifecycleComponent = activity.viewModel.sendMedia(request)
            activity.lifecycleComponent.observe(activity, ObserverAdapter(ResultHandler(activity, 5), kind))
        } catch (e: Exception) {
            ErrorLogger.logException(activity.tag, e)
        }
    }

    override fun onFailure(failureMessage: String) {
        activity.setLoadingVisible(false)
        // An empty failure message hides the loader without showing a toast.
        if (failureMessage.isNotEmpty()) {
            Toast.makeText(activity, failureMessage, Toast.LENGTH_LONG).show()
        }
    }

    override fun onProgress(percent: Float) = Unit

    override fun onCancelled() {
        activity.setLoadingVisible(false)
    }
}
