/*
 * Runs one Retrofit call synchronously on whatever thread runs it, then logs either a success line
 * or the parsed error body. Nothing is returned and no exception escapes.
 */
package app.api.typetokens

import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import logging.LoggerFactory
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Sends an upload whose answer carries nothing the app keeps (the trip's way data) and logs the
 * outcome; [kind] names the upload in the log.
 */
class ServerCallRunnable(
    private val call: Call<ResponseBody>,
    private val client: ErrorLogger,
    private val kind: Int
) : Runnable {

    override fun run() {
        try {
            val response = call.execute()
            // isSuccessful alone accepts 200 to 299, so the extra check sends a 201 or 204 reply
            // to the error branch.
            if (response.isSuccessful && response.code() == 200) {
                LoggerFactory.tag("JSON_RES_PRINT - SUCCESS").info("upload $kind done")
            } else {
                val parser = client.errorParser as ErrorMessageParser
                LoggerFactory.tag("JSON_RES_PRINT - ERROR").error(parser.parseErrorResponse(response, false))
            }
        } catch (e: Exception) {
            // A Retrofit Call can be executed only once, so running this runnable a second time
            // also ends up here.
            logging.ErrorLogger.log("ServerCallRunnable", e)
        }
    }
}
