/*
 * Builds the contact form's view by hand from an inflated layout, requires every child view, and
 * fails with the name of the first one missing. onCreateView creates the binding and context and
 * styles the activity window. onViewCreated then reads both, fetches the activity-scoped
 * DataShareModel, fills in the default US country code and texts, and attaches ClickListener
 * instances. submitContact relies on that order, since it uses the binding, mobileCountryCode and
 * dataShareModel that the two earlier methods set.
 */
package app.booking

import androidx.lifecycle.ViewModelProvider

import android.content.Context
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonObject
import com.talrador.baseapp.Utils.EnumClass.LocationSearchComingPage
import com.talrador.baseapp.View.model.DataShareModel
import app.base.LocaleFragment
import app.location.contract.ViewContract
import app.binding.FormBinding2
import app.binding.ProgressRowBinding
import app.binding.ImageCardBinding
import androidx.core.content.ContextCompat
import androidx.viewbinding.ViewBindings
import logging.ErrorLogger
import app.misc.ColorHelper
import app.ride2.RideMapFragment
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.util2.AppUtilsCalls

/**
 * Form for a booking contact's name and phone number. submitContact stores them in RideMapFragment
 * and moves the booking flow on through the shared DataShareModel.
 */
class PhoneEntryFragment : LocaleFragment(), ViewContract {

    /**
     * Assigned only in onCreateView, once every required view is found; reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var binding: FormBinding2
    /**
     * Set at the end of onCreateView; onViewCreated reads the resources and package name through
     * it.
     */
    lateinit var mContext: Context
    private val tag: String = PhoneEntryFragment::class.java.getSimpleName()
    /**
     * Holds a Lazy rather than delegating to one, so callers read sharedViewModel.value.
     * DispatchFunction runs on that first read only.
     */
    val sharedViewModel = lazy(DispatchFunction(this, 0))
    /**
     * Set in onViewCreated to the activity's DataShareModel, so other fragments of the same
     * activity get the same instance.
     */
    lateinit var dataShareModel: DataShareModel

    /**
     * Dial prefix that submitContact sends as phoneCode; onViewCreated resets it to "+1" each time
     * the view is created.
     */
    var mobileCountryCode: String=""
    var countryCode: String =""

    /** The log tag under the name the click listener reads. */
    val TAG: String
        get() = tag

    /**
     * Uses the fragment's layoutInflater rather than the inflater parameter. It returns the root
     * only when all eleven checked views exist and throws otherwise.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        viewGroup: ViewGroup?,
        bundle: Bundle?
    ): View {
        dagger.android.support.AndroidSupportInjection.inject(this)
        // attachToRoot is false: the container only supplies layout parameters, and the fragment
        // manager adds the returned view itself.
        val rootView: View = layoutInflater.inflate(2131558705,viewGroup,false)

        // Id of the view currently being looked up, reported if it is missing
        var id = 2131362104
        val progressRowView: View? = ViewBindings.findChildViewById<View>(rootView,2131362104)
        if (progressRowView != null) {
            val progressRowBinding = ProgressRowBinding.bind(progressRowView)

            // id is updated before each lookup, so a failed lookup makes the throw name that view.
            // For example, a missing view 2131362618 leaves id at 2131362618, and the message
            // carries its resource name.
            id = 2131362300
            val findViewById = ViewBindings.findChildViewById<LinearLayout>(rootView,2131362300)
            if (findViewById != null) {
                id = 2131362301
                val findViewById2 = ViewBindings.findChildViewById<TextView>(rootView,2131362301)
                if (findViewById2 != null) {
                    id = 2131362618
                    val findViewById3 = ViewBindings.findChildViewById<ImageView>(rootView,2131362618)
                    if (findViewById3 != null) {
                        id = 2131362950
                        val findViewById4 = ViewBindings.findChildViewById<RelativeLayout>(rootView,2131362950)
                        if (findViewById4 != null) {
                            id = 2131362963
                            val findViewById5 = ViewBindings.findChildViewById<EditText>(rootView,2131362963)
                            if (findViewById5 != null) {
                                id = 2131363353
                                val findViewById6 = ViewBindings.findChildViewById<TextView>(rootView,2131363353)
                                if (findViewById6 != null) {
                                    id = 2131363509
                                    val findViewById7 = ViewBindings.findChildViewById<FrameLayout>(rootView,2131363509)
                                    if (findViewById7 != null) {
                                        id = 2131363735
                                        val findViewById8: View? = ViewBindings.findChildViewById<View>(rootView,2131363735)
                                        if (findViewById8 != null) {
                                            // This child and the progress row are included
                                            // layouts, so they are wrapped in their own binding
                                            // classes instead of being used as plain views.
                                            val findViewById9 : ImageCardBinding = ImageCardBinding.bind(findViewById8)

                                            id = 2131363829
                                            val findViewById10 = ViewBindings.findChildViewById<TextInputEditText>(rootView,2131363829)
                                            if (findViewById10 != null) {
                                                id = 2131363830
                                                val findViewById11 = ViewBindings.findChildViewById<TextInputLayout>(rootView,2131363830)
                                                if (findViewById11 != null) {
                                                    // The root must be a RelativeLayout; any other root
                                                    // type throws ClassCastException here, after all
                                                    // lookups have passed.
                                                    this.binding = FormBinding2(
                                                        rootView as RelativeLayout,
                                                        progressRowBinding,
                                                        findViewById,
                                                        findViewById2,
                                                        findViewById3,
                                                        findViewById4,
                                                        findViewById5,
                                                        findViewById6,
                                                        findViewById7,
                                                        findViewById9,
                                                        findViewById10,
                                                        findViewById11,
                                                    );

                                                    val AppCompatActivity = requireActivity()
                                                    val window =  AppCompatActivity.window
                                                    AppUtilsCalls.setupActivityWindow(AppCompatActivity)
                                                    val symbol = 2131100582
                                                    val fontScale = ContextCompat.getColor(window.context, symbol)
                                                    window.setStatusBarColor(fontScale)

                                                    val view= window.decorView
                                                    val colorHelper = ColorHelper(view)
                                                    val sdkInt = Build.VERSION.SDK_INT
                                                    var  controller: WindowInsetsHelper
                                                    // Picks the insets controller by API level: 30 and
                                                    // above uses the platform insetsController, 26 to 29
                                                    // the Api26 variant, and older devices the legacy
                                                    // one. For example, a device on API 28 gets
                                                    // Api26WindowInsetsController.
                                                    if (sdkInt >= Build.VERSION_CODES.R) {
                                                        controller = Api30WindowInsetsController(window.insetsController, colorHelper)
                                                        // Only the API 30 controller gets the window through
                                                        // this property; the other two receive it in their
                                                        // constructors.
                                                        controller.window = window
                                                    } else {
                                                        controller = if (sdkInt >= Build.VERSION_CODES.O) {
                                                            Api26WindowInsetsController(window, colorHelper)
                                                        } else {
                                                            LegacyInsetsController(window, colorHelper)
                                                        }
                                                    }
                                                    // Called once on whichever controller was chosen, so
                                                    // all three paths get the same status bar setting.
                                                    controller.setLightStatusBars(false)

                                                    mContext = requireContext()
                                                    return binding.root as RelativeLayout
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
        // Reached only when a lookup returned null; getResourceName turns the last tried id into
        // its resource name for the message.
        val resourceName = rootView.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Setup runs inside one try, so a failure part way (a missing string, say) is logged and
     * leaves the remaining texts unset. The click listeners below are attached either way.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // ViewModelProvider with the activity as owner returns the activity's existing
            // DataShareModel if one is already there. So state written here is seen by other
            // fragments that ask the same way.
            dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
            dataShareModel.setRemoveMapAnimation(false)

            var mobileCode = "+1"
            mobileCountryCode= mobileCode
            var resources = mContext.resources
            var packageName = mContext.packageName
            // getIdentifier looks up the flag drawable by the name "us" at run time and returns 0
            // when no such drawable exists.
            var string = resources.getIdentifier("us", "drawable", packageName)
            var concat = this.resources.getString(2131951774)+" " + this.resources.getString(2131952254)

            (binding.countryFlag as ImageView).setImageResource(string)
            binding.countryCodeText.setText(mobileCode)
            countryCode= "US"
            binding.titleText.setText(concat)
            (binding.headerBar as ImageCardBinding).title.setText(this.resources.getString(2131951774))

            (binding.actionRow as ProgressRowBinding).title.setText(this.resources.getString(2131952348))
            AppUtilsCalls.configureInput(binding.nameInput as TextInputEditText)
            AppUtilsCalls.configureInput(binding.phoneInput as EditText)
            (binding.phoneLayout as RelativeLayout).setVisibility(View.VISIBLE)
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }

        (binding.headerBar as ImageCardBinding).icon.setOnClickListener (ClickListener(this,  0))
        (binding.actionRow as ProgressRowBinding).details.setOnClickListener (ClickListener(this, 1))

        // The four clickable views each get a ClickListener for this fragment with its own kind:
        // header icon 0, action row 1, country code 2, submit frame 3.
        val countryCodeListener = ClickListener(this,  2)
        binding.countryCodeLayout.setOnClickListener( countryCodeListener);
        val listener = ClickListener(this,  3)
        (binding.submitFrame as FrameLayout).setOnClickListener(listener);
    }

    /**
     * Clears any errors shown on both inputs, then stores the contact as given. With the default
     * prefix, submitContact("A", "555") sets tripJson to
     * {"name":"A","phoneCode":"+1","phoneNumber":"555"}.
     */
    fun submitContact(contactName: String, mobileNumber: String) {

        (this.binding.nameInputLayout as TextInputLayout).setError(null)
        (this.binding.phoneInput as EditText).setError(null)

        var isRental = RideMapFragment.isRerouting
        var typed  =  LocationSearchComingPage.METER
        var typed2 =  typed.toString()
        RideMapFragment.lastRideId = typed2
        var localCountryCode = this.mobileCountryCode
        var jsonObject = JsonObject()
        jsonObject.addProperty("name", contactName)
        jsonObject.addProperty("phoneCode", localCountryCode)
        jsonObject.addProperty("phoneNumber", mobileNumber)
        // Each call replaces the shared tripJson; nothing from an earlier contact is kept.
        RideMapFragment.tripJson = jsonObject
        val KClass = this.dataShareModel
        // Set after tripJson, so the contact is stored before the new booking status is published.
        KClass.set_booking_fragment_status("4")
    }
}
