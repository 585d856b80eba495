/*
 * Lets the user set minutes of assisted care before and after a ride, plus free-text notes, for
 * one category model, and shows the durations, amount and per-minute charge. onCreate parses the
 * model from a JSON intent extra into categoryModel and sets up the views. It then renders through
 * updateCareViews and updateChargeText. Taps open a picker whose callback writes the chosen
 * minutes back into categoryModel and renders again, and the notes field writes into the model on
 * every edit. Failures in setup, dialogs and rendering are logged through ErrorLogger and never
 * rethrown.
 */
package com.talrador.baseapp.View.activity.Dashboard

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.Scroller
import androidx.core.view.WindowInsetsControllerCompat
import app.base.BaseLocaleActivity
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CategoryModel.CategoryListModel
import app.binding.AssistedMeterBinding
import date.DateUtils
import app.location.contract.ViewContract
import app.data.service.PickerDialogFragment
import ui.WindowUtils
import logging.ErrorLogger
import app.util2.alignEditTextLtr
import app.util2.alignTextViewLtr
import app.util2.formatCurrencyAmount
import app.util2.isDarkMode

class AssistedMeterActivity : BaseLocaleActivity(0), ViewContract {
    
    companion object {
        /**
         * When both the hours and the minutes of a duration equal this value, updateCareViews
         * shows the "no care" text instead of a formatted duration.
         */
        const val DEFAULT_VALUE = 0
    }
    
    val logTag = "AssistedMeterActivity"
    private var _binding: AssistedMeterBinding? = null
    /**
     * Valid only from the inflate in onCreate until onDestroy clears _binding; reading it outside
     * that window throws.
     */
    private val binding get() = _binding!!
    /**
     * Shared state that both dialogs and the notes watcher edit. It stays null when the extra is
     * missing, empty or unreadable, and then the ?. writes below do nothing.
     */
    var categoryModel: CategoryListModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, as dagger.android expects for activities.
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        _binding = AssistedMeterBinding.inflate(layoutInflater)
        setContentView(binding.root)
        isDarkMode(this@AssistedMeterActivity)
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.status_bar_color)
        WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = false

        var model: CategoryListModel? = null
        try {
            // A null or empty extra leaves model null; malformed JSON makes Gson throw, and the
            // catch below swallows it.
            val categoryJson = intent.getStringExtra("categoryListModel")
            if (!categoryJson.isNullOrEmpty()) {
                model = Gson().fromJson(categoryJson, CategoryListModel::class.java)
            }
        } catch (e: Exception) {
            // An unreadable extra leaves the model unset
        }

        try {
            // Assigned before the rendering calls at the end of this block so that they see the
            // parsed model.
            categoryModel = model
            binding.extraEdit.title.text = resources.getString(R.string.care_before_ride_take_permission)
            
            binding.cardContainer.alignTextViewLtr()
            binding.subtitleView.alignTextViewLtr()
            binding.inputLayout.alignTextViewLtr()
            binding.titleView.alignTextViewLtr()
            binding.valueView.alignTextViewLtr()
            binding.footerView.alignTextViewLtr()

            binding.badgeView.subtitle.text = resources.getString(R.string.share_your_health_details)
            binding.badgeView.input.apply {
                // The Scroller, the 6-line cap and ScrollingMovementMethod together let longer
                // notes scroll inside the box instead of growing it.
                setScroller(Scroller(context))
                maxLines = 6
                isVerticalScrollBarEnabled = true
                movementMethod = ScrollingMovementMethod()
                hint = resources.getString(R.string.enter_your_description)
                gravity = Gravity.START
                alignEditTextLtr()
            }
           
            binding.badgeView.title.visibility = View.GONE

            updateCareViews()
            updateChargeText()

        } catch (e: Exception) {
            ErrorLogger.log(logTag,e)
        }

        // extraEdit.icon and editField edit the after-ride minutes (true); iconView and thumbView
        // edit the before-ride minutes (false).
        binding.extraEdit.icon.setOnClickListener {
           showCareMinutesDialog(true)
        }
        binding.iconView.setOnClickListener {
            showCareMinutesDialog(false)
        }
        binding.editField.setOnClickListener {
           showCareMinutesDialog(true)
        }
        binding.thumbView.setOnClickListener {
            showCareMinutesDialog(false)
        }

        // This is registered after the first updateCareViews call, so that call's setText does not
        // reach it. Later renders from the dialog callback do fire it, writing the same notes back
        // into the model.
        binding.badgeView.input.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // Notes typed while the model is null are not kept anywhere.
                if (categoryModel != null) {
                    categoryModel?.assistedCareNotes = s.toString()
                }
            }
        })
    }

    /**
     * A null model or unset field opens the picker at 0. DateUtils.toMinutesSeconds splits the
     * stored total into the picker's two fields.
     */
    fun showCareMinutesDialog(isAfterRide: Boolean) {
        try {
            val totalMinutes = if (isAfterRide) {
                categoryModel?.afterRideAssistanceCareNeededMins ?: 0L
            } else {
                categoryModel?.beforeRideAssistanceCareNeededMins ?: 0L
            }

            val (hours, minutes) = DateUtils.toMinutesSeconds(totalMinutes)

            val title = if (isAfterRide) resources.getString(R.string.after_payment_care) else resources.getString(R.string.before_ride_care)
            val subtitle = if (isAfterRide) resources.getString(R.string.custom_time) else resources.getString(R.string.give_you_time_to_prepare)
            val description = resources.getString(R.string.assisted_meter_desc)

            val dialogBuilder = PickerDialogFragment(
                title = title,
                subtitle = subtitle,
                detailText = description,
                hours = hours.toInt().toString(),
                minutes = minutes.toInt().toString(),
            ) { h, m ->
                val hoursInt = h.toIntOrNull() ?: 0
                val minutesInt = m.toIntOrNull() ?: 0
                // Empty or non-numeric fields count as 0; for example "1" and "30" give 1 * 60 +
                // 30 = 90 minutes.
                val totalSelectedMinutes = (hoursInt * 60 + minutesInt).toLong()

                // With a null model the choice is dropped, but the renders below still run and
                // show the "no care" texts.
                if (isAfterRide) {
                    categoryModel?.afterRideAssistanceCareNeededMins = totalSelectedMinutes
                } else {
                    categoryModel?.beforeRideAssistanceCareNeededMins = totalSelectedMinutes
                }

                // Redraws the list visibility and both duration texts from the minutes just
                // stored.
                updateCareViews()
                updateChargeText()
            }

            dialogBuilder.show(supportFragmentManager, logTag)
        } catch (e: Exception) {
            ErrorLogger.log(logTag,e)
        }
    }

    /**
     * Shows one combined rate when both per-minute charges are equal, otherwise both. For example,
     * symbol "$" with charges 2 and 3 fills the two-value template with "$2/min" and "$3/min". A
     * null model leaves the text as it was.
     */
    private fun updateChargeText() {
        try {
            if (categoryModel == null) {
                return
            }

            val beforeCharge = categoryModel!!.beforeRideAssistanceCareRevisedChargePerMin
            val afterCharge = categoryModel!!.afterRideAssistanceCareRevisedChargePerMin
            val currencySymbol = categoryModel!!.currencySymbol

            val chargeRate: String = if (beforeCharge == afterCharge) {
                val template = resources.getString(R.string.val_for_all)
                String.format(template, currencySymbol + beforeCharge + "/min")
            } else {
                val template = resources.getString(R.string.before_ride_after_ride)
                String.format(template, currencySymbol + beforeCharge + "/min", currencySymbol + afterCharge + "/min")
            }
            binding.secondEdit.text = chargeRate

        } catch (e: Exception) {
            ErrorLogger.log(logTag,e)
        }
    }

    /**
     * A null model hides the amount list and shows both "no care" texts. Otherwise, for example,
     * before 0 and after 45 minutes shows the list, "no before ride care" and a 0 h 45 min
     * after-ride text.
     */
    fun updateCareViews() {
        try {

            val model = categoryModel
            if (model == null) {
                binding.listContainer.visibility = View.GONE
                binding.cardContainer.text = resources.getString(R.string.no_before_ride_care)
                binding.subtitleView.text = resources.getString(R.string.no_after_ride_care)
                return
            }
            val beforeMin = model.beforeRideAssistanceCareNeededMins
            val afterMin = model.afterRideAssistanceCareNeededMins
            val currencySymbol = model.currencySymbol
            val assistanceCareAmount = model.assistanceCareAmount
            val uiAmount = model.uiAmount
            // The amount list is shown when at least one side has a non-zero number of minutes.
            val hasAmount = beforeMin != 0L || afterMin != 0L

            if (!hasAmount) {
                binding.listContainer.visibility = View.GONE
            } else {
                // The amount shown is the model's assistanceCareAmount as stored; it is not
                // recomputed from the minutes here.
                val formattedAmount = formatCurrencyAmount(assistanceCareAmount.toString(), currencySymbol)
                binding.listContainer.visibility = View.VISIBLE
                binding.labelView.text = formattedAmount
                binding.captionView.text = uiAmount
            }

            val (beforeHoursRaw, beforeMinutesRaw) = DateUtils.toMinutesSeconds(model.beforeRideAssistanceCareNeededMins)
            val beforeHours = beforeHoursRaw.toInt()
            val beforeMinutes = beforeMinutesRaw.toInt()


            val beforeText = if (beforeHours == DEFAULT_VALUE && beforeMinutes == DEFAULT_VALUE) {
                resources.getString(R.string.no_before_ride_care)
            } else {
                DateUtils.formatHoursMinutes(beforeHours, beforeMinutes)
            }

            val (afterHoursRaw, afterMinutesRaw) = DateUtils.toMinutesSeconds(model.afterRideAssistanceCareNeededMins)
            val afterHours = afterHoursRaw.toInt()
            val afterMinutes = afterMinutesRaw.toInt()

            val afterText = if (afterHours == DEFAULT_VALUE && afterMinutes == DEFAULT_VALUE) {
                resources.getString(R.string.no_after_ride_care)
            } else {
                DateUtils.formatHoursMinutes(afterHours, afterMinutes)
            }

            binding.cardContainer.text = beforeText
            binding.subtitleView.text = afterText
            // Overwrites the notes field from the model; after the watcher is attached, this also
            // passes back through it.
            binding.badgeView.input.setText(model.assistedCareNotes)

        } catch (e: Exception) {
            ErrorLogger.log(logTag,e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references; any binding access after this throws.
        _binding = null
    }
}
