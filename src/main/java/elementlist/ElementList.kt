/*
 * Wraps an ArrayList of StatusObserver as a mutable java.util.AbstractList, forwarding its reads
 * and writes to that backing list, and stamps each instance with an id taken from a shared
 * counter.
 */
package elementlist

import android.os.Handler
import java.util.AbstractList
import java.util.concurrent.atomic.AtomicInteger

/**
 * Mutable list of [StatusObserver]s; every instance gets its own numeric id.
 */
class ElementList : AbstractList<StatusObserver> {
    val elements: ArrayList<StatusObserver>
    val instanceId: String
    var handler: Handler? = null
    val backlog: ArrayList<StatusObserver> = arrayListOf()

    constructor(vararg statusObservers: StatusObserver) {
        // Both constructors copy their input into a fresh ArrayList, so later changes to the
        // caller's array or collection are not seen here.
        elements = arrayListOf<StatusObserver>().apply { addAll(statusObservers.asList()) }
        instanceId = instanceCounter.incrementAndGet().toString()
    }

    constructor(collection: Collection<StatusObserver>) {
        elements = arrayListOf<StatusObserver>().apply { addAll(collection) }
        instanceId = instanceCounter.incrementAndGet().toString()
    }

    override fun add(index: Int, element: StatusObserver) {
        elements.add(index, element)
    }

    override fun add(element: StatusObserver): Boolean {
        return elements.add(element)
    }

    override fun clear() {
        elements.clear()
    }

    override fun get(index: Int) = elements[index]

    override fun removeAt(index: Int) = elements.removeAt(index)

    override fun set(index: Int, element: StatusObserver) = elements.set(index, element)

    override val size: Int
        get() = elements.size

    companion object {
        /**
         * Shared by all instances; incrementAndGet makes the first id "1" and keeps ids distinct
         * even when lists are built on several threads.
         */
        val instanceCounter = AtomicInteger()
    }
}
