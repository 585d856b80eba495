package app.country

import com.google.gson.annotations.SerializedName

/**
 * One entry of res/raw/countries_list.json; isSelected marks the row picked in the country picker.
 */
data class CountryModel(
    @SerializedName("name")
    val countryName: String = "",
    val flagName: String = "",
    val phoneCode: String = "",
    val isoCode: String = "",
    val isSelected: Boolean = false
)
