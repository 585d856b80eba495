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
        val json = context.resources.openRawResource(R.raw.countries_list).bufferedReader().use { it.readText() }
        return Gson().fromJson(json, object : TypeToken<List<CountryModel>>() {}.type)
    }
}
