/*
 * Records the selection through the activity first, then patches uiItems in place and submits a
 * fresh copy to the adapter. isShowError is reset, so a picked type clears that row's earlier
 * error.
 */
package selection

import app.registration.models.RegistrationSelectableFieldModel
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.model.VehicleTypeModel

/**
 * Takes the vehicle type picked in the type dialog: marks it selected and shows its name in the
 * "type" row. Only that row is replaced, so what the driver typed into the other rows stays (a
 * full rebuild, buildUiItems, is for the categories' arrival).
 */
class VehicleTypeSelectedListener(val activity: VehicleDetailsPageActivity, val kind: Int) : (VehicleTypeModel) -> Unit {
    override fun invoke(vehicleType: VehicleTypeModel) {
        activity.selectVehicleType(vehicleType.vehicleTypeCode)
        // When no "type" row exists, the selection is still recorded but the list is left as it
        // was.
        val index = activity.uiItems.indexOfFirst { it is RegistrationSelectableFieldModel && it.id == "type" }
        if (index < 0) return
        activity.uiItems[index] = (activity.uiItems[index] as RegistrationSelectableFieldModel).copy(textFieldValue = vehicleType.vehicleTypeName, isShowError = false)
        // toList makes a new list instance; ListAdapter ignores a submit of the list it already
        // holds, so passing uiItems itself would skip the diff. A null adapter skips the refresh.
        activity.adapter?.submitList(activity.uiItems.toList())
    }
}
