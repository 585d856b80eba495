/*
 * Routes three kinds of callbacks through one class: slide completion on a ride screen, a Retrofit
 * network result, and an item click in an earnings list. Each override casts the single untyped
 * target to the owner it expects: a RideTrackingFragment, an OfficerRepository or an
 * EarningsFragment2. Slide handling picks the next ride step from the shared
 * RideTrackingFragment.bookingStatus. Network results are turned into Resource values posted to
 * the repository's escortResult. Because target is a var cast with as, it must hold the matching
 * type before a callback fires, or that callback throws ClassCastException.
 */
package app.callbacks

import android.content.Intent
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import app.chart.Resource
import app.chart.ResourceStatus
import app.ride2.EarningsFragment2
import app.ride2.RideTrackingFragment
import com.talrador.baseapp.Repository.database.Model.EarningsModel.DaysEarningsModel
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.ncorti.slidetoact.SlideToActView
import logging.ErrorLogger
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import officer.OfficerRepository
import okhttp3.ResponseBody
import org.json.JSONObject
import app.result.ResultCallback

class CallbackAdapter(var target: Any? = null) :
    SlideToActView.OnSlideCompleteListener,
    Callback<Any>,
    ResultCallback {

    /**
     * Acts only on the statuses ACCEPTED, ARRIVED and STARTED; for any other status the slide does
     * nothing.
     */
    override fun onSlideComplete(view: SlideToActView) {
        val fragment = target as RideTrackingFragment
        when {
            RideTrackingFragment.bookingStatus == "ACCEPTED" -> fragment.handleArrived()
            RideTrackingFragment.bookingStatus == "ARRIVED" -> {
                // A missing or null preference entry counts as false, so no OTP is asked for.
                val flag =
                    (fragment.sessionPref.preferenceMap()[fragment.sessionPref.rideOtpKey] as Boolean?) ?: false
                // Only USER and CORPORATEOFFICER bookings can be routed to the OTP layout at
                // start; other bookers go straight to the start or location check.
                if (fragment.bookingBy == "USER" || fragment.bookingBy == "CORPORATEOFFICER") {
                    if (fragment.serviceCategory == "packages") fragment.handleStartTrip()
                    else if (flag) fragment.showOtpLayout(true) else fragment.checkLocationAndStartTrip()
                } else {
                    if (fragment.serviceCategory == "packages") fragment.handleStartTrip()
                    else fragment.checkLocationAndStartTrip()
                }
            }

            RideTrackingFragment.bookingStatus == "STARTED" -> {
                // The label on the third slot decides the step, so the text is compared with
                // string resources rather than with a status field.
                val status = (fragment.binding!!.actionSlot.thirdSlot as SlideToActView).text.toString()
                when (status) {
                    // When the label matches either of these two resources, the ride status is
                    // updated to "6" or "7" instead of the trip being ended.
                    fragment.resources.getString(2131951716) -> fragment.updateRideStatus("6")
                    fragment.resources.getString(2131952772) -> fragment.updateRideStatus("7")
                    else ->{
                        if (fragment.serviceCategory == "packages") {
                            // For packages, a non-empty pickup OTP sends the driver through the
                            // OTP layout first; an empty one ends the trip directly.
                            if (fragment.bookingPickOtp.isNotEmpty()) fragment.showOtpLayout(true)
                            else {
                                fragment.handleEndTrip()
                            }
                        }else{
                            fragment.checkLocationAndEndTrip()
                        }
                    }
                }
            }
        }
    }

    override fun onResponse(
        call: Call<Any>,
        result: Response<Any>
    ) {
        // Only an HTTP 2xx status takes the parsing branch; any other status goes to the error
        // parser below.
        val succeeded = result.raw().isSuccessful
        val repository = target as OfficerRepository
        if (succeeded) {
            try {
                // The body must contain string fields code and message; a missing field throws
                // JSONException, which the catch turns into an ERROR carrying the exception text.
                val jsonObject = JSONObject((result.body() as ResponseBody?)?.string())
                val code = jsonObject.getString("code")
                val message = jsonObject.getString("message")
                // A 2xx reply can still fail at application level: for example, HTTP 200 with code
                // "401" posts ERROR with the server's message.
                if (code.contentEquals("200")) {
                    repository.escortResult.postValue(
                        Resource(
                            ResourceStatus.SUCCESS,
                            data = message,
                            message = null
                        )
                    )
                } else {
                    repository.escortResult.postValue(
                        Resource(
                            ResourceStatus.ERROR,
                            null, message
                        )
                    )
                }
            } catch (ex: Exception) {
                repository.escortResult.postValue(
                    Resource(
                        status = ResourceStatus.ERROR,
                        data = null,
                        message = ex.toString()
                    )
                )
            }
        } else {
            val error: String = repository.errorMessageGet.parseErrorResponse(result, true)
            repository.escortResult.postValue(
                Resource(
                    status = ResourceStatus.ERROR, data = null,
                    message = error
                )
            )
        }
    }

    /**
     * The throwable is not passed on; every transport failure posts the same fixed message.
     */
    override fun onFailure(
        call: Call<Any>,
        e: Throwable
    ) {
        (target as OfficerRepository).escortResult.postValue(
            Resource(
                status = ResourceStatus.ERROR, data = null,
                message = "Server Error"
            )
        )
    }

    /**
     * An out-of-range position or an element that is not a DaysEarningsModel is caught and logged,
     * and no activity is started.
     */
    override fun onItemClick(position: Int) {
        val fragment = target as EarningsFragment2
        try {
            val intent = Intent(fragment.mContext, DaysEarningListActivity::class.java)
            intent.putExtra("date", (fragment.daysEarnings[position] as DaysEarningsModel).date)
            fragment.startActivity(intent)
        } catch (ex: Exception) {
            ErrorLogger.log(fragment.TAG, ex)
        }
    }

}
