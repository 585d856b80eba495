package support

/**
 * Held by INActivePageActivity in a field nothing reads; no members are used.
 */
class ActivitySupport
