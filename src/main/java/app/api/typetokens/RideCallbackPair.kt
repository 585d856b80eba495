package app.api.typetokens

import app.chart.Resource
import app.chart.ResourceStatus

/**
 * Callbacks that share one shape, told apart by kind. Kind 0 is the error callback of a directions
 * response (DocumentDao): the parse error goes to the route callback as ERROR and is reported with
 * the request URL.
 */
class RideCallbackPair private constructor(
    private val first: Any?,
    private val second: Any?,
    private val third: Any?,
    private val kind: Int
) : (Any?) -> Unit {

    constructor(callback: (Resource<String>) -> Unit, repository: RouteRequester, url: String?) :
        this(callback, repository, url, 0)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?) {
        when (kind) {
            else -> {
                val errorMessage = value as String
                (first as (Resource<String>) -> Unit).invoke(Resource(ResourceStatus.ERROR, null, errorMessage))
                val repository = second as RouteRequester
                repository.reporter.sendErrorLog(
                    repository.buildErrorData((third as String?) ?: "", errorMessage, "directionFromTwoLatLng"),
                    MapErrorType.DIRECTION
                )
            }
        }
    }
}
