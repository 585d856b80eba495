/*
 * Builds the hub-selection screen. onCreate inflates the layout and binds each required child view
 * by hand, and fails with the resource name of the first missing one. It then sets up the view
 * model, the loader and the heading texts. The Boolean under hubEnabledKey in the session's app
 * settings decides whether the hub section is shown. Hub status and hub lists come back as
 * LiveData observed through HubSelectStateHandler, and taps go to HubSelectClickListener variants
 * 0 to 5. The companion builders fill dateList and timeList from date and time strings, and
 * loadHubData reads selectedDate, hubId and hubType, so those must be set before it runs.
 */
package com.talrador.baseapp.View.activity.Register

import app.booking.FunctionObserver
import app.binding.ContainerBinding
import app.binding.IconRowBinding
import app.binding.ProgressCardBinding
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.register.ui.CustomLoader
import dateutil.DateFormatter
import app.register.ui.HubSelectClickListener
import app.register.ui.HubSelectStateHandler
import logging.LoggerFactory
import logging.ErrorLogger
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import com.aseem.versatileprogressbar.ProgBar
import com.talrador.baseapp.View.activity.Register.Model.Dynamiclistmodel
import java.sql.Time
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.Locale
import app.data.service.DialogHolder
import app.data.service.ServiceLocationSelectDialog
import session.SessionPreferences
import app.common.viewmodel.HubViewModel
import app.util2.alignTextViewLtr
import app.util2.setStatusBarLightMode
import dagger.android.AndroidInjection

class HubSelectActivity : BaseLocaleActivity(0), ViewContract {
    /**
     * Used as the log tag here and by the companion builders, which log through the activity
     * passed to them.
     */
    val TAG = "HubSelectActivity"

    /**
     * Set once every lookup in onCreate succeeds and cleared in onDestroy; code that reads it with
     * !! throws outside that window.
     */
    var binding: ProgressCardBinding? = null
    /**
     * These lateinit fields must be assigned before onCreate reaches the view-model step; reading
     * one earlier throws, and the try block there catches and logs it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionpref: SessionPreferences
    lateinit var hubpageViewModel: HubViewModel
    var progressTimer: CustomLoader? = null

    var liveData: MutableLiveData<*>? = null
    /**
     * Hold the last LiveData returned by fetchHubs and fetchHubStatus, so a caller can hand them
     * to detachObserver.
     */
    var hubDataLiveData: MutableLiveData<*>? = null
    var hubStatusLiveData: MutableLiveData<*>? = null

    /**
     * Backing fields for the dialog properties at the end of the class; they stay null until
     * assigned, and those getters throw while they are null.
     */
    var hubAdapter: DialogHolder? = null
    var slotAdapter: ServiceLocationSelectDialog? = null

    var items = ArrayList<Dynamiclistmodel>()
    // Holds the RegistrationHubModel rows of the hub list (filled by HubSelectStateHandler, read by
    // SimpleSpring); it was typed as Dynamiclistmodel, which could not hold them.
    var otherItems = ArrayList<Any>()

    /**
     * Each companion builder run replaces these lists with new ones, so a reference kept to an
     * earlier list does not see the new entries.
     */
    var dateList = ArrayList<Dynamiclistmodel>()
    var timeList = ArrayList<Dynamiclistmodel>()

    var selectedDate = ""
    var selectedTime = ""
    var hubId = ""
    var hubType = ""
    var hubName = ""
    var selectedPosition = -1
    var selectedDateIndex = DEFAULT_INT
    var selectedTimeIndex = DEFAULT_INT
    /**
     * Stays false when the session has no value under hubEnabledKey, and then the hub section is
     * hidden.
     */
    var hubEnabled = false

    companion object {
        const val DEFAULT_INT = 0

        // Half-hour slots from the current time (or startTime, if later) up to endTime
        @JvmStatic
        fun buildTimeSlots(activity: HubSelectActivity, startTime: String, endTime: String) {
            val slots = ArrayList<Time>()
            activity.timeList = ArrayList()
            try {
                // The bounds and the current time all use the "hh:mm a" pattern, so they parse
                // onto the same base date and compare by time of day only.
                val format: DateFormat = SimpleDateFormat("hh:mm a", Locale.getDefault())
                val start = format.parse(startTime) as Date
                val end = format.parse(endTime) as Date
                val endMillis = end.time
                // This only reads a value and throws it away; startTime bounds the slots further below.
                // An unparsable startTime still throws, though, and leaves the list empty.
                start.time
                // Formatting now and parsing it back drops the date and the seconds, so 9:40:27
                // becomes 9:40 on the same base date as start and end.
                val now = format.parse(format.format(Calendar.getInstance().time)) as Date
                var millis = maxOf(now.time, start.time)
                // Example with start 09:00 AM, end 11:00 AM and now 09:40 AM: the slots are 09:40,
                // 10:10 and 10:40, and 11:10 passes end and stops the loop. Because the test is
                // <=, a slot equal to end is kept, and if now is already past end no slot is
                // added.
                while (millis <= endMillis) {
                    slots.add(Time(millis))
                    // 1,800,000 ms is 30 minutes.
                    millis += 1800000L
                }
                for (i in 0 until slots.size) {
                    val label = format.format(slots[i])
                    activity.timeList.add(Dynamiclistmodel(label, "", false))
                }
            } catch (e: ParseException) {
                LoggerFactory.getLogger(activity.TAG).report(e.toString())
            }
        }

        // Days from today through the next 34 days, leaving out the unavailable ones
        @JvmStatic
        fun buildDateList(activity: HubSelectActivity, unavailableDates: ArrayList<String>) {
            try {
                val days = ArrayList<Date>()
                // The list is replaced before any work starts, so after a failure it is empty or
                // partly filled.
                activity.dateList = ArrayList()
                val today = Date()
                val format: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                val calendar = Calendar.getInstance()
                val todayText = format.format(today)
                // Today plus 34 days ahead gives 35 candidate days, both ends included by the <=
                // test below.
                calendar.add(Calendar.DAY_OF_YEAR, 34)
                val lastDayText = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault()).format(calendar.time)
                val dayFormat: DateFormat = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
                // Formatting today and parsing it back resets the time to midnight, so the loop
                // runs from the start of today to the start of the last day.
                val first = dayFormat.parse(todayText) as Date
                val last = dayFormat.parse(lastDayText) as Date
                val lastMillis = last.time
                var millis = first.time
                while (millis <= lastMillis) {
                    days.add(Date(millis))
                    // This moves one calendar day per step, so a day that is 23 or 25 hours long
                    // under daylight saving still lands on the next midnight.
                    val step = Calendar.getInstance()
                    step.timeInMillis = millis
                    step.add(Calendar.DAY_OF_YEAR, 1)
                    millis = step.timeInMillis
                }
                for (i in 0 until days.size) {
                    val day = dayFormat.format(days[i])
                    // A day is kept only when no entry of unavailableDates, once passed through
                    // DateFormatter.formatDate, equals its "dd/MM/yyyy" text. Each day scans the
                    // whole unavailable list.
                    if (unavailableDates.none { DateFormatter.formatDate(it) == day }) {
                        activity.dateList.add(Dynamiclistmodel(day, "", false))
                    }
                }
            } catch (e: Exception) {
                // Any exception is caught here, not only parse errors, and it is logged through
                // ErrorLogger.
                ErrorLogger.report(activity.TAG, e)
            }
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so the lateinit fields are set before anything
        // below reads them.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558463, null, false)
        // missingId always holds the ID being looked up. When a lookup returns null, the nested
        // ifs fall through to the throw at the end of the method, which names that ID.
        var missingId = 2131362326
        val indicatorView = ViewBindings.findChildViewById<View>(view, 2131362326)
        if (indicatorView != null) {
            val indicator = IconRowBinding.bind(indicatorView)
            missingId = 2131362357
            val containerLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362357)
            if (containerLayout != null) {
                missingId = 2131362360
                val containerText = ViewBindings.findChildViewById<TextView>(view, 2131362360)
                if (containerText != null) {
                    missingId = 2131362460
                    val progressView = ViewBindings.findChildViewById<View>(view, 2131362460)
                    if (progressView != null) {
                        val progressLayout = progressView as LinearLayout
                        // The ProgBar is looked up inside progressView, not the root. If it is
                        // missing, the exception is thrown at once instead of falling through.
                        if (ViewBindings.findChildViewById<ProgBar>(progressView, 2131362999) == null) {
                            val resourceName = progressView.resources.getResourceName(2131362999)
                            throw NullPointerException("Missing required view with ID: " + resourceName)
                        }
                        val progressBinding = ContainerBinding(progressLayout, progressLayout, 0)
                        missingId = 2131362713
                        val headingView = ViewBindings.findChildViewById<TextView>(view, 2131362713)
                        if (headingView != null) {
                            missingId = 2131362714
                            val subheadingView = ViewBindings.findChildViewById<TextView>(view, 2131362714)
                            if (subheadingView != null) {
                                missingId = 2131362717
                                val detailLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131362717)
                                if (detailLayout != null) {
                                    missingId = 2131362718
                                    val detailText = ViewBindings.findChildViewById<TextView>(view, 2131362718)
                                    if (detailText != null) {
                                        missingId = 2131363296
                                        val optionsLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363296)
                                        if (optionsLayout != null) {
                                            missingId = 2131363481
                                            val selectLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363481)
                                            if (selectLayout != null) {
                                                missingId = 2131363482
                                                val selectText = ViewBindings.findChildViewById<TextView>(view, 2131363482)
                                                if (selectText != null) {
                                                    missingId = 2131363691
                                                    val pickerLayout = ViewBindings.findChildViewById<LinearLayout>(view, 2131363691)
                                                    if (pickerLayout != null) {
                                                        missingId = 2131363692
                                                        val pickerText = ViewBindings.findChildViewById<TextView>(view, 2131363692)
                                                        if (pickerText != null) {
                                                            // The root is cast and the binding built only when
                                                            // every lookup has succeeded; the return further
                                                            // down skips the final throw.
                                                            val root = view as RelativeLayout
                                                            this.binding = ProgressCardBinding(
                                                                root, indicator, containerLayout,
                                                                containerText, progressBinding, headingView, subheadingView,
                                                                detailLayout, detailText, optionsLayout, selectLayout,
                                                                selectText, pickerLayout, pickerText
                                                            )
                                                            setContentView(root)
                                                            setStatusBarLightMode(this, false, 2131100582)
                                                            // Failures in this block are logged and not
                                                            // rethrown. The screen then stays up without the
                                                            // rest of this setup, and the click listeners below
                                                            // are still attached.
                                                            try {
                                                                this.hubpageViewModel = ViewModelProvider(this, this.viewModelFactory)
                                                                    .get(HubViewModel::class.java) as HubViewModel
                                                                CustomLoader(this).also { this.progressTimer = it }.setup()
                                                                val sessionDetails = this.sessionpref.getAppSettings()
                                                                // A missing key leaves hubEnabled false. A value
                                                                // that is not a Boolean throws ClassCastException,
                                                                // which the outer catch logs, and the remaining
                                                                // setup is skipped.
                                                                val isHubEnabled = sessionDetails[this.sessionpref.hubEnabledKey] as Boolean?
                                                                if (isHubEnabled != null) {
                                                                    this.hubEnabled = isHubEnabled
                                                                }
                                                                val binding = this.binding!!
                                                                alignTextViewLtr(binding.labelText)
                                                                alignTextViewLtr(binding.titleText)
                                                                alignTextViewLtr(binding.statusText)
                                                                alignTextViewLtr(binding.valueText)
                                                                binding.indicator.leadingIcon.setVisibility(View.GONE)
                                                                binding.indicator.primaryText
                                                                    .setText(resources.getString(2131951774))
                                                                // With the hub feature off, different heading texts
                                                                // are shown and the divider, container and footer
                                                                // are hidden (GONE). Their click listeners are set
                                                                // below, but a GONE view cannot receive taps.
                                                                if (!this.hubEnabled) {
                                                                    binding.headingText.setText(resources.getString(2131952716))
                                                                    binding.subheadingText.setText(resources.getString(2131952692))
                                                                    binding.divider.setVisibility(View.GONE)
                                                                    binding.container.setVisibility(View.GONE)
                                                                    binding.footer.setVisibility(View.GONE)
                                                                } else {
                                                                    binding.headingText.setText(resources.getString(2131952102))
                                                                    binding.subheadingText.setText(resources.getString(2131952101))
                                                                }
                                                                try {
                                                                    // Hub status is requested once per onCreate. The
                                                                    // LiveData is stored in hubStatusLiveData before the
                                                                    // observer is added, and the observer follows this
                                                                    // activity's lifecycle.
                                                                    hubpageViewModel.fetchHubStatus().also { hubStatusLiveData = it }
                                                                        .observe(this, FunctionObserver(HubSelectStateHandler(this, 1), 14))
                                                                } catch (e2: Exception) {
                                                                    ErrorLogger.report(TAG, e2)
                                                                }
                                                            } catch (e3: Exception) {
                                                                ErrorLogger.report(TAG, e3)
                                                            }
                                                            // The listeners are set outside the try so they are
                                                            // attached even when the setup above failed. Each
                                                            // view gets its own HubSelectClickListener variant
                                                            // number.
                                                            val binding = this.binding!!
                                                            binding.indicator.leadingIcon.setOnClickListener(HubSelectClickListener(this, 0))
                                                            binding.divider.setOnClickListener(HubSelectClickListener(this, 1))
                                                            binding.container.setOnClickListener(HubSelectClickListener(this, 2))
                                                            binding.footer.setOnClickListener(HubSelectClickListener(this, 3))
                                                            binding.progressBar.setOnClickListener(HubSelectClickListener(this, 4))
                                                            binding.progressTrack.setOnClickListener(HubSelectClickListener(this, 5))
                                                            return
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup failed; getResourceName turns missingId into a readable name
        // for the exception.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Toggles the content view inside otherItemsContainer, and does nothing once binding has been
     * cleared in onDestroy.
     */
    fun setProgressVisible(show: Boolean) {
        binding?.let {
            val otherItemsContainer = it.otherItemsContainer
            otherItemsContainer.content
                .setVisibility(if (show) View.VISIBLE else View.GONE)
        }
    }

    public override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only request code 400 closes this screen.
        if (resultCode == RESULT_OK && requestCode == 400) {
            finish()
        }
    }

    /**
     * Removes every observer this activity registered on the given LiveData; a null argument is
     * ignored.
     */
    fun detachObserver(liveData: LiveData<*>?) {
        if (liveData != null) {
            liveData.removeObservers(this)
        }
    }

    /**
     * Requests hubs for the current selectedDate, hubId and hubType. Each call stores the new
     * LiveData in hubDataLiveData and adds a new observer, and passing the previous
     * hubDataLiveData to detachObserver first stops it being observed as well. Errors are logged,
     * not thrown.
     */
    fun loadHubData() {
        try {
            hubpageViewModel.fetchHubs(selectedDate, hubId, hubType).also {
                hubDataLiveData = it
                it.observe(this, FunctionObserver(HubSelectStateHandler(this, 2), 14))
            }
        } catch (e: Exception) {
            ErrorLogger.report(TAG, e)
        }
    }

    public override fun onDestroy() {
        super.onDestroy()
        // Clearing the binding after super.onDestroy releases the view tree. After this,
        // setProgressVisible does nothing, and the dialog getters and any code that uses binding!!
        // would throw.
        binding = null
    }

    /** The hub, date and time picker; the hub-select listeners and delegates name it so. */
    var dynamic_list_dialog: DialogHolder
        get() = hubAdapter!!
        set(value) {
            hubAdapter = value
        }

    /** The service-location slot dialog under the name its listeners use. */
    var service_location_select_dialog: ServiceLocationSelectDialog
        get() = slotAdapter!!
        set(value) {
            slotAdapter = value
        }

    /** The blocking loader built in onCreate (kept in progressTimer). */
    val custom_loader: CustomLoader
        get() = progressTimer!!
}
