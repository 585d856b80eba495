/*
 * Shows a ride's total fare as status text in two steps. A mode-0 task looks up toll and
 * airport-fare amounts for the fragment's vehicle category. It then hands a mode-1 task to the
 * fragment's dispatcher, which adds those amounts to the base fare and sets the text.
 */
package app.ride2

import app.core2.BookingLoader
import formatting.CurrencyFormatter
import com.talrador.baseapp.Repository.database.Model.TollModel.TollEndInputModel

/**
 * Both modes share these fields: label holds the ride ID in mode 0 and the currency symbol in mode
 * 1, and payload holds the reverse.
 */
class FareDisplayTask private constructor(
    val mode: Int,
    val amount: Double,
    val label: String,
    val owner: RideTrackingFragment,
    val payload: Any
) : Runnable {
    override fun run() {
        when (mode) {
    0 -> {
        val fragment = owner
        val rideId = label
        val currencySymbol = payload as String
        // Load toll and airport fare information for the vehicle category
        val tollInput = BookingLoader(
            fragment.appDB,
            rideId
        ).getTollEndInput(fragment.vehicleCatId)
        // Dispatch the fare status text update
        fragment.appExecutors.dispatcher.execute(
            FareDisplayTask(amount, tollInput, currencySymbol, fragment)
        )
    }
    else -> {
        val tollInput = payload as TollEndInputModel
        val currencySymbol = label
        val fragment = owner
        // For example, 100.0 plus a 12.5 toll and a 30.0 airport fare gives 142.5 before
        // formatting.
        val totalFare = amount + tollInput.tollAmount + tollInput.airportFareAmount
        fragment.setRideStatusText(currencySymbol + " " + CurrencyFormatter.format(totalFare))
    }
}

    }
    constructor(owner: RideTrackingFragment, rideId: String, amount: Double, currencySymbol: String) :
        this(0, amount, rideId, owner, currencySymbol)

    constructor(amount: Double, tollInfo: TollEndInputModel, currencySymbol: String, owner: RideTrackingFragment) :
        this(1, amount, currencySymbol, owner, tollInfo)
}
