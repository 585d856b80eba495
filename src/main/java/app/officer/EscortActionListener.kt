/*
 * Handles taps on the escort send options of a SendOptionsFragment, choosing the action by the
 * type given at construction. Types 0 to 3 open a message, audio, video or image send screen,
 * passing the fragment's pageType as the booking id. Type 4 closes the host activity. Any other
 * type sends an ENDED status change with the current position, but only when at least one of the
 * fragment's four send flags is set; otherwise it shows a toast. The status change LiveData is
 * stored on the fragment and observed against the fragment's view lifecycle.
 */
package app.officer

import com.talrador.baseapp.R
import app.scanner.ObserverAdapter
import android.content.Intent
import android.view.View
import android.widget.Toast
import app.context.LocationState
import app.observers.ResultHandler
import com.talrador.baseapp.WDYOfficer.Activity.EscortSendImageActivity
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortAudioActivity
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortMessageActivity
import com.talrador.baseapp.WDYOfficer.Activity.SendEscortVideoActivity
import com.talrador.baseapp.WDYOfficer.Model.ResponseOfficerAcceptModel.ResponseOfficerStatusChangeRequestModel
import location.LocationUtils

class EscortActionListener(
    val fragment: SendOptionsFragment,
    val type: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (type) {

            0 -> {
                val intent = Intent(fragment.requireContext(), SendEscortMessageActivity::class.java)
                intent.putExtra("ESCORT_BOOKING_ID", fragment.pageType)
                intent.putExtra("ESCORT_PAGE_TYPE", "SEND_MESSAGE_PAGE")
                // All four send screens start with request code 100, so a result reaching the
                // fragment cannot be told apart by its request code alone.
                fragment.startActivityForResult(intent, 100)
            }
            1 -> {
                val intent = Intent(fragment.requireContext(), SendEscortAudioActivity::class.java)
                intent.putExtra("ESCORT_BOOKING_ID", fragment.pageType)
                intent.putExtra("ESCORT_PAGE_TYPE", "SEND_AUDIO_PAGE")
                fragment.startActivityForResult(intent, 100)
            }
            2 -> {
                val intent = Intent(fragment.requireContext(), SendEscortVideoActivity::class.java)
                intent.putExtra("ESCORT_BOOKING_ID", fragment.pageType)
                intent.putExtra("ESCORT_PAGE_TYPE", "SEND_VIDEO_PAGE")
                fragment.startActivityForResult(intent, 100)

            }
            3 -> {
                val intent = Intent(fragment.requireContext(), EscortSendImageActivity::class.java)
                intent.putExtra("ESCORT_BOOKING_ID", fragment.pageType)
                intent.putExtra("ESCORT_PAGE_TYPE", "SEND_IMAGE_PAGE")
                fragment.startActivityForResult(intent, 100)
            }
            4 -> {
                // When the fragment has no activity, activity is null and the tap does nothing.
                fragment.activity?.finish()
            }
            else -> {
                // Any one flag is enough. With only imageEnabled true, the request is sent; with
                // all four false, the user gets the toast instead.
                if (fragment.messageEnabled || fragment.imageEnabled || fragment.videoEnabled || fragment.audioEnabled) {

                    LocationState.appContext
                    // The request's lat/lng: the current position (the fragment keeps the latitude
                    // under the name elapsedSeconds, the longitude stays local as distance).
                    // Elapsed time is kept on the fragment as well as sent, so the result handler
                    // can read it later.
                    fragment.elapsedSeconds =  LocationUtils.getLatitude()
                    val distance = LocationUtils.getLongitude()

                    val reqModel = ResponseOfficerStatusChangeRequestModel(
                        fragment.pageType,
                        "ENDED",
                        fragment.elapsedSeconds,
                        distance
                    )

                    val statusUpdate = fragment.officerViewModel.submitStatusChange(reqModel)
                    fragment.officerLiveData = statusUpdate
                    // The observer is tied to viewLifecycleOwner, so LiveData drops it when the
                    // fragment's view is destroyed and a late result is not delivered to a dead
                    // view.
                    statusUpdate.observe(fragment.viewLifecycleOwner,
                        ObserverAdapter(ResultHandler(fragment, 12), 19))

                } else {
                    val mContext = fragment.requireContext()
                    val mText = fragment.resources.getString(R.string.please_send_any_one)
                    // The toast is skipped when the string resource resolves to empty text.
                    if (mText.isNotEmpty()) Toast.makeText(mContext, mText, Toast.LENGTH_LONG).show()
                }
            }
        }
    }
}
