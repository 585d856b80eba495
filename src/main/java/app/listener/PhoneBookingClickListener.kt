package app.listener

/** Tap on a call-centre row: receives the row's model. */
typealias PhoneBookingClickListener = (Any) -> Unit
