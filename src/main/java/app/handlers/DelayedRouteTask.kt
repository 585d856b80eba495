package app.handlers

/** A task run later on a click (ClickHandler kind 5). */
fun interface DelayedRouteTask {
    fun invoke()
}
