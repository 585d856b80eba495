/*
 * Builds a fallback list of three vehicle types with localized names and fixed codes.
 */
package util

import android.content.Context
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.VehicleTypeModel

/** The vehicle types offered when the server sends none for the current language. */
object VehicleTypeDefaults {
    /**
     * A new list is built on every call; the names come from string resources for the context's
     * locale, while the codes CAR, BIKE and OTHER never change.
     */
    fun getDefaultVehicleTypes(context: Context): List<VehicleTypeModel> = listOf(
        VehicleTypeModel(context.getString(R.string.default_vehicle_type_car), "CAR"),
        VehicleTypeModel(context.getString(R.string.default_vehicle_type_bike), "BIKE"),
        VehicleTypeModel(context.getString(R.string.other_vehicle_type), "OTHER"),
    )
}
