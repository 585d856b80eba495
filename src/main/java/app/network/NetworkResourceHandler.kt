package app.network

import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import com.talrador.baseapp.Repository.database.AppDB
import remote.LiveMeterDao
import retrofit2.Call
import session.SessionPreferences

/**
 * The registration/KYC/hub view models' spelling of [LiveMeterDao] (same five parts, same call):
 * the call answers with the driver profile, which ProfileFetchTask stores in the session and
 * database and hands to the callback as a Resource (LOADING first, then SUCCESS with the
 * DriverProfileDataModel, ERROR with the server's message, or NOINTERNET).
 */
class NetworkResourceHandler<T>(
    private val connectionDetector: ConnectionDetector,
    private val appExecutors: AppExecutors,
    private val errorMessageGet: ErrorMessageParser,
    private val sessionPref: SessionPreferences,
    private val appDB: AppDB
) {
    /** logoutOnUnauthorized is passed on to the error parser for a 401 answer. */
    fun execute(call: Call<T>, callback: (Any?) -> Unit, logoutOnUnauthorized: Boolean) =
        LiveMeterDao(connectionDetector, appExecutors, errorMessageGet, sessionPref, appDB).enqueue(call, callback, logoutOnUnauthorized)
}
