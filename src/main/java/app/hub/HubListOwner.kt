package app.hub

/**
 * Source object handed to SelectionListAdapter's hub mode by DialogHolder (kind 24 there). The
 * adapter only stores it; row clicks go through PositionClickListener.
 */
class HubListOwner(val target: Any?, val kind: Int)
