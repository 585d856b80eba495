/*
 * Runs one blocking map-settings request on the thread that calls run. Control goes through the
 * HTTP status check, the body read, the wrapper parse, the wrapper code check and then the save,
 * and each step can end the run early.
 */
package app.booking

import app.error.ErrorMessageParser
import app.handler.ErrorLogger
import app.notification.SupportMapDelegate
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigMapSettingsModel
import logging.LoggerFactory
import okhttp3.ResponseBody
import retrofit2.Call

/**
 * Fetches the map provider's settings ([call] is MapConfigService.postMapConfig) and stores them
 * through SupportMapDelegate.saveMapSettings; [kind] 1 marks them as the provider's own (offline
 * map) settings. A failure is only logged, so the settings stored before stay in use.
 */
class BookingFragment(
    private val call: Call<ResponseBody>,
    private val client: ErrorLogger,
    private val delegate: SupportMapDelegate,
    private val kind: Int
) : Runnable {

    override fun run() {
        try {
            // execute blocks until the response arrives, and a Retrofit Call runs only once, so a
            // second run throws IllegalStateException, which is only logged below.
            val response = call.execute()
            // isSuccessful accepts any 2xx status, and the extra check narrows that to 200, so a
            // 204 is logged as an error.
            if (!response.isSuccessful || response.code() != 200) {
                val parser = client.errorParser as ErrorMessageParser
                LoggerFactory.tag("JSON_RES_PRINT - ERROR").error(parser.parseErrorResponse(response, false))
                return
            }
            val body = response.body()?.string() ?: return
            val wrapper = ErrorLogger.parseWrapper(ConfigMapSettingsModel::class.java, body) ?: return
            // Wrapper codes 200 and 600 both count as success.
            if (wrapper.code != 200 && wrapper.code != 600) return
            // A null or differently typed data field throws on this cast and ends in the catch
            // below.
            SupportMapDelegate.saveMapSettings(delegate, wrapper.data as ConfigMapSettingsModel, kind == 1)
        } catch (e: Exception) {
            logging.ErrorLogger.log("MapConfig", e)
        }
    }
}
