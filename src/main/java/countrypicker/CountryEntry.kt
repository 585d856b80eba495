package countrypicker

/**
 * One country offered by the country picker: its ISO code, its dial code and the name of its
 * flag drawable.
 */
data class CountryEntry(
    val code: String?,
    val dialCode: String?,
    val flagName: String?
)
