/*
 * Serves as a (String) -> Unit error callback for map lookups. Each call posts the message as an
 * ERROR Resource, then sends an error log through the repository's reporter, built from the url
 * and the message.
 */
package app.api.typetokens

import androidx.lifecycle.MutableLiveData
import app.chart.Resource
import app.chart.ResourceStatus

class GeocodeErrorHandler(
    val liveData: MutableLiveData<Resource<Any>>,
    val repository: RouteRequester,
    val url: String,
    val mode: Int
) : (String) -> Unit {

    override fun invoke(errorMessage: String) {
        // Mode 0 labels the log as a lat/lng geocode. Every other mode value is treated as a
        // place-details lookup.
        when (mode) {
            0 -> {
                liveData.postValue(
                    Resource(
                        ResourceStatus.ERROR,
                        null,
                        errorMessage
                    )
                )

                repository.reporter.sendErrorLog(
                    repository.buildErrorData(
                        url,
                        errorMessage,
                        "getAddressInfoFromLatLng"
                    ),
                    MapErrorType.GEOCODE
                )
            }

            else -> {
                liveData.postValue(
                    Resource(
                        ResourceStatus.ERROR,
                        null,
                        errorMessage
                    )
                )

                repository.reporter.sendErrorLog(
                    repository.buildErrorData(
                        url,
                        errorMessage,
                        "locationInfoFromPlaceId"
                    ),
                    MapErrorType.PLACE_DETAILS
                )
            }
        }
    }

}
