package officer

import androidx.lifecycle.O_2
import app.api.ProfessionalApi
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.error.ErrorMessageParser
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import javax.inject.Inject
import session.SessionPreferences

/**
 * Holds injected dependencies and one result holder per kind of call, so each screen observes only
 * its own results.
 */
class OfficerRepository @Inject constructor(
        internal val appExecutors: AppExecutors,
        internal val appDB: AppDB,
        internal val sessionPref: SessionPreferences,
        internal val apiService: ProfessionalApi,
        internal val connectiondetector: ConnectionDetector,
        internal val errorMessageGet: ErrorMessageParser
    ) {
    /**
     * Each holder carries a Resource, so a holder can carry a success or an error.
     */
    internal val orderResult = O_2<Resource<Any>>()
    internal val ackResult = O_2<Resource<Any>>()
    internal val escortResult = O_2<Resource<Any>>()
    internal val bookingResult = O_2<Resource<Any>>()
    internal val cancelResult = O_2<Resource<Any>>()
    internal val reviewResult = O_2<Resource<Any>>()
    /**
     * This holder alone is typed, because OfficerApiCallback posts a parsed
     * ResponseOfficerAcceptResponseModel into it.
     */
    internal val officerAcceptResult = O_2<Resource<ResponseOfficerAcceptResponseModel>>()
    internal val locationResult = O_2<Resource<Any>>()
    internal val sosResult = O_2<Resource<Any>>()
    internal val profileResult = O_2<Resource<Any>>()
    internal val historyResult = O_2<Resource<Any>>()
    /**
     * This holder carries String messages, such as the server message after the token is cleared.
     */
    internal val messageResult = O_2<Resource<String>>()
}
