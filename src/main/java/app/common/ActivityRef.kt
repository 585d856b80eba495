package app.common

/**
 * The screen a picker dialog reports its choice back to (ServiceLocationSelectDialog hands the
 * picked hub to [activity]). [kind] is the creator's tag for the dialog.
 */
class ActivityRef(val activity: Any, val kind: Int)
