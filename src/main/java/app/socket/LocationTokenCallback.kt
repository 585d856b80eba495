/*
 * Handles the result of a device id request for SocketManager2. Kind 0 casts the value to String
 * and stores it as the device id on the owner and in the session. Other kinds cast it to
 * Exception, and both paths then call createSocket.
 */
package app.socket

class LocationTokenCallback(private val owner: SocketManager2, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> run {
                val it = p0 as String
                owner.deviceId = it
                owner.session.setDeviceId(it)
                owner.createSocket()

            }
            else -> {
                val it = p0 as Exception
                owner.createSocket()
            }
        }
    }

}
