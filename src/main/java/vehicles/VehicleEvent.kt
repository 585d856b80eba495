package vehicles

/**
 * A tap in the manage-vehicles list (RideItemAdapter kind 1), delivered to ActionHandler kind 21:
 * a vehicle row or the add-vehicle row.
 */
sealed class VehicleEvent

/**
 * A vehicle row was tapped. [isPending] marks a vehicle still awaiting verification; [status] is
 * the row's vehicle status ("ACTIVE" or another value).
 */
data class VehicleClicked(
    val vehicleId: String,
    val isPending: Boolean,
    val status: String,
) : VehicleEvent()

/** The add-vehicle row was tapped. */
object AddVehicleClicked : VehicleEvent()
