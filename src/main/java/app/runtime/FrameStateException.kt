/*
 * An IllegalStateException whose message is supplied through an overridden property.
 */
package app.runtime

class FrameStateException(override val message: String) : IllegalStateException()
