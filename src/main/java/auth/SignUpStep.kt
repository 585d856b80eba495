/*
 * A sign-up step carries the email, phone, country and an optional name.
 */
package auth

data class SignUp(val email: String, val phone: String, val country: String, val name: String?) : AuthStep()
