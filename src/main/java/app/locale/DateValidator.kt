package app.locale

/**
 * Handed to ExpiryDateLayoutWatcher and MovingLatLngRepository as a construction argument; kind
 * names the merged callback it stood for (22 for the card expiry field). Neither reads it.
 */
class DateValidator(val kind: Int)
