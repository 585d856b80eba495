/*
 * Holds one country for Gson parsing and list selection, with name and code read from the JSON
 * keys name and code. Selection changes only by making a copy through copyWithSelection.
 */
package app.countries

import com.google.gson.annotations.SerializedName

data class CountryItem(
    @field:SerializedName("name")
    val countryName: String = "",
    @field:SerializedName("code")
    val countryCode: String = "",
    val isSelected: Boolean = false
) {
    fun getCode() = countryCode
    fun getName() = countryName

    override fun toString(): String =
        "CountriesList(mName=$countryName, mCode=$countryCode, isSelected=$isSelected)"

    companion object {
        fun copyWithSelection(
            item: CountryItem,
            isSelected: Boolean
        ): CountryItem = item.copy(isSelected = isSelected)
    }
}
