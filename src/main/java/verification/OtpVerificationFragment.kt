/*
 * Runs a one-time-code step as a RecyclerView list: a title, a description containing the e-mail
 * from the arguments, a code input of otpLength characters, a verify button and an edit button.
 * uiModels holds the list; typed input and button states are swapped in as copies and resubmitted
 * to RegistrationAdapter. Verify checks that the code has exactly otpLength characters, sets the
 * button to loading and posts a VERIFY request through ProfessionalViewModel. Success finishes the
 * hosting activity; failure clears loading and shows a dialog. The edit button finishes the
 * activity without any request.
 */
package verification

import com.talrador.baseapp.R
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import app.registration.models.RegistrationOTPUIModel
import app.registration.models.RegistrationStrokeButtonModel
import app.registration.models.RegistrationTextModel
import network.Result
import session.SessionPreferences
import app.common.viewmodel.ProfessionalViewModel
import views.ViewFinder
import androidx.viewbinding.ViewBindings
import javax.inject.Inject

class OtpVerificationFragment : Fragment(), ViewContract {

    /**
     * Valid only between onCreateView and onDestroyView; onViewCreated dereferences it with
     * binding!!.
     */
    private var binding: ImageListBinding? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Stays null if the first try block in onViewCreated fails, which makes later submitList calls
     * no-ops.
     */
    private var adapter: RegistrationAdapter? = null
    private val tag = OtpVerificationFragment::class.java.simpleName
    @Inject
    lateinit var sessionPref: SessionPreferences
    private lateinit var commonViewModel: ProfessionalViewModel
    /**
     * Snapshots of this list go to the adapter via toList(); the OTP and button entries are found
     * by type, not by id.
     */
    var uiModels: ArrayList<RegistrationAdapterUIModel> = ArrayList()

    /**
     * Looks up the image and the list view in turn; if either is absent, it throws with the name
     * of the missing resource.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        com.bumptech.glide.Glide.with(this)
        val view = layoutInflater.inflate(2131558624, container, false)
        // Id of the view looked up last, reported when it is missing
        var missingId = 2131361996
        val imageView = ViewBindings.findChildViewById<ImageView>(view, 2131361996)
        if (imageView != null) {
            missingId = 2131362525
            val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131362525)
            if (recyclerView != null) {
                // A root that is not a ConstraintLayout would throw ClassCastException here.
                val root = view as ConstraintLayout
                binding = ImageListBinding(root, imageView, recyclerView, 1)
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
     * Wires the adapter and view in one try block and builds the list in a second, so a failure in
     * either part is logged without stopping the other.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            commonViewModel = ViewModelProvider(requireActivity(), viewModelFactory)[ProfessionalViewModel::class.java]

            adapter = RegistrationAdapter(
                onInputChange = { model -> val text = (model as? RegistrationOTPUIModel)?.otpText
                    // Keeps the entered OTP in the list model
                    val index = uiModels.indexOfFirst { it is RegistrationOTPUIModel }
                    if (index >= 0) {
                        // The stored code is never null: a null value becomes "", which the length
                        // check in refreshOtpState relies on.
                        uiModels[index] = (uiModels[index] as RegistrationOTPUIModel).copy(otpText = text ?: "")
                    }
                },
                onItemClick = { item, _ ->
                    when (item) {
                        is RegistrationButtonModel -> {
                            // Only VERIFY_BTN starts verification; other button ids do nothing.
                            when (item.id) {
                                "VERIFY_BTN" -> {
                                    refreshOtpState()
                                }
                            }
                        }
                        is RegistrationStrokeButtonModel -> {
                            // Editing the address closes the hosting activity instead of changing
                            // it here.
                            if (item.id == "CHANGE_EMAIL_BTN") {
                                requireActivity().finish()
                            }
                        }
                        else -> {}
                    }
                })

            // A null binding throws here, and the catch below logs it.
            binding!!.apply {
                imageView.setOnClickListener(ClickHandler(this@OtpVerificationFragment, 1))
                recyclerView.apply {
                    layoutManager = LinearLayoutManager(context)
                    this.adapter = this@OtpVerificationFragment.adapter
                    // Removing the animator lets loading and error updates redraw rows without
                    // change animations.
                    itemAnimator = null
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }

        try {

            val xxlSpacing = resources.getDimensionPixelSize(R.dimen.margin10)
            val defaultSpacing = resources.getDimensionPixelSize(R.dimen.margin5)

            // If the argument is missing, 6 digits are expected (the e-mail screen passes only the
            // address).
            val otpLength = arguments?.getInt("otpLength", 6) ?: 6
            val email = arguments?.getString("emailText")

            // Rebuilt each time the view is created, so any code typed earlier is cleared.
            uiModels = ArrayList()
            uiModels.apply {
                add(RegistrationTextModel("TITLE_TEXT",  resources.getString(R.string.otp_screen_title),
                        textStyle = R.style.HeadingPrimary,
                        paddingStart = defaultSpacing, paddingTop = defaultSpacing,
                        paddingEnd = defaultSpacing, paddingBottom = xxlSpacing))

                // The address from the arguments is inserted into the description text through
                // String.format.
                add(RegistrationTextModel("DESC_TEXT",  String.format(resources.getString(R.string.otp_screen_desc), email),
                    textColor = R.color.black_2,
                    textStyle = R.style.ParagraphSemi,
                    paddingStart = defaultSpacing, paddingTop = xxlSpacing,
                    paddingEnd = defaultSpacing, paddingBottom = xxlSpacing))

                // Starts with empty id and text and the expected code length; the error flag is
                // set only after verify is tapped.
                add(RegistrationOTPUIModel("", "", otpLength,
                    paddingStart = defaultSpacing, paddingTop = defaultSpacing,
                    paddingEnd = defaultSpacing, paddingBottom = defaultSpacing))

                add(RegistrationButtonModel("VERIFY_BTN",  resources.getString(R.string.verify_btn_text),
                    paddingStart = defaultSpacing, paddingTop = defaultSpacing,
                    paddingEnd = defaultSpacing, paddingBottom = xxlSpacing))

                // Arguments are positional: id, label, a false flag, then the four paddings.
                add(RegistrationStrokeButtonModel("CHANGE_EMAIL_BTN",  resources.getString(R.string.edit), false,
                    defaultSpacing, defaultSpacing, defaultSpacing, defaultSpacing))
            }

            adapter?.submitList(uiModels.toList())
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }

    /**
     * Validates the code, redraws the list, and sends the request only when the OTP model shows no
     * error.
     */
    fun refreshOtpState() {
        try {
            val index = uiModels.indexOfFirst { it is RegistrationOTPUIModel }

            val otpText = if (index >= 0 && index < uiModels.size) {
                val current = uiModels[index] as RegistrationOTPUIModel
                val otpString = current.otpText
                // Only the length is checked. For example, with otpLength 6, "1234" shows the
                // error and "123456" passes.
                val isValid = (otpString.length == current.otpLength)
                uiModels[index] = current.copy(isShowError = !isValid)
                otpString
            }else  null


            // Submitted before the error check, so the error state is shown even when the method
            // returns early.
            adapter?.submitList(uiModels.toList())

            val hasError = uiModels.any { it is RegistrationOTPUIModel && it.isShowError }

            if (hasError) {
                return
            }

            // The button shows loading until verifyOtp reports a result.
            setVerifyButtonState(loading = true, text = null)

            verifyOtp(otpText)
        } catch (e: Exception) {
            // An exception clears loading and shows its message, if it has one.
            setVerifyButtonState(loading = false, e.message)
        }
    }

    /**
     * Sends clientId and professionalId from the stored profile with action "VERIFY" and the
     * entered code; a missing profile leaves both ids null.
     */
    private fun verifyOtp(otp: String?) {
        try {
            sessionPref.getDriverProfile().let {
                val professional_id = it?.professionalId
                val client_id = it?.clientId

                val requestBody = JsonObject()
                requestBody.addProperty("clientId", client_id)
                requestBody.addProperty("professionalId", professional_id)
                requestBody.addProperty("action", "VERIFY")
                requestBody.addProperty("otp", otp)

                val response = commonViewModel.syncDriverData(requestBody)
                // Observation is tied to the view's lifecycle, so results that arrive after the
                // view is destroyed are not handled.
                response.observe(viewLifecycleOwner) { result ->
                    when (result) {
                        is Result.Success -> {
                            // Success closes the hosting activity.
                            requireActivity().finish()
                        }
                        is Result.Failure -> {
                            // Failure clears loading and shows the server message; any other
                            // result is ignored, leaving the button loading.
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
     * Sets the first RegistrationButtonModel's loading flag, resubmits the list and shows a dialog
     * only for non-empty text; the stroke button is not a match, so it is never changed.
     */
    private fun setVerifyButtonState(loading: Boolean, text: String? = null) {
        try {
            val index = uiModels.indexOfFirst { it is RegistrationButtonModel }

            if (index >= 0 && index < uiModels.size) {
                val current = uiModels[index] as RegistrationButtonModel
                uiModels[index] = current.copy(isLoading = loading)
            }

            adapter?.submitList(uiModels.toList())

            if (!text.isNullOrEmpty()) {

                // Showing the dialog needs an attached fragment; if requireContext throws, the
                // catch below logs the error.
                ObjectHolder(requireContext()).showErrorDialog(parentFragmentManager, text)
            }
        } catch (e: Exception) {
            ErrorLogger.logError(tag, e)
        }
    }
}
