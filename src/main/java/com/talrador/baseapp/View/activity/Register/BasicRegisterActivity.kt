/*
 * Collects a new user's sign-up details on one form screen, checks every field, saves them to the
 * session preferences and then uploads the KYC image through the registration view model. onCreate
 * has to run first: it injects the view model factory, builds both view models, binds and filters
 * the views, pre-fills the country with "United States" and reads the stored country code and
 * phone number. It also starts the gender categories request and registers this activity as the
 * click listener. Gender, birth date and country are picked in dialogs whose callbacks are built
 * with this activity. The continue branch of onClick then reads the resulting fields next to the
 * edit texts. The upload's LiveData is kept in uploadResultLiveData, so another tap while that
 * upload still has an observer starts nothing new.
 */
package com.talrador.baseapp.View.activity.Register

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import android.content.Intent
import android.graphics.PorterDuff
import android.net.Uri
import android.os.Bundle
import android.text.InputFilter
import android.text.TextUtils
import android.util.Patterns
import android.view.KeyEvent
import android.view.View
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.MutableLiveData
import com.aseem.versatileprogressbar.ProgBar
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel
import com.talrador.baseapp.Utils.AwesomeEdittext.AwesomeTextInputLayout
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import app.base.BaseLocaleActivity
import app.booking.FunctionObserver
import app.callback.ActionCallback
import app.data.service.CountryPicker
import app.data.service.DateSelectDialog
import app.data.service.GenderSelectDialog
import app.register.ui.CustomLoader
import app.destination.ToggleCheckListener
import app.handlers.ActionHandler
import app.common.viewmodel.BasicRegisterViewModel
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.register.ui.GenderSelectListener
import app.misc.MultiplexAdapter
import session.SessionPreferences
import app.register.ui.CharacterFilter
import app.register.ui.RoleChangeListener
import app.register.ui.TermsLinkClickListener
import app.listeners.CountrySelectListener
import logging.ErrorLogger
import app.media.UriPathResolver
import app.views.ClickableSpans
import kotlin.Pair
import countries.RangeUtils
import app.chart.Resource
import okhttp3.ResponseBody
import app.country.CountryModel
import app.util2.RideUiFactory
import app.util2.alignEditTextLtr
import app.util2.alignTextViewLtr
import app.util2.setStatusBarLightMode
import dagger.android.AndroidInjection

/**
 * Each view registered with setOnClickListener(this) in onCreate reaches onClick, which tells them
 * apart by view id.
 */
class BasicRegisterActivity : BaseLocaleActivity(0), View.OnClickListener, ViewContract {
    /**
     * Serves both as the log tag passed to ErrorLogger and as the fragment tag for the gender and
     * date dialogs.
     */
    val TAG = "BasicRegisterActivity"
    /**
     * Assigned to this in onCreate. Any code that reads it earlier throws, because the property is
     * lateinit.
     */
    lateinit var mContext: BasicRegisterActivity
    /**
     * Created in onCreate. It supplies the licence flag, the settings map and the stored phone
     * data, and it receives the registration details on a valid submit.
     */
    lateinit var sessionpref: SessionPreferences

    /** The same preferences under the name the registration result handler (ActionHandler kind 26) reads. */
    val sessionPref: SessionPreferences
        get() = sessionpref
    /**
     * Never assigned in this class, so it must already hold a value when onCreate reaches
     * ViewModelProvider. That is why AndroidInjection.inject runs before anything else there.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var registerViewModel: BasicRegisterViewModel
    lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Stays null until the first valid submit. It is also null when the image path can't be
     * resolved. The duplicate-tap guard in onClick reads it.
     */
    var uploadResultLiveData: MutableLiveData<Resource<ResponseBody?>>? = null
    /**
     * Replaced by a new picker on every tap on the country row.
     */
    lateinit var countries_select_dialog: CountryPicker
    lateinit var licence_number_edit_text: EditText
    lateinit var name_edit_text: EditText
    lateinit var surname_edit_text: EditText
    lateinit var email_address_edit_text: EditText
    /**
     * Holds the GenderChooseModel entries handed to the gender dialog. It is empty until
     * loadCountryList replaces it with the fetched options or the fallback.
     */
    var countryList: ArrayList<GenderChooseModel> = ArrayList<GenderChooseModel>()
    /**
     * Filled once in onCreate from RangeUtils and given to each new country picker.
     */
    val countryOptions: ArrayList<CountryModel> = ArrayList()
    lateinit var awesome_input_layout: AwesomeTextInputLayout
    /**
     * onActivityResult matches against this code, 100, to recognise the KYC picker's answer.
     */
    val kycImageRequestCode = 100
    /**
     * loadCountryList uses it to pick which language key of each dropdown item supplies the label.
     */
    val languageCode = "en"
    lateinit var back_arrow: ImageView
    lateinit var header_back_title_tv: TextView

    lateinit var address_edit_text: EditText
    lateinit var city_edit_text: EditText
    lateinit var state_edit_text: EditText
    lateinit var zipcode_edit_text: EditText
    lateinit var upload_kyc_layout: LinearLayout
    lateinit var gender_choose_layout: LinearLayout
    lateinit var dob_choose_layout: LinearLayout
    lateinit var country_choose_layout: LinearLayout
    lateinit var gender_tv: TextView
    lateinit var date_of_birth_tv: TextView
    lateinit var choosed_country_tv: TextView
    /**
     * Stays null until the KYC picker returns RESULT_OK. It decides which extras the next launch
     * of the picker gets.
     */
    var selectedImageUri: Uri? = null
    lateinit var kyc_title_tv: TextView
    lateinit var kyc_status_tv: TextView
    lateinit var kyc_upload_icon: ImageView
    lateinit var kyc_right_edit_icon: ImageView
    /**
     * Parsed in onCreate from the launching intent's "image_uri" extra. If that extra is missing,
     * the property stays uninitialised, and uploadKycImage then throws into its own catch.
     */
    lateinit var Image_Uri: Uri
    lateinit var filter_radiogroup_role: RadioGroup
    lateinit var terms_condition_checkbox: CheckBox
    lateinit var next_layout: LinearLayout
    lateinit var button_continue_tv: TextView
    /**
     * An empty string means no gender has been chosen, and the continue check treats it as
     * missing.
     */
    var gender = ""
    /**
     * The continue check tests this field, not dobValue, for an empty birth date.
     */
    var dateOfBirth = ""
    /** Birth date as MM/dd/yyyy (English), set by the date picker (MultiplexAdapter kind 18). */
    var dobValue = ""
    /**
     * Starts empty, but onCreate sets it to "United States", so the country check passes unless
     * something clears it.
     */
    var country = ""
    var state = ""
    /**
     * Read from preferences in onCreate and passed unchanged to saveRegistrationDetails, as is
     * phoneNumber.
     */
    var countryCode = ""
    var phoneNumber = ""
    var idType = ""
    lateinit var loader_progress_bar: ProgBar
    lateinit var name_error_message_tv: TextView
    lateinit var surname_error_message_tv: TextView
    lateinit var email_error_message_tv: TextView
    lateinit var license_no_error_message_tv: TextView
    lateinit var gender_error_message_tv: TextView
    lateinit var dob_error_message_tv: TextView
    lateinit var address_error_message_tv: TextView
    lateinit var city_error_message_tv: TextView
    lateinit var state_error_message_tv: TextView
    lateinit var country_error_message_tv: TextView
    lateinit var kyc_error_message_tv: TextView
    lateinit var role_error_message_tv: TextView
    lateinit var otherErrorMessageTv: TextView
    lateinit var terms_tv: TextView
    lateinit var password_edit_text: EditText
    lateinit var pwd_error_message_tv: TextView
    lateinit var referral_code_edit_text: EditText
    lateinit var licence_no_parent: LinearLayout
    lateinit var state_parent: LinearLayout
    lateinit var country_parent: LinearLayout
    lateinit var zip_code_parent: LinearLayout
    lateinit var referralParent: LinearLayout
    /**
     * These three values open the date dialog. They stay 0 in this class until something else
     * updates them.
     */
    var dobYear: Int = 0
    var dobMonth: Int = 0
    var dobDay: Int = 0
    /**
     * Read once in onCreate. It controls both whether the licence row is shown and whether the
     * licence number is checked.
     */
    var licenceRequired = false


    /**
     * Swaps the progress bar and the continue label, so exactly one of the two is visible.
     */
    fun setLoading(isLoading: Boolean) {
        if (isLoading) {
            loader_progress_bar.visibility = View.VISIBLE
            button_continue_tv.visibility = View.GONE
        } else {
            loader_progress_bar.visibility = View.GONE
            button_continue_tv.visibility = View.VISIBLE
        }
    }

    /**
     * Sends the resolved file path of Image_Uri to registerBasicDetails and watches the answer.
     * Every failure along the way is logged and nothing is observed.
     */
    fun uploadKycImage() {
        try {
            // A URI that can't be opened throws here and lands in the catch before any request is
            // made.
            contentResolver.openInputStream(Image_Uri)!!
            // A null path sets uploadResultLiveData to null, so the next line observes nothing and
            // a later tap may try again.
            val filePath: String? = UriPathResolver.getPath(mContext, Image_Uri)
            uploadResultLiveData =
                if (filePath != null) registerViewModel.registerBasicDetails(filePath) else null
            // The observer is bound to this activity's lifecycle. The hasObservers guard in
            // onClick depends on it staying attached while the upload is pending.
            uploadResultLiveData?.observe(this, FunctionObserver(ActionHandler(this, 26), 12))

        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }

    /**
     * Results other than RESULT_OK are ignored for every request code.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (requestCode == kycImageRequestCode) {
                try {
                    // A missing data intent or extra throws here. The catch logs it and leaves the
                    // KYC row and its error text as they were.
                    selectedImageUri = Uri.parse(data!!.getStringExtra("image_uri"))
                    kyc_title_tv.text = resources.getString(R.string.kyc_document_added)
                    kyc_status_tv.text = resources.getString(R.string.add_document_string)
                    kyc_upload_icon.setImageResource(R.drawable.kyc_success_icon)
                    kyc_right_edit_icon.setImageResource(R.drawable.edit_kyc_icon)
                    kyc_error_message_tv.visibility = View.GONE

                } catch (e: Exception) {
                    ErrorLogger.logError(TAG, e)
                }
            } else if (requestCode == 400) {
                finish()

            }

        }
    }

    /**
     * v is force-unwrapped, so a null view throws here instead of being ignored.
     */
    override fun onClick(v: View?) {
        val id = v!!.id
        if (id == R.id.back_iv) {
            // Leaving through the back icon reports RESULT_OK to the caller, exactly as onKeyDown
            // does for the back key.
            setResult(RESULT_OK)
            finish()
        } else if (id == R.id.gender_choose_layout) {
            try {
                val genderOptions = countryList
                // The dialog receives a new ArrayList copied from countryList. It therefore sees
                // the options loaded at the moment of the tap, which may still be the empty
                // starting list.
                val callback = GenderSelectListener(this)
                GenderSelectDialog(callback, R.string.select_label, R.string.accept_label, ArrayList<Any?>(genderOptions))
                    .show(supportFragmentManager, TAG)
            } catch (e: Exception) {
                ErrorLogger.logError(TAG, e)
            }
        } else if (id == R.id.upload_kyc_layout) {
            try {
                val imgUri = selectedImageUri
                // The placeholder extra is "" in both branches. Only is_image_selected and
                // image_uri change, depending on whether a picture was already picked.
                val intent = Intent(mContext, KYCPictureChooseActivity::class.java)
                if (imgUri == null) {
                    intent.putExtra("is_image_selected", false)
                    intent.putExtra("document_place_holder_image", "")
                } else {
                    intent.putExtra("is_image_selected", true)
                    intent.putExtra("image_uri", imgUri.toString())
                    intent.putExtra("document_place_holder_image", "")
                }
                // The picker's answer returns to onActivityResult under kycImageRequestCode.
                startActivityForResult(intent, kycImageRequestCode)
            } catch (e: Exception) {
                ErrorLogger.logError(TAG, e)
            }
        } else if (id == R.id.date_choose_layout) {
            // Before any date has been set, the dialog opens with year, month and day all 0. Its
            // answer goes through MultiplexAdapter kind 18.
            DateSelectDialog(
                dobYear,
                dobMonth,
                dobDay,
                MultiplexAdapter(this, 18)
            ).show(supportFragmentManager, TAG)
        } else if (id == R.id.country_choose_layout) {
            try {
                // A fresh picker is built on each tap, filled with countryOptions, and its answers
                // go through CountrySelectListener kind 17.
                countries_select_dialog = CountryPicker(mContext, CountrySelectListener(this, 17))
                countries_select_dialog.show()
                countries_select_dialog.setCountries(countryOptions)
                countries_select_dialog.dialog.show()

            } catch (e: Exception) {
                ErrorLogger.logError(TAG, e)
            }
        } else if (id == R.id.next_btn_layout) {
            try {
                // Every check below runs even after an earlier one fails, so all invalid fields
                // show their errors at once. hasError only collects the outcome.
                var hasError = false
                if (name_edit_text.text.toString().isEmpty()) {
                    hasError = true
                    name_error_message_tv.visibility = View.VISIBLE
                } else {
                    name_error_message_tv.visibility = View.GONE
                }
                if (surname_edit_text.text.toString().isEmpty()) {
                    hasError = true
                    surname_error_message_tv.visibility = View.VISIBLE
                } else {
                    surname_error_message_tv.visibility = View.GONE
                }
                if (email_address_edit_text.text.toString().isEmpty()) {
                    hasError = true
                    email_error_message_tv.visibility = View.VISIBLE
                } else {
                    val email = email_address_edit_text.text.toString()
                    if (TextUtils.isEmpty(email) || !Patterns.EMAIL_ADDRESS.matcher(email)
                            .matches()
                    ) {
                        hasError = true
                        email_error_message_tv.text = resources.getString(R.string.invalid_email_address)
                        email_error_message_tv.visibility = View.VISIBLE
                    } else {
                        // Restoring the "please enter" text here means that a later empty email
                        // shows that message, not the invalid-address one left from an earlier
                        // attempt.
                        email_error_message_tv.text = resources.getString(R.string.please_enter_email_address)
                        email_error_message_tv.visibility = View.GONE
                    }
                }

                if(password_edit_text.text.toString().isEmpty()) {
                    hasError = true
                    pwd_error_message_tv.visibility = View.VISIBLE
                }else{
                    val password = password_edit_text.text.toString()
                    // Lengths from 6 to 13 characters pass. For example, 5 or 14 characters fail,
                    // while 6 and 13 pass.
                    if (password.length < 6 || password.length>13) {
                        hasError = true
                        pwd_error_message_tv.text = resources.getString(R.string.valid_password_message)
                        pwd_error_message_tv.visibility = View.VISIBLE
                    } else {
                        pwd_error_message_tv.visibility = View.GONE
                    }
                }
                // When the licence is not required, the licence field and its error view are left
                // untouched.
                if(licenceRequired) {
                    if (licence_number_edit_text.text.toString().isEmpty()) {
                        hasError = true
                        license_no_error_message_tv.visibility = View.VISIBLE
                    } else {
                        license_no_error_message_tv.visibility = View.GONE
                    }
                }
                // Gender and birth date have no edit text. They count as filled only once their
                // dialogs have set these fields.
                if (gender == "") {
                    hasError = true
                    gender_error_message_tv.visibility = View.VISIBLE
                } else {
                    gender_error_message_tv.visibility = View.GONE
                }
                if (dateOfBirth == "") {
                    hasError = true
                    dob_error_message_tv.visibility = View.VISIBLE
                } else {
                    dob_error_message_tv.visibility = View.GONE
                }
                if (address_edit_text.text.toString().isEmpty()) {
                    hasError = true
                    address_error_message_tv.visibility = View.VISIBLE
                } else {
                    address_error_message_tv.visibility = View.GONE
                }
                if (city_edit_text.text.toString().isEmpty()) {
                    hasError = true
                    city_error_message_tv.visibility = View.VISIBLE
                } else {
                    city_error_message_tv.visibility = View.GONE
                }
                if (state_edit_text.text.toString().isEmpty()) {
                    hasError = true
                    state_error_message_tv.visibility = View.VISIBLE
                } else {
                    state_error_message_tv.visibility = View.GONE
                }
                if (country == "") {
                    hasError = true
                    country_error_message_tv.visibility = View.VISIBLE
                } else {
                    country_error_message_tv.visibility = View.GONE
                }


                // An unchecked box turns the terms text red instead of showing an error view. This
                // branch never sets the colour back.
                if (!terms_condition_checkbox.isChecked) {
                    hasError = true
                    terms_tv.setTextColor(ContextCompat.getColor(mContext, R.color.transport_red_color))
                }

                if (!hasError) {
                    // An upload still waiting for its answer keeps its observer, so a repeated tap
                    // starts no second one.
                    if (uploadResultLiveData?.hasObservers() == true) return
                    // The saved birth date is dobValue, not dateOfBirth. The address text is
                    // passed in two argument positions.
                    sessionpref.saveRegistrationDetails(
                        name_edit_text.text.toString(),
                        surname_edit_text.text.toString(),
                        email_address_edit_text.text.toString(),
                        gender,
                        address_edit_text.text.toString(),
                        countryCode,
                        phoneNumber,
                        idType,
                        country,
                        dobValue,
                        zipcode_edit_text.text.toString(),
                        state_edit_text.text.toString(),
                        city_edit_text.text.toString(),
                        address_edit_text.text.toString(),
                        referral_code_edit_text.text.toString(),
                        password_edit_text.text.toString(),
                        licence_number_edit_text.text.toString()
                    )
                    // The details are stored first, and only then does the upload start. An upload
                    // skipped by the guard above saves nothing either.
                    uploadKycImage()
                } else {
                    // A single toast covers all failed fields. It is shown only when the string
                    // resource is non-empty.
                    val errorMessage =
                        resources.getString(R.string.error_message_when_submitting_basic_details)
                    if (!errorMessage.isNullOrEmpty()) {
                        Toast.makeText(mContext, errorMessage, Toast.LENGTH_LONG).show()
                    }

                }

            } catch (e: Exception) {
                ErrorLogger.logError(TAG, e)
            }
        }
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection has to come before super.onCreate and before the ViewModelProvider calls
        // below, which use viewModelFactory.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_register_onboard_one)
        setStatusBarLightMode(this, false, R.color.background_color)
        mContext = this
        // Both view models come from the same factory and are scoped to this activity, so they
        // survive configuration changes together with it.
        registerViewModel =
            ViewModelProvider(this, viewModelFactory).get(BasicRegisterViewModel::class.java)
        commonViewModel =
            ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
        sessionpref = SessionPreferences(mContext)
        CustomLoader(mContext).prepare()

        // get xml attributes
        back_arrow = findViewById(R.id.back_iv)
        header_back_title_tv = findViewById(R.id.header_back_title_tv)
        name_edit_text = findViewById(R.id.name_et)
        surname_edit_text = findViewById(R.id.surname_et)
        email_address_edit_text = findViewById(R.id.email_et)
        gender_choose_layout = findViewById(R.id.gender_choose_layout)
        gender_tv = findViewById(R.id.gender_tv)
        dob_choose_layout = findViewById(R.id.date_choose_layout)
        date_of_birth_tv = findViewById(R.id.dob_tv)
        address_edit_text = findViewById(R.id.address_et)
        city_edit_text = findViewById(R.id.city_et)
        state_edit_text = findViewById(R.id.state_et)
        country_choose_layout = findViewById(R.id.country_choose_layout)
        choosed_country_tv = findViewById(R.id.choosed_country_tv)
        zipcode_edit_text = findViewById(R.id.zipcode_et)
        upload_kyc_layout = findViewById(R.id.upload_kyc_layout)
        kyc_title_tv = findViewById(R.id.kyc_title_tv)
        kyc_status_tv = findViewById(R.id.kyc_status_tv)
        kyc_upload_icon = findViewById(R.id.upload_kyc_iv)
        kyc_right_edit_icon = findViewById(R.id.kyc_edit_iv)
        filter_radiogroup_role = findViewById(R.id.ride_type_radio_group)
        role_error_message_tv = findViewById(R.id.role_error_message_tv)
        terms_condition_checkbox = findViewById(R.id.terms_condition_cb)
        next_layout = findViewById(R.id.next_btn_layout)
        button_continue_tv = findViewById(R.id.continue_button_text)
        loader_progress_bar = findViewById(R.id.loader_progress_bar)

        // Headings and each error text are forced to left-to-right layout, whatever the locale.
        alignTextViewLtr(findViewById<TextView>(R.id.personal_details_text_tv))
        alignTextViewLtr(findViewById<TextView>(R.id.licence_no_heading))
        alignTextViewLtr(findViewById<TextView>(R.id.login_details_text_tv))
        name_error_message_tv = findViewById(R.id.name_error_message_tv)
        alignTextViewLtr(name_error_message_tv)
        surname_error_message_tv = findViewById(R.id.surname_error_message_tv)
        alignTextViewLtr(surname_error_message_tv)
        email_error_message_tv = findViewById(R.id.email_error_message_tv)
        alignTextViewLtr(email_error_message_tv)
        gender_error_message_tv = findViewById(R.id.gender_error_message_tv)
        alignTextViewLtr(gender_error_message_tv)
        dob_error_message_tv = findViewById(R.id.dob_error_message_tv)
        alignTextViewLtr(dob_error_message_tv)
        address_error_message_tv = findViewById(R.id.address_error_message_tv)
        alignTextViewLtr(address_error_message_tv)
        city_error_message_tv = findViewById(R.id.city_error_message_tv)
        alignTextViewLtr(city_error_message_tv)
        state_error_message_tv = findViewById(R.id.state_error_message_tv)
        alignTextViewLtr(state_error_message_tv)
        country_error_message_tv = findViewById(R.id.country_error_message_tv)
        alignTextViewLtr(country_error_message_tv)
        alignTextViewLtr(findViewById<TextView>(R.id.address_details_text_tv))
        kyc_error_message_tv = findViewById(R.id.kyc_error_message_tv)
        alignTextViewLtr(kyc_error_message_tv)
        otherErrorMessageTv = findViewById(R.id.other_error_message_tv)
        alignTextViewLtr(otherErrorMessageTv)
        terms_tv = findViewById(R.id.terms_condition_tv)
        alignTextViewLtr(terms_tv)
        awesome_input_layout = findViewById(R.id.referral_edit_text)
        referral_code_edit_text = findViewById(R.id.referal_code_et)
        password_edit_text = findViewById(R.id.pwd_et)
        pwd_error_message_tv = findViewById(R.id.pwd_error_message_tv)
        alignTextViewLtr(pwd_error_message_tv)
        val surnameInputLayout: AwesomeTextInputLayout = findViewById(R.id.surname_edit_layout)
        licence_no_parent = findViewById(R.id.licence_no_layout)
        licence_number_edit_text = findViewById(R.id.license_number_et)
        license_no_error_message_tv = findViewById(R.id.license_error_message_tv)
        alignTextViewLtr(license_no_error_message_tv)
        state_parent = findViewById(R.id.state_layout)
        country_parent = findViewById(R.id.country_layout)
        zip_code_parent = findViewById(R.id.zipcode_layout)
        referralParent = findViewById(R.id.referral_code_layout)

        // Changing the flag in preferences later does not affect this screen while it is open.
        licenceRequired = sessionpref.isLicenceRequired()

        if (licenceRequired) {
            licence_no_parent.visibility = View.VISIBLE
        } else {
            licence_no_parent.visibility = View.GONE
        }
        // The state, country and zip rows are made visible whatever the settings.
        state_parent.visibility = View.VISIBLE;
        country_parent.visibility = View.VISIBLE
        zip_code_parent.visibility = View.VISIBLE

        alignTextViewLtr(choosed_country_tv)

        alignTextViewLtr(date_of_birth_tv)
        alignTextViewLtr(gender_tv)
        // Each text field gets one CharacterFilter. setFilters replaces any filters set in the
        // layout, such as a maximum length.
        name_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)

        }
        surname_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)

        }
        email_address_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)

        }
        address_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)

        }
        city_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)

        }
        state_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)

        }
        zipcode_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)

        }
        password_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)

        }
        referral_code_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)
        }
        licence_number_edit_text.apply {
            applyInputFilter(this)
            alignEditTextLtr(this)
        }

        // SRC_IN keeps the icon's shape and paints it entirely in the white colour.
        back_arrow.setColorFilter(
            ContextCompat.getColor(mContext, R.color.white_color),
            PorterDuff.Mode.SRC_IN
        )

        val settingsMap = sessionpref.getSettingsMap()
        // The settings map must hold a Boolean under awesomeInputKey. The cast has no fallback,
        // and onCreate does not catch it.
        if (settingsMap[sessionpref.awesomeInputKey] as Boolean) {
            awesome_input_layout.visibility = View.VISIBLE
        } else {
            awesome_input_layout.visibility = View.GONE
        }



        header_back_title_tv.text = resources.getString(R.string.sign_up_string)
        button_continue_tv.text = resources.getString(R.string.continue_string)

        // The categories are handled through ActionCallback kind 24, which receives the LiveData
        // itself as well.
        val genderCategoriesLiveData = commonViewModel.fetchGenderCategories()
        genderCategoriesLiveData.observe(this, FunctionObserver(ActionCallback(24, this, genderCategoriesLiveData), 12))
        // A missing key yields "" from the default. If preferences is null, the values are null
        // and the as String casts below throw without being caught.
        val countryCodeMap = HashMap<String, String?>()
        val sharedPreferences = sessionpref.preferences
        countryCodeMap[sessionpref.countryCodeKey] =
            sharedPreferences?.getString(sessionpref.countryCodeKey, "")
        countryCodeMap[sessionpref.phoneNumberKey] =
            sharedPreferences?.getString(sessionpref.phoneNumberKey, "")
        countryCode = countryCodeMap[sessionpref.countryCodeKey] as String
        phoneNumber = countryCodeMap[sessionpref.phoneNumberKey] as String
        // The country row is pre-filled, so the country check passes without the picker ever being
        // opened.
        country = "United States"
        choosed_country_tv.text = "United States"

        //intent
        try {
            // A missing extra throws at !!. The exception is logged and Image_Uri stays
            // uninitialised.
            Image_Uri = Uri.parse(intent.getStringExtra("image_uri")!!)
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
        try {
            // A null list leaves countryOptions empty, and the picker then shows nothing.
            val countries = RangeUtils.getCountryList(mContext)
            if (countries != null) {
                countryOptions.addAll(countries)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
        back_arrow.setOnClickListener(this)
        gender_choose_layout.setOnClickListener(this)
        upload_kyc_layout.setOnClickListener(this)
        next_layout.setOnClickListener(this)
        dob_choose_layout.setOnClickListener(this)
        country_choose_layout.setOnClickListener(this)
        // The terms checkbox and the role group get their own listeners. Neither one goes through
        // onClick.
        terms_condition_checkbox.setOnCheckedChangeListener(ToggleCheckListener(this, 1))
        filter_radiogroup_role.setOnCheckedChangeListener(RoleChangeListener(this))
        //clickable text
        try {
            // Two phrases of the terms text become tappable, each with its own
            // TermsLinkClickListener (0 and 1).
            ClickableSpans.setClickableSpans(
                terms_tv,
                Pair(
                    resources.getString(R.string.terms_and_cond),
                    TermsLinkClickListener(this, 0)
                ),
                Pair(
                    resources.getString(R.string.privacy_policy),
                    TermsLinkClickListener(this, 1)
                )
            )
        } catch (e: Exception) {
            ErrorLogger.logError(TAG, e)
        }
    }


    companion object {
        /**
         * Compared with KeyEvent.repeatCount, so that only the first event of a held back key is
         * acted on.
         */
        const val DEFAULT_FLAG = 0
        @JvmStatic
        fun loadCountryList(context: BasicRegisterActivity, list: List<CommonDropDownItemResModel>?) {
            val languageCode = context.languageCode
            try {
                val transformed = list?.filter { entry ->
                    entry.languageKeys?.any { lk ->
                        lk.key == languageCode && lk.value.let { value -> value != null && !value.isBlank() }
                    } ?: false
                }?.map { entry ->
                    val langValue = entry.languageKeys?.firstOrNull { lk -> lk.key == languageCode }?.value
                    // The label comes from the first key equal to languageCode. If that first
                    // entry is blank while a later one passed the filter, the trimmed value ends
                    // up "".
                    val trimmedValue = when {
                        langValue.isNullOrEmpty() -> ""
                        else -> langValue.trim().toString().lowercase()
                    }
                    GenderChooseModel(langValue ?: "", false, entry.code ?: "", trimmedValue)
                }
                // This replaces the whole list. Gender dialogs opened before this point keep their
                // own copy.
                context.countryList = if (transformed.isNullOrEmpty()) {
                    RideUiFactory.genderOptions(context)
                } else {
                    ArrayList<GenderChooseModel>(transformed)
                }
            } catch (e: Exception) {
                ErrorLogger.logError(context.TAG, e)
            }
        }

        @JvmStatic
        fun applyInputFilter(et: EditText) {
            et.setFilters(arrayOf<InputFilter>(CharacterFilter()))
        }
    }


    /**
     * Only the first back-key event finishes the screen with RESULT_OK. Every other key, and
     * repeated back events, return false without calling super.
     */
    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event.repeatCount == DEFAULT_FLAG) {
            setResult(RESULT_OK);
            finish()
            return true
        }
        return false
    }
}
