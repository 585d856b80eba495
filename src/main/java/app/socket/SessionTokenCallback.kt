/*
 * Used by SocketManager.start as the result of the device id request. Kind 0 saves the String
 * value as the session's device id, other kinds cast it to Exception, and both then call
 * createSocket.
 */
package app.socket

class SessionTokenCallback(private val owner: SocketManager, private val kind: Int) :
    Function1<Any?, Unit> {
    override fun invoke(p0: Any?) {
        when (kind) {
            0 -> run {
                val it = p0 as String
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
