/*
 * Loads either package configuration or call-center data for a professional. It serves the local
 * database copy when that copy's timestamp equals the update time held in session preferences, and
 * otherwise starts a network refresh. mode 0 selects package configuration and any other value
 * selects call centers. A refresh first passes a LOADING resource to a ResultForwarder built on
 * the same liveData. It then either queues a PackageFetcher wrapped in ExceptionTask on the pool
 * executor or, when offline, passes a NOINTERNET resource with a message. Cached hits are posted
 * straight to liveData.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus
import app.wallet.listeners.ExceptionTask
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigRequestModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.call_center.CallCenterResponseModel

class PackageDataLoader(
    private val mode: Int,
    private val liveData: MutableLiveData<Resource<Any>>,
    private val requestModel: PackageConfigRequestModel,
    private val owner: RideRepository
) : Runnable {
    override fun run() {
        when (mode) {
            0 -> {
                val list = ArrayList<PackageConfigResponseModel>()
                val appDb = owner.appDb
                // Walks the cached configs in DAO order, and the first one whose non-empty
                // timestamp equals the stored packageUpdateTime wins. For example, if the stored
                // time equals the second row's timestamp, the first row is skipped and the second
                // is posted.
                for (n in appDb.packageConfigDao().getAll()) {
                    list.add(n)
                    // The cached config is only used while its timestamp matches the stored update time
                    if (n.timestamp.length > 0 &&
                        n.timestamp == owner.sessionPref.preferences?.getString("packageUpdateTime", null)
                    ) {
                        if (!list.isEmpty()) {
                            liveData.postValue(Resource(ResourceStatus.SUCCESS, n, null))
                            // After posting, the matching row is written back with its id replaced
                            // by the request's professionalId, and the return stops any refresh
                            // from starting.
                            appDb.packageConfigDao().insert(n.copy(id = requestModel.professionalId))
                            return
                        }
                        break
                    }
                }
                // Reached when no row matched, which includes an empty table or a missing
                // packageUpdateTime preference, because a non-null timestamp never equals null.
                val refreshTask = PackageFetcher(0, liveData, requestModel, owner)
                val resultCallback = ResultForwarder(liveData, 6)
                resultCallback.invoke(Resource(ResourceStatus.LOADING, null, null))
                // LOADING has already been sent, so a caller that is offline sees LOADING followed
                // by NOINTERNET.
                if (owner.connectionDetector.isConnected()) {
                    owner.appExecutors.poolExecutor.execute(ExceptionTask(refreshTask, resultCallback))
                } else {
                    resultCallback.invoke(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
                }
            }

            else -> {
                val liveData = this.liveData
                val requestModel = this.requestModel
                val owner = this.owner
                // Only the first row's timeStamp is compared against the stored
                // callCenterUpdateTime. An empty list always takes the refresh path.
                val callCenterUpdateTime = owner.sessionPref.preferences?.getString("callCenterUpdateTime", null)
                val data = owner.appDb.packageConfigDao().getCallCenters()
                if (!data.isEmpty() && data[0].timeStamp == callCenterUpdateTime) {
                    // All rows are copied into a new ArrayList, which is then posted as one
                    // SUCCESS resource.
                    val callCenters = ArrayList<CallCenterResponseModel>()
                    for (model in data) {
                        callCenters.add(model)
                    }
                    liveData.postValue(Resource(ResourceStatus.SUCCESS, callCenters, null))
                } else {
                    // The same refresh flow as mode 0, but with fetcher mode 1 and a different
                    // forwarder index.
                    val fetcher = PackageFetcher(1, liveData, requestModel, owner)
                    val callbackForDb = ResultForwarder(liveData, 8)
                    callbackForDb.invoke(Resource(ResourceStatus.LOADING, null, null))
                    val connectivityChecker = owner.connectionDetector
                    if (connectivityChecker.isConnected()) {
                        owner.appExecutors.poolExecutor.execute(ExceptionTask(fetcher, callbackForDb))
                    } else {
                        callbackForDb.invoke(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
                    }
                }
            }
        }
    }

}
