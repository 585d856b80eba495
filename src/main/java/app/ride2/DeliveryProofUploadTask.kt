/*
 * Builds the parts of the request that ends a ride and passes them to the fragment's
 * updateRideStatus with status "5". A live-meter end model is created only in the package flow. A
 * JSON body with delivery and receiver proof entries is built only for rides in the packages
 * service category that have stored proof data. Either part may stay null. Any failure while the
 * body is being built is logged, and the status update still runs with whatever was built.
 */
package app.ride2

import logging.ErrorLogger
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.talrador.baseapp.View.model.LiveMeterEndApiModel
import kotlinx.coroutines.CoroutineScope
import java.util.concurrent.TimeUnit

class DeliveryProofUploadTask(val viewModel: RideTrackingFragment) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val liveMeterEndReq = if (viewModel.isPackageFlow) {
            LiveMeterEndApiModel(
                viewModel.mapZoom,
                TimeUnit.MILLISECONDS.toSeconds(viewModel.trackingTimeout),
                viewModel.appName
            )
        } else null
        var bodyJson: JsonObject? = null
        try {
            val ride = viewModel.rideModel
            if (ride?.serviceCategory == "packages") {
                val data = viewModel.getSessionPref().getDeliverSignatureImage()
                if (data != null) {
                    bodyJson = JsonObject()

                    // uploadedBy names which proofs exist: both, delivery only, or signature only.
                    // When neither exists, the body stays an empty JSON object.
                    if (data.deliveryImage != null && data.signatureImage != null) {
                        bodyJson.addProperty("uploadedBy", "PACKAGEDELIVERYANDRECEIVER")
                    } else if (data.deliveryImage != null) {
                        bodyJson.addProperty("uploadedBy", "PACKAGEDELIVERY")
                    } else if (data.signatureImage != null) {
                        bodyJson.addProperty("uploadedBy", "PACKAGERECEIVER")
                    }

                    data.deliveryImage?.let {
                        val proofArray = JsonArray()
                        val proofObj = JsonObject()
                        // The document name is the text after the last slash, so a URL ending in
                        // /proof/a.jpg gives a.jpg. A value with no slash is used whole.
                        proofObj.addProperty("documentName", it.split("/").last())
                        proofObj.addProperty("documentUrl", it)
                        proofObj.addProperty("timeStamp", System.currentTimeMillis().toString())
                        proofArray.add(proofObj)
                        // Each proof goes into its own one-element array, stamped with the current
                        // epoch milliseconds as a string.
                        bodyJson.add("professionalImageDelivery", proofArray)
                    }
                    data.signatureImage?.let {
                        val proofArray = JsonArray()
                        val proofObj = JsonObject()
                        proofObj.addProperty("documentName", it.split("/").last())
                        proofObj.addProperty("documentUrl", it)
                        proofObj.addProperty("timeStamp", System.currentTimeMillis().toString())
                        proofArray.add(proofObj)
                        bodyJson.add("packageReceiver", proofArray)
                    }
                }
            }
        } catch (e: Exception) { ErrorLogger.logError(viewModel.TAG, e) }


        // This runs outside the try, so the status is sent even when building the body failed part
        // way.
        viewModel.updateRideStatus("5", liveMeterEndReq, bodyJson)
    }
}
