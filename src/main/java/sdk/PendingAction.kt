/*
 * A one-method contract; what perform does, and on which thread, rests with each implementer.
 */
package sdk

/** An action kept until its work is run; perform runs it. */
interface PendingAction {
    fun perform()
}
