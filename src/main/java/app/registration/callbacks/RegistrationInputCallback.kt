/*
 * A shared stateless no-op; as an object, one instance serves every caller that needs an empty
 * list action.
 */
package app.registration.callbacks

/**
 * The registration list's action callback where a screen has no list action (SetupAccountFragment
 * passes this object as RegistrationAdapter's onAction): it does nothing.
 */
object RegistrationInputCallback : () -> Unit {
    override fun invoke() {}
}
