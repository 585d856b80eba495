package selection

import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.model.VehicleTypeModel

/**
 * Takes the vehicle type picked in the type dialog: marks it selected and rebuilds the rows so the
 * "type" field shows its name.
 */
class VehicleTypeSelectedListener(val activity: VehicleDetailsPageActivity, val kind: Int) : (VehicleTypeModel) -> Unit {
    override fun invoke(vehicleType: VehicleTypeModel) {
        activity.selectVehicleType(vehicleType.vehicleTypeCode)
        activity.buildUiItems()
    }
}
