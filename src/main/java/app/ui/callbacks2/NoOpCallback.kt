package app.ui.callbacks2

/** Shared no-op single-argument callback. */
object NoOpCallback : (Any?) -> Any? {
    /**
     * Returns Unit for every argument and ignores it.
     */
    override fun invoke(p1: Any?): Any = Unit
}
