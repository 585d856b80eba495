package common

import com.google.gson.Gson

/**
 * Type converters of the app's Room database: the DAOs write and read their JSON columns with [gson].
 */
class TypeConverters {
    @JvmField
    val gson = Gson()
}
