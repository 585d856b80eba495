package pool

/**
 * acquire, release and releaseIfAbsent run under one lock, so the duplicate scan and the insert
 * happen as a single step.
 */
class SynchronizedObjectPool(maxSize: Int) : SimplePool(maxSize) {
    val lock = Any()

    override fun acquire(): Any? {
        synchronized(lock) {
            return super.acquire()
        }
    }

    override fun releaseIfAbsent(instance: Any): Boolean {
        synchronized(lock) {
            return super.releaseIfAbsent(instance)
        }
    }

    override fun release(instance: Any) {
        synchronized(lock) {
            super.release(instance)
        }
    }
}
