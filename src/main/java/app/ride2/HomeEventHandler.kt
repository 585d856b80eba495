/*
 * Handles the results of several LiveData observers for HomeFragment, and the integer kind fixed
 * at construction selects which handler runs. Each handler first casts the untyped argument to the
 * type it expects: a Location, a Resource of dashboard earnings, a Resource of online status, a
 * status String, or any Resource for share settings. Each Resource handler removes its own
 * LiveData's observers from the fragment's view lifecycle owner once a non-loading result arrives.
 * The handlers read and write fields on the host fragment, such as the earnings list, adapter,
 * update counter, alert flag and dialog reference. Because they use viewLifecycleOwner and
 * requireContext, they need the fragment to be attached with a view.
 */
package app.ride2

import timber.log.Timber

import android.location.Location
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import app.adapter.MultiTypeAdapter
import app.chart.ObjectHolder
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.CurrentEarningsModel
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.DashboardEarningsModel
import com.talrador.baseapp.Repository.database.Model.Homepagemodel.OnlineOfflineModel

/** Observer callbacks of [HomeFragment]; [kind] selects which one runs. */
class HomeEventHandler(
    private val host: HomeFragment,
    private val kind: Int,
) : (Any?) -> Unit {
    /**
     * Generic arguments are erased at runtime, so each Resource cast checks only the Resource
     * class. A payload of the wrong type fails later, where a field is read, not at the cast.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(arg: Any?) {
        // Kinds 0 to 3 select specific handlers. Any other value, including a negative one, takes
        // the share-settings branch at the end.
        when (kind) {
            // Location update: only a non-zero position is used.
            0 -> {
                // A null argument or a value of another class throws here, because the cast target
                // is non-nullable.
                val location = arg as Location
                val lat = location.latitude
                val lng = location.longitude
                // Both coordinates must be non-zero. For example, (0.0, 12.5) skips the call.
                if (lat != 0.0 && lng != 0.0) {
                    host.showLocationError()
                }
            }

            // Dashboard earnings result.
            1 -> {
                val resource = arg as app.chart.Resource<DashboardEarningsModel>
                when (resource.status) {
                    app.chart.ResourceStatus.LOADING -> Timber.tag(host.TAG)
                    app.chart.ResourceStatus.SUCCESS -> {
                        Timber.tag(host.TAG)
                        // After this, later emissions of the same LiveData no longer reach this
                        // owner, so the fragment must observe again for the next refresh.
                        host.hubLiveData?.removeObservers(host.viewLifecycleOwner)
                        // The list is replaced rather than cleared, so the previous adapter's list
                        // is left untouched. When data is null, the new adapter receives an empty
                        // list.
                        host.selectedCategories = java.util.ArrayList()
                        val liveEarningData = resource.data
                        if (liveEarningData != null) {
                            // Card 0 is built from the today-prefixed fields and card 1 from the
                            // unprefixed ones. Counts and minutes become strings through toString,
                            // while earnings are passed through unchanged.
                            val liveList = java.util.ArrayList<CurrentEarningsModel>()
                            liveList.add(
                                CurrentEarningsModel(
                                    liveEarningData.todayTotalBooking.toString(),
                                    liveEarningData.todayTipsAmount.toString(),
                                    liveEarningData.todayWorkedMins.toString(),
                                    liveEarningData.todayProfessionalEarnings,
                                    liveEarningData.todayProfessionalEarningsInCash,
                                ),
                            )
                            liveList.add(
                                CurrentEarningsModel(
                                    liveEarningData.totalBookings.toString(),
                                    liveEarningData.tipsAmount.toString(),
                                    liveEarningData.workedMins.toString(),
                                    liveEarningData.professionalEarnings,
                                    liveEarningData.professionalEarningsInCash,
                                ),
                            )
                            host.selectedCategories.addAll(liveList)
                        }
                        // Missing data counts as 0 for both numbers, and a count of 0 hides the
                        // updated-count text further down.
                        val newBooking = liveEarningData?.newScheduledRideCount ?: 0
                        val updateBooking = liveEarningData?.updatedMireVikCount ?: 0

                        try {
                            // A missing or null language entry becomes an empty string. A
                            // non-String value makes the cast throw; the outer catch logs it and
                            // skips the adapter, card and alert steps, but the countdown timer
                            // still starts.
                            val selectedLanguage: String = host.sessionPref
                                .preferenceMap()
                                .get(host.sessionPref.languageKey) as String? ?: ""
                            host.dataHelper = MultiTypeAdapter(
                                host.mContext,
                                host.selectedCategories,
                                selectedLanguage,
                            )
                            // With no binding, the list, counts and vehicle subtitle stay as they
                            // were, but the alert check after this block still runs.
                            host.binding?.let { primaryBinding ->
                                val listBinding = primaryBinding.requirementCard
                                val listRv = primaryBinding.recyclerView
                                // A new horizontal, non-reversed layout manager and a new adapter
                                // replace the previous ones on every success.
                                listRv.layoutManager = LinearLayoutManager(
                                    listRv.context,
                                    LinearLayoutManager.HORIZONTAL,
                                    false,
                                )
                                listRv.adapter = host.dataHelper

                                listBinding.scheduledCountText.text = newBooking.toString()

                                // The text is set even when the view is hidden, so it is already
                                // current when a later count makes it visible.
                                listBinding.updatedCountText.visibility =
                                    if (updateBooking > 0) View.VISIBLE else View.GONE
                                listBinding.updatedCountText.text = String.format(
                                    listBinding.updatedCountText.resources.getString(R.string.updated_schedule_booking),
                                    updateBooking.toString(),
                                )

                                // Animate the updated count text if there are updates and the count has changed since last update
                                // This gives users a visual cue that new information is available
                                if (updateBooking > 0 && host.counter != updateBooking) {
                                    // The counter remembers the last count that was animated, so
                                    // an unchanged count does not animate again. For example, 3
                                    // then 3 animates once and 3 then 5 animates twice. The
                                    // counter is not reset when the count falls to 0, so the
                                    // sequence 3, 0, 3 animates only the first time.
                                    host.counter = updateBooking
                                    val animation =
                                        AnimationUtils.loadAnimation(host.requireContext(), R.anim.anim_fade)
                                    listBinding.updatedCountText.startAnimation(animation)
                                }
                                val vehicleModel: DriverProfileDataModel? =
                                    host.sessionPref.driverProfile()
                                val driverResponse = vehicleModel

                                // Only the first vehicle flagged as default updates the subtitle.
                                // If there is no profile, no vehicle list or no flagged vehicle,
                                // the subtitle is left as it was.
                                driverResponse?.vehicleInfoList
                                    ?.firstOrNull {
                                        it.isDefaultVehicle
                                    }
                                    ?.let {
                                        host.updateVehicleSubtitle(it)
                                    }
                                host.updateBottomSheetHeight()
                            }
                            try {
                                // The check uses the stored counter, not the current
                                // updateBooking. A notification can therefore show after any
                                // earlier non-zero count, and its text carries the current count.
                                if (host.counter > 0) {
                                    if (host.isAlertShown) {
                                        // The current update count is inserted into a string
                                        // resource looked up by its numeric id.
                                        val desc = String.format(
                                            host.resources.getString(2131952506),
                                            updateBooking.toString(),
                                        )
                                        host.showPreorderNotification(
                                            host.resources.getString(2131952507),
                                            desc,
                                        )
                                    }
                                }
                                // The flag is set whether or not a notification was shown, so the
                                // first success only arms notifications for the successes that
                                // follow.
                                host.isAlertShown = true
                            } catch (e: Exception) {
                                logging.ErrorLogger.logError(host.TAG, e)
                            }
                        } catch (e: Exception) {
                            logging.ErrorLogger.logError(host.TAG, e)
                        }
                        // This sits outside both try blocks, so the timer starts even when
                        // building the list or the notification threw.
                        host.startCountdownTimer()
                    }

                    // These failures show a toast only when the message is non-null and non-empty.
                    // They then end like the success branch, by adjusting the bottom sheet and
                    // starting the countdown timer.
                    app.chart.ResourceStatus.ERROR,
                    app.chart.ResourceStatus.NOINTERNET,
                    app.chart.ResourceStatus.INVALIDTOKEN,
                    -> {
                        Timber.tag(host.TAG)
                        host.hubLiveData?.removeObservers(host.viewLifecycleOwner)
                        val message = resource.message
                        if (message != null) {
                            val context = host.mContext
                            if (message.length != 0) {
                                Toast.makeText(context, message, Toast.LENGTH_LONG).show()
                            }
                        }
                        host.updateBottomSheetHeight()
                        host.startCountdownTimer()
                    }
                    // SESSION_EXPIRED and UNKNOWN (no case of their own in the five-way status this was read with) do nothing.
                    else -> {}
                }
            }

            // Online status result.
            2 -> {
                val resource = arg as app.chart.Resource<OnlineOfflineModel>
                when (resource.status) {
                    app.chart.ResourceStatus.LOADING -> Timber.tag(host.TAG)
                    app.chart.ResourceStatus.SUCCESS -> {
                        // In every non-loading branch of this handler, the observers are removed
                        // first and showLocationError is called before the result is inspected.
                        host.onlineStatusLiveData?.removeObservers(host.viewLifecycleOwner)
                        host.showLocationError()
                        val data = resource.data
                        if (data != null) {
                            // The status code is compared as a string. When it equals "600", an
                            // error dialog with two fixed string resources is shown, and the
                            // online status UI is still updated after it.
                            if (data.statusCode == "600") {
                                ObjectHolder(host.requireContext()).showErrorDialog(
                                    host.childFragmentManager,
                                    host.resources.getString(2131952201),
                                    host.resources.getString(2131952200),
                                )
                            }
                            // This runs only when data is non-null, so a successful result without
                            // data leaves the online UI unchanged.
                            host.updateOnlineStatusUi(data.onlineStatus)
                        }
                    }

                    app.chart.ResourceStatus.NOINTERNET -> {
                        Timber.tag(host.TAG)
                        host.onlineStatusLiveData?.removeObservers(host.viewLifecycleOwner)
                        host.showLocationError()

                        val message = resource.message
                        // A null message shows no dialog, but the observers have already been
                        // removed.
                        if (message != null) {
                            ObjectHolder(host.mContext).showErrorDialog(
                                host.childFragmentManager,
                                message,
                            )
                        }
                    }

                    app.chart.ResourceStatus.ERROR,
                    app.chart.ResourceStatus.INVALIDTOKEN,
                    -> {
                        Timber.tag(host.TAG)
                        host.onlineStatusLiveData?.removeObservers(host.viewLifecycleOwner)
                        host.showLocationError()
                        val errorMsg = resource.message
                        if (errorMsg != null) {
                            ObjectHolder(host.mContext).showErrorDialog(
                                host.childFragmentManager,
                                errorMsg,
                            )
                        }
                    }
                    // SESSION_EXPIRED and UNKNOWN (no case of their own in the five-way status this was read with) do nothing.
                    else -> {}
                }
            }

            // Status "1" opens vehicle management.
            3 -> {
                val status = arg as String
                // Any status other than "1" is ignored.
                if (status == "1") {
                    host.openManageVehicle()
                    // Only the fragment's reference to the dialog is cleared here, and only when
                    // one was set.
                    host.alertDialog?.let {
                        host.alertDialog = null
                    }
                }
            }

            // Share settings update result.
            else -> {
                val resource = arg as app.chart.Resource<*>
                when (resource.status) {
                    app.chart.ResourceStatus.LOADING -> {
                        // The fragment's chosen values are written to the session when the request
                        // starts, before the outcome is known.
                        val session = host.sessionPref
                        session.setApplySubCategory(host.optionStatus)
                        session.setShareRideStatus(host.enableShareRide)
                    }

                    app.chart.ResourceStatus.SUCCESS -> {
                        // observeShareStatus runs before this LiveData's observers are removed.
                        host.observeShareStatus()
                        host.subCategoryLiveData?.removeObservers(host.viewLifecycleOwner)
                    }

                    // On failure the switches are set back to the opposite of the stored values.
                    app.chart.ResourceStatus.NOINTERNET,
                    app.chart.ResourceStatus.ERROR,
                    app.chart.ResourceStatus.INVALIDTOKEN,
                    -> {
                        // The session values written during loading are not rolled back here. Only
                        // the switch states are changed.
                        host.subCategoryLiveData?.removeObservers(host.viewLifecycleOwner)
                        val errorMessage = resource.message
                        if (errorMessage != null) {
                            ObjectHolder(host.mContext).showErrorDialog(
                                host.childFragmentManager,
                                errorMessage,
                            )
                        }
                        // With no binding, only the error dialog is shown.
                        host.binding?.let { primaryBinding ->
                            primaryBinding.distanceBiddingSwitch.isChecked = !host.optionStatus
                            host.binding!!.shareRideSwitch.isChecked = !host.enableShareRide
                        }
                    }
                    // SESSION_EXPIRED and UNKNOWN (no case of their own in the five-way status this was read with) do nothing.
                    else -> {}
                }
            }
        }
    }
}
