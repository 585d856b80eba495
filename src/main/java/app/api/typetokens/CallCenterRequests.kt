/*
 * Creates an empty holder, hands the load to the pool executor and returns the holder at once.
 * Callers therefore observe it and see nothing until the loader posts.
 */
package app.api.typetokens

import android.app.Application
import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigRequestModel

/**
 * The call-center list CustomerServiceActivity asks the common repository for: PackageDataLoader's
 * call-center mode (1) runs on the pool executor against a RideRepository built from the same
 * services, and posts the stored or fetched list into the returned holder.
 */
fun RouteRequester.getCallCenterNumbers(request: PackageConfigRequestModel): MutableLiveData<Resource<Any>> {
    val liveData = MutableLiveData<Resource<Any>>()
    // A new RideRepository is built on every call from this requester's own services.
    val owner = RideRepository(
        apiService, zervXApiService, sessionPref, sessionPref.context.applicationContext as Application,
        appDB, appExecutors, connectionDetector, errorMessageProvider
    )
    appExecutors.poolExecutor.execute(PackageDataLoader(1, liveData, request, owner))
    // Returned before the loader has run.
    return liveData
}
