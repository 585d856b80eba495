/*
 * Shows a new-booking alert for a ride passed in as fragment arguments and plays a looping alert
 * sound while it is visible. onViewCreated reads the ride model JSON and info text, then builds an
 * ordered list of UI models submitted to RideAlertAdapter: title, optional location block with
 * dividers, amount, vehicle category, info text and confirm and cancel buttons. It reports the
 * list's height and the booking-fragment status through the activity-scoped DataShareModel,
 * setting status "0" when the adapter's callback fires or when no ride model could be read. The
 * sound starts in onViewCreated and is released in onDestroyView through stopRingtone.
 */
package app.ride2

import android.content.Context
import android.content.res.Resources
import android.media.AudioManager
import android.media.MediaPlayer
import android.os.Build
import android.os.Bundle
import android.os.Vibrator
import android.os.VibratorManager
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListContainerBinding
import app.location.contract.ViewContract
import app.ride.alert.RideAlertAdapter
import app.util2.CurrencySymbols
import app.util2.capitalizeWords
import app.util2.formatDistance
import app.util2.isCardPaymentType
import date.DateUtils
import formatting.CurrencyFormatter
import logging.ErrorLogger
import logging.TagLogger
import logging.ErrorLogger as CrashReporter
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.OnRideModel.NewRideModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.RideAlertUIModel
import java.util.Locale

class RideAlertFragment : Fragment(), ViewContract {

    /**
     * Non-null only between onCreateView and onDestroyView; the !! uses depend on that window.
     */
    private var binding: ListContainerBinding? = null
    private var adapter: RideAlertAdapter? = null
    /**
     * Obtained from the activity's ViewModelProvider, so it is shared with other fragments of the
     * same activity.
     */
    lateinit var dataShareModel: DataShareModel
    /**
     * Parsed from the "newRideModel" argument; stays null if the argument is missing or parsing
     * fails.
     */
    var newRideModel: NewRideModel? = null
    private var alertInfoText: String? = null
    /**
     * The one player for the looping alert; set to null once stopRingtone releases it.
     */
    private var mediaPlayer: MediaPlayer? = null
    private val tag = RideAlertFragment::class.java.simpleName
    /**
     * Registered as a property so registration happens while the fragment is created, as the
     * Activity Result API requires; its callback ignores the result.
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ListContainerBinding.inflate(layoutInflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Stops the alert sound before the binding is dropped, so it does not keep looping after
        // the view is destroyed.
        stopRingtone()
        binding = null
    }

    /**
     * List building and sound setup use separate try blocks, so a failure in one does not skip the
     * other.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            val activity = requireActivity()
            dataShareModel = ViewModelProvider(activity).get(DataShareModel::class.java)

            // The adapter's first callback sets booking status "0"; its second argument is null.
            adapter = RideAlertAdapter({
                dataShareModel.set_booking_fragment_status("0")
            }, null)

            // Must run before buildRideAlertItems, which reads newRideModel and alertInfoText.
            loadRideArguments()
            binding!!.list.apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@RideAlertFragment.adapter
                // Turns off item animations for list updates.
                itemAnimator = null
            }

            if (newRideModel != null) {
                buildRideAlertItems()
            } else {
                // With no ride to show, the status is set to "0" at once instead of showing an
                // empty alert.
                dataShareModel.set_booking_fragment_status("0")
            }
        } catch (e: Exception) {
            CrashReporter.report(tag, e)
        }

        try {
            // Stops any earlier player before a new one is created.
            mediaPlayer?.stop()
            mediaPlayer = MediaPlayer.create(requireContext(), R.raw.newbooking)
            mediaPlayer?.start()
            // Looping is set after start, so the sound repeats until stopRingtone runs.
            mediaPlayer?.isLooping = true

            // From API 31 the default vibrator comes from VibratorManager; older versions use the
            // deprecated vibrator service.
            val vibrator = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                val vibratorManager = requireContext().getSystemService(Context.VIBRATOR_MANAGER_SERVICE) as VibratorManager?
                vibratorManager?.defaultVibrator
            } else {
                @Suppress("DEPRECATION")
                requireContext().getSystemService(Context.VIBRATOR_SERVICE) as Vibrator?
            }
            // Cancels any vibration already running.
            vibrator?.cancel()

            val audio = requireContext().getSystemService(Context.AUDIO_SERVICE) as AudioManager
            // Sets the ringer to normal mode and raises the music stream volume before the alert
            // loops.
            audio.ringerMode = AudioManager.RINGER_MODE_NORMAL
            audio.setStreamVolume(AudioManager.STREAM_MUSIC, 100, 0)
        } catch (e: Exception) {
            CrashReporter.report(tag, e)
        }
    }

    /**
     * Calling it again does nothing, because the player is set to null after release.
     */
    fun stopRingtone() {
        try {
            mediaPlayer?.stop()
            mediaPlayer?.release()
            mediaPlayer = null
        } catch (e: Exception) {
            CrashReporter.report(tag, e)
        }
    }

    private fun loadRideArguments() {
        try {
            val newDataSetJSON = arguments?.getString("newRideModel")
            val gson = Gson()
            // Gson returns null for a null JSON string, so a missing argument leaves newRideModel
            // null and no exception is thrown.
            newRideModel = gson.fromJson(newDataSetJSON, NewRideModel::class.java)
            alertInfoText = arguments?.getString("alertInfoText")
            arguments?.getString("action")
        } catch (ex: Exception) {
            CrashReporter.report(tag, ex)
        }
    }

    private fun buildRideAlertItems() {
        try {
            // These dimension values, in pixels, set the padding and divider sizes for every row
            // below.
            val dividerThickness = resources.getDimensionPixelSize(R.dimen.margin_10dp)
            val dividerMargin = resources.getDimensionPixelSize(R.dimen.margin_20dp)
            val padding = resources.getDimensionPixelSize(R.dimen.margin_15dp)
            // Uses the full display width from system resources, not the fragment's own width.
            val screenWidth = Resources.getSystem().displayMetrics.widthPixels

            val items = mutableListOf<RideAlertUIModel>()

            // 1. Title
            items.add(
                RideAlertUIModel.RideAlertTextUIModel(
                    id = "TITLE",
                    textValue = resources.getString(R.string.new_booking),
                    textStyle = R.style.style_text_medium,
                    paddingStart = padding,
                    paddingTop = padding,
                    paddingEnd = padding,
                    paddingBottom = dividerMargin,
                    gravity = Gravity.CENTER
                )
            )

            // 2. Locations
            val firstLocation = newRideModel?.ride_location_list?.firstOrNull()
            val stops = firstLocation?.ride_stop_list
            // The location block and both dividers appear only when the first ride location has at
            // least one stop.
            if (!stops.isNullOrEmpty()) {
                // 2a. Top Divider
                items.add(
                    RideAlertUIModel.RideAlertDividerUIModel(
                        id = "DIVIDER_1",
                        dividerWidth = screenWidth,
                        dividerHeight = dividerThickness,
                        marginStart = dividerMargin,
                        marginEnd = dividerMargin
                    )
                )

                // 2b. Build trip info string for destination stops
                val dist = newRideModel?.estimation_distance?.toDouble()
                val unit = newRideModel?.distanceunit
                // A null estimation_time becomes the text "null", which fails toInt below and
                // leaves diffTime empty.
                val estimationTime = newRideModel?.estimation_time.toString()
                var diffTime = ""
                if (estimationTime.isNotEmpty()) {
                    try {
                        // The value is treated as seconds: 5430 gives 1 hour and (5430 % 3600) /
                        // 60 = 30 minutes.
                        val totalTime = estimationTime.toInt()
                        val hours = totalTime / 3600
                        val minutes = (totalTime % 3600) / 60
                        diffTime = DateUtils.formatHoursMinutes(hours, minutes)
                    } catch (e: Exception) {
                        TagLogger.of("Error")
                        ErrorLogger.flush()
                        diffTime = ""
                    }
                } else {
                    // Reached only when the time text is empty, showing zero minutes.
                    diffTime = "0 " + resources.getString(R.string.mins)
                }

                val distStr = dist?.let { formatDistance(unit, it) }
                // With no estimation distance, distStr is null and the template writes "null"
                // before the time.
                val tripInfo = "$distStr ($diffTime)"

                // 2c. Stops
                stops.forEachIndexed { index, stop ->
                    val subtitle = if (stop.type == "DESTINATION") {
                        String.format(Locale.ENGLISH, resources.getString(R.string.distance_duration_title), tripInfo)
                    } else ""

                    items.add(
                        RideAlertUIModel.RideAlertLocationUIModel(
                            id = stop.stop_id,
                            rideDistanceAndTime = subtitle,
                            rideLocationText = stop.full_address,
                            rideLocationType = stop.type,
                            indicatorText = if (stop.type == "STOP") index.toString() else null,
                            paddingStart = padding,
                            paddingBottom = padding
                        )
                    )
                }

                // 2d. Bottom Divider
                items.add(
                    RideAlertUIModel.RideAlertDividerUIModel(
                        id = "DIVIDER_2",
                        dividerWidth = screenWidth,
                        dividerHeight = dividerThickness,
                        marginStart = dividerMargin,
                        marginEnd = padding
                    )
                )
            }

            // 3. Trip info
            val totalDist = newRideModel?.estimation_distance?.toDouble()
            val currentDistUnit = newRideModel?.distanceunit
            totalDist?.let { formatDistance(currentDistUnit, it) } ?: ""

            val estimationTimeStr = newRideModel?.estimation_time
            if (estimationTimeStr != null && estimationTimeStr.isNotEmpty()) {
                try {
                    val totalTime = estimationTimeStr.toInt()
                    val hours = totalTime / 3600
                    val minutes = (totalTime % 3600) / 60
                    DateUtils.formatHoursMinutes(hours, minutes)
                } catch (e: Exception) {
                    TagLogger.of("Error")
                    ErrorLogger.flush()
                }
            } else {
                resources.getString(R.string.mins)
            }

            // 4. Amount display
            val isCard = isCardPaymentType(newRideModel?.payment_option)
            val invoice = newRideModel?.invoicelist?.firstOrNull()
            val amount = if (isCard) {
                invoice?.professionalcommission ?: 0.0
            } else {
                invoice?.actualEstimationAmount ?: 0.0
            }

            val formattedAmount = CurrencyFormatter.format(amount)
            val symbol = CurrencySymbols.getSymbol2(newRideModel?.currencyCode ?: "")
            val amountText = "$symbol $formattedAmount"

            // The amount text doubles as the row id.
            items.add(
                RideAlertUIModel.RideAlertTextUIModel(
                    id = amountText,
                    textValue = amountText,
                    textColor = R.color.black,
                    textStyle = R.style.style_text_regular,
                    paddingStart = padding,
                    paddingTop = dividerMargin,
                    paddingEnd = padding,
                    paddingBottom = dividerMargin,
                    gravity = Gravity.CENTER
                )
            )

            // 5. Category
            val vehicle = newRideModel?.vehicle_list?.firstOrNull()
            val category = vehicle?.vehicle_category_name
            items.add(
                RideAlertUIModel.RideAlertTextUIModel(
                    id = "CATEGORY",
                    textValue = category?.capitalizeWords(),
                    textColor = R.color.colorTxtBlack,
                    textStyle = R.style.style_text_smallest,
                    paddingStart = padding,
                    paddingTop = 0,
                    paddingEnd = padding,
                    paddingBottom = dividerMargin,
                    gravity = Gravity.CENTER
                )
            )

            // 6. Info
            items.add(
                RideAlertUIModel.RideAlertTextUIModel(
                    id = "INFO",
                    textValue = alertInfoText,
                    textColor = R.color.colorTxtBlack,
                    textStyle = R.style.style_text_xsmall,
                    paddingStart = padding,
                    paddingTop = dividerMargin,
                    paddingEnd = padding,
                    paddingBottom = dividerMargin,
                    gravity = Gravity.CENTER
                )
            )

            // 7. Confirm button
            items.add(
                RideAlertUIModel.RideAlertButtonUIModel(
                    id = "CONFIRM_BTN",
                    buttonText = resources.getString(R.string.action_cancel_ok),
                    marginStart = padding,
                    marginTop = dividerMargin,
                    marginEnd = padding,
                    marginBottom = padding
                )
            )

            // 8. Cancel button
            items.add(
                RideAlertUIModel.RideCancelButtonUIModel(
                    id = "CANCEL_BTN",
                    buttonText = resources.getString(R.string.action_cancel),
                    marginStart = padding,
                    marginTop = dividerThickness,
                    marginEnd = padding,
                    marginBottom = padding
                )
            )

            // Hands the adapter a read-only copy of the rows.
            adapter?.submitList(items.toList())

            // Wait for layout to measure bottom view
            binding?.list?.apply {
                // If the list is already laid out with no pending layout, its height is reported
                // now; otherwise a layout listener reports it, and because it is never removed, it
                // fires again on each later layout change.
                if (isLaidOut && !isLayoutRequested) {
                    dataShareModel.setbottomview(height)
                } else {
                    addOnLayoutChangeListener { _, left, top, right, bottom, _, _, _, _ ->
                        dataShareModel.setbottomview(height)
                    }
                }
            }
        } catch (e: Exception) {
            // Any failure while building rows is reported, and the list keeps whatever it held
            // before.
            CrashReporter.report(tag, e)
        }
    }
}
