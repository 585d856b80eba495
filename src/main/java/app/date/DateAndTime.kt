package app.date

import date.DateUtils

/**
 * Date-and-time text of a backend ISO timestamp as the package detail screen shows it
 * ("hh:mm a, dd MMM yyyy", device zone, shared locale); an unparsable value gives "".
 */
fun DateUtils.getDateAndTime(isoDateTime: String): String = formatIsoDateTime(0, isoDateTime, null)
