/*
 * Runs a profile edit screen that builds a list of form row models from the driver profile stored
 * in SessionPreferences, shows them in a RecyclerView through RegistrationAdapter, checks them and
 * posts the changes as a multipart form. All methods share the formFields list. They replace a row
 * by index with a copied model and then give the adapter a new snapshot via toList(). onCreate
 * must finish first, because it sets up the view models, the adapter, the session values and the
 * gender observer. populateFormFields must run before the other methods, since they find rows by
 * id string or by model type. When the stored phone code is "+55", the screen also adds a CPF row.
 * It can then run a one-time document lookup that uses the stored date of birth.
 */
package com.talrador.baseapp.View.activity.Profile

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import androidx.core.content.ContextCompat
import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import date.DateUtils
import app.booking.FunctionObserver
import app.binding.ImageCardBinding
import app.binding.MultiLayoutBinding
import app.binding.ProgressBinding
import app.profile.callbacks.FieldClickHandler
import app.callback.ScrollHandler
import app.ui.click.ClickHandler
import countries.RangeUtils
import app.base.BaseLocaleActivity
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.profile.callbacks.ProfileEditCpfHandler
import app.profile.callbacks.ProfileEditGateProvider
import app.profile.callbacks.ProfileEditResultListener
import app.profile.callbacks.ProfileEditUpdateHandler
import session.SessionPreferences
import app.ui.insets.WindowInsetsHelper
import app.misc.ColorHelper
import com.google.i18n.phonenumbers.PhoneNumberUtil
import registration.adapter.RegistrationAdapter
import app.validation.CpfValidator
import app.registration.models.RegistrationButtonModel
import app.registration.models.PhoneNumberWithFlagUIModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import app.registration.models.RegistrationTextModel
import app.registration.models.UserImageUIModel
import app.registration.models.VerifyEmailUIModel
import logging.ErrorLogger
import dialogs.AlertDialogHelper
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.lifecycle.MutableLiveData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import app.chart.ObjectHolder
import javax.inject.Inject
import okhttp3.MultipartBody
import app.common.viewmodel.BasicRegisterViewModel
import app.common.viewmodel.HubViewModel
import app.common.viewmodel.ProfessionalViewModel
import app.util2.capitalizeWords
import app.util2.isDarkMode
import registration.adapter.RegistrationListUpdater
import app.util2.RideUiFactory

/**
 * Keeps the form state and the values read from the session profile; the handler objects it
 * creates get this activity and a small integer mode, and those integers are passed exactly as
 * shown.
 */
class ProfileEditNewActivity : BaseLocaleActivity(0), ViewContract {

    /**
     * Ordered row models shown by the adapter; rows are later looked up by id string ("dob",
     * "gender", "nationalIdNo") or by type, so each id is expected to appear once, and
     * populateFormFields replaces the whole list.
     */
    var formFields = arrayListOf<RegistrationAdapterUIModel>()

    /**
     * Stays null if adapter setup in onCreate throws; every later call uses ?. so list updates are
     * then dropped without an error.
     */
    var registrationAdapter: RegistrationAdapter? = null
    /**
     * Overwritten from the session in onCreate; updateGenderOptions keeps only labels whose key
     * equals this value.
     */
    var languageCode = "en"

    /**
     * Set only when all three child views are found in onCreate and cleared in onDestroy, so the
     * binding!! uses elsewhere assume the activity is alive.
     */
    var binding: MultiLayoutBinding? = null

    /**
     * Cleared by dismissProgressDialog after dismissing, so a second dismiss call does nothing.
     */
    var progressDialog: AlertDialogHelper? = null


    /**
     * Read from the session in onCreate; when false, no licence row is built and
     * submitProfileUpdate sends the stored licence number instead.
     */
    var showLicenceField = false
    /**
     * Fixed at true, so populateFormFields always adds the address, city, state, country, zipcode
     * and note rows.
     */
    val addressFieldsEnabled = true
    /**
     * True only when the stored phone code is exactly "+55"; it controls the CPF row, the early
     * date-of-birth row, blanking of names and gender, and the document lookup.
     */
    var isBrazilNumber = false

    /**
     * Date-of-birth parts taken from the stored profile; 0 means unknown, and both
     * validateNationalIdField and submitProfileUpdate treat any zero part as a missing date.
     */
    var dobDay = 0
    var dobMonth = 0
    var dobYear = 0
    /**
     * Set before the first document lookup request so fetchDriverByDocument sends at most one
     * request during the life of this activity; nothing in this class resets it.
     */
    var documentLookupStarted = false

    /**
     * Supplies both ProfessionalViewModel and BasicRegisterViewModel in onCreate, so it must be
     * injected before those lines run.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var commonViewModel: ProfessionalViewModel


    @Inject
    lateinit var sessionPref: SessionPreferences
    lateinit var registerViewModel: BasicRegisterViewModel

    val lazyUtils = lazy { RegistrationListUpdater() }


    /**
     * Filled from RangeUtils.getCountryList in onCreate; stays empty if that returns null.
     */
    val phoneCountryList = ArrayList<Any?>()
    /**
     * Starts empty, then gets the built-in list from RideUiFactory in onCreate;
     * updateGenderOptions may replace it; each item's is_gender_select flag marks the chosen
     * gender, and submitProfileUpdate reads that flag to send gender_code rather than the shown
     * label.
     */
    var genderOptions = arrayListOf<GenderChooseModel>()
    /**
     * Copy of the country list; a null result becomes an empty list.
     */
    var countryOptions: ArrayList<*> = ArrayList<Any?>()

    /**
     * Stored phone country code; onCreate sets it to "+1" when the session has none, but it stays
     * empty if the session read throws before that check.
     */
    var countryCode = ""
    val logTag = "ProfileEditNewActivity"

    /**
     * Both launchers are created as fields because registerForActivityResult must be called before
     * the activity is started; the listener's second argument is 0 for this one and 1 for the
     * camera one.
     */
    val galleryLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileEditResultListener(this, 0)) as ActivityResultLauncher<Intent>

    val cameraLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ProfileEditResultListener(this, 1)) as ActivityResultLauncher<Intent>

    /**
     * Lazy wrapper around the CpfValidator object, used by populateFormFields and
     * validateNationalIdField.
     */
    val lazyNationalIdValidator = lazy { CpfValidator }

    /**
     * Keeps the LiveData from the latest updateProfile call made by submitProfileUpdate.
     */
    var updateProfileResult: MutableLiveData<*>? = null
    /**
     * Created on first use by ProfileEditGateProvider with mode 0; fetchDriverByDocument casts the
     * value to HubViewModel.
     */
    val lazyProfileRepo = lazy(ProfileEditGateProvider(this, 0))

    /**
     * Binds the layout by hand: each child lookup must succeed in turn (list, progress, toolbar),
     * or the method falls through to the throw that names the first missing id.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        val tag = logTag
        super.onCreate(savedInstanceState)
        // Injection must come before any read of sessionPref or viewModelFactory below.
        AndroidInjection.inject(this)
        val view = layoutInflater.inflate(2131558484, null, false)
        // Updated before each lookup so the exception at the end reports whichever child was not
        // found.
        var missingId = 2131362516
        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362516)
        if (recyclerView != null) {
            missingId = 2131362671
            val progressView = ViewBindings.findChildViewById<View>(view, 2131362671)
            if (progressView != null) {
                val progressBinding = ProgressBinding.bind(progressView)
                missingId = 2131363735
                val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363735)
                if (toolbarView != null) {
                    val toolbarBinding = ImageCardBinding.bind(toolbarView)
                    // The binding is built only after all three children are found, so every later
                    // binding!! relies on this path having been taken.
                    binding = MultiLayoutBinding(view as LinearLayout, recyclerView, progressBinding, toolbarBinding, 6)
                    with(window) {
                        isDarkMode(this@ProfileEditNewActivity)
                        statusBarColor = ContextCompat.getColor(context, 2131100582)
                        val keyboardController = ColorHelper(decorView)
                        val sdkInt = Build.VERSION.SDK_INT
                        val insetsController: WindowInsetsHelper
                        // Picks the insets helper by API level: 30 and above wrap the window's own
                        // insetsController, 26 to 29 use the Api26 helper, and older versions use
                        // the legacy one; the light status bar flag is then turned off on the
                        // chosen helper.
                        if (sdkInt >= Build.VERSION_CODES.R) {
                            val controller = Api30WindowInsetsController(this.insetsController, keyboardController)
                            insetsController = controller
                            controller.window = this
                        } else {
                            insetsController = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(this, keyboardController) else LegacyInsetsController(this, keyboardController)
                        }
                        insetsController.setLightStatusBars(false)
                    }
                    setContentView(binding!!.root as LinearLayout)
                    // Session and country reads are wrapped in their own try, so a failure here is
                    // logged and the view model setup below still runs with default values.
                    try {
                        RangeUtils.getCountryList(this)?.let { phoneCountryList.addAll(it) }
                        genderOptions = RideUiFactory.genderOptions(this)
                        countryOptions = ArrayList(RangeUtils.getCountryList(this) ?: emptyList())
                        (sessionPref.getPreferenceMap()[sessionPref.countryCodeKey] as String?)?.let {
                            countryCode = it
                        }
                        // An empty or missing stored code falls back to "+1".
                        if (countryCode.isEmpty()) {
                            countryCode = "+1"
                        }
                        showLicenceField = sessionPref.isLicenceRequired()
                    } catch (ex: Exception) {
                        ErrorLogger.logException(tag, ex)
                    }
                    // A separate try, so an error in view model or adapter setup does not stop the
                    // toolbar click listener below from being attached.
                    try {
                        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java) as ProfessionalViewModel
                        registerViewModel = ViewModelProvider(this, viewModelFactory).get(BasicRegisterViewModel::class.java) as BasicRegisterViewModel

                        // The adapter gets three callbacks back into this activity: a field click
                        // handler, an update handler with mode 1, and a lambda that builds and
                        // calls a ProfileEditGateProvider with mode 1 each time it runs.
                        registrationAdapter = RegistrationAdapter(
                            FieldClickHandler(this, 10),
                            ProfileEditUpdateHandler(this, 1),
                            { ProfileEditGateProvider(this, 1)() }
                        )

                        val basicRoot = sessionPref.getDriverProfile()
                        // A missing profile, phone or code gives false, and only an exact "+55"
                        // gives true.
                        isBrazilNumber = basicRoot?.phoneNumberResModel?.let { phoneNo ->
                            phoneNo.code?.let { code -> code == "+55" }
                        } ?: false
                        languageCode = sessionPref.getLanguageCode()

                        (binding!!.thirdSlot as ImageCardBinding).title.text =
                            resources.getString(2131952518)
                        (binding!!.slot as RecyclerView).run {
                            layoutManager = LinearLayoutManager(context)
                            adapter = registrationAdapter
                            itemAnimator = null
                            addOnScrollListener(ScrollHandler(this@ProfileEditNewActivity, 5))
                        }

                        // The gender category LiveData is passed to its own observer handler (mode
                        // 0) together with this activity, so the handler can reach both when
                        // results arrive.
                        commonViewModel.fetchGenderCategories().let {
                            it.observe(this, FunctionObserver(ProfileEditCpfHandler(this, it, 0), 11))
                        }
                    } catch (ex: Exception) {
                        ErrorLogger.logException(tag, ex)
                    }

                    (binding!!.thirdSlot as ImageCardBinding).icon.setOnClickListener(ClickHandler(this, 8))
                    // Returning here skips the throw, which is reached only when a required child
                    // view was missing.
                    return
                }
            }
        }
        // Builds the message from the resource name of missingId, for example the recycler id if
        // the first lookup failed.
        throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(missingId))
    }

    /**
     * Turns server gender categories into GenderChooseModel items in the current language; for
     * example, an item with code "M" and label {"en": "Male"} when languageCode is "en" becomes
     * ("Male", not selected, "M", "m"); items without a non-blank label in that language are
     * dropped, and a null or empty result restores the built-in list; the form rows are not
     * rebuilt here.
     */
    fun updateGenderOptions(list: List<CommonDropDownItemResModel>?) {
        try {
            // keep only items that have a non-blank label in the current language
            val genders = list?.filter { item ->
                item.languageKeys?.any { it.key == languageCode && !it.value.isNullOrBlank() } == true
            }?.map { item ->
                val value = item.languageKeys?.firstOrNull { it.key == languageCode }?.value
                // The initial is the first character of the label, lower-cased, or empty when
                // there is no label.
                val initial = if (!value.isNullOrEmpty()) {
                    value.first().toString().lowercase()
                } else {
                    ""
                }
                GenderChooseModel(value ?: "", false, item.code ?: "", initial)
            }
            // A fresh ArrayList is stored, so later changes to selection flags touch this list and
            // not the caller's.
            genderOptions = if (!genders.isNullOrEmpty()) ArrayList(genders) else RideUiFactory.genderOptions(this)
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Replaces the selectable row at index with a copy that holds the new value and hides its
     * error; an out-of-range index does nothing, and a row of another type throws
     * ClassCastException, which is caught and logged.
     */
    fun updateSelectableField(index: Int, value: String?) {
        try {
            if (index >= 0 && index < formFields.size) {
                formFields[index] =
                    (formFields[index] as RegistrationSelectableFieldModel).copy(
                        textFieldValue = value,
                        isShowError = false
                    )
                registrationAdapter?.submitList(formFields.toList())
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }


    /**
     * Rebuilds the whole form from the stored profile in a fixed order: heading, phone, avatar,
     * then CPF, note and date of birth for "+55" numbers, then names, email, optional verify-email
     * and licence rows, gender, date of birth if not yet added, the address block, tin and the
     * submit button; finally it hides the progress bar.
     */
    fun populateFormFields() {
        try {
            val btnMargin = resources.getDimensionPixelSize(2131165267)
            val space16 = resources.getDimensionPixelSize(2131165860)
            val space55 = resources.getDimensionPixelSize(2131165671)

            val basicRoot = sessionPref.getDriverProfile()
            // Date parts are updated only when a date is stored and DateUtils can parse it;
            // otherwise the previous values (0 at start) stay.
            basicRoot?.dob?.let { dobStr ->
                DateUtils.parseDayMonthYear(dobStr)?.let { parts ->
                    dobDay = parts.first.toInt()
                    dobMonth = parts.second.toInt()
                    dobYear = parts.third.toInt()
                }
            }
            // The same formatted value is used for whichever date-of-birth row gets added below.
            val dobVal: String? = DateUtils.formatDayMonthYear(dobDay, dobMonth, dobYear)
            val nationalIdVal = basicRoot?.nationalIdNo
            // Checks the stored national id once; the result decides below whether names and
            // gender start empty.
            val isCpfValid = lazyNationalIdValidator.value.isValidCpf(nationalIdVal)
            formFields = arrayListOf<RegistrationAdapterUIModel>(
                RegistrationTextModel(
                    textValue = resources.getString(2131951755),
                    textStyle = 2132018429,
                    paddingStart = btnMargin,
                    paddingEnd = btnMargin,
                    paddingTop = btnMargin,
                    paddingBottom = space16
                ),
                PhoneNumberWithFlagUIModel(
                    flagIcon = getCountryFlagResId(basicRoot?.phoneNumberResModel?.code, basicRoot?.phoneNumberResModel?.number),
                    hintText = resources.getString(2131952266),
                    phoneNumberWithCCText = "${basicRoot?.phoneNumberResModel?.code} ${basicRoot?.phoneNumberResModel?.number}",
                    marginStart = btnMargin,
                    marginEnd = space16,
                    marginTop = btnMargin,
                    marginBottom = space16,
                ),
                UserImageUIModel(
                    id = System.currentTimeMillis().toString(),
                    userImageUrl = basicRoot?.avatar?.let {
                        // Avatar paths are made absolute unless they already contain "http" in any
                        // case; for example, "/img/a.png" becomes the backend.url property (or its
                        // built-in default) with its trailing slash removed, followed by
                        // "/img/a.png".
                        val checkUrl = it.lowercase()
                        if (checkUrl.contains("http")) {
                            it
                        } else
                            System.getProperty("backend.url", "https://api.backend.example/").removeSuffix("/") + it
                    } ?: System.getProperty("backend.url", "https://api.backend.example/").removeSuffix("/") + basicRoot?.avatar,
                    paddingStart = btnMargin,
                    paddingEnd = btnMargin,
                    paddingTop = btnMargin,
                    paddingBottom = space16,
                    isEditImageSupported = true,
                    isShowError = false,
                    errorMessage = resources.getString(2131952598),
                    placeHolder = if (basicRoot?.gender?.uppercase() == "FEMALE") {
                        2131231479
                    } else {
                        2131231478 // default avatar icon
                    }
                )
            )
            // For "+55" numbers the date-of-birth row is placed right after the CPF row and its
            // note; the check before the later date row then finds it and does not add a second
            // one.
            if (isBrazilNumber) {
                formFields.add(
                    RegistrationTextFieldModel(
                        id = "nationalIdNo",
                        textFieldValue = nationalIdVal,
                        placeHolderText = resources.getString(2131951887),
                        hintText = resources.getString(2131951887),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16 / 2,
                        errorMessage = resources.getString(2131952019),
                        etType = "CPF"
                    )
                )
                formFields.add(
                    RegistrationTextModel(
                        paddingStart = btnMargin,
                        paddingEnd = btnMargin,
                        paddingTop = btnMargin,
                        paddingBottom = space16,
                        textStyle = 2132018442,
                        textColor = 2131099781,
                        textValue = String.format(
                            resources.getString(2131951886),
                            resources.getString(
                                2131951706)
                        )
                    )
                )
                formFields.add(
                    RegistrationSelectableFieldModel(
                        id = "dob",
                        textFieldValue = dobVal,
                        placeHolderText = resources.getString(2131952595),
                        inputType = InputType.TYPE_NULL,
                        hintText = resources.getString(2131952595),
                        errorMessage = resources.getString(2131951952),
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16
                    )
                )
            }

            // Names start empty when the number is "+55" and the stored CPF fails validation, or
            // when the stored name is null; otherwise the stored name is shown with its words
            // capitalized.
            val firstNameVal = if ((isBrazilNumber && !isCpfValid) || basicRoot?.firstName == null)
                null
            else
                basicRoot.firstName?.capitalizeWords()

            formFields.add(
                RegistrationTextFieldModel(
                    id = "firstName",
                    textFieldValue = firstNameVal,
                    placeHolderText = resources.getString(2131952060),
                    hintText = resources.getString(2131952060),
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    paddingStart = btnMargin,
                    paddingEnd = btnMargin,
                    paddingTop = btnMargin,
                    paddingBottom = space16,
                    errorMessage = resources.getString(2131952059)
                )
            )

            val lastNameVal = if ((isBrazilNumber && !isCpfValid) || basicRoot?.lastName == null)
                null
            else
                basicRoot.lastName?.capitalizeWords()

            formFields.add(
                RegistrationTextFieldModel(
                    id = "lastName",
                    textFieldValue = lastNameVal,
                    placeHolderText = resources.getString(2131952161),
                    hintText = resources.getString(2131952161),
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    paddingStart = btnMargin,
                    paddingEnd = space16,
                    paddingTop = btnMargin,
                    paddingBottom = space16,
                    errorMessage = resources.getString(2131952160)
                )
            )

            formFields.add(
                RegistrationTextFieldModel(
                    id = "email",
                    textFieldValue = basicRoot?.email,
                    placeHolderText = resources.getString(2131952590),
                    hintText = resources.getString(2131952590),
                    inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                    paddingStart = btnMargin,
                    paddingEnd = space16,
                    paddingTop = btnMargin,
                    paddingBottom = space16,
                    errorMessage = resources.getString(2131951989)
                )
            )
            // Shown unless the stored flag is exactly true, so a null flag also shows the
            // verify-email row.
            if (basicRoot?.isEmailVerified != true) {
                formFields.add(
                    VerifyEmailUIModel(
                        emailText = basicRoot?.email,
                        descText = resources.getString(2131951992),
                        emailVerifyButtonText = resources.getString(2131953338),
                        marginStart = btnMargin,
                        marginEnd = space55,
                        marginTop = btnMargin,
                        marginBottom = btnMargin
                    )
                )
            }

            if (showLicenceField) {
                formFields.add(
                    RegistrationTextFieldModel(
                        id = "licenceNo",
                        textFieldValue = basicRoot?.licenceNo,
                        placeHolderText = resources.getString(2131952175),
                        hintText = resources.getString(2131952175),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16,
                        errorMessage = resources.getString(2131952178)
                    )
                )
            }


            // When true, no gender is preselected; the loop clears every selection flag and then
            // marks the option whose code equals the stored gender, keeping its label for the row
            // (the last match wins if codes repeat).
            val gender = isBrazilNumber && !isCpfValid
            var ipGender: String? = null
            genderOptions.forEach { it_ ->
                it_.is_gender_select = false
                if (!gender && it_.gender_code == basicRoot?.gender) {
                    it_.is_gender_select = true
                    ipGender = it_.gender_name
                }
            }
            formFields.add(
                RegistrationSelectableFieldModel(
                    id = "gender",
                    textFieldValue = ipGender,
                    placeHolderText = resources.getString(2131952591),
                    inputType = InputType.TYPE_NULL,
                    hintText = resources.getString(2131952591),
                    errorMessage = resources.getString(2131952068),
                    paddingStart = btnMargin,
                    paddingEnd = space16,
                    paddingTop = btnMargin,
                    paddingBottom = space16
                )
            )

            // Adds the date-of-birth row only if the "+55" block did not, so the form ends with
            // exactly one "dob" row; this copy uses a different hint string.
            if (formFields.any { it is RegistrationSelectableFieldModel && it.id == "dob" }.not()) {
                formFields.add(
                    RegistrationSelectableFieldModel(
                        id = "dob",
                        textFieldValue = dobVal,
                        placeHolderText = resources.getString(2131952595),
                        inputType = InputType.TYPE_NULL,
                        hintText = resources.getString(2131951822),
                        errorMessage = resources.getString(2131951952),
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16
                    )
                )
            }

            // Always true, so these rows are always built; country is a selectable row, while the
            // others are plain text rows.
            if (addressFieldsEnabled) {
                formFields.add(
                    RegistrationTextFieldModel(
                        id = "address",
                        textFieldValue = basicRoot?.professionalAddressModel?.line?.let { it.capitalizeWords() },
                        placeHolderText = resources.getString(2131951684),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                        hintText = resources.getString(2131951684),
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16,
                        errorMessage = resources.getString(2131951683)
                    )
                )

                formFields.add(
                    RegistrationTextFieldModel(
                        id = "city",
                        textFieldValue = basicRoot?.professionalAddressModel?.city?.let { it.capitalizeWords() },
                        placeHolderText = resources.getString(2131951828),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                        hintText = resources.getString(2131951828),
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16,
                        errorMessage = resources.getString(2131951827)
                    )
                )

                formFields.add(
                    RegistrationTextFieldModel(
                        id = "state",
                        textFieldValue = basicRoot?.professionalAddressModel?.state?.let { it.capitalizeWords() },
                        placeHolderText = resources.getString(2131952774),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                        hintText = resources.getString(2131952774),
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16,
                        errorMessage = resources.getString(2131952773)
                    )
                )

                formFields.add(
                    RegistrationSelectableFieldModel(
                        id = "country",
                        textFieldValue = basicRoot?.professionalAddressModel?.country?.let { it.capitalizeWords() },
                        placeHolderText = resources.getString(2131951885),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                        hintText = resources.getString(2131951885),
                        errorMessage = resources.getString(2131951884),
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16
                    )
                )

                formFields.add(
                    RegistrationTextFieldModel(
                        id = "zipcode",
                        textFieldValue = basicRoot?.professionalAddressModel?.zipcode,
                        placeHolderText = resources.getString(2131953405),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                        hintText = resources.getString(2131953405),
                        paddingStart = btnMargin,
                        paddingEnd = space16,
                        paddingTop = btnMargin,
                        paddingBottom = space16 / 2,
                        errorMessage = resources.getString(2131953407)
                    )
                )

                formFields.add(
                    RegistrationTextModel(
                        paddingStart = btnMargin,
                        paddingEnd = btnMargin,
                        paddingTop = btnMargin,
                        paddingBottom = space16,
                        textStyle = 2132018442,
                        textColor = 2131099781,
                        textValue = resources.getString(2131953406)
                    )
                )

            }

            // The tin row is required at submit time like every other text row except zipcode.
            formFields.add(
                RegistrationTextFieldModel(
                    id = "tin",
                    textFieldValue = basicRoot?.tin ?: null,
                    placeHolderText = resources.getString(2131952756),
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    hintText = resources.getString(2131952756),
                    paddingStart = btnMargin,
                    paddingEnd = space16,
                    paddingTop = btnMargin,
                    paddingBottom = space16,
                    errorMessage = resources.getString(2131952015)
                )
            )


            // updateSubmitButton later finds this row by type to toggle its loading state.
            formFields.add(
                RegistrationButtonModel(
                    buttonText = resources.getString(2131953298),
                    paddingStart = btnMargin,
                    paddingEnd = btnMargin,
                    paddingTop = btnMargin,
                    paddingBottom = btnMargin
                )
            )




            // A copied list is sent so the adapter compares against a new instance and not the
            // list this class keeps changing.
            registrationAdapter?.submitList(formFields.toList())

            ((binding!!.secondSlot as ProgressBinding).contentView as SmoothProgressBar).visibility = View.GONE
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }


    /**
     * Despite its name, it empties the firstName, lastName and gender values and clears the first
     * selected gender flag; the adapter gets a new list only if at least one row actually changed.
     */
    fun clearFieldErrors() {
        try {
            var changed = false
            formFields.forEachIndexed { idx, item ->
                when (item) {
                    is RegistrationTextFieldModel -> {
                        if ((item.id == "firstName" || item.id == "lastName") && !item.textFieldValue.isNullOrEmpty()) {
                            formFields[idx] = item.copy(textFieldValue = null)
                            changed = true
                        }
                    }
                    is RegistrationSelectableFieldModel -> {
                        if (item.id == "gender" && !item.textFieldValue.isNullOrEmpty()) {
                            formFields[idx] = item.copy(textFieldValue = null)
                            // Only the first selected option is cleared, which matches
                            // populateFormFields marking at most one selection per matching code.
                            genderOptions.firstOrNull { g -> g.is_gender_select }?.is_gender_select = false
                            changed = true
                        }
                    }
                    else -> {}
                }
            }
            if (changed) {
                registrationAdapter?.submitList(formFields.toList())
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Runs only for "+55" numbers: it finds the CPF row and, when the CPF is valid and all three
     * date parts are non-zero, starts the document lookup; otherwise it empties names and gender
     * through clearFieldErrors.
     */
    fun validateNationalIdField() {
        try {
            if (!isBrazilNumber) return

            val idx = formFields.indexOfFirst {
                it is RegistrationTextFieldModel && it.id == "nationalIdNo"
            }
            // indexOfFirst returns -1 when there is no CPF row, which happens if
            // populateFormFields has not run.
            if (idx < 0 || idx >= formFields.size) return

            val nationalIdField = formFields[idx] as RegistrationTextFieldModel
            val documentText = nationalIdField.textFieldValue
            if (!lazyNationalIdValidator.value.isValidCpf(documentText) || dobDay == 0 || dobMonth == 0 || dobYear == 0) {
                clearFieldErrors()
                return
            }

            fetchDriverByDocument(documentText)
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Builds the lookup request body with three properties; for example, document "123" gives q =
     * "doc{123},birthdate{<date from formatDayMonthYear>},dateformat{dd/MM/yyyy}", where the
     * braces are literal and only $document and $birthDateStr are substituted.
     */
    fun fetchDriverByDocument(document: String?) {
        try {
            val jsonObjectDocViewer = JsonObject()
            jsonObjectDocViewer.addProperty("Datasets", "basic_data")

            val birthDateStr = DateUtils.formatDayMonthYear(dobDay, dobMonth, dobYear)
            val queryStr = "doc{$document},birthdate{$birthDateStr},dateformat{dd/MM/yyyy}"
            jsonObjectDocViewer.addProperty("q", queryStr)
            jsonObjectDocViewer.addProperty("Limit", "1")

            // the lookup is only requested once per screen
            if (!documentLookupStarted) {
                documentLookupStarted = true
                (lazyProfileRepo.value as HubViewModel).updateHubDetails(jsonObjectDocViewer).let {
                    // The result LiveData is passed to a mode 1 CPF handler together with this
                    // activity, which observes it for the activity's lifecycle.
                    it.observe(this, FunctionObserver(ProfileEditCpfHandler(this, it, 1), 11))
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Dismisses the dialog held by the helper and drops the reference; an error while dismissing
     * is logged, and the reference is then left in place.
     */
    fun dismissProgressDialog() {
        try {
            progressDialog?.let { (it.dialog as Dialog).dismiss() }
            progressDialog = null
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }

    /**
     * Returns the drawable id for the phone number's region; for example, "+1" and "2025550123"
     * parse to region "US", giving drawable "us"; region "DO" is looked up as "doo"; any parse
     * failure (such as a null code, which turns into the text "null") falls back to "us", and
     * getIdentifier returns 0 when no drawable of that name exists.
     */
    fun getCountryFlagResId(countryCode: String?, number: String?): Int {
        try {
            val phoneNumberWithCC = countryCode + number
            val phoneNumberUtil = PhoneNumberUtil.getInstance()
            // Parsing with a null default region only succeeds when the joined text starts with
            // "+", so the code must include its plus sign.
            val regionCode = try {
                phoneNumberUtil.getRegionCodeForNumber(phoneNumberUtil.parse(phoneNumberWithCC, null)).let {
                    if (it == "DO")
                        "DOO"
                    else
                        it
                }
            } catch (ex: Exception) {
                null
            }
            return resources.getIdentifier((regionCode ?: "us").lowercase(), "drawable", packageName)
        } catch (ex: Exception) {
            return resources.getIdentifier("us", "drawable", packageName)
        }
    }


    /**
     * Walks every row to check it and add its value to a multipart form, collecting a bullet list
     * of error messages; if any row ends up flagged, it shows the list and stops, otherwise it
     * appends extra address and licence parts and posts the form through updateProfile.
     */
    fun submitProfileUpdate() {
        try {
            var missingError = ""


            // The stored verification state and email are read once, so the email row can be
            // compared against the stored address.
            var isEmailVerified = false
            var currentEmail: String? = null
            sessionPref.getDriverProfile().let {
                isEmailVerified = it?.isEmailVerified ?: false
                currentEmail = it?.email
            }

            // Puts the submit button into its loading state before any checks; every exit below
            // must call updateSubmitButton with false to clear it.
            updateSubmitButton(null, true)
            val requestBodyBuilder = MultipartBody.Builder()
            requestBodyBuilder.setType(MultipartBody.FORM)
            for ((idx, field) in formFields.withIndex()) {
                when (field) {
                    is UserImageUIModel -> {
                        if (field.userImageUrl.isNotEmpty()) {
                            // An avatar under the backend base is sent as the path after the base;
                            // for example, base + "/img/a.png" splits into ["", "/img/a.png"] and
                            // sends "/img/a.png"; if the base occurs more than once, the split
                            // gives more than two parts and no avatar part is added.
                            if (field.userImageUrl.contains(System.getProperty("backend.url", "https://api.backend.example/").removeSuffix("/"))) {
                                val tempImg = field.userImageUrl.split(System.getProperty("backend.url", "https://api.backend.example/").removeSuffix("/"))
                                if (tempImg.size == 2)
                                    requestBodyBuilder.addFormDataPart("avatar", tempImg[1])
                            } else
                                requestBodyBuilder.addFormDataPart("avatar", field.userImageUrl)

                            formFields[idx] = field.copy(isShowError = false)
                        } else {
                            // An empty avatar URL flags the row and adds its message to the list.
                            formFields[idx] = field.copy(isShowError = true)
                            // Messages are joined with newlines, each prefixed by a bullet and two
                            // spaces, for example "•  first\n•  second".
                            missingError = if (missingError.isNotEmpty()) {
                                "$missingError\n\u2022  ${field.errorMessage}"
                            } else {
                                "\u2022  ${field.errorMessage}"
                            }
                        }
                    }
                    is RegistrationTextFieldModel -> {
                        // Blank or whitespace-only values count as empty, but a non-blank value is
                        // sent as typed, without trimming.
                        if (field.textFieldValue?.trim()?.isNotEmpty() == true) {
                            if (field.id == "email") {
                                // Checked against the platform's EMAIL_ADDRESS pattern; a failing
                                // address flags the row, and continue skips the part for that row.
                                val isInvalidMail = TextUtils.isEmpty(field.textFieldValue) ||
                                        !Patterns.EMAIL_ADDRESS.matcher(field.textFieldValue ?: "")
                                        .matches()
                                if (isInvalidMail) {
                                    formFields[idx] = field.copy(isShowError = true)
                                    missingError = if (missingError.isNotEmpty()) {
                                        "$missingError\n\u2022  ${field.errorMessage}"
                                    } else {
                                        "\u2022  ${field.errorMessage}"
                                    }
                                    continue
                                }
                                requestBodyBuilder.addFormDataPart(field.id, field.textFieldValue!!)
                                // Sent as "true" only when the stored email was verified and the
                                // entered email equals the stored one exactly; a changed or
                                // unverified address sends "false".
                                requestBodyBuilder.addFormDataPart(
                                    "isEmailVerified",
                                    (if (isEmailVerified) field.textFieldValue == currentEmail else false).toString()
                                )
                                formFields[idx] = field.copy(isShowError = false)
                                continue
                            }

                            requestBodyBuilder.addFormDataPart(field.id, field.textFieldValue!!)
                            formFields[idx] = field.copy(isShowError = false)
                        } else if (field.id == "zipcode") {
                            formFields[idx] = field.copy(isShowError = false)
                            requestBodyBuilder.addFormDataPart(field.id, "")
                        } else {
                            // Any other empty text row, including tin and licence, blocks the
                            // submit.
                            formFields[idx] = field.copy(isShowError = true)
                            missingError = if (missingError.isNotEmpty()) {
                                "$missingError\n\u2022  ${field.errorMessage}"
                            } else {
                                "\u2022  ${field.errorMessage}"
                            }
                        }
                    }

                    is RegistrationSelectableFieldModel -> {

                        if (field.textFieldValue?.trim()?.isNotEmpty() == true) {
                            if (field.id == "gender") {
                                // Gender sends the code of the selected option, not the shown
                                // label; a filled row with no selected option is flagged.
                                val genderCode = genderOptions.firstOrNull { it.is_gender_select }?.gender_code
                                if (genderCode != null) {
                                    requestBodyBuilder.addFormDataPart(field.id, genderCode)
                                    formFields[idx] = field.copy(isShowError = false)
                                } else {
                                    val updated = field.copy(isShowError = true)
                                    formFields[idx] = updated
                                    if (updated.isShowError) {
                                        missingError = if (missingError.isNotEmpty()) {
                                            "$missingError\n\u2022  ${updated.errorMessage}"
                                        } else {
                                            "\u2022  ${updated.errorMessage}"
                                        }
                                    }
                                }
                            } else if (field.id == "dob") {
                                var dobToSend: String? = null
                                // The date is taken from the stored day, month and year fields,
                                // not from the row text, and is formatted by
                                // DateUtils.toUsDateFormat; any zero part flags the row.
                                if (dobDay != 0 && dobMonth != 0 && dobYear != 0) {
                                    dobToSend =
                                        DateUtils.toUsDateFormat(dobDay, dobMonth, dobYear)
                                }
                                if (dobToSend != null) {
                                    requestBodyBuilder.addFormDataPart(field.id, dobToSend)
                                    formFields[idx] = field.copy(isShowError = false)
                                } else {
                                    val updated = field.copy(isShowError = true)
                                    formFields[idx] = updated
                                    missingError = if (missingError.isNotEmpty()) {
                                        "$missingError\n\u2022  ${updated.errorMessage}"
                                    } else {
                                        "\u2022  ${updated.errorMessage}"
                                    }
                                }
                            } else {
                                // Other selectable rows, such as country, send their shown text as
                                // is.
                                requestBodyBuilder.addFormDataPart(field.id, field.textFieldValue!!)
                                formFields[idx] = field.copy(isShowError = false)
                            }
                        } else {
                            // An empty selectable row is flagged whatever its id.
                            val updated = field.copy(isShowError = true)
                            formFields[idx] = updated
                            missingError = if (missingError.isNotEmpty()) {
                                "$missingError\n\u2022  ${updated.errorMessage}"
                            } else {
                                "\u2022  ${updated.errorMessage}"
                            }
                        }
                    }

                    else -> {}
                }
            }
            // Sends the rows with their new error flags first, so errors show even when the method
            // returns early below.
            registrationAdapter?.submitList(formFields.toList())
            if (formFields.isNotEmpty()) {
                var hasError = false
                // Stops at the first row of the three checked types that has isShowError set;
                // other row types are never flagged.
                for (field in formFields) {
                    if (field is UserImageUIModel) {
                        if (field.isShowError) {
                            hasError = true
                            break
                        }
                    } else if (field is RegistrationTextFieldModel) {
                        if (field.isShowError) {
                            hasError = true
                            break
                        }
                    } else if (field is RegistrationSelectableFieldModel) {
                        if (field.isShowError) {
                            hasError = true
                            break
                        }
                    }
                }
                if (hasError) {
                    // Clears the loading state and shows the collected messages in the error
                    // dialog.
                    updateSubmitButton(missingError, false)
                    return
                }


            }

            // send "nil" placeholders for address parts missing in the stored profile
            val driverProfile = sessionPref.getDriverProfile()
            val professionalAddressModel = driverProfile?.professionalAddressModel
            val line = professionalAddressModel?.line
            if (line.isNullOrEmpty() && professionalAddressModel?.line == "nil") {
                requestBodyBuilder.addFormDataPart("address", "nil")
            }
            // These parts are added in addition to the row values added by the loop under the same
            // names, so the body can carry such a name twice.
            val city = professionalAddressModel?.city
            if (city.isNullOrEmpty() || professionalAddressModel?.city == "nil") {
                requestBodyBuilder.addFormDataPart("city", "nil")
            }
            val state = professionalAddressModel?.state
            if (state.isNullOrEmpty() || professionalAddressModel?.state == "nil") {
                requestBodyBuilder.addFormDataPart("state", "nil")
            }
            val country = professionalAddressModel?.country
            if (country.isNullOrEmpty() || professionalAddressModel?.country == "United States") {
                requestBodyBuilder.addFormDataPart("country", "nil")
            }
            val zipcode = professionalAddressModel?.zipcode
            if (zipcode.isNullOrEmpty() || professionalAddressModel?.zipcode == "nil") {
                requestBodyBuilder.addFormDataPart("zipcode", "nil")
            }
            // When the licence row is hidden, the stored licence number (or an empty string) is
            // still sent, so it is kept unchanged.
            if (!showLicenceField) {
                requestBodyBuilder.addFormDataPart("licenceNo", driverProfile?.licenceNo ?: "")
            }
            // The mode 2 update handler observes the response; the LiveData is also kept in
            // updateProfileResult.
            val result = commonViewModel.updateProfile(requestBodyBuilder.build())
            updateProfileResult = result
            result.observe(this, FunctionObserver(ProfileEditUpdateHandler(this, 2), 11))
        } catch (ex: Exception) {
            // Any exception during the build clears the loading state and shows the exception text
            // in the error dialog.
            updateSubmitButton(ex.toString(), false)
        }
    }

    /**
     * The enable flag becomes the button row's isLoading value: true shows loading and false
     * clears it; the error dialog appears only when enable is false and the message has visible
     * text.
     */
    fun updateSubmitButton(missingError: String?, enable: Boolean) {
        try {
            val indexOfIcon = formFields.indexOfFirst {
                it is RegistrationButtonModel
            }

            // indexOfFirst gives -1 when there is no button row, so the button is left alone and
            // only the dialog part can run.
            if (indexOfIcon >= 0 && indexOfIcon < formFields.size) {
                formFields[indexOfIcon] =
                    (formFields[indexOfIcon] as RegistrationButtonModel).copy(
                        isLoading = enable
                    )
                registrationAdapter?.submitList(
                    formFields.toList()
                )
            }
            if (!missingError.isNullOrEmpty() && !missingError.isBlank() && !enable
            ) {
                ObjectHolder(this).showErrorDialog(
                    this.supportFragmentManager,
                    missingError,
                    resources.getString(2131953230)
                )
            }
        } catch (ex: Exception) {
            ErrorLogger.logException(logTag, ex)
        }
    }


    /**
     * The binding is dropped after super.onDestroy, so no code should touch binding!! after this.
     */
    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    companion object Tags {
        const val NO_VALUE = 0
    }
}
