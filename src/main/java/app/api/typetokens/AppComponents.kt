/*
 * Bundles the app executors, database, session preferences, API service, connection detector and
 * error parser into one object whose references are fixed at construction.
 */
package app.api.typetokens

import app.api.ProfessionalApi
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import session.SessionPreferences
import com.talrador.baseapp.Repository.database.AppDB

class AppComponents(
    val appExecutors: AppExecutors,
    val appDB: AppDB,
    val sessionPref: SessionPreferences,
    val apiService: ProfessionalApi,
    val connectionDetector: ConnectionDetector,
    val errorMessageGet: ErrorMessageParser
)
