/*
 * Bottom sheet with an hour picker and a minute picker, seeded from the given hour and minute
 * strings. onCreateView inflates the layout and binds its views by hand into a PickerBinding.
 * onViewCreated then fills the header texts, sets each picker's range, formatter and starting
 * value, and wires the done card to a dispatcher that is handed this fragment. The binding must be
 * set by onCreateView before onViewCreated reads it. The hour and minute strings are read only in
 * onViewCreated.
 */
package app.data.service

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.NumberPicker
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.binding.PickerBinding
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import app.callback.StateResultHandler
import app.ui.listeners2.DispatchClickListener
import logging.ErrorLogger
import app.util2.alignTextViewLtr
import app.util2.attachDialogShowListener
import java.text.NumberFormat
import java.util.Locale

class PickerDialogFragment : BottomSheetDialogFragment {
    val title: String?
    val subtitle: String?
    val label: String?
    val selectedHourTime: String
    val selectedMinutesTime: String
    /**
     * Null in the no-argument and listener constructors; onViewCreated does not read it.
     */
    val callback: StateResultHandler?
    lateinit var binding: PickerBinding
    /**
     * The getter is renamed so this property does not clash with Fragment.getTag; inside this
     * class, tag means the simple class name and serves as the log tag.
     */
    @get:JvmName("getLogTag")
    val tag: String = PickerDialogFragment::class.java.simpleName
    /**
     * The English locale keeps picker digits Western whatever the device locale;
     * LocalizedNumberFormatter reads this for both pickers.
     */
    val numberFormat: NumberFormat = NumberFormat.getInstance(Locale.ENGLISH)

    constructor(
        title: String?,
        subtitle: String?,
        label: String?,
        selectedHourTime: String,
        selectedMinutesTime: String,
        callback: StateResultHandler?
    ) {
        this.title = title
        this.subtitle = subtitle
        this.label = label
        this.selectedHourTime = selectedHourTime
        this.selectedMinutesTime = selectedMinutesTime
        this.callback = callback
    }

    /** Receives the picked hour and minute as text; set by the form AssistedMeterActivity uses. */
    var pickedListener: ((String, String) -> Unit)? = null

    /** The form AssistedMeterActivity uses: the picked values go to [onPicked] as text. */
    constructor(
        title: String?,
        subtitle: String?,
        detailText: String?,
        hours: String,
        minutes: String,
        onPicked: (String, String) -> Unit
    ) : this(title, subtitle, detailText, hours, minutes, null as StateResultHandler?) {
        // Set after the main constructor has run, so callback stays null in this form.
        pickedListener = onPicked
    }

    /** Called by the done click with the two picker values. */
    fun onPicked(hours: Int, minutes: Int) {
        // Values are not padded: 9 hours and 5 minutes arrive as "9" and "5". With no listener
        // set, nothing happens.
        pickedListener?.invoke(hours.toString(), minutes.toString())
    }

    /** For the framework, which re-creates a shown sheet after rotation or process restore; onCreate then closes it. */
    constructor() : this(null, null, null, "", "", null as StateResultHandler?)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback and data the sheet was built with are not kept, so a re-created sheet closes.
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBin = inflater.inflate(2131558520, container, false)
        // i tracks the ID being looked up, so the exception below names the first view that is
        // missing.
        var i = 2131362095
        val card2View = ViewBindings.findChildViewById<CardView>(viewBin, 2131362095)
        if (card2View != null) {
            i = 2131362096
            val actionView = ViewBindings.findChildViewById<TextView>(viewBin, 2131362096)
            if (actionView != null) {
                i = 2131362387
                val tVView = ViewBindings.findChildViewById<TextView>(viewBin, 2131362387)
                if (tVView != null) {
                    i = 2131362709
                    val selectSpention = ViewBindings.findChildViewById<NumberPicker>(viewBin, 2131362709)
                    if (selectSpention != null) {
                        i = 2131362710
                        // Like the textView2 and linearLayout11 lookups, this view is required but
                        // not passed to PickerBinding, so its absence alone makes binding fail.
                        val textView3 = ViewBindings.findChildViewById<TextView>(viewBin, 2131362710)
                        if (textView3 != null) {
                            i = 2131362956
                            val cvvPicker = ViewBindings.findChildViewById<NumberPicker>(viewBin, 2131362956)
                            if (cvvPicker != null) {
                                i = 2131362961
                                val textView2 = ViewBindings.findChildViewById<TextView>(viewBin, 2131362961)
                                if (textView2 != null) {
                                    i = 2131363049
                                    val linearLayout11 =
                                        ViewBindings.findChildViewById<LinearLayout>(viewBin, 2131363049)
                                    if (linearLayout11 != null) {
                                        i = 2131363700
                                        val textView5 = ViewBindings.findChildViewById<TextView>(viewBin, 2131363700)
                                        if (textView5 != null) {
                                            val constraintLayout1 = viewBin as ConstraintLayout
                                            // Reached only when every lookup above succeeded; the
                                            // root must be a ConstraintLayout, or the cast throws.
                                            binding = PickerBinding(
                                                constraintLayout1,
                                                card2View,
                                                actionView,
                                                tVView,
                                                selectSpention,
                                                cvvPicker,
                                                textView5,
                                                3
                                            )
                                            return constraintLayout1;
                                        };
                                    };
                                };
                            };
                        };
                    };
                };
            };
        };
        // getResourceName gives the full resource name of the missing ID, which goes into the
        // thrown message.
        val rName: String = viewBin.getResources().getResourceName(i)
        throw NullPointerException("Missing required view with ID: ".plus(rName))
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        attachDialogShowListener(this)
        // This cast is not guarded by the try below, so a dialog that is not a BottomSheetDialog
        // makes onViewCreated throw.
        val d = dialog as BottomSheetDialog
        val drag = d.getBehavior()
        drag.isDraggable = true
        // Any failure in this block is logged and skips the rest of the setup, but the done click
        // below is still wired.
        try {
            val headerView = binding.headerView as TextView
            headerView.setText(title)
            alignTextViewLtr(headerView)
            val titleView = binding.titleView as TextView
            titleView.setText(subtitle)
            alignTextViewLtr(titleView)
            val labelView = binding.labelView as TextView
            labelView.setText(label)
            val hourPicker = binding.hourPicker as NumberPicker
            // Each picker gets its own formatter, and both kinds format the same way through
            // numberFormat.
            val formattedValue = LocalizedNumberFormatter(this, 0)
            hourPicker.setFormatter(formattedValue as NumberPicker.Formatter)
            hourPicker.setMinValue(0)
            // The hour range is 0 to 24 inclusive, which gives 25 values.
            hourPicker.setMaxValue(24)
            var validHour = 0
            try {
                // toInt accepts only plain integers: "07" gives 7, while "" or "7:30" throws and
                // leaves the value at 0.
                validHour = selectedHourTime.toInt()
            } catch (_: Exception) {
            }
            hourPicker.setValue(validHour)
            val minutePicker = binding.minutePicker as NumberPicker
            val budgetMaxLimit = LocalizedNumberFormatter(this, 1)
            minutePicker.setFormatter(budgetMaxLimit as NumberPicker.Formatter)
            minutePicker.setMinValue(0)
            minutePicker.setMaxValue(59)
            var minute = 0
            try {
                // Parsed the same way as the hour, so text that cannot be parsed starts the minute
                // picker at 0.
                minute = selectedMinutesTime.toInt()
            } catch (_: Exception) {
            }
            minutePicker.setValue(minute)
        } catch (e: Exception) {
            ErrorLogger.logException(this.tag, e)
        }
        val doneButton = binding.actionView as CardView
        doneButton.setOnClickListener(DispatchClickListener(this, 11))
    }
}
