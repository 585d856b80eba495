package officer

import androidx.lifecycle.MutableLiveData
import app.camera.TaskRunnable
import app.chart.Resource
import app.chart.ResourceStatus
import com.talrador.baseapp.WDYOfficer.Model.CancelEscortBooking

/**
 * Cancels the officer's ongoing escort booking (TaggedClickListener kind 16). Built like the
 * repository calls of OfficerViewModel: LOADING first, the request on the pool executor
 * (TaskRunnable kind 18), whose callback (OfficerApiCallback kind 0) posts the answer into
 * messageResult; without a network NOINTERNET is posted instead.
 */
fun OfficerRepository.cancelEscortBooking(model: CancelEscortBooking): MutableLiveData<Resource<String>> {
    val result = messageResult
    result.value = Resource(ResourceStatus.LOADING, null, null)
    if (connectiondetector.isNetworkAvailable()) {
        appExecutors.poolExecutor.execute(TaskRunnable(18, this, model))
    } else {
        result.value = Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection")
    }
    return result
}
