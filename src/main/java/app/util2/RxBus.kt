/*
 * One shared instance from getDefault maps string keys to objects; a lookup gives null for an
 * absent key or for an object of another class.
 */
package app.util2

/**
 * Process-wide holder of objects kept under a string key (e.g. the floating call view).
 */
class RxBus {
    private val objects = HashMap<String, Any>()

    fun toObservableObj(key: String, type: Class<*>): Any? = objects[key]?.takeIf { type.isInstance(it) }

    companion object {
        private val instance = RxBus()

        @JvmStatic
        fun getDefault(): RxBus = instance
    }
}
