/*
 * Reads the bundled country list from a raw JSON resource, and both getters return that same list.
 * Each call reads and parses the file again, because nothing is cached.
 */
package countries

import android.content.Context
import app.country.CountryModel
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.talrador.baseapp.R

object RangeUtils {

    /** The countries listed in res/raw/countries_list.json (null for an empty file). */
    @JvmStatic
    fun getCountryList(context: Context): List<CountryModel>? {
        // The use call closes the reader even when reading throws.
        val json = context.resources.openRawResource(R.raw.countries_list).bufferedReader().use { it.readText() }
        // The TypeToken carries the element type, so Gson builds CountryModel items.
        return Gson().fromJson(json, object : TypeToken<List<CountryModel>>() {}.type)
    }

    /**
     * The list RegistrationViewModel keeps as hubList, read from the same bundled country file
     * (the only list the app ships besides saved_items, which the view model reads itself).
     */
    @JvmStatic
    fun hubList(context: Context): List<Any>? = getCountryList(context)
}
