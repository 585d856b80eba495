/*
 * Holds a nullable installation id and auth token, with a custom toString label.
 */
package tracking.session

data class InstallationId(
    val fid: String?,
    val authToken: String?
) {
    override fun toString(): String = "FirebaseInstallationId(fid=$fid, authToken=$authToken)"
}
