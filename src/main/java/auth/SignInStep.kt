/*
 * A sign-in step carries just the email, as one kind of AuthStep.
 */
package auth

data class SignIn(val email: String) : AuthStep()
