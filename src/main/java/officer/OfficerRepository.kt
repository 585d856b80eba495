/*
 * Holds the injected services and the LiveData fields through which officer API results reach
 * observers. Callbacks such as OfficerApiCallback read sessionPref and errorMessageGet and post
 * into messageResult or officerAcceptResult.
 */
package officer

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import app.api.ProfessionalApi
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.chart.Resource
import app.error.ErrorMessageParser
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerAcceptResponseModel
import javax.inject.Inject
import session.SessionPreferences

class OfficerRepository @Inject constructor(
        internal val appExecutors: AppExecutors,
        internal val appDB: AppDB,
        internal val sessionPref: SessionPreferences,
        internal val apiService: ProfessionalApi,
        internal val connectiondetector: ConnectionDetector,
        internal val errorMessageGet: ErrorMessageParser
    ) {
    internal val officerOrders = MutableLiveData<Resource<Any>>()
    internal val statusLiveData = MutableLiveData<Resource<Any>>()
    internal val escortResult = MutableLiveData<Resource<Any>>()
    internal val bookingResult = MutableLiveData<Resource<Any>>()
    internal val acceptResponseData = MutableLiveData<Resource<Any>>()
    internal val resultLiveData = MutableLiveData<Resource<Any>>()
    /**
     * Only officerAcceptResult and messageResult have specific payload types; most other fields
     * carry Resource<Any>. profileResult is a MediatorLiveData, which can merge other LiveData
     * sources.
     */
    internal val officerAcceptResult = MutableLiveData<Resource<ResponseOfficerAcceptResponseModel>>()
    internal val locationResult = MutableLiveData<Resource<Any>>()
    internal val sosResult = MutableLiveData<Resource<Any>>()
    internal val profileResult = MediatorLiveData<Resource<Any>>()
    internal val historyResult = MutableLiveData<Resource<Any>>()
    internal val messageResult = MutableLiveData<Resource<String>>()
    /** Officer reviews (ratings request), filled by OfficerReviewsCallback. */
    internal val reviewsLiveData = MutableLiveData<Resource<Any>>()
}
