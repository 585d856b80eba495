package com.talrador.baseapp.Repository.database.Model.CategoryModel

import com.google.gson.annotations.SerializedName
import app.util2.CurrencySymbols
import app.util2.formatCurrencyAmount
import com.google.android.gms.maps.model.LatLng
import com.talrador.baseapp.View.model.ServerRequestModel.SurgeModel
import kotlin.math.abs

/**
 * A ride category with its fare components, pickup estimation, surge
 * and assistance care settings.
 */
data class CategoryListModel(
    /** Identifier of this category */
    @SerializedName("categoryID")
    var categoryId: String = "",

    /** Whether the UI amount is shown as a range */
    @SerializedName("isShowEstimationfareRange")
    var isShowEstimationFareRange: Boolean = false,

    /** Amount added to the total for the upper end of the fare range */
    @SerializedName("showEstimationfareRangeAmount")
    var showEstimationFareRangeAmount: Double = 0.0,

    /** Name of the category */
    @SerializedName("categoryName")
    var categoryName: String = "",

    /** Image of the category */
    @SerializedName("categoryImage")
    var categoryImage: String = "",

    /** Image of the category shown on the map */
    @SerializedName("categoryMapImage")
    var categoryMapImage: String = "",

    /** Number of seats */
    @SerializedName("seatCount")
    var seatCount: String = "0",

    /** Base price as text, parsed as a number when totals are computed */
    @SerializedName("cost")
    var priceAmount: String = "0.0",

    /** Whether this is the default category */
    @SerializedName("defaultCategory")
    var isDefaultCategory: Boolean = false,

    /** Pickup location */
    var pickupLatLng: LatLng = LatLng(0.0, 0.0),

    /** Service tax */
    @SerializedName("serviceTax")
    var serviceTax: Double = 0.0,

    /** Surcharge fee, included in the amount sent to the server */
    @SerializedName("surchargeFee")
    val surchargeFee: Double = 0.0,

    /** Site commission */
    @SerializedName("siteCommisionValue")
    var siteCommissionValue: Double = 0.0,

    /** Travel charge */
    @SerializedName("travelCharge")
    var travelCharge: Double = 0.0,

    /** Distance fare */
    @SerializedName("distanceFare")
    var distanceFare: Double = 0.0,

    /** Time fare */
    @SerializedName("timeFare")
    var timeFare: Double = 0.0,

    /** Whether this is an inter-city ride */
    @SerializedName("isInterCityRide")
    var isInterCityRide: Boolean = false,

    /** Inter-city pickup time fare */
    @SerializedName("intercityPickupTimeFare")
    var intercityPickupTimeFare: Double = 0.0,

    /** Inter-city pickup distance fare */
    @SerializedName("intercityPickupDistanceFare")
    var intercityPickupDistanceFare: Double = 0.0,

    /** Inter-city boundary fare */
    @SerializedName("intercityBoundaryFare")
    var intercityBoundaryFare: Double = 0.0,

    /** Inter-city pickup charge */
    @SerializedName("intercityPickupCharge")
    var intercityPickupCharge: Double = 0.0,

    /** Inter-city pickup fare per distance unit */
    @SerializedName("intercityPickupFarePerDistance")
    var intercityPickupFarePerDistance: Double = 0.0,

    /** Inter-city pickup fare per minute */
    @SerializedName("intercityPickupFarePerMinites")
    var intercityPickupFarePerMinites: Double = 0.0,

    /** Estimated distance to the pickup */
    @SerializedName("estimationPickupDistance")
    var estimationPickupDistance: Int = 0,

    /** Estimated time to the pickup */
    @SerializedName("estimationPickupTime")
    var estimationPickupTime: Int = 0,

    /** Surge pricing configuration for this category */
    @SerializedName("surge")
    var surgeModel: SurgeModel = SurgeModel(),

    /** Whether this is a shared ride */
    @SerializedName("isShareRide")
    var isShareRide: Boolean = false,

    /** Share percentage of the first user */
    @SerializedName("sharePercentageUser1")
    var sharePercentageUser1: Double = 0.0,

    /** Share percentage of the second user */
    @SerializedName("sharePercentageUser2")
    var sharePercentageUser2: Double = 0.0,

    /** Enables the assistance care charges */
    @SerializedName("isEnableAssistanceCare")
    var isEnableAssistanceCare: Boolean,

    /** Minutes of assistance needed before the ride */
    @SerializedName("beforeRideAssistanceCareNeededMins")
    var beforeRideAssistanceCareNeededMins: Long,

    /** Minutes of assistance provided before the ride */
    @SerializedName("beforeRideAssistanceCareProvidesMins")
    var beforeRideAssistanceCareProvidesMins: Long,

    /** Assistance care amount before the ride */
    @SerializedName("beforeRideAssistanceCareAmount")
    var beforeRideAssistanceCareAmount: Double,

    /** Minutes of assistance needed after the ride */
    @SerializedName("afterRideAssistanceCareNeededMins")
    var afterRideAssistanceCareNeededMins: Long,

    /** Minutes of assistance provided after the ride */
    @SerializedName("afterRideAssistanceCareProvidesMins")
    var afterRideAssistanceCareProvidesMins: Long,

    /** Assistance care amount after the ride */
    @SerializedName("afterRideAssistanceCareAmount")
    var afterRideAssistanceCareAmount: Double,

    /** Assistance care amount included in the totals */
    @SerializedName("assistanceCareAmount")
    var assistanceCareAmount: Double,

    /** Normal charge per minute for assistance before the ride */
    @SerializedName("beforeRideAssistanceCareNormalChargePerMin")
    var beforeRideAssistanceCareNormalChargePerMin: Double,

    /** Revised charge per minute for assistance before the ride */
    @SerializedName("beforeRideAssistanceCareRevisedChargePerMin")
    var beforeRideAssistanceCareRevisedChargePerMin: Double,

    /** Normal charge per minute for assistance after the ride */
    @SerializedName("afterRideAssistanceCareNormalChargePerMin")
    var afterRideAssistanceCareNormalChargePerMin: Double,

    /** Revised charge per minute for assistance after the ride */
    @SerializedName("afterRideAssistanceCareRevisedChargePerMin")
    var afterRideAssistanceCareRevisedChargePerMin: Double,

    /** Grace minutes deducted from the charged assistance before the ride */
    @SerializedName("beforeRideAssistanceCareGracePeriod")
    var beforeRideAssistanceCareGracePeriod: Long,

    /** Grace minutes deducted from the charged assistance after the ride */
    @SerializedName("afterRideAssistanceCareGracePeriod")
    var afterRideAssistanceCareGracePeriod: Long,

    /** Notes on the assistance care */
    var assistedCareNotes: String = "",

    /** Airport fare added to the totals */
    var airportFareCategories: Double = 0.0,

    /** Currency code, used to look up the display symbol */
    var currencyCode: String = "",

    /** Currency symbol */
    var currencySymbol: String = "",

    /** Toll fare added to the totals */
    var tollFareAmount: Double = 0.0,

    /** Step the totals are rounded to */
    var roundingFactor: Double = 0.0,

    /** Amount added by rounding the amount sent to the server */
    var roundingAmount: Double = 0.0,

    /** Whether the minimum charge is applied */
    @SerializedName("isMinimumChargeApplied")
    val isMinimumChargeApplied: Boolean = false
) {
    /**
     * Compute the actual final amount to be sent to the server based on all included components,
     * storing the rounding amount used.
     */
    fun getActualEstimationServerSendAmount(): String {
        // priceAmount is parsed here, so a non-numeric value throws NumberFormatException. Like
        // getUIAmount, this sum includes surchargeFee.
        val total =
            priceAmount.toDouble() + airportFareCategories + assistanceCareAmount + tollFareAmount + surchargeFee
        // Totals of 0.1 or less are not rounded. The roundingAmount property is only written here,
        // so it reflects the last amount sent to the server, not the UI amount.
        roundingAmount = if (total > 0.1) getRoundingAmount(total) else 0.0
        // For example, price 20.0 plus toll 3.4 with roundingFactor 5.0 gives 23.4 + 1.6 = "25.0".
        return (total + roundingAmount).toString()
    }

    /**
     * After-ride assistance charge for the minutes beyond the grace period, or 0.
     */
    fun getAfterAssistedAmtMinusGraceAmt(): Double {
        // The grace minutes are priced at the normal per-minute rate, not the revised one. For
        // example, 10 needed minutes with 3 grace minutes at 2.0 per minute gives 14.0.
        val amount = if (isEnableAssistanceCare) {
            (afterRideAssistanceCareNeededMins.toDouble() * afterRideAssistanceCareNormalChargePerMin) - (afterRideAssistanceCareGracePeriod.toDouble() * afterRideAssistanceCareNormalChargePerMin)
        } else 0.0
        // If the grace period exceeds the needed minutes, the result would be negative, so it is
        // clamped to 0.
        return if (amount > 0.0) amount else 0.0
    }

    /**
     * Before-ride assistance charge for the minutes beyond the grace period, or 0.
     */
    fun getBeforeAssistedAmtMinusGraceAmt(): Double {
        // This mirrors the after-ride calculation using the before-ride fields. The grace minutes
        // are charged at the normal rate.
        val amount = if (isEnableAssistanceCare) {
            (beforeRideAssistanceCareNeededMins.toDouble() * beforeRideAssistanceCareNormalChargePerMin) - (beforeRideAssistanceCareGracePeriod.toDouble() * beforeRideAssistanceCareNormalChargePerMin)
        } else 0.0
        // A grace period longer than the needed minutes would make this negative, so it is clamped
        // to 0.
        return if (amount > 0.0) amount else 0.0
    }

    /**
     * Generate the formatted display version of the total fare for the user interface.
     * Handles fare ranges and currency symbols.
     */
    fun getUIAmount(): String {
        // surchargeFee is included here, so the shown amount matches
        // getActualEstimationServerSendAmount.
        val base =
            priceAmount.toDouble() + assistanceCareAmount + airportFareCategories + tollFareAmount + surchargeFee
        // This applies the same rounding as the server amount but does not store it in
        // roundingAmount.
        val total = base + if (base > 0.1) getRoundingAmount(base) else 0.0
        // The symbol comes from currencyCode; the currencySymbol field is not used.
        val symbol = CurrencySymbols.getSymbol2(currencyCode)
        val mainAmount = total.toString().formatCurrencyAmount(symbol)

        // A range is shown only when it is enabled and the extra amount is positive. Otherwise
        // only the single amount is returned.
        return if (isShowEstimationFareRange && showEstimationFareRangeAmount > 0.0) {
            // The upper bound is the rounded total plus the range amount, and it is not rounded
            // again. For example, 25.0 with a range of 5.0 shows 25.0 to 30.0, with a line break
            // after the dash.
            val maxAmount = total + showEstimationFareRangeAmount
            "$mainAmount - \n${maxAmount.toString().formatCurrencyAmount(symbol)}"
        } else mainAmount
    }

    /**
     * Internal helper to calculate the remainder needed to hit the nearest configured rounding increment.
     */
    private fun getRoundingAmount(amount: Double): Double {
        // A factor of zero or less disables rounding.
        if (roundingFactor > 0.0) {
            // The loop leaves the remainder of amount divided by roundingFactor, in the range 0 up
            // to the factor. The number of passes grows with amount divided by roundingFactor.
            var remaining = amount
            // Repeated floating-point subtraction can leave a tiny residue instead of an exact 0.
            while (remaining >= roundingFactor) remaining -= roundingFactor
            // When amount is already an exact multiple, the remainder is 0 and nothing is
            // added. For example, 25.0 with factor 5.0 returns 0.0, giving 25.0.
            return if (remaining == 0.0) 0.0 else abs(roundingFactor - remaining)
        }
        // No rounding is applied when roundingFactor is not positive.
        return 0.0
    }
}
