package app.socket.overlay

/** A Retrofit call of any response type, as the overlay tasks hold it. */
typealias RawCall = retrofit2.Call<*>
