/*
 * A thread whose run blocks in wait on its own monitor, so it stays alive until interrupted.
 */
package unity.bridge

/**
 * The "GmsDynamite" thread that InteropUtils.getDynamiteClassLoader creates; it only waits, so it
 * stays alive and its context class loader can be read back.
 */
class LoaderThread(group: ThreadGroup, name: String) : Thread(group, name) {
    override fun run() {
        synchronized(this) {
            while (true) {
                try {
                    (this as Object).wait()
                } catch (e: InterruptedException) {
                    // An interrupt is the only way out, because a notify just loops back into
                    // wait; run then returns and the thread ends.
                    return
                }
            }
        }
    }
}
