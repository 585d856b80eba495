/*
 * Runs an e-mail verification step as a RecyclerView list of registration models: a title, a
 * description, an e-mail field prefilled from the stored driver profile, and a submit button.
 * uiModels holds the list; typing and taps replace elements with copies, and a new snapshot is
 * passed to RegistrationAdapter after each visible change. Tapping the button checks the address,
 * puts the button into a loading state and posts an OTP request through ProfessionalViewModel.
 * Success opens OtpVerificationScreen with the address and finishes the current activity; failure
 * clears the loading state and shows an error dialog. onCreateView must run before onViewCreated,
 * which reads binding with a non-null assertion.
 */
package verification

import com.talrador.baseapp.R
import android.content.Intent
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
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import registration.adapter.RegistrationAdapter
import app.callback.RegistrationScreenLambda
import app.ui.click.ClickHandler
import com.google.gson.JsonObject
import com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.binding.ImageListBinding
import app.chart.ObjectHolder
import logging.ErrorLogger
import app.registration.models.RegistrationButtonModel
import app.registration.models.RegistrationTextFieldModel
import app.registration.models.RegistrationTextModel
import network.Result
import session.SessionPreferences
import app.common.viewmodel.ProfessionalViewModel
import views.ViewFinder
import androidx.viewbinding.ViewBindings
import javax.inject.Inject

class EmailVerificationFragment : Fragment(), ViewContract {

    /**
     * Set in onCreateView and cleared in onDestroyView, so binding!! throws if it is used outside
     * the view's lifetime.
     */
    private var binding: ImageListBinding? = null
    /**
     * Must be injected before onViewCreated; reading it earlier throws
     * UninitializedPropertyAccessException, which the first try block catches and logs.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Null until onViewCreated builds it, so any adapter?.submitList call before then does
     * nothing.
     */
    private var adapter: RegistrationAdapter? = null
    private val tag = EmailVerificationFragment::class.java.simpleName
    @Inject
    lateinit var sessionPref: SessionPreferences
    /**
     * Obtained with requireActivity() as the owner, so fragments of the same activity share one
     * instance.
     */
    private lateinit var commonViewModel: ProfessionalViewModel
    /**
     * The list the screen is built from. Elements are never changed in place: each change swaps in
     * a copy, and toList() hands the adapter a separate snapshot that later edits to this list do
     * not touch.
     */
    var uiModels: ArrayList<RegistrationAdapterUIModel> = ArrayList()

    /**
     * Inflates the layout and builds binding only if both child views exist. If either lookup
     * fails, it throws a NullPointerException that names the resource that was not found.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        com.bumptech.glide.Glide.with(this)
        val view = layoutInflater.inflate(2131558625, container, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = 2131361996
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131361996)
        if (imageView != null) {
            missingId = 2131362524
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362524)
            if (recyclerView != null) {
                // Assumes the inflated root is a ConstraintLayout; any other root type throws
                // ClassCastException.
                val root = view as ConstraintLayout
                binding = ImageListBinding(root, imageView, recyclerView, 2)
                return root
            }
        }
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Runs two independent try blocks. If the first fails, the error is logged and the list is
     * still built, but adapter stays null, so nothing is displayed.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            commonViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ProfessionalViewModel::class.java]
            adapter = RegistrationAdapter(
                onItemClick = { item, _ ->
                    when (item) {
                        is RegistrationButtonModel -> {
                            // Only the button with id VERIFY_BTN reacts; any other button id or
                            // model type is ignored.
                            when (item.id) {
                                "VERIFY_BTN" -> {
                                    refreshEmailState()
                                }
                            }
                        }
                        else -> {}
                    }
                },
                onInputChange = { model -> val text = (model as? RegistrationTextFieldModel)?.textFieldValue
                    // Keeps the entered e-mail address in the list model
                    val index = uiModels.indexOfFirst { it is RegistrationTextFieldModel && it.id == "EMAIL_ADDRESS_ET" }
                    if (index >= 0) {
                        // Stores the typed text without submitting the list, so the field is not
                        // redrawn on every keystroke. If the callback's model is not a
                        // RegistrationTextFieldModel, the stored value becomes null.
                        uiModels[index] = (uiModels[index] as RegistrationTextFieldModel).copy(textFieldValue = text)
                    }
                })

            // Throws if onCreateView did not produce a binding; the exception is caught and logged
            // below.
            binding!!.apply {
                imageView.setOnClickListener(ClickHandler(this@EmailVerificationFragment, 2))
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = this@EmailVerificationFragment.adapter
                    // With no item animator, swapping a model (for example, toggling the button's
                    // loading flag) redraws the row without a change animation.
                    itemAnimator = null
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

        try {

            val xxlSpacing = resources.getDimensionPixelSize(R.dimen.margin10)
            val defaultSpacing = resources.getDimensionPixelSize(R.dimen.margin5)

            // A new list is built each time the view is created, so earlier input is replaced by
            // the profile's e-mail.
            uiModels = ArrayList()
            uiModels.apply {
                add(RegistrationTextModel("TITLE_TEXT",  resources.getString(R.string.verify_mail),
                    textStyle = R.style.HeadingPrimary,
                    paddingStart = defaultSpacing, paddingTop = defaultSpacing,
                    paddingEnd = defaultSpacing, paddingBottom = xxlSpacing))

                add(RegistrationTextModel("DESC_TEXT",  resources.getString(R.string.verify_mail_desc),
                    textColor = R.color.black_2,
                    textStyle = R.style.ParagraphSemi,
                    paddingStart = defaultSpacing, paddingTop = xxlSpacing,
                    paddingEnd = defaultSpacing, paddingBottom = xxlSpacing))

                // A missing profile or address leaves the field's value null.
                val email = sessionPref.getDriverProfile()?.email

                add(RegistrationTextFieldModel("EMAIL_ADDRESS_ET", email,  resources.getString(R.string.email),  resources.getString(R.string.email), inputType = InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS,
                    imeOptions = EditorInfo.IME_ACTION_DONE,
                    errorMessage =  resources.getString(R.string.email_screen_desc),
                    paddingStart = defaultSpacing, paddingTop = defaultSpacing,
                    paddingEnd = defaultSpacing, paddingBottom = defaultSpacing))

                add(RegistrationButtonModel("VERIFY_BTN",  resources.getString(R.string.submit_text),
                    paddingStart = defaultSpacing, paddingTop = defaultSpacing,
                    paddingEnd = defaultSpacing, paddingBottom = defaultSpacing))
            }

            adapter?.submitList(uiModels.toList())
        } catch (e: java.lang.Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * Validates the field, redraws it with or without its error, and sends the request only when
     * no field shows an error.
     */
    fun refreshEmailState() {
        try {
            // An early return while the button is loading means extra taps during a pending
            // request send nothing.
            val hasLoader = uiModels.any { it is RegistrationButtonModel && it.isLoading }

            if (hasLoader) { return }

            val index = uiModels.indexOfFirst { it is RegistrationTextFieldModel && it.id == "EMAIL_ADDRESS_ET" }

            // If no e-mail field is found, no error flag is changed and emailString is null.
            val emailString = if (index >= 0 && index < uiModels.size) {
                val current = uiModels[index] as RegistrationTextFieldModel
                val emailString = current.textFieldValue
                val isValid = (emailString != null && !TextUtils.isEmpty(emailString)) && Patterns.EMAIL_ADDRESS.matcher(emailString).matches()
                // The flag is recomputed on every tap, so a corrected address clears an earlier
                // error.
                uiModels[index] = current.copy(isShowError = !isValid)
                emailString
            }else null

            adapter?.submitList(uiModels.toList())

            val hasError = uiModels.any { it is RegistrationTextFieldModel && it.isShowError }

            if (hasError) {
                return
            }

            // Loading is set before the request, so the check at the top of this method blocks
            // repeat taps until a result arrives.
            setVerifyButtonState(loading = true, text = null)

            requestEmailOtp(emailString)
        } catch (e: Exception) {
            // Any exception clears the loading state and shows the exception message, if it has
            // one, in a dialog.
            setVerifyButtonState(loading = false, e.message)
        }
    }

    /**
     * Builds a JSON body from the stored profile's clientId and professionalId, action "OTP" and
     * the address; a missing profile leaves both ids null.
     */
    private fun requestEmailOtp(text: String?) {
        try {
            sessionPref.getDriverProfile().let {
                val professional_id = it?.professionalId
                val client_id = it?.clientId

                val requestBody = JsonObject()
                requestBody.addProperty("clientId", client_id)
                requestBody.addProperty("professionalId", professional_id)
                requestBody.addProperty("action", "OTP")
                requestBody.addProperty("email", text)

                val response = commonViewModel.fetchDriverPayouts(requestBody)
                // Results are observed with the view's lifecycle, so updates stop once the view is
                // destroyed.
                response.observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is Result.Success -> {
                            // The address is passed under "emailText"; finishing this activity
                            // removes the e-mail screen from the back stack.
                            val intent = Intent(requireActivity(), OtpVerificationScreen::class.java).apply {
                                putExtra("emailText", text)
                            }
                            startActivity(intent)
                            requireActivity().finish()
                        }
                        is Result.Failure -> {
                                // Failure clears the loading state and shows the server message.
                                // Any other result leaves the button loading.
                                setVerifyButtonState(loading = false, text = result.message)
                        }
                        else -> {}
                    }
                }
            }
        }catch (e: Exception) {
            setVerifyButtonState(loading = false, e.message)
        }
    }

    /**
     * Updates the loading flag of the first RegistrationButtonModel, resubmits the list, and shows
     * an error dialog only when text is non-empty. With the default null text, only the button
     * changes.
     */
    private fun setVerifyButtonState(loading: Boolean, text: String? = null) {
        try {
            val index = uiModels.indexOfFirst { it is RegistrationButtonModel }

            if (index >= 0 && index < uiModels.size) {
                val current = uiModels[index] as RegistrationButtonModel
                uiModels[index] = current.copy(isLoading = loading)
            }

            adapter?.submitList(uiModels.toList())

            // requireContext throws if the fragment is detached; the catch below logs that instead
            // of crashing.
            if (!text.isNullOrEmpty()) ObjectHolder(requireContext()).showErrorDialog(parentFragmentManager, message = text)
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }
}
