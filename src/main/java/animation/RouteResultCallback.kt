/*
 * Wraps a route result in a Resource and passes it on. Only kind 2 counts as success; any other
 * kind is treated as an error whose message is the result.
 */
package animation

import app.chart.Resource
import app.chart.ResourceStatus

/**
 * Hands a directions result to the route callback as a Resource: kind 2 gets the parsed route and
 * delivers it as SUCCESS, kinds 3 and 4 get the error text and deliver it as ERROR.
 */
class RouteResultCallback(
    private val callback: (Resource<String>) -> Unit,
    private val kind: Int
) : (Any?) -> Unit {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(result: Any?) {
        // The cast widens the callback so the untyped result can be passed on as data without a
        // check.
        val deliver = callback as (Resource<Any?>) -> Unit
        if (kind == 2) {
            deliver(Resource(ResourceStatus.SUCCESS, result, null))
        } else {
            // On this path the result must be a String or null.
            deliver(Resource(ResourceStatus.ERROR, null, result as String?))
        }
    }
}
