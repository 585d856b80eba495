/*
 * Turns the JSON text of a database column back into a PackageImageUploadModel, using one Gson
 * instance.
 */
package common

import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageImageUploadModel

/**
 * Type converters of the app's Room database: the DAOs write and read their JSON columns with [gson].
 */
class TypeConverters {
    /**
     * This is exposed as a plain Java field and shared by every conversion this converter makes.
     */
    @JvmField
    val gson = Gson()

    /** The image settings stored as JSON in a PACKAGE_CONFIG_TABLE column; a NULL column gives empty settings. */
    fun toPackageImageUploadModel(json: String?): PackageImageUploadModel =
        gson.fromJson(json, PackageImageUploadModel::class.java) ?: PackageImageUploadModel()
}
