/*
 * Holds the executors, database, session preferences, API service, connection detector and
 * error-message parser as read-only constructor properties for location code.
 */
package app.api.typetokens

import app.api.ProfessionalApi
import com.talrador.baseapp.Repository.database.AppDB
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import session.SessionPreferences

class LocationDependencies(
    val appExecutors: AppExecutors,
    val appDB: AppDB,
    val sessionPref: SessionPreferences,
    val apiService: ProfessionalApi,
    val connectionDetector: ConnectionDetector,
    val errorMessageGet: ErrorMessageParser
)
