/*
 * A contract for work that carries a closable handle, which may be null.
 */
package worker

/** A unit of work holding a resource handle that is released when the work ends. */
interface WorkItem {
    val handle: AutoCloseable?
}
