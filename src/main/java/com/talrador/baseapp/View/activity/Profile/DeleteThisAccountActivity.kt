/*
 * Runs the screen where a user requests deletion of their account. It binds a button row, a phone
 * row, a five-line reason box and a toolbar into a CardTextBinding, fills the dial and country
 * codes from SessionPreferences, and attaches three DeleteAccountClickListener instances numbered
 * 0 to 2. countryCode and dialCode start as US and +1, take stored values when those are
 * non-empty, and change again whenever onCountrySelected receives a country. showConfirmDialog
 * keeps at most one ConfirmBottomSheetFragment open and passes its result to an ActionHandler of
 * kind 20. setLoading swaps the button label for a progress bar while loading is true.
 */
package com.talrador.baseapp.View.activity.Profile

import app.util2.alignEditTextLtr
import androidx.lifecycle.ViewModelProvider
import dagger.android.AndroidInjection
import android.os.Bundle
import android.text.InputType
import android.text.method.ScrollingMovementMethod
import android.view.Gravity
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.Scroller
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.binding.CardTextBinding
import app.binding.ImageCardBinding
import app.binding.InputRowBinding
import app.binding.MultiLayoutBinding
import app.binding.RecyclerListBinding
import app.profile.callbacks.DeleteAccountClickListener
import app.profile.callbacks.DeleteAccountViewModelProvider
import com.aseem.versatileprogressbar.ProgBar
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.chart.SessionCleaner
import app.country.CountryModel
import app.handlers.ActionHandler
import javax.inject.Inject
import logging.ErrorLogger
import picker.ImageMetadata
import session.SessionPreferences
import app.data.service.ConfirmBottomSheetFragment
import app.util2.alignEditTextLtr
import app.util2.alignTextViewLtr
import app.util2.setStatusBarLightMode

class DeleteThisAccountActivity : BaseLocaleActivity(0), ImageMetadata, ViewContract {

    companion object {
        /**
         * This sits on the companion, so a caller holding only the activity can toggle the state.
         * It returns silently when binding is null, for example after onDestroy. loading=true
         * disables the card, shows the ProgBar and hides the label; false does the reverse.
         */
        fun setLoading(activity: DeleteThisAccountActivity, loading: Boolean) {
            val b = activity.binding ?: return
            val titleView = b.titleView as MultiLayoutBinding
            (titleView.secondSlot as CardView).isEnabled = !loading
            (titleView.slot as ProgBar).visibility = if (loading) View.VISIBLE else View.GONE
            (titleView.thirdSlot as TextView).visibility = if (!loading) View.VISIBLE else View.GONE
        }
    }

    /**
     * Not private, so setLoading in the companion can read it. It is null until onCreate binds the
     * views and again after onDestroy.
     */
    var binding: CardTextBinding? = null

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionCleaner: SessionCleaner

    /**
     * Kept so that a second call to showConfirmDialog dismisses the previous sheet first instead
     * of stacking two.
     */
    private var confirmBottomSheet: ConfirmBottomSheetFragment? = null

    val TAG: String = "DeleteThisAccountActivity"
    /**
     * Built lazily by DeleteAccountViewModelProvider with index 0 and exposed as viewModel;
     * dataStore below comes from the same provider class with index 1.
     */
    private val deleteAccountLazy = lazy(DeleteAccountViewModelProvider(this, 0))
    /**
     * Default values, used when the session has no stored country code or dial code.
     */
    var countryCode: String = "US"
    var dialCode: String = "+1"
    val dataStore = lazy(DeleteAccountViewModelProvider(this, 1))

    /**
     * Shows the confirmation bottom sheet.
     */
    fun showConfirmDialog() {
        // Any failure while building or showing the sheet is logged, not thrown, so a tap does not
        // crash the screen.
        try {
            // Close any existing dialog if it's open
            confirmBottomSheet?.dismiss()

            // The title and the confirm label read the same string resource.
            val titleText = resources.getString(2131951913)
            val msg = resources.getString(2131951912)
            val done = resources.getString(2131951913)
            val cancel = resources.getString(2131951793)

            val actionHandler = ActionHandler(this, 20)

            // The sheet's result goes unchanged to actionHandler; the fifth constructor argument
            // is null.
            val newDialog =
                ConfirmBottomSheetFragment(titleText, msg, done, cancel, null) { actionHandler(it) }

            confirmBottomSheet = newDialog
            // The activity's TAG doubles as the fragment tag in the FragmentManager.
            newDialog.show(supportFragmentManager, this.TAG)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Applies the picked country's flag and dial code.
     *
     * @param select the selected country.
     */
    override fun onCountrySelected(select: CountryModel?) {
        // A null selection changes nothing, so the previous codes and flag stay.
        if (select != null) {
            val resName = select.flagName
            // getIdentifier returns 0 when no drawable has the given flagName.
            val flagId = resources.getIdentifier(resName, "drawable", packageName)

            countryCode = select.isoCode
            dialCode = select.phoneCode

            // This requires the views to be bound, meaning the callback must arrive between
            // onCreate and onDestroy; otherwise the !! throws.
            val b = binding!!
            val labelView = b.labelView as RecyclerListBinding
            (labelView.actionView as ImageView).setImageResource(flagId)
            (labelView.titleView as TextView).text = dialCode
        }
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val rootView: View = layoutInflater.inflate(2131558451, null, false)
        // Each required child is looked up in turn; the first missing one is reported below.
        var missingId = 2131362375
        // Four children are required here; the first null lookup falls through with missingId
        // naming that child.
        val buttonView: View? = ViewBindings.findChildViewById<View>(rootView, 2131362375)
        if (buttonView != null) {
            val buttonBinding = MultiLayoutBinding.bind(buttonView)
            missingId = 2131363171
            val phoneView: View? = ViewBindings.findChildViewById<View>(rootView, 2131363171)
            if (phoneView != null) {
                val phoneBinding = RecyclerListBinding.bind(phoneView)
                missingId = 2131363266
                val reasonView: View? = ViewBindings.findChildViewById<View>(rootView, 2131363266)
                if (reasonView != null) {
                    val reasonBinding = InputRowBinding.bind(reasonView)
                    missingId = 2131363721
                    val toolbarView: View? = ViewBindings.findChildViewById<View>(rootView, 2131363721)
                    if (toolbarView != null) {
                        val toolbarBinding = ImageCardBinding.bind(toolbarView)
                        val layout = rootView as ConstraintLayout
                        // From the casts below, buttonBinding is read back as titleView,
                        // phoneBinding as labelView, reasonBinding as actionView and
                        // toolbarBinding as subtitleView.
                        this.binding = CardTextBinding(layout, buttonBinding, phoneBinding, reasonBinding, toolbarBinding, 2)
                        setContentView(layout)

                        // Status bar colour and icon mode are set in one helper call, with the
                        // light flag fixed at false.
                        setStatusBarLightMode(this, false, 2131100582)

                        try {
                            // Stored values replace the defaults only when present and non-empty.
                            // For example, a stored dial code "+44" replaces "+1", while an absent
                            // key keeps "+1".
                            val loadedDetails = sessionPref.getUserDetails()
                            val loadedDial: String? = loadedDetails.get(sessionPref.dialCodeKey) as String?
                            if (loadedDial != null && loadedDial.length > 0) dialCode = loadedDial

                            val loadedCountry: String? = loadedDetails.get(sessionPref.countryCodeKey) as String?
                            if (loadedCountry != null && loadedCountry.length > 0) countryCode = loadedCountry

                            val flagId = resources.getIdentifier("us", "drawable", packageName)
                            val b = binding!!
                            (b.subtitleView as ImageCardBinding).title.text = resources.getString(2131951915)

                            val labelView = b.labelView as RecyclerListBinding
                            val iconView = labelView.iconView as TextView
                            iconView.alignTextViewLtr()
                            iconView.visibility = View.GONE
                            // The footer EditText serves as the phone-number field, with a phone
                            // keyboard and a digit-group hint.
                            val footerView: TextView = labelView.footerView as EditText
                            footerView.setHint("000 000 000")
                            footerView.inputType = InputType.TYPE_CLASS_PHONE
                            (labelView.actionView as ImageView).setImageResource(flagId)
                            (labelView.titleView as TextView).text = dialCode

                            val actionView = b.actionView as InputRowBinding
                            val subtitle = actionView.subtitle
                            subtitle.text = subtitle.resources.getString(2131952563)
                            subtitle.alignTextViewLtr()
                            val input = actionView.input
                            input.gravity = Gravity.START
                            input.hint = input.resources.getString(2131952562)
                            // The reason box stays exactly five lines tall and scrolls its own
                            // text vertically through the Scroller and ScrollingMovementMethod,
                            // instead of growing with its content.
                            input.setScroller(Scroller(input.context))
                            input.setMaxLines(5)
                            input.setMinLines(5)
                            input.isVerticalScrollBarEnabled = true
                            input.movementMethod = ScrollingMovementMethod()
                            alignEditTextLtr(input)
                            actionView.title.visibility = View.GONE

                            ((b.titleView as MultiLayoutBinding).thirdSlot as TextView).text =
                                resources.getString(2131951913)
                        } catch (e: Exception) {
                            // A failure while filling the fields is logged; the click listeners
                            // below are still attached.
                            ErrorLogger.log(TAG, e)
                        }

                        // Click listeners
                        val b = binding!!

                        (b.subtitleView as ImageCardBinding).icon.setOnClickListener(
                            DeleteAccountClickListener(
                                this@DeleteThisAccountActivity, 0
                            )
                        )

                        ((b.labelView as RecyclerListBinding).headerView as LinearLayout).setOnClickListener(
                            DeleteAccountClickListener(
                                this@DeleteThisAccountActivity, 1
                            )
                        )

                        ((b.titleView as MultiLayoutBinding).secondSlot as CardView).setOnClickListener(
                            DeleteAccountClickListener(
                                this@DeleteThisAccountActivity, 2
                            )
                        )
                        // Reached after listener 0 is set on the toolbar icon, 1 on the phone
                        // row's header and 2 on the button card.
                        return
                    }
                }
            }
        }
        val resourceName = rootView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    public override fun onDestroy() {
        super.onDestroy()
        // setLoading checks for this null; the other methods use binding!! and assume it is still
        // set.
        binding = null
    }
    /** The profile view model (ActionHandler kind 20 sends the deactivation through it). */
    val viewModel: app.common.viewmodel.ProfessionalViewModel get() = deleteAccountLazy.value as app.common.viewmodel.ProfessionalViewModel
    val logTag: String get() = TAG
}
