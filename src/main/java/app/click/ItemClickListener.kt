package app.click

import android.view.View
import app.ui.document.MultiTypeDocumentAdapter
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletTransactionListModel

/**
 * Row click of a list adapter; [kind] selects what the tap does with [adapter] and [item].
 * Kinds 0 and 1: manage-vehicles rows; kind 20: incentive info button (RideItemAdapter).
 * Kind 15: a wallet transaction row of MultiTypeDocumentAdapter (mode 3) hands the transaction to
 * the adapter's listener, if it has one (the wallet page's recent list has none).
 */
class ItemClickListener(val kind: Int, val adapter: Any, val item: Any) : View.OnClickListener {
    override fun onClick(view: View) {
        when (kind) {
            // RideItemAdapter kind 1 rows: a vehicle row or the add-vehicle row, handed to the adapter's
            // ActionHandler (kind 21). The row model carries no pending flag, so isPending is false; a pending
            // vehicle is not "ACTIVE" and still reopens registration there.
            0 -> {
                val vehicle = item as app.ui.components.VehicleItemModel
                ((adapter as app.ride.request.RideItemAdapter).extra as (Any?) -> Any?)(
                    vehicles.VehicleClicked(vehicle.vehicleId, false, vehicle.vehicleItemStatus)
                )
            }
            1 -> ((adapter as app.ride.request.RideItemAdapter).extra as (Any?) -> Any?)(vehicles.AddVehicleClicked)
            // RideItemAdapter kind 2: the info button of a progress card, handed to the screen's
            // CallbackDispatcher (kind 15).
            20 -> ((adapter as app.ride.request.RideItemAdapter).host as (Any?) -> Any?)(item)
            15 -> ((adapter as MultiTypeDocumentAdapter).listener as ((WalletTransactionListModel) -> Unit)?)?.invoke(
                item as WalletTransactionListModel
            )
        }
    }
}
