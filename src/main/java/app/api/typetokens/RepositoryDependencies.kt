/*
 * Holds the shared collaborators that are passed to tasks; ApiResponseTask reads sessionPref,
 * appExecutors and appDB from it. Alongside the six fields the other holders carry, it adds a
 * socket client and the Application.
 */
package app.api.typetokens

import android.app.Application
import app.api.ProfessionalApi
import app.api.SocketClient
import com.talrador.baseapp.Repository.database.AppDB
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import session.SessionPreferences

class RepositoryDependencies(
    val appExecutors: AppExecutors,
    val appDB: AppDB,
    val sessionPref: SessionPreferences,
    val apiService: ProfessionalApi,
    val connectionDetector: ConnectionDetector,
    val errorMessageGet: ErrorMessageParser,
    val cpfApiService: SocketClient,
    val application: Application
)
