package app.date

/** The name some screens use for [date.DateUtils]. */
typealias DateUtils2 = date.DateUtils
