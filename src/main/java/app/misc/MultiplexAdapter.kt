/*
 * Routes callbacks from list pickers, date pickers and Retrofit calls to whichever screen or
 * service is stored in target, casting it to the type each callback expects. Each callback fixes
 * its own target type, except onDateSelected, which picks a profile-edit or registration screen
 * from kind. Picker callbacks write the chosen value into the target's fields and views, then
 * dismiss or collapse UI. The network callbacks hand parsed JSON or a failure signal to the socket
 * service. Target must hold the matching type before a callback fires, because a mismatched type
 * fails at the cast.
 */
package app.misc

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import app.booking.SavedLocationsFragment
import app.dialog.ListItemClickListener
import logging.ErrorLogger
import retrofit2.Call
import retrofit2.Response
import retrofit2.Callback
import logging.LoggerFactory
import logtree.LogTree
import socket.SocketListener

import com.talrador.baseapp.Repository.Socket.Services.SocketService
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.View.activity.Profile.ProfileEditActivity
import com.talrador.baseapp.View.activity.Register.BasicRegisterActivity
import com.talrador.baseapp.View.activity.Register.HubSelectActivity

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

import okhttp3.ResponseBody

import org.json.JSONObject

/**
 * One callback type shared by many call sites: [kind] selects the behaviour and
 * [target] holds the object that behaviour works on.
 */
class MultiplexAdapter(@JvmField var target: Any?, @JvmField val kind: Int) : ListItemClickListener, SocketListener, Callback<ResponseBody> {

    override fun onItemSelected(position: Int, itemName: String) {
        // The cast sits outside the try, so only failures after it reach the logger.
        val activity = target as HubSelectActivity
        try {
            // Set before parsing, so the label changes even when parsing fails and the dialog
            // stays open.
            activity.binding!!.statusText.text = itemName
            val parsedDate = SimpleDateFormat("hh:mm a", Locale.getDefault()).parse(itemName)
            if (parsedDate != null) {
                val calendar = Calendar.getInstance()
                calendar.setTime(parsedDate)
                // Parses the label as a 12-hour time: "02:30 PM" gives hours 14 and minutes 30,
                // which are stored as the hour and minute indices.
                val hours = calendar.getTime().hours
                activity.selectedDateIndex = hours
                activity.selectedTimeIndex = calendar.getTime().minutes
                activity.dynamic_list_dialog.getDialog().dismiss()
            }
        } catch (e: Exception) {
            ErrorLogger.logException(activity.TAG, e)
        }
    }

    private fun ignoreFailure(e: Throwable) {
    }

    /**
     * Kind 15 fills the profile-edit screen and any other kind fills the registration screen. Both
     * build a d/m/y string; day 5, month 3, year 1990 shows as 05-March-1990 and is stored as
     * 03/05/1990.
     */
    override fun onDateSelected(day: String, month: String, year: String) {
        when (kind) {
            15 -> {
                val activity = target as ProfileEditActivity
                try {
                    activity.dateOfBirth = "$day/$month/$year"
                    val dateText = "$day/$month/$year"
                    val parsedDate = SimpleDateFormat("dd/MM/yyyy").parse(dateText)
                    val text = SimpleDateFormat("dd-MMMM-yyyy").format(parsedDate)
                    activity.binding.dobText.text = text
                    // Re-parses the d/m/y value assigned above, so that assignment must come
                    // first. SimpleDateFormat is lenient by default, so an out-of-range day such
                    // as 31/2 rolls into the next month instead of failing.
                    activity.dateOfBirth = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(SimpleDateFormat("dd/MM/yyyy").parse(activity.dateOfBirth))
                    SimpleDateFormat("EEEE").format(parsedDate)
                    SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Date())
                    SimpleDateFormat("MM/dd/yyyy").format(parsedDate)
                    // A non-numeric part throws here after the text fields are already set. The
                    // error label then stays visible, because hiding it is the last step.
                    activity.birthDay = day.toInt()
                    activity.birthMonth = month.toInt()
                    activity.birthYear = year.toInt()
                    activity.binding.dobErrorText.visibility = View.GONE
                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }
            else -> {
                val activity = target as BasicRegisterActivity
                try {
                    activity.dobValue = "$day/$month/$year"
                    val dateText = "$day/$month/$year"
                    val parsedDate = SimpleDateFormat("dd/MM/yyyy").parse(dateText)
                    val text = SimpleDateFormat("dd-MMMM-yyyy").format(parsedDate)
                    val textView = activity.date_of_birth_tv
                    textView.text = text
                    // In this branch dateOfBirth keeps the display form, while dobValue gets the
                    // English MM/dd/yyyy form.
                    activity.dateOfBirth = text
                    activity.dobValue = SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH).format(SimpleDateFormat("dd/MM/yyyy").parse(activity.dobValue))
                    activity.dobDay = day.toInt()
                    activity.dobMonth = month.toInt()
                    activity.dobYear = year.toInt()
                    val errorView = activity.dob_error_message_tv
                    errorView.visibility = View.GONE
                } catch (e: Exception) {
                    ErrorLogger.logException(activity.TAG, e)
                }
            }
        }
    }

    override fun onFailure(call: Call<ResponseBody>, e: Throwable) {
        LoggerFactory.forTag((target as SocketService).tag)
        e.toString()
        LogTree.log()
        val service = target as SocketService
        // The Throwable is wrapped so the logger receives an Exception, and handleFailure then
        // runs for every failed call.
        ErrorLogger.logException(service.tag, Exception(e))
        service.handleFailure()
    }

    fun onItemSelected(position: Int) {
        val fragment = target as SavedLocationsFragment
        try {
            // Positions outside the list are ignored without logging.
            if (position >= 0 && position < fragment.savedLocations.size) {
                val location = fragment.savedLocations[position] as SavedLocationListModel

                // Every entry except "SELECT MAP" carries an address to use directly
                if (location.address_type != "SELECT MAP") {
                    val completeAddress = location.full_address
                    val addressName = location.full_address

                    // Pickup and drop names both take full_address, and handleSelection runs only
                    // after all the drop fields are set.
                    fragment.pickupAddressName = completeAddress
                    fragment.dropAddressName = addressName
                    fragment.dropShortAddress = addressName
                    fragment.dropLatitude = location.latitude
                    fragment.dropLongitude = location.longitude
                    fragment.handleSelection()
                } else {
                    // The safe call does nothing when the fragment has no bottom sheet behaviour.
                    fragment.bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(fragment.logTag, e)
        }
    }

    override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
        val service = target as SocketService
        try {
            // An OkHttp body can be read only once, so its text is kept in a local; a null body
            // yields null.
            val string = (response.body() as ResponseBody?)?.string()
            if (response.raw().isSuccessful && string != null) {
                val jSONObject = JSONObject(string)
                // Returning here limits handleFailure to non-success or empty-body replies.
                // Malformed JSON throws to the catch and is only logged.
                service.handleResponse(jSONObject)
                return
            }
            service.handleFailure()
        } catch (e: Exception) {
            ErrorLogger.logException(service.tag, e)
        }
    }
}
