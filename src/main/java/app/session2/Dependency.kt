/*
 * Holds a fixed d_2 named mutex and a replaceable subscriber that starts null.
 */
package app.session2

import Zg.d_2
import tracking.session.h_2

data class Dependency(
    val mutex: d_2,
    var subscriber: h_2? = null
)
