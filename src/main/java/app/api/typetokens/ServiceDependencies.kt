/*
 * Groups the executors, database, session preferences, API service, connectivity detector and
 * error-message parser into one object. All of them except appDb are exposed as read-only
 * properties.
 */
package app.api.typetokens

import app.api.ProfessionalApi
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import session.SessionPreferences
import com.talrador.baseapp.Repository.database.AppDB

class ServiceDependencies(
    val appExecutors: AppExecutors,
    appDb: AppDB,
    val sessionPref: SessionPreferences,
    val apiService: ProfessionalApi,
    val connectionDetector: ConnectionDetector,
    val errorMessageGet: ErrorMessageParser
)
