/*
 * Gives Java and Kotlin callers a static, one-argument entry point that forwards to
 * DateUtils.formatIsoDate.
 */
package dateutil

import date.DateUtils

/**
 * One-argument date formatting as the hub screen calls it: an ISO timestamp from the backend
 * becomes "dd/MM/yyyy". It reads the time in the device zone, like the day labels it is compared
 * with (see DateUtils.formatIsoDate); an unparsable value gives "".
 */
object DateFormatter {
    @JvmStatic
    fun formatDate(isoDateTime: String): String = DateUtils.formatIsoDate(isoDateTime)
}
