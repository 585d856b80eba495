/*
 * Shows a single registration step as a RecyclerView of row models and turns the rows the user
 * fills in into a RegistrationStateModel. formItems is the shared state: it is built once the
 * gender categories arrive. Pickers, text edits and validation never change a row in place. Each
 * replaces the row with a copy and hands the adapter a fresh list snapshot. The order of calls is
 * fixed. onCreateView injects and binds the views. onViewCreated creates the view models and the
 * adapter and starts the gender fetch, whose result triggers buildFormFields. Clicking the
 * floating image runs validateAndProceed, which either saves the state and moves to
 * SelectServiceAreaFragment or lists the failed rows in a dialog.
 */
package app.registration.callbacks

import android.os.Build
import android.os.Bundle
import android.text.InputType
import android.text.TextUtils
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.base.BaseLocaleActivity
import app.binding.MultiLayoutBinding
import app.binding.ProgressBinding
import app.chart.DriverNavigator
import app.chart.ObjectHolder
import app.common.viewmodel.HubViewModel
import app.common.viewmodel.ProfessionalViewModel
import app.data.service.DateSelectDialog
import app.data.service.GenderSelectDialog
import app.core.tasks.SimpleSpring
import date.DateUtils
import dialogs.AlertDialogHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.misc.ColorHelper
import session.SessionPreferences
import app.registration.upload.RegistrationStateModel
import app.registration.upload.RegistrationViewModel
import ui.WindowUtils
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.util2.RideUiFactory
import app.util2.isDarkMode
import app.validation.CpfValidator
import registration.adapter.RegistrationAdapter
import registration.adapter.RegistrationListUpdater
import com.google.gson.JsonObject
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CommonDropDownItemResModel
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SelectServiceAreaFragment
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationSelectableFieldModel
import app.registration.models.RegistrationTextFieldModel
import app.registration.models.RegistrationTextModel
import app.registration.models.TitleDescImageModel
import javax.inject.Inject
import dagger.android.support.AndroidSupportInjection

/**
 * Rows are matched by their string id ("USER_FIRST_NAME", "GENDER_CODE", ...) and by their model
 * type. A lookup that uses the right id but the wrong model type finds nothing.
 */
class RegistrationFormFragment : Fragment(), ViewContract {

    /**
     * Set only in onCreateView and cleared in onDestroyView. The binding!! uses below assume the
     * view currently exists.
     */
    var binding: MultiLayoutBinding? = null
    /**
     * Created in onViewCreated. Every update passes formItems.toList(), so the adapter always
     * receives a new list object rather than the live formItems.
     */
    var adapter: RegistrationAdapter? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    @Inject
    lateinit var sessionPref: SessionPreferences

    /**
     * Holds the most recently opened birth-date dialog; each click on the birth-date row replaces
     * it.
     */
    var dialogHelper: DateSelectDialog? = null

    private lateinit var registrationViewModel: RegistrationViewModel

    /**
     * Starts as an empty LiveData. observeRegistrationData rebinds it to the registration view
     * model's error stream.
     */
    var errorLiveData: MutableLiveData<*> = MutableLiveData<Any>()

    private val tag = RegistrationFormFragment::class.java.simpleName
    /**
     * Ordered rows shown by the adapter. buildFormFields reassigns this to a new list; the other
     * methods replace elements by index.
     */
    var formItems = ArrayList<RegistrationAdapterUIModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // Injection must finish before onViewCreated reads viewModelFactory and sessionPref, or
        // those lateinit fields throw.
        AndroidSupportInjection.inject(this)
        // Inflates without attaching to container; the fragment system attaches the returned root
        // itself.
        val view = layoutInflater.inflate(2131558617, container, false)
        // Holds the id of the child currently being looked up, so the exception names the first
        // one that is absent. For example, if the first lookup succeeds but the second returns
        // null, the message names the second id.
        var missingId = 2131361998
        val slot = ViewBindings.findChildViewById<ImageView>(view, 2131361998)
        if (slot != null) {
            missingId = 2131362671
            val secondSlotView = ViewBindings.findChildViewById<View>(view, 2131362671)
            if (secondSlotView != null) {
                // The second child is an included layout, so it is wrapped with
                // ProgressBinding.bind instead of being used as a plain View.
                val secondSlot = ProgressBinding.bind(secondSlotView)
                missingId = 2131363297
                val thirdSlot = ViewBindings.findChildViewById<RecyclerView>(view, 2131363297)
                if (thirdSlot != null) {
                    // The root cast assumes the layout's top element is a ConstraintLayout; any
                    // other root type throws ClassCastException here.
                    val root = view as ConstraintLayout
                    binding = MultiLayoutBinding(root, slot, secondSlot, thirdSlot, 13)
                    return root
                }
            }
        }
        // Reached only when one of the three lookups returned null; getResourceName turns the id
        // into its resource entry name for the message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clears the adapter's rows and drops the binding, so nothing keeps the destroyed view
        // hierarchy alive until the next onCreateView.
        adapter?.submitList(null)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs before the try block, so a failure to create view models does not stop the status
        // and navigation bar styling.
        setupWindowInsets()
        try {
            // Scoped to this fragment, so the gender fetch belongs to this screen only.
            commonViewModel =
                ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
            // Scoped to the activity, so the same RegistrationViewModel instance (and any state
            // saved into it) is shared with other fragments of that activity.
            registrationViewModel =
                ViewModelProvider(requireActivity(), viewModelFactory)[RegistrationViewModel::class.java]

            // Clicks on the country, state, gender and birth-date rows open their pickers. Any edit
            // re-runs the CPF check, which may start an address lookup or clear the name and gender
            // fields.
            adapter = RegistrationAdapter(
                onItemClick = { model, _ ->
                    when ((model as? RegistrationSelectableFieldModel)?.id) {
                        "USER_COUNTRY" -> openCountrySelect()
                        "USER_STATE" -> showStateDialog()
                        "GENDER_CODE" -> GenderSelectDialog(
                            { items ->
                                selectedGenderCode = items?.firstOrNull { it.is_gender_select }?.gender_code ?: selectedGenderCode
                                // Locates the gender row, then swaps in a copy whose text is the
                                // label chosen by selectGenderByCode and whose error flag is
                                // cleared.
                                val index = formItems.indexOfFirst { it is RegistrationSelectableFieldModel && it.id == "GENDER_CODE" }
                                formItems[index] = (formItems[index] as RegistrationSelectableFieldModel).copy(textFieldValue = selectGenderByCode(), isShowError = false)
                                adapter?.submitList(formItems.toList())
                            },
                            R.string.gender_hint,
                            R.string.gender_dialog_subtitle,
                            ArrayList<Any?>(genderOptions)
                        ).show(childFragmentManager, tag)
                        "DATE_OF_BIRTH" -> {
                            // Seeds the picker with the current birth values; all three are 0
                            // until a date has been chosen.
                            dialogHelper = DateSelectDialog(birthDay, birthMonth, birthYear, SimpleSpring(this, 0))
                            dialogHelper?.show(childFragmentManager, tag)
                        }
                    }
                },
                onInputChange = { validateCpfField() },
                onLinkClick = { openCountrySelect() }
            )

            // Default is false, so if the profile, its phone model or its code is null, the form
            // is built without the CPF rows.
            val sessionData = sessionPref.getDriverProfile()
            // Only a stored phone code exactly equal to "+55" switches on the CPF block in
            // buildFormFields and the CPF check in validateCpfField.
            sessionData?.phoneNumberResModel?.code?.let { isBrazilRegistration = it == "+55" }
            // Read before the gender categories arrive, because setGenderOptions filters labels by
            // this code.
            languageCode = sessionPref.getLanguageCode()

            (binding!!.thirdSlot as RecyclerView).apply {
                layoutManager = LinearLayoutManager(context)
                adapter = this@RegistrationFormFragment.adapter
                // With no item animator, replaced rows swap in directly instead of running change
                // animations on each submitList.
                itemAnimator = null

                addOnScrollListener(object : RecyclerView.OnScrollListener() {
                    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                        // A downward scroll of more than 4 px per event counts as scrolling. For
                        // example, dy = 10 shows the button, while dy = 3 or any upward scroll
                        // (negative dy) hides it.
                        val isScrolling = dy > 4
                        // Shows the button again if it is gone, or if a fade-out has left it fully
                        // transparent.
                        if (isScrolling &&
                            ((binding?.slot as ImageView?)?.visibility == View.GONE || (binding?.slot as ImageView?)?.alpha == 0f)
                        ) {
                            (binding?.slot as ImageView?)?.apply {
                                // Visibility is set before the fade-in, so the alpha and scale
                                // animation is actually drawn.
                                visibility = View.VISIBLE
                                animate()
                                    .alpha(1f)
                                    .scaleX(1f)
                                    .scaleY(1f)
                                    .setDuration(200)
                                    .start()
                            }
                        } else if (!isScrolling && (binding?.slot as ImageView?)?.visibility == View.VISIBLE) {
                            (binding?.slot as ImageView?)?.apply {
                                // Fades and shrinks to 80%, then marks the view GONE in the end
                                // action, so the hidden button takes no touches.
                                animate()
                                    .alpha(0f)
                                    .scaleX(0.8f)
                                    .scaleY(0.8f)
                                    .setDuration(200)
                                    .withEndAction { visibility = View.GONE }
                                    .start()
                            }
                        }
                    }
                })
            }

            // The observer is bound to the activity's lifecycle, not to this fragment's view
            // lifecycle.
            val genderCategories = commonViewModel.fetchGenderCategories()
            genderCategories.observe(requireActivity()) { resource ->
                try {
                    // LOADING only shows the progress view. Every other status builds the form,
                    // even when no data came back.
                    if (resource.status == app.chart.Status.LOADING) {
                        (binding!!.secondSlot as ProgressBinding).root.visibility = View.VISIBLE
                    } else {
                        // When data is null, genderOptions keeps its previous value, which starts
                        // out empty.
                        resource.data?.let { setGenderOptions(it) }
                        // Each non-loading emission rebuilds formItems from scratch, which
                        // replaces every row and any values already entered.
                        buildFormFields()
                    }
                } catch (ex: Exception) {
                    ErrorLogger.log(tag, ex)
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }

        (binding!!.slot as ImageView).setOnClickListener { validateAndProceed() }
    }

    fun buildFormFields() {
        try {
            // Pixel sizes for the 8dp and 16dp dimensions; padMedium / 2 is used as a tighter
            // bottom gap under rows that have help text beneath them.
            val padSmall = resources.getDimensionPixelSize(R.dimen.dimen_8dp)
            val padMedium = resources.getDimensionPixelSize(R.dimen.dimen_16dp)

            // The list starts with the header row. Every later add appends, so the order of the
            // adds below is the on-screen order.
            formItems = arrayListOf(
                TitleDescImageModel(
                    titleText = resources.getString(R.string.step_4_of_8),
                    descText = resources.getString(R.string.register_selfie_on_holding_your_id),
                    viewImage = R.drawable.ic_sign_in_banner,
                    paddingTop = padSmall,
                    paddingBottom = padSmall,
                    paddingStart = padSmall,
                    paddingEnd = padSmall
                )
            )

            // The CPF field, its date-of-birth note and the date-of-birth picker are added here
            // only in the "+55" case, which places them above the name rows.
            if (isBrazilRegistration) {
                val errorCpf = resources.getString(R.string.msg_invalid_cpf)
                formItems.add(
                    RegistrationTextFieldModel(
                        id = "CPF_NUMBER_ID",
                        textFieldValue = null,
                        placeHolderText = resources.getString(R.string.cpf_number_hint),
                        hintText = resources.getString(R.string.cpf_number_hint),
                        inputType = InputType.TYPE_TEXT_FLAG_CAP_CHARACTERS or InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                        imeOptions = 0,
                        errorMessage = errorCpf,
                        paddingTop = padSmall,
                        paddingEnd = padMedium,
                        paddingStart = padSmall,
                        paddingBottom = padMedium / 2
                    )
                )
                val birthdayDesc2 = resources.getString(R.string.content_date_of_birth_on_id)
                // Fills the format placeholder in the date-of-birth note with a second string
                // resource.
                val brbirthdayDesc2 = String.format(birthdayDesc2, resources.getString(2131951706))
                formItems.add(
                    RegistrationTextModel(
                        textValue = brbirthdayDesc2,
                        textStyle = 2132018442,
                        textColor = R.color.color_FF888888,
                        paddingTop = padSmall,
                        paddingBottom = 0,
                        paddingStart = padSmall,
                        paddingEnd = padMedium
                    )
                )
                val errorBirthday = resources.getString(R.string.msg_date_of_birth_for_register)
                val hintBirthday = resources.getString(R.string.select_your_birthday)
                val placeHolderBirthday = resources.getString(R.string.select_your_birthday)
                formItems.add(
                    RegistrationSelectableFieldModel(
                        id = "DATE_OF_BIRTH",
                        textFieldValue = null,
                        placeHolderText = placeHolderBirthday,
                        hintText = hintBirthday,
                        errorMessage = errorBirthday,
                        paddingTop = padSmall,
                        paddingEnd = padMedium,
                        paddingStart = padSmall,
                        paddingBottom = padMedium
                    )
                )
            }

            // The "+55" case uses 0 (no input class or flags); otherwise words are
            // auto-capitalised. The surname row reuses this value.
            val firstNameInputType =
                if (isBrazilRegistration) 0 else InputType.TYPE_TEXT_FLAG_CAP_WORDS

            val errorFirstName = resources.getString(R.string.msg_enter_first_name)
            val hintFirstName = resources.getString(R.string.first_name)
            val placeHolderFirstName = resources.getString(R.string.first_name)

            formItems.add(
                RegistrationTextFieldModel(
                    id = "USER_FIRST_NAME",
                    textFieldValue = null,
                    placeHolderText = placeHolderFirstName,
                    hintText = hintFirstName,
                    inputType = firstNameInputType,
                    imeOptions = 0,
                    errorMessage = errorFirstName,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            val errorLastName = resources.getString(R.string.msg_enter_last_name)
            val hintLastName = resources.getString(R.string.last_name)
            val placeHolderLastName = resources.getString(R.string.last_name)

            formItems.add(
                RegistrationTextFieldModel(
                    id = "USER_SUR_NAME",
                    textFieldValue = null,
                    placeHolderText = placeHolderLastName,
                    hintText = hintLastName,
                    inputType = firstNameInputType,
                    imeOptions = 0,
                    errorMessage = errorLastName,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            val errorEmail = resources.getString(R.string.hint_enter_valid_emai)
            val hintEmail = resources.getString(R.string.enter_your_email_address)
            val placeHolderEmail = resources.getString(R.string.enter_your_email_address)

            formItems.add(
                RegistrationTextFieldModel(
                    id = "USER_EMAIL_ADDRESS",
                    textFieldValue = null,
                    placeHolderText = placeHolderEmail,
                    hintText = hintEmail,
                    inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                    imeOptions = EditorInfo.IME_ACTION_NEXT,
                    errorMessage = errorEmail,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            val errorGender = resources.getString(R.string.please_select_gender)
            val hintGender = resources.getString(R.string.select_your_gender)
            val placeHolderGender = resources.getString(R.string.select_your_gender)

            formItems.add(
                RegistrationSelectableFieldModel(
                    id = "GENDER_CODE",
                    textFieldValue = null,
                    placeHolderText = placeHolderGender,
                    hintText = hintGender,
                    errorMessage = errorGender,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            // The date of birth field is added here unless the CPF block already added it
            if (formItems.none { it is RegistrationSelectableFieldModel && it.id == "DATE_OF_BIRTH" }) {
                val hintBirthday = resources.getString(2131951822)
                val placeHolderBirthday = resources.getString(R.string.select_your_birthday)
                val errorBirthday = resources.getString(R.string.msg_date_of_birth_for_register)

                formItems.add(
                    RegistrationSelectableFieldModel(
                        id = "DATE_OF_BIRTH",
                        textFieldValue = null,
                        placeHolderText = placeHolderBirthday,
                        hintText = hintBirthday,
                        errorMessage = errorBirthday,
                        paddingTop = padSmall,
                        paddingEnd = padMedium,
                        paddingStart = padSmall,
                        paddingBottom = padMedium
                    )
                )
            }

            val errorAddress = resources.getString(R.string.msg_enter_address)
            val hintAddress = resources.getString(R.string.address)
            val placeHolderAddress = resources.getString(R.string.address)

            formItems.add(
                RegistrationTextFieldModel(
                    id = "USER_ADDRESS",
                    textFieldValue = null,
                    placeHolderText = placeHolderAddress,
                    hintText = hintAddress,
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    imeOptions = EditorInfo.IME_ACTION_NEXT,
                    errorMessage = errorAddress,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            val errorCity = resources.getString(R.string.msg_enter_city)
            val hintCity = resources.getString(R.string.city)
            val placeHolderCity = resources.getString(R.string.city)

            formItems.add(
                RegistrationTextFieldModel(
                    id = "USER_CITY",
                    textFieldValue = null,
                    placeHolderText = placeHolderCity,
                    hintText = hintCity,
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    imeOptions = EditorInfo.IME_ACTION_NEXT,
                    errorMessage = errorCity,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            val errorState = resources.getString(R.string.msg_enter_state)
            val hintState = resources.getString(R.string.state)
            val placeHolderState = resources.getString(R.string.state)

            formItems.add(
                RegistrationTextFieldModel(
                    id = "USER_STATE",
                    textFieldValue = null,
                    placeHolderText = placeHolderState,
                    hintText = hintState,
                    inputType = InputType.TYPE_TEXT_FLAG_CAP_WORDS,
                    imeOptions = EditorInfo.IME_ACTION_NEXT,
                    errorMessage = errorState,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            val errorCountry = resources.getString(R.string.msg_enter_country)
            val hintCountry = resources.getString(R.string.enter_your_country)
            val placeHolderCountry = resources.getString(R.string.enter_your_country)

            // Starts with "United States" already filled in, so the country row passes the blank
            // check in validateAndProceed unless it is cleared.
            formItems.add(
                RegistrationSelectableFieldModel(
                    id = "USER_COUNTRY",
                    textFieldValue = "United States",
                    placeHolderText = placeHolderCountry,
                    hintText = hintCountry,
                    errorMessage = errorCountry,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            val errorZipCode = resources.getString(R.string.msg_enter_zip_code)
            val hintZipCode = resources.getString(R.string.enter_your_zip_code)
            val placeHolderZipCode = resources.getString(R.string.enter_your_zip_code)

            // validateAndProceed never flags this row, whatever it contains.
            formItems.add(
                RegistrationTextFieldModel(
                    id = "USER_ZIP_CODE",
                    textFieldValue = null,
                    placeHolderText = placeHolderZipCode,
                    hintText = hintZipCode,
                    inputType = InputType.TYPE_CLASS_TEXT,
                    imeOptions = EditorInfo.IME_ACTION_NEXT,
                    errorMessage = errorZipCode,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium / 2
                )
            )

            val zipHelpText = resources.getString(R.string.help_text_how_to_get_zip_code)
            formItems.add(
                RegistrationTextModel(
                    textValue = zipHelpText,
                    textStyle = 2132018442,
                    textColor = R.color.color_FF888888,
                    paddingTop = padSmall,
                    paddingBottom = 0,
                    paddingStart = padSmall,
                    paddingEnd = padMedium
                )
            )

            val placeHolderTINNumber = resources.getString(R.string.taxpayer_identification_number)
            val errorTINNumber = resources.getString(R.string.msg_enter_valid_tin_number)

            formItems.add(
                RegistrationTextFieldModel(
                    id = "TIN_NUMBER",
                    textFieldValue = null,
                    placeHolderText = placeHolderTINNumber,
                    hintText = placeHolderTINNumber,
                    inputType = InputType.TYPE_CLASS_TEXT,
                    imeOptions = EditorInfo.IME_ACTION_DONE,
                    errorMessage = errorTINNumber,
                    paddingTop = padSmall,
                    paddingEnd = padMedium,
                    paddingStart = padSmall,
                    paddingBottom = padMedium
                )
            )

            // The button row is last; validateAndProceed skips it through its else branch.
            formItems.add(
                RegistrationButtonModel(
                    buttonText = resources.getString(R.string.cta_button_continue),
                    paddingTop = padSmall,
                    paddingEnd = padSmall,
                    paddingStart = padSmall,
                    paddingBottom = padSmall
                )
            )

            // The progress view is hidden and errors observed only after this submit, so the
            // loader stays up until the rows are handed over.
            adapter?.submitList(formItems.toList())

            // Hide second slot (loading indicator)
            ((binding!!.secondSlot as ProgressBinding).contentView as View).visibility = View.GONE

            // Runs on every rebuild of the form, not once per view.
            observeRegistrationData()
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    // ── CPF Validation ─────────────────────────────────────────────────────────────

    fun validateCpfField() {
        try {
            // In the non-"+55" case no CPF row exists, so the method returns before searching.
            if (!isBrazilRegistration) return
            // indexOfFirst gives -1 when no CPF row exists; the range check below skips that case.
            val cpfIndex =
                formItems.indexOfFirst { it is RegistrationTextFieldModel && it.id == "CPF_NUMBER_ID" }
            if (cpfIndex >= 0 && cpfIndex < formItems.size) {
                val cpfItem = formItems[cpfIndex] as RegistrationTextFieldModel
                val cpfValue = cpfItem.textFieldValue
                // A lookup starts only with a valid CPF and a complete birth date, for example
                // 15/3/1990. A valid CPF with birthYear still 0, or any invalid CPF, clears the
                // names and gender instead. Every edit while the CPF is incomplete therefore
                // clears those rows.
                if (cpfValidator.isValidCpf(cpfValue) && birthDay != 0 && birthMonth != 0 && birthYear != 0) {
                    fetchAddressByDocument(cpfValue)
                } else {
                    resetNameAndGenderFields()
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }


    // ── Gender categories ──────────────────────────────────────────────────────

    fun setGenderOptions(categories: List<CommonDropDownItemResModel>?) {
        try {
            // Keeps only categories that have an entry for the current languageCode with a
            // non-blank value. A null categories list leaves filteredCategories null.
            val filteredCategories = categories
                ?.filter { category ->
                    category.languageKeys
                        ?.any { it.key == languageCode && !it.value.isNullOrBlank() }
                        ?: false
                }

            // The label is the first languageKeys entry for languageCode, which the filter above
            // guarantees to be non-blank.
            val mappedOptions = filteredCategories?.map { category ->
                val i18nName = category.languageKeys
                    ?.firstOrNull { it.key == languageCode }
                    ?.value
                // genderShortCode is the lower-cased first letter of the label, e.g. "Female" gives
                // "f". An empty label gives "".
                val genderName = i18nName
                    ?.takeIf { it.isNotEmpty() }
                    ?.let { it.first().toString().lowercase() }
                    .orEmpty()

                // Every option starts unselected; selectGenderByCode sets the flag from
                // selectedGenderCode later.
                GenderChooseModel(
                    gender_name = i18nName.orEmpty(),
                    is_gender_select = false,
                    gender_code = category.code.orEmpty(),
                    genderShortCode = genderName
                )
            }
            // Falls back to RideUiFactory's list when nothing survived the filter. For example,
            // categories that carry only "pt" labels while languageCode is "en" produce an empty
            // mapping.
            genderOptions =
                if (!mappedOptions.isNullOrEmpty()) ArrayList(mappedOptions) else RideUiFactory.genderOptions(requireContext())
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    /**
     * Shared by the gender dialog, selectGenderByCode and resetNameAndGenderFields. All three
     * change the is_gender_select flags on these same objects.
     */
    var genderOptions: ArrayList<GenderChooseModel> = ArrayList()

    // ── Country Selection ──────────────────────────────────────────────────────

    fun openCountrySelect() {
        try {
            val bundle = Bundle()
            bundle.putString("pageType", "COUNTRY_SELECT")
            // getSelectedCountry also calls saveRegistrationData, so opening the country page
            // stores the current form values in the view model first.
            bundle.putString("selectedCountry", getSelectedCountry())
            DriverNavigator(requireActivity() as BaseLocaleActivity).showFragmentWithArgs(
                bundle
            )
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    // ── State Selection Dialog ─────────────────────────────────────────────────

    fun showStateDialog() {
        try {
            // A new options list is built on each call, so the selected flag set below never
            // carries over between dialogs.
            val options = RideUiFactory.zoneOptions(requireContext())

            val stateItem = formItems.firstOrNull { it is RegistrationSelectableFieldModel && it.id == "USER_STATE" } as? RegistrationSelectableFieldModel
            stateItem?.let { item ->
                val currentState = item.textFieldValue
                // Pre-selects the option whose name matches the state row's text, ignoring case.
                options.firstOrNull { it.gender_name.lowercase() == currentState?.lowercase() }
                    ?.is_gender_select = true
            }

            // Any previous state dialog is dismissed before a new one is created, so at most one
            // is tracked.
            stateDialog?.dismiss()
            stateDialog = null

            stateDialog = GenderSelectDialog(
                { items ->
                    val selected = items?.firstOrNull { it.is_gender_select }
                    // Only the first option marked selected is used; if none is marked, the form
                    // is left unchanged.
                    selected?.let {
                        val stateItemSelected = formItems.firstOrNull { model -> model is RegistrationSelectableFieldModel && model.id == "USER_STATE" } as? RegistrationSelectableFieldModel
                        stateItemSelected?.let { state ->
                            val idx = formItems.indexOf(state)
                            formItems[idx] = state.copy(
                                textFieldValue = it.gender_name,
                                isShowError = false
                            )
                        }
                    }
                },
                2131952588,
                2131952697,
                options as ArrayList<Any?>
            )
            stateDialog?.show(childFragmentManager, tag)
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    fun selectGenderByCode(): String? {
        // Clears every flag first, so the selection always ends up matching selectedGenderCode
        // exactly.
        var detail: String? = null
        genderOptions.forEach { item ->
            item.is_gender_select = false
            if (item.gender_code == selectedGenderCode) {
                item.is_gender_select = true
                // If several options share the code, the last one's name is returned. With an
                // empty selectedGenderCode and no option with an empty code, the result is null.
                detail = item.gender_name
            }
        }
        return detail
    }

    fun getSelectedCountry(): String? {
        var country: String? = null
        try {
            // Reads the country row's text, then looks it up in the view model's hub list ignoring
            // case.
            val selectedCountry = formItems.firstOrNull { it is RegistrationTextFieldModel && it.id == "USER_COUNTRY" }
                ?.let { (it as RegistrationTextFieldModel).textFieldValue }

            (registrationViewModel.hubList as List<app.country.CountryModel>).firstOrNull { it.countryName.lowercase() == selectedCountry?.lowercase() }?.let { country = it.countryName }
            // Persists the form as a side effect every time the selected country is queried.
            saveRegistrationData()
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
        return country
    }

    fun saveRegistrationData() {
        try {
            val medias = sessionPref.getMobileDetails()
            // Missing phone entries become "" instead of null.
            val countryCode = medias[sessionPref.countryCodeKey] as String? ?: ""
            val mobileNumber = medias[sessionPref.mobileNumberKey] as String? ?: ""
            // Starts from the phone, birth date and gender fields; the loop below fills the text
            // values from the rows.
            val registrationState = RegistrationStateModel(
                countryCode,
                mobileNumber,
                birthDay,
                birthMonth,
                birthYear,
                selectedGenderCode
            )
            // Null values are skipped, so a field that is still empty leaves the matching state
            // property as the constructor set it.
            for (modelItem in formItems) {
                if (modelItem is RegistrationTextFieldModel) {
                    val value = modelItem.textFieldValue
                    if (value != null) {
                        when (modelItem.id) {
                            "USER_ADDRESS" -> registrationState.userAddress = value
                            "USER_CITY" -> registrationState.userCity = value
                            "USER_STATE" -> registrationState.userState = value
                            "USER_SUR_NAME" -> registrationState.userLastName = value
                            "USER_FIRST_NAME" -> registrationState.userFirstName = value
                            "CPF_NUMBER_ID" -> registrationState.cpfNumber = value
                            "USER_ZIP_CODE" -> registrationState.userZipCode = value
                            "TIN_NUMBER" -> registrationState.userTinNumber = value
                            "USER_EMAIL_ADDRESS" -> registrationState.userEmailAddress = value
                            "NATIONAL_INSURANCE_NO_ID" -> registrationState.nationalInsuranceNumber = value
                        }
                    }
                    // A text row can't also be a selectable row, so the selectable check is
                    // skipped.
                    continue
                }
                if (modelItem is RegistrationSelectableFieldModel) {
                    val value = modelItem.textFieldValue
                    if (value != null) {
                        // Only state and country are read from selectable rows. Gender and birth
                        // date come from selectedGenderCode and the birth fields instead.
                        if (modelItem.id == "USER_STATE") {
                            registrationState.userState = value
                            continue
                        }
                        if (modelItem.id == "USER_COUNTRY") {
                            registrationState.userCountry = value
                        }
                    }
                }
            }
            // Writes into the activity-scoped view model, so the partial form outlives this
            // fragment's view.
            registrationViewModel.saveRegistrationState(registrationState)
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    // ── Dialog helpers ─────────────────────────────────────────────────────────

    private var countryDialog: GenderSelectDialog? = null
    private var stateDialog: GenderSelectDialog? = null
    /**
     * An empty string means no gender is chosen; resetNameAndGenderFields returns it to "".
     */
    var selectedGenderCode: String = ""

    /**
     * Day, month and year are 0 until a date is picked; validateCpfField treats any 0 as an
     * incomplete date.
     */
    var birthDay: Int = 0
    var birthMonth: Int = 0
    var birthYear: Int = 0

    val lazyDateHelper = lazy { RegistrationListUpdater() }
    private var isBrazilRegistration: Boolean = false
    private val cpfValidator by lazy { CpfValidator }
    /**
     * Created on first use, scoped to this fragment, and used only for the document lookup.
     */
    private val addressLookupViewModel by lazy { ViewModelProvider(this, viewModelFactory)[HubViewModel::class.java] }
    /**
     * Set when a lookup starts and cleared when its LiveData first emits.
     */
    var isFetchingAddress: Boolean = false
    /**
     * Stays "en" until onViewCreated reads the stored language code.
     */
    private var languageCode = "en"

    fun fetchAddressByDocument(requestData: String?) {
        try {
            val requestObj = JsonObject().apply {
                this.addProperty("Datasets", "basic_data")
                // The q value joins the document, the formatted birth date and a date-format hint.
                // For example, document "123" gives
                // "doc{123},birthdate{...},dateformat{dd/MM/yyyy}".
                this.addProperty("q", "doc{$requestData},birthdate{" + DateUtils.formatDayMonthYear(birthDay, birthMonth, birthYear) + "},dateformat{dd/MM/yyyy}")
                this.addProperty("Limit", "1")
            }
            // Only one lookup runs at a time
            if (!isFetchingAddress) {
                // The flag is set before the request is made. If the returned LiveData never
                // emits, it stays true and later lookups are skipped.
                isFetchingAddress = true
                val addressLiveData = addressLookupViewModel.updateHubDetails(requestObj)
                // The observer is tied to the view lifecycle, so a result that arrives after the
                // view is destroyed is not delivered.
                addressLiveData.observe(viewLifecycleOwner) {
                    isFetchingAddress = false
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    fun resetNameAndGenderFields() {
        try {
            // Tracks whether any row changed, so the adapter is only updated when something was
            // cleared.
            var cleared = false
            formItems.forEachIndexed { index, modelItem ->
                if (modelItem is RegistrationTextFieldModel &&
                    (modelItem.id == "USER_FIRST_NAME" || modelItem.id == "USER_SUR_NAME")
                ) {
                    // Only non-empty values are replaced, so rows that are already blank are left
                    // as they are.
                    if (!modelItem.textFieldValue.isNullOrEmpty()) {
                        formItems[index] = modelItem.copy(textFieldValue = null)
                        cleared = true
                    }
                } else if (modelItem is RegistrationSelectableFieldModel && modelItem.id == "GENDER_CODE") {
                    // Clearing the gender row also unmarks the chosen option and resets
                    // selectedGenderCode, keeping the dialog and the saved state in step with the
                    // row.
                    if (modelItem.textFieldValue != null && modelItem.textFieldValue.isNullOrEmpty().not()) {
                        formItems[index] = modelItem.copy(textFieldValue = null)
                        cleared = true
                        genderOptions.firstOrNull { it.is_gender_select }?.is_gender_select = false
                        selectedGenderCode = ""
                    }
                }
            }
            if (cleared) adapter?.submitList(formItems.toList())
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    fun observeRegistrationData() {
        try {
            // Keeps a reference to the view model's stream and observes it for this view's
            // lifetime.
            val liveData = registrationViewModel.errorLiveData
            errorLiveData = liveData
            liveData.observe(viewLifecycleOwner) { errorResp ->
                try {
                    ((errorResp as? app.chart.Resource<*>)?.data as? String)?.let { error ->
                        ObjectHolder(requireContext()).showErrorDialog(
                            childFragmentManager,
                            error,
                            resources.getString(R.string.error)
                        )
                    }
                } catch (ex: Exception) {
                    ErrorLogger.log(tag, ex)
                }
            }
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    fun validateAndProceed() {
        try {
            // Returns when the view is gone, because the method updates the adapter and shows
            // dialogs.
            if (binding == null) return

            val msgBuilder = StringBuilder()

            var userFirstName = ""
            var userLastName = ""
            var userEmail = ""
            // The "nil" defaults only reach the saved state when that row is missing from
            // formItems, because a failed row blocks saving.
            var userAddress = "nil"
            var userCity = "nil"
            var userState = "nil"
            // Used only if no country row exists, since the country row must be non-blank to pass.
            var userCountry = "United States"
            var userZipCode = "nil"
            var userTIN = ""
            var cpfNumber = ""
            var nationalInsuranceNumber = ""

            formItems.forEachIndexed { index, modelItem ->
                when (modelItem) {
                    is RegistrationTextFieldModel -> {
                        val value = modelItem.textFieldValue
                        // Email must be non-empty and match the platform email pattern. The CPF
                        // goes through CpfValidator. Any other text row fails when it is null or
                        // blank after trimming; for example, "   " fails.
                        val showError = when (modelItem.id) {
                            "USER_EMAIL_ADDRESS" -> !(value != null && !TextUtils.isEmpty(value) &&
                                    Patterns.EMAIL_ADDRESS.matcher(value).matches())
                            // The zip code is optional
                            "USER_ZIP_CODE" -> false
                            "CPF_NUMBER_ID" -> !cpfValidator.isValidCpf(value)
                            else -> value?.trim().isNullOrEmpty()
                        }

                        val updatedItem = modelItem.copy(isShowError = showError)
                        if (updatedItem.isShowError) {
                            msgBuilder.apply {
                                // Builds a bullet list; two failures give "•  first" then a line
                                // break and "•  second".
                                if (isNotEmpty()) append("\n•  ") else append("•  ")
                                append(updatedItem.errorMessage)
                            }
                        }
                        // Every checked row is replaced, so a row fixed since the last attempt has
                        // its error flag cleared as well.
                        formItems[index] = updatedItem

                        // Values are captured only from rows that passed, and null becomes "".
                        if (!showError) {
                            when (modelItem.id) {
                                "USER_ADDRESS" -> userAddress = value ?: ""
                                "USER_CITY" -> userCity = value ?: ""
                                "USER_STATE" -> userState = value ?: ""
                                "USER_SUR_NAME" -> userLastName = value ?: ""
                                "USER_FIRST_NAME" -> userFirstName = value ?: ""
                                "CPF_NUMBER_ID" -> cpfNumber = value ?: ""
                                "USER_ZIP_CODE" -> userZipCode = value ?: ""
                                "TIN_NUMBER" -> userTIN = value ?: ""
                                "USER_EMAIL_ADDRESS" -> userEmail = value ?: ""
                                "NATIONAL_INSURANCE_NO_ID" -> nationalInsuranceNumber = value ?: ""
                            }
                        }
                    }

                    is RegistrationSelectableFieldModel -> {
                        val value = modelItem.textFieldValue
                        // Selectable rows, including gender and birth date, fail only when their
                        // text is null or blank after trimming.
                        val showError = value?.trim().isNullOrEmpty()

                        val updatedItem = modelItem.copy(isShowError = showError)
                        if (updatedItem.isShowError) {
                            msgBuilder.apply {
                                if (isNotEmpty()) append("\n•  ") else append("•  ")
                                append(updatedItem.errorMessage)
                            }
                        }
                        formItems[index] = updatedItem

                        if (!showError) {
                            when (modelItem.id) {
                                "USER_STATE" -> userState = value ?: ""
                                "USER_COUNTRY" -> userCountry = value ?: ""
                            }
                        }
                    }

                    else -> {}
                }
            }

            // Submitted before the outcome is decided, so the error states show whether or not the
            // form passes.
            adapter?.submitList(formItems.toList())

            // Rechecked from the updated list; header, text and button rows never count as errors.
            val hasFieldError = formItems.any { it is RegistrationTextFieldModel && it.isShowError }
            val hasSelectionError = formItems.any { it is RegistrationSelectableFieldModel && it.isShowError }

            if (!hasFieldError && !hasSelectionError) {
                // Save form data
                val medias = sessionPref.getMobileDetails()
                val mobileNumber = medias[sessionPref.mobileNumberKey] as String? ?: ""
                val countryCode = medias[sessionPref.countryCodeKey] as String? ?: ""
                val preferences = sessionPref.preferences
                // Null when the preference is missing or the preferences object itself is null.
                val appFirstTime = preferences?.getString(sessionPref.appFirstTimeKey, null)
                // Arguments are positional, so their order must match RegistrationStateModel's
                // parameter list; the literal "" and false values fill positions this form does
                // not collect.
                val registrationState = RegistrationStateModel(
                    countryCode,
                    mobileNumber,
                    userFirstName,
                    userLastName,
                    userEmail,
                    userAddress,
                    userCity,
                    userState,
                    userCountry,
                    userZipCode,
                    userTIN,
                    "",
                    "",
                    false,
                    "",
                    "",
                    appFirstTime,
                    birthDay,
                    birthMonth,
                    birthYear,
                    selectedGenderCode,
                    cpfNumber,
                    nationalInsuranceNumber
                )
                // Saved into the activity-scoped view model before navigating, so the state is
                // stored by the time the next fragment is shown.
                registrationViewModel.saveRegistrationState(registrationState)

                val navigator = DriverNavigator(requireActivity() as BaseLocaleActivity)
                navigator.showFragment(SelectServiceAreaFragment())
                // Returns here so the error dialog below is shown only when at least one row
                // failed.
                return
            }

            val holder = ObjectHolder(requireContext())
            // The bullet list built during the checks is the message, under the "fill required
            // field" title.
            holder.showErrorDialog(
                childFragmentManager,
                msgBuilder.toString(),
                resources.getString(R.string.fill_required_field)
            )
        } catch (ex: Exception) {
            ErrorLogger.log(tag, ex)
        }
    }

    var alertDialogHelper: AlertDialogHelper? = null
    /**
     * Assigned in onViewCreated; reading it before then throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var commonViewModel: ProfessionalViewModel

    fun dismissLoadingDialog() {
        try {
            // Reads the field once so the dismiss call and the null check use the same helper; the
            // field is cleared even when it was already null.
            val helper = alertDialogHelper
            if (helper != null) {
                helper.dialog.dismiss()
            }
            alertDialogHelper = null
        } catch (e: Exception) {
            ErrorLogger.log(tag, e)
        }
    }

    private fun setupWindowInsets() {
        // Returns when the fragment is not attached to an activity.
        val activity = this.activity ?: return
        val window = activity.window

        // Dark bar icons are requested in light mode so they stay readable on the grey bar.
        val isLightMode = !isDarkMode(activity)
        // Colours the status bar; the returned view is what ColorHelper works on.
        val decorView = WindowUtils.applyStatusBarColor(window, R.color.grey_base_5)
        val helper = ColorHelper(decorView)

        val sdkInt = Build.VERSION.SDK_INT
        // API 30 and above use the window's own insets controller, API 26 to 29 a window-based
        // controller, and anything older the legacy one.
        val insetsHelper: WindowInsetsHelper = if (sdkInt >= Build.VERSION_CODES.R) {
            val controller = Api30WindowInsetsController(window.insetsController, helper)
            // The API 30 controller also needs the window itself in addition to the platform
            // controller.
            controller.window = window
            controller
        } else if (sdkInt >= Build.VERSION_CODES.O) {
            Api26WindowInsetsController(window, helper)
        } else {
            LegacyInsetsController(window, helper)
        }

        insetsHelper.setLightBars(isLightMode)
        // The navigation bar gets the same grey as the status bar.
        activity.window.navigationBarColor = ContextCompat.getColor(activity, R.color.grey_base_5)
    }

    /**
     * The no-argument action ViewModelLambda runs for any id but 0. Inferred from the form's own
     * link callback, which opens the country picker.
     */
    fun onActionRequested() {
        // Same entry point as the country row click and onLinkClick, so it also saves the form
        // through getSelectedCountry.
        openCountrySelect()
    }
}
