package app.sdk.model

/** Version of the Stripe API that the SDK should use. */
data class ApiVersion private constructor(
    val version: String,
    val betaCodes: Set<String>
) {

    /**
     * Callers choose only the beta codes, because the version string is fixed here.
     */
    constructor(betaCodes: Set<String>) : this("2020-03-02", betaCodes)

    fun joinedBetaCodes(): String {
        // The version comes first, followed by the beta codes, joined with semicolons
        val allBetaCodes = listOf(version)
            .plus(betaCodes.map { it })
        // With an empty beta set only the version codes remain, and there is no trailing
        // semicolon.
        return allBetaCodes.joinToString(";")
    }

    companion object {
        /** Default version without beta codes. */
        val DEFAULT: ApiVersion = ApiVersion(emptySet())
    }
}
