/*
 * Converts the app's ISO-8601 timestamps (millisecond precision, with a literal trailing Z) into
 * display strings, day/month/year parts, millisecond counts and relative labels, and builds such
 * timestamps from numbers. Each call creates its own SimpleDateFormat objects, parses the input
 * and then formats or measures the result, so no formatter is shared between calls. Most methods
 * read the input in UTC and print in the device's default time zone, so the shown day can differ
 * from the day written in the string. The mutable shared locale is read afresh on every call. Most
 * failures are caught and logged under the tag "b" with an empty string or null returned, while a
 * few return null or false without logging.
 */
package date

import android.content.Context
import logging.ErrorLogger
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit

/**
 * Date formatting and arithmetic helpers built on [java.text.SimpleDateFormat].
 * All methods use the shared [locale]; [formatIsoDateTime] may use another for one call.
 * The [Context] parameter on [formatRelativeTime] / [formatRelativeDay] is used only
 * to read relative-label strings from resources.
 */
object DateUtils {
    @JvmField
    var locale: Locale = Locale.ENGLISH

    /** The shared [locale], under the names some callers use. */
    @JvmStatic
    val formatLocale: Locale
        get() = locale

    /**
     * Returns the same field as formatLocale, so both getters always agree.
     */
    @JvmStatic
    val defaultLocale: Locale
        get() = locale

    /**
     * Splits a number of seconds into whole minutes and the remaining seconds.
     */
    @JvmStatic
    fun toMinutesSeconds(totalSeconds: Long): Pair<Int, Int> =
        try {
            // Long division truncates toward zero, so 125 gives (2, 5) and -125 gives (-2, -5).
            val minutes = totalSeconds / 60
            val seconds = totalSeconds % 60
            // toInt keeps only the low 32 bits, so minute counts beyond the Int range wrap instead
            // of throwing.
            Pair(minutes.toInt(), seconds.toInt())
        } catch (e: Exception) {
            Pair(0, 0)
        }

    /**
     * Reads the fields as UTC but prints dd/MM/yyyy in the default zone, so an input at 23:30 UTC
     * shows the next day on a device one hour or more ahead of UTC.
     */
    @JvmStatic
    fun formatIsoDateUtc(isoDateTimeFormat: String): String {
        var formattedDate = ""
        try {
            // The Z is quoted, so it is matched as a literal character and not read as an offset;
            // only the timeZone assignment decides how the fields are interpreted.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // Input that does not match the pattern makes parse throw ParseException, which is
            // logged below, and "" is returned; text after a full match is ignored.
            val date = inputFormat.parse(isoDateTimeFormat)
            date?.let {
                val outputFormat = SimpleDateFormat("dd/MM/yyyy", locale)
                formattedDate = outputFormat.format(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    /**
     * No time zone is set, so the fields are read as device-local time and the printed day is
     * always the day written in the string, unlike formatIsoDateUtc.
     */
    @JvmStatic
    fun formatIsoDate(isoDateTimeFormat: String): String {
        var formattedDate = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
            val date = inputFormat.parse(isoDateTimeFormat)
            date?.let {
                val outputFormat = SimpleDateFormat("dd/MM/yyyy", locale)
                formattedDate = outputFormat.format(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    /**
     * Flag bits: 2 parses the input as UTC, 4 selects the short "dd/MM/yyyy, hh:mm a" output,
     * 8 ignores [localeString]. A non-empty locale is used for this call instead of the shared [locale].
     */
    @JvmStatic
    fun formatIsoDateTime(flags: Int, isoDateTimeFormat: String, localeString: String?): String {
        // Zero means parse in UTC. For example, flags 6 sets bits 2 and 4: parse in UTC and use
        // the short output pattern.
        val localTimeZone = (flags and 2).let { if (it != 0) 0 else 1 }
        val format = if ((flags and 4) != 0) "dd/MM/yyyy, hh:mm a" else "hh:mm a, dd MMM yyyy"
        // With bit 8 set the locale argument becomes empty, so the shared locale is used.
        val locale: String? = if ((flags and 8) != 0) "" else localeString
        var formattedDate = ""
        // The qualifier is required because the local val locale above shadows the shared field.
        var dateLocale = this.locale
        try {
            // A null or empty locale keeps the shared one.
            if (!locale.isNullOrEmpty()) {
                // Only this format uses it; the shared locale stays for every later call.
                dateLocale = Locale(locale)
            }
            // Locale(String) treats the whole argument as a language code, so the string is used
            // as it stands and is not split on separators.
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", dateLocale)
            // With bit 2 clear the fields are read in the device zone instead.
            if (localTimeZone == 0) {
                inputFormat.timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = inputFormat.parse(isoDateTimeFormat)
            date?.let {
                // Printed in the default zone with dateLocale. For example, flags 14 parses in
                // UTC, prints "dd/MM/yyyy, hh:mm a" and uses the shared locale.
                val outputFormat = SimpleDateFormat(format, dateLocale)
                formattedDate = outputFormat.format(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    /**
     * A null argument makes parse throw. That exception is logged like a format mismatch, and ""
     * is returned.
     */
    @JvmStatic
    fun formatIsoDayMonth(dateTimeString: String?): String {
        var formattedDate = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = inputFormat.parse(dateTimeString)
            date?.let {
                val outputFormat = SimpleDateFormat("dd MMM", locale)
                formattedDate = outputFormat.format(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    /**
     * Prints a 12-hour clock in the default zone; a null date throws inside format, is logged, and
     * gives "".
     */
    @JvmStatic
    fun formatTime(date: Date?): String {
        var formattedTime = ""
        try {
            val timeFormat = SimpleDateFormat("hh:mm a", locale)
            formattedTime = timeFormat.format(date)
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedTime
    }

    /**
     * Formats an ISO date-time as a relative "time ago" label; null for future or unparsable dates.
     */
    @JvmStatic
    fun formatRelativeTime(context: Context, dateTimeString: String): String? {
        // Stays null for future, non-positive or unparsable times; otherwise it becomes one of the
        // labels below.
        var relativeTime: String? = null
        try {
            val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = isoFormat.parse(dateTimeString)
            date?.let {
                var timeInMillis = it.time
                // A parsed time below 10^12 ms is multiplied by 1000 before any comparison; for
                // example 1,000,000,000 becomes 10^12.
                if (timeInMillis < 1_000_000_000_000L) {
                    timeInMillis *= 1000
                }
                val currentTime = System.currentTimeMillis()
                if (timeInMillis > currentTime || timeInMillis <= 0) {
                    // return@let leaves only the lambda, so the method goes on to return the
                    // still-null relativeTime.
                    return@let
                }
                val timeDifference = currentTime - timeInMillis
                val oneMinute = 60 * 1000L
                val twoMinutes = 2 * oneMinute
                // Despite its name, this limit is 50 minutes, so differences from 50 up to 89
                // minutes get the next fixed label.
                val lessThanAnHour = 50 * oneMinute  // 3,000,000 ms
                val lessThanATwoHour = 90 * oneMinute  // 5,400,000
                val lessThanADay = 24 * 60 * oneMinute  // 86,400,000
                val lessThanATwoDay = 2 * 24 * 60 * oneMinute  // 172,800,000
                val lessThanAWeek = 7 * 24 * 60 * oneMinute  // 604,800,000
                // The first limit that exceeds the difference wins. For example, 12,000,000 ms is
                // at least 5,400,000 and below 86,400,000, so it prints 12,000,000 / 3,600,000 = 3
                // with the hours label; a week or more falls to the else branch, which prints the
                // unscaled date as dd/MM/yyyy.
                relativeTime = when {
                    timeDifference < oneMinute -> context.resources.getString(2131952144)
                    timeDifference < twoMinutes -> context.resources.getString(2131952270)
                    // Integer division floors, so 45.9 minutes prints 45.
                    timeDifference < lessThanAnHour -> "${timeDifference / oneMinute} ${context.resources.getString(2131952262)}"
                    timeDifference < lessThanATwoHour -> context.resources.getString(2131951699)
                    timeDifference < lessThanADay -> "${timeDifference / (oneMinute * 60)} ${context.resources.getString(2131952095)}"
                    timeDifference < lessThanATwoDay -> context.resources.getString(2131953400)
                    // For example, 3.5 days prints 3 with the days label.
                    timeDifference < lessThanAWeek -> "${timeDifference / (oneMinute * 60 * 24)} ${context.resources.getString(2131951904)}"
                    else -> SimpleDateFormat("dd/MM/yyyy", locale).format(date)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return relativeTime
    }

    /**
     * Generate current ISO date/time string in UTC.
     */
    @JvmStatic
    fun currentIsoTimestamp(isDateOnly: Boolean): String {
        // The pattern has no zone of its own; the UTC zone is attached just before formatting
        // below.
        val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
        val currentTime = Date()
        val finalDate = if (isDateOnly) {
            // Zeroes the hour, minute and second in the device zone, so the result is local
            // midnight written in UTC. In a zone two hours ahead of UTC, it prints 22:00 of the
            // previous day.
            val calendar = Calendar.getInstance().apply {
                time = currentTime
                set(Calendar.HOUR_OF_DAY, 0)
                set(Calendar.MINUTE, 0)
                set(Calendar.SECOND, 0)
            }
            calendar.time
        } else {
            currentTime
        }
        return dateFormat.apply { timeZone = TimeZone.getTimeZone("UTC") }.format(finalDate)
    }

    /**
     * Convert from DD/MM/YYYY to US format (MM/DD/YYYY).
     */
    @JvmStatic
    fun toUsDateFormat(day: Int, month: Int, year: Int): String? =
        try {
            // The month here is 1-based text read by MM, unlike toIsoDate, where Calendar months
            // start at 0.
            val inputDateString = "$day/$month/$year"
            val inputFormat = SimpleDateFormat("dd/MM/yyyy", locale)
            // SimpleDateFormat is lenient by default, so out-of-range parts roll over: day 31 of
            // month 2 comes out in month 3. Text that still fails to parse returns null without
            // logging.
            val date = inputFormat.parse(inputDateString)
            val outputFormat = SimpleDateFormat("MM/dd/yyyy", locale)
            date?.let { outputFormat.format(it) }
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun formatDayRange(isoFromDate: String?, isoToDate: String?): String {
        var formattedDate = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // Each null or unmatched input throws here, so both dates exist once the branch below
            // is reached.
            val fromDate = inputFormat.parse(isoFromDate)
            val toDate = inputFormat.parse(isoToDate)
            if (fromDate != null && toDate != null) {
                // Compares the raw strings, not the instants, so only identical strings give the
                // single-day form: month abbreviation, a space, then the two-digit day.
                if (isoFromDate == isoToDate) {
                    // The !! cannot throw here because a null input would already have thrown in
                    // parse above.
                    val month = formatMonthRange(isoFromDate!!, isoToDate!!)
                    val dayOutputFormat = SimpleDateFormat("dd", locale)
                    val fromDay = dayOutputFormat.format(fromDate)
                    formattedDate = "$month $fromDay"
                } else {
                    val dayOutputFormat = SimpleDateFormat("dd", locale)
                    val fromDay = dayOutputFormat.format(fromDate)
                    val toDay = dayOutputFormat.format(toDate)
                    // Gives only the days, with no month, even when the range crosses months. For
                    // example, days 5 to 9 give "05-09".
                    formattedDate = "$fromDay-$toDay"
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    @JvmStatic
    fun formatLongDate(isoFormat: String): String {
        var formattedDate = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = inputFormat.parse(isoFormat)
            date?.let {
                // MMMM prints the full month name in the shared locale, in the default zone.
                val outputFormat = SimpleDateFormat("dd-MMMM-yyyy", locale)
                formattedDate = outputFormat.format(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    @JvmStatic
    fun formatIsoWithPattern(isoDateTimeFormat: String, format: String?): String {
        var formattedDate = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = inputFormat.parse(isoDateTimeFormat)
            date?.let {
                // A null pattern or an invalid pattern throws in the constructor; either way the
                // error is logged and "" is returned.
                val outputFormat = SimpleDateFormat(format, locale)
                formattedDate = outputFormat.format(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    @JvmStatic
    fun parseDayMonthYear(dateTimeString: String?): Triple<String, String, String>? =
        try {
            // Input is in US order, month first. Lenient parsing rolls month 13 into month 1 of
            // the next year, and failures return null without logging.
            val currentFormat = SimpleDateFormat("MM/dd/yyyy", locale)
            val date = currentFormat.parse(dateTimeString)
            date?.let {
                val day = SimpleDateFormat("dd", locale).format(it)
                val month = SimpleDateFormat("MM", locale).format(it)
                val year = SimpleDateFormat("yyyy", locale).format(it)
                // Each part is a string, with day and month zero-padded to two digits.
                Triple(day, month, year)
            }
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun endOfDayMillis(dateString: String): Long? {
        var longDate: Long? = null
        try {
            val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = isoFormat.parse(dateString)
            date?.let {
                // The calendar uses the device zone, so it closes the local day of the instant. In
                // a zone five hours behind UTC, an input at 02:00 UTC gives the end of the
                // previous local day.
                val calendar = Calendar.getInstance()
                calendar.time = it
                calendar.set(Calendar.HOUR_OF_DAY, 23)
                calendar.set(Calendar.MINUTE, 59)
                calendar.set(Calendar.SECOND, 59)
                calendar.set(Calendar.MILLISECOND, 999)
                longDate = calendar.time.time
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return longDate
    }

    /**
     * Whether an ISO UTC timestamp (the last redeem date) falls on the current local day; a value
     * that does not parse is not today.
     */
    @JvmStatic
    fun isToday(isoDate: String): Boolean =
        try {
            // Parses with Locale.ENGLISH regardless of the shared locale.
            val inputFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            val date = inputFormat.parse(isoDate)
            val dayFormat = SimpleDateFormat("yyyyMMdd", Locale.ENGLISH)
            // Both sides are printed as yyyyMMdd in the device zone, so only the calendar day is
            // compared and the time of day is dropped.
            date != null && dayFormat.format(date) == dayFormat.format(java.util.Date())
        } catch (e: Exception) {
            false
        }

    @JvmStatic
    fun parseIsoDayMonthYear(isoDate: String): Triple<String, String, String>? =
        try {
            // Parsing uses Locale.ENGLISH; the day, month and year are printed with the shared
            // locale in the device zone.
            val inputFormat =
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply {
                    timeZone = TimeZone.getTimeZone("UTC")
                }
            val date = inputFormat.parse(isoDate)
            date?.let {
                val dayFormat = SimpleDateFormat("dd", locale)
                val monthFormat = SimpleDateFormat("MM", locale)
                val yearFormat = SimpleDateFormat("yyyy", locale)
                Triple(
                    dayFormat.format(it),
                    monthFormat.format(it),
                    yearFormat.format(it)
                )
            }
        } catch (e: Exception) {
            null
        }

    @JvmStatic
    fun elapsedSince(isoDate: String?, timeUnit: TimeUnit, isFutureOffset: Boolean): Long? {
        // Built outside the try, so only parse and the arithmetic below are guarded.
        val isoFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
            timeZone = TimeZone.getTimeZone("UTC")
        }
        return try {
            // A null isoDate leaves fromDate null, and 0 (the epoch) is used in its place below. A
            // string that fails to parse throws and returns null.
            val fromDate = isoDate?.let { isoFormat.parse(it) }
            val currentTime = Calendar.getInstance().time
            // With isFutureOffset the result is positive while the date is still ahead; without
            // it, the result is positive once the date has passed.
            val millisDiff = if (isFutureOffset) {
                (fromDate?.time ?: 0L) - currentTime.time
            } else {
                currentTime.time - (fromDate?.time ?: 0L)
            }
            // Conversions truncate toward zero, so 119,999 ms gives 1 minute. Any other unit,
            // HOURS included, returns null.
            when (timeUnit) {
                TimeUnit.SECONDS -> TimeUnit.MILLISECONDS.toSeconds(millisDiff)
                TimeUnit.MINUTES -> TimeUnit.MILLISECONDS.toMinutes(millisDiff)
                TimeUnit.DAYS -> TimeUnit.MILLISECONDS.toDays(millisDiff)
                else -> null
            }
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A zero in any part returns null; otherwise day and month are padded to two digits and the
     * year is not, so (7, 9, 123) gives "07/09/123".
     */
    @JvmStatic
    fun formatDayMonthYear(day: Int, month: Int, year: Int): String? =
        if (day == 0 || month == 0 || year == 0) {
            null
        } else {
            val formattedDay = String.format(locale, "%02d", day)
            val formattedMonth = String.format(locale, "%02d", month)
            "$formattedDay/$formattedMonth/$year"
        }

    /** [formatIsoDateTime] under the name some callers use. */
    @JvmStatic
    fun formatDate(flags: Int, isoDateTimeFormat: String, localeString: String?): String =
        formatIsoDateTime(flags, isoDateTimeFormat, localeString)

    /** [toIsoDate] under the name some callers use. */
    @JvmStatic
    fun formatServerDate(year: Int, month: Int, day: Int, hour: Int?, minute: Int?): String =
        toIsoDate(year, month, day, hour, minute)

    /**
     * Month is Calendar's 0-based month. Fields that are not set keep the current values from
     * getInstance: seconds and milliseconds always, and the time of day when hour or minute is
     * null.
     */
    @JvmStatic
    fun toIsoDate(year: Int, month: Int, day: Int, hour: Int?, minute: Int?): String {
        var isoDate = ""
        try {
            val calendar = Calendar.getInstance()
            if (hour != null && minute != null) {
                calendar.set(year, month, day, hour, minute)
            } else {
                calendar.set(year, month, day)
            }
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
            // No zone is set, so the device-local fields are written, followed by the literal Z.
            isoDate = dateFormat.format(calendar.time)
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return isoDate
    }

    @JvmStatic
    fun formatMonthRange(isoFromDate: String, isoToDate: String): String {
        var formattedDate = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val fromDate = inputFormat.parse(isoFromDate)
            val toDate = inputFormat.parse(isoToDate)
            if (fromDate != null && toDate != null) {
                val monthOutputFormat = SimpleDateFormat("MMM", locale)
                val fromMonth = monthOutputFormat.format(fromDate)
                val toMonth = monthOutputFormat.format(toDate)
                // Compares only the abbreviations, so the same month in different years gives a
                // single name; otherwise the result takes a form such as "Jan-Mar".
                formattedDate = if (fromMonth == toMonth) fromMonth else "$fromMonth-$toMonth"
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    @JvmStatic
    fun formatMonthDay(isoDateTimeFormat: String): String {
        var formattedDate = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = inputFormat.parse(isoDateTimeFormat)
            date?.let {
                // Prints the month abbreviation and two-digit day in the default zone.
                val outputFormat = SimpleDateFormat("MMM dd", locale)
                formattedDate = outputFormat.format(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDate
    }

    @JvmStatic
    fun millisSince(dateTimeString: String): Long {
        var millis = 0L
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("GMT")
            }
            val date = inputFormat.parse(dateTimeString)
            // Stays 0 when parsing fails; a time in the future gives a negative result.
            date?.let { millis = System.currentTimeMillis() - it.time }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return millis
    }

    @JvmStatic
    fun formatRelativeDay(context: Context, dateString: String, isUtcNeeded: Boolean): String {
        var formattedDateTime = ""
        try {
            val dateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale)
            // Without the flag, the fields are read as device-local time.
            if (isUtcNeeded) {
                dateFormat.timeZone = TimeZone.getTimeZone("UTC")
            }
            val dynamicDate = Calendar.getInstance()
            // A mismatched string throws here and is logged, so the branches below only see a
            // parsed date.
            dateFormat.parse(dateString)?.let { dynamicDate.timeInMillis = it.time }
            val currentDate = Calendar.getInstance()
            // Day-of-year differences are checked only within the same year, so neighbouring days
            // across a year boundary fall to the full date.
            val sameYear = currentDate.get(Calendar.YEAR) == dynamicDate.get(Calendar.YEAR)
            when {
                sameYear && currentDate.get(Calendar.DAY_OF_YEAR) == dynamicDate.get(Calendar.DAY_OF_YEAR) -> {
                    formattedDateTime = context.resources.getString(2131953252)
                }
                // Current day 100 and parsed day 99 match this case. It uses the same string
                // resource as the one-to-two-day label in formatRelativeTime.
                sameYear && currentDate.get(Calendar.DAY_OF_YEAR) - dynamicDate.get(Calendar.DAY_OF_YEAR) == 1 -> {
                    formattedDateTime = context.resources.getString(2131953400)
                }
                sameYear && dynamicDate.get(Calendar.DAY_OF_YEAR) - currentDate.get(Calendar.DAY_OF_YEAR) == 1 -> {
                    formattedDateTime = context.resources.getString(2131953253)
                }
                else -> {
                    // d has no padding, so single-digit days print as one digit.
                    val outputFormat = SimpleDateFormat("d MMM, yyyy", locale)
                    formattedDateTime = outputFormat.format(dynamicDate.time)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedDateTime
    }

    @JvmStatic
    fun formatDuration(durationMillis: Long): String? {
        var formattedTime: String? = null
        try {
            // Each part is the remainder after the larger unit. For example, 3,725,000 ms gives
            // hours 1, minutes 62 - 60 = 2 and seconds 3725 - 3720 = 5, which prints "01:02:05".
            val hours = TimeUnit.MILLISECONDS.toHours(durationMillis)
            val minutes = TimeUnit.MILLISECONDS.toMinutes(durationMillis) -
                TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(durationMillis))
            val seconds = TimeUnit.MILLISECONDS.toSeconds(durationMillis) -
                TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationMillis))
            formattedTime = if (hours > 0) {
                String.format(locale, "%02d:%02d:%02d", hours, minutes, seconds)
            } else {
                // Below one hour the hours field is dropped, so 125,000 ms prints "02:05".
                String.format(locale, "%02d:%02d", minutes, seconds)
            }
        } catch (e: Exception) {
        }
        return formattedTime
    }

    @JvmStatic
    fun formatHoursMinutes(hours: Int, minutes: Int): String {
        // Any minutes value of 1 or less, including 0 and negatives, prints as "1 min"; with
        // hours, no minutes are shown unless there are some.
        val formattedMinutesString = if (minutes > 1) "$minutes mins" else "1 min"
        // For example, (2, 30) gives "2 hrs 30 mins", (1, 0) gives "1 hr", and (0, 0) gives "1
        // min".
        return if (hours != 0) {
            val hourText = if (hours > 1) "hrs" else "hr"
            if (minutes > 0) "$hours $hourText $formattedMinutesString" else "$hours $hourText"
        } else {
            formattedMinutesString
        }
    }

    @JvmStatic
    fun formatIsoTime(isoDateTimeFormat: String): String {
        var formattedTime = ""
        try {
            val inputFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", locale).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            val date = inputFormat.parse(isoDateTimeFormat)
            date?.let {
                // 12-hour clock in the default zone. On a UTC device with an English locale, 13:05
                // UTC prints "01:05 PM".
                val outputFormat = SimpleDateFormat("hh:mm a", locale)
                formattedTime = outputFormat.format(it)
            }
        } catch (e: Exception) {
            ErrorLogger.logException("b", e)
        }
        return formattedTime
    }

}
