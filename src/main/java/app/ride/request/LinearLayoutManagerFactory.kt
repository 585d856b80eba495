/*
 * Builds a horizontal, non-reversed LinearLayoutManager with no context on every invoke call.
 */
package app.ride.request

import androidx.recyclerview.widget.LinearLayoutManager

class LinearLayoutManagerFactory : Function0<LinearLayoutManager> {
    override fun invoke(): LinearLayoutManager {
        return LinearLayoutManager(null, LinearLayoutManager.HORIZONTAL, false)
    }
}
