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
import checks.ResultDispatcher
import com.talrador.baseapp.Repository.database.Model.EarningsModel.DaysEarningsModel
import com.talrador.baseapp.View.activity.Earnings.DaysEarningListActivity
import com.ncorti.slidetoact.SlideToActView
import dynamicrange.DefaultRanges
import dynamicrange.ProfileRanges
import items.ItemClickListener
import logging.ErrorLogger
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import officer.OfficerRepository
import okhttp3.ResponseBody
import org.json.JSONObject
import results.ResultCallback
import slide.SlideCompleteListener

class CallbackAdapter(var target: Any? = null) :
    SlideCompleteListener,
    Callback,
    ResultCallback,
    ItemClickListener {

    // Detaches the child at the given index before removing it from the list.
    fun removeViewAt(index: Int) {
        // The child is detached and its animation cleared before removal; an index with no child
        // skips straight to removal.
        val recyclerView = target as RecyclerView
        val childAt = recyclerView.getChildAt(index)
        if (childAt != null) {
            recyclerView.r(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    /**
     * Which action runs depends on the shared booking status and, once started, on the slider's
     * current label text.
     */
    override fun onSlideComplete(view: SlideToActView) {
        val fragment = target as RideTrackingFragment
        when {
            RideTrackingFragment.bookingStatus == "ACCEPTED" -> RideTrackingFragment.checkDriverProximity(fragment)
            RideTrackingFragment.bookingStatus == "ARRIVED" -> {
                // A missing or non-Boolean preference entry counts as false, so the camera
                // permission path is taken.
                val flag =
                    (fragment.sessionPref.preferenceMap()[fragment.sessionPref.userToken] as Boolean?) ?: false
                // Only user and corporate officer bookings consult the stored flag; others always
                // go to the package upload or camera check.
                if (fragment.bookingBy == "USER" || fragment.bookingBy == "CORPORATEOFFICER") {
                    if (fragment.serviceCategory == "packages") RideTrackingFragment.checkImageUploadPickup(
                        fragment
                    )
                    else if (flag) fragment.returnToDriverForm(true) else fragment.checkCameraPermissionForPickup()
                } else {
                    if (fragment.serviceCategory == "packages") RideTrackingFragment.checkImageUploadPickup(
                        fragment
                    )
                    else fragment.checkCameraPermissionForPickup()
                }
            }

            RideTrackingFragment.bookingStatus == "STARTED" -> {
                val status = (fragment.binding!!.actionSlot.slideView as SlideToActView).text.toString()
                when (status) {
                    // The slider label picks which request code is sent; any other label falls
                    // through to the package or location flow.
                    fragment.resources.getString(2131951716) -> fragment.sendRideRequest("6")
                    fragment.resources.getString(2131952772) -> fragment.sendRideRequest("7")
                    else ->{
                        if (fragment.serviceCategory == "packages") {
                            // Packages with a booking OTP return to the driver form; without one
                            // the image flow runs.
                            if (fragment.bookingOtp.isNotEmpty()) fragment.returnToDriverForm(true)
                            else {
                                fragment.handleImageFlow()
                            }
                        }else{
                            fragment.startLocationUpdates()
                        }
                    }
                }
            }
        }
    }

    override fun onResponse(
        call: Call,
        result: Response
    ) {
        // Only a successful HTTP status leads to parsing the body; other statuses are turned into
        // an error message by the repository's parser.
        val succeeded = result.raw.isSuccessful()
        val repository = target as OfficerRepository
        if (succeeded) {
            try {
                // A null body, invalid JSON or a missing "code" or "message" key throws and is
                // reported as an error carrying the exception text.
                val jsonObject = JSONObject((result.body as ResponseBody?)?.string())
                val code = jsonObject.getString("code")
                val message = jsonObject.getString("message")
                // Success is signalled by the "code" string in the body, not by the HTTP status
                // alone.
                if (code.contentEquals("200")) {
                    repository.escortResult.i(
                        Resource(
                            ResourceStatus.SUCCESS,
                            data = message,
                            message = null
                        )
                    )
                } else {
                    repository.escortResult.i(
                        Resource(
                            ResourceStatus.ERROR,
                            null, message
                        )
                    )
                }
            } catch (ex: Exception) {
                repository.escortResult.i(
                    Resource(
                        status = ResourceStatus.ERROR,
                        data = null,
                        message = ex.toString()
                    )
                )
            }
        } else {
            val error: String = repository.errorMessageGet.parse(result, true)
            repository.escortResult.i(
                Resource(
                    status = ResourceStatus.ERROR, data = null,
                    message = error
                )
            )
        }
    }

    /**
     * Transport failures publish a fixed message; the exception itself is not passed on.
     */
    override fun onFailure(
        call: Call,
        e: Throwable
    ) {
        (target as OfficerRepository).escortResult.i(
            Resource(
                status = ResourceStatus.ERROR, data = null,
                message = "Server Error"
            )
        )
    }

    override fun onItemClick(position: Int) {
        val fragment = target as EarningsFragment2
        // An out-of-range position or an item of another type is logged instead of crashing the
        // click handler.
        try {
            val intent = Intent(fragment.mContext, DaysEarningListActivity::class.java)
            intent.putExtra("date", (fragment.daysEarnings[position] as DaysEarningsModel).getDate())
            fragment.startActivity(intent)
        } catch (ex: Exception) {
            ErrorLogger.log(fragment.TAG, ex)
        }
    }

    companion object {
        // Falls back to the default ranges below API 33 or when no profiles are reported.
        @JvmStatic
        fun fromCharacteristics(characteristics: CharacteristicsWrapper): CallbackAdapter {
            // The API level is checked here and again below because the profiles key and
            // DynamicRangeProfiles exist only from API 33.
            if (Build.VERSION.SDK_INT >= 33) {
                val dynamicRangeProfiles =
                    characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    val sdk = Build.VERSION.SDK_INT
                    ResultDispatcher.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        (sdk >= 33))
                    return CallbackAdapter(ProfileRanges(dynamicRangeProfiles))
                }
            }
            // Reached below API 33 or when the characteristics report no profiles.
            return DefaultRanges.DEFAULT
        }
    }
}
