/*
 * Drives the account-setup screen of a registration flow: it inflates a list layout, attaches a
 * RegistrationAdapter to its RecyclerView, and styles the title bar and system bars according to
 * the pageType intent extra. After the view is created it reads saved hub data from
 * SessionPreferences and observes HubViewModel.fetchHubData for as long as the view lives, while
 * loadPageType hands page setup to SetupPageTask on the disk-IO executor. When a row is chosen,
 * onDocumentResult builds a field list from registrationServices for the current vehicle's service
 * and launches the document-upload screen or the front camera through the single activityLauncher.
 * The steps share state through mutable fields: binding, vehicle, pageType, registrationServices
 * and documentIds. Most entry points catch exceptions and pass them to ErrorLogger instead of
 * rethrowing.
 */
package com.talrador.baseapp.View.activity.RegistrationNew.Fragments

import dagger.android.support.AndroidSupportInjection
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.Keep
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegisterFieldTypeModel
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import com.talrador.baseapp.Repository.database.Model.register_model.RegistrationDocumentIdModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.View.activity.CustomCamera.CustomCameraActivity
import com.talrador.baseapp.View.activity.Register.VehicleDetailsPageActivity
import com.talrador.baseapp.View.activity.RegistrationNew.ImageAndDocUploadActivity
import app.booking.FunctionObserver
import app.booking.ResultCallback
import app.binding.ProgressBinding
import app.binding.RecyclerListBinding
import app.callback.RegistrationScreenLambda
import results.ResultContract
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.dispatch2.DispatchRunnable
import registration.adapter.RegistrationAdapter
import app.registration.callbacks.HubObserver
import app.registration.callbacks.NoOpModelValidator
import app.registration.callbacks.RegistrationClickListener
import app.registration.callbacks.RegistrationInputCallback
import app.registration.callbacks.SetupPageTask
import app.registration.models.RegistrationSetUpUIModel
import app.chart.AppExecutors
import app.chart.SessionCleaner
import session.SessionPreferences
import app.common.viewmodel.HubViewModel
import app.misc.ColorHelper
import logging.ErrorLogger
import app.util2.isDarkMode
import javax.inject.Inject

class SetupAccountFragment : Fragment(),ViewContract {
    /**
     * Non-null only between a successful onCreateView and onDestroyView; the binding!! reads below
     * depend on running inside that window.
     */
    var binding: RecyclerListBinding? = null
    val logTag = SetupAccountFragment::class.java.simpleName
    lateinit var adapter: RegistrationAdapter
    /**
     * Its serviceTypeId picks the matching entry in registrationServices in onDocumentResult, and
     * openVehicleDetails serializes it; while it is null those lookups compare service ids against
     * null.
     */
    var vehicle: VehicleInfoModel? = null
    /**
     * Only "home" and "newVehicle" get special handling: both keep the back icon visible, and
     * "newVehicle" also makes findSelectedVehicle take the first vehicle.
     */
    var pageType: String? = null
    /**
     * Searched by id in onDocumentResult; the document models it holds are edited in place there,
     * so those edits persist for later lookups.
     */
    var registrationServices = arrayListOf<RegistrationServiceResponse>()
    lateinit var hubPageViewModel: HubViewModel

    @Inject
    lateinit var database: AppDB

    @Inject
    lateinit var appExecutors: AppExecutors

    @Inject
    lateinit var appPreferences: SessionCleaner

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Matched on both docsName and documentFor to supply the documentId extra for the upload
     * screen.
     */
    var documentIds: List<RegistrationDocumentIdModel> = emptyList()
    val documentFields = arrayListOf<RegisterFieldTypeModel>()
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Fills the @Inject fields before the view is built.
        AndroidSupportInjection.inject(this)
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        val view = layoutInflater.inflate(
            R.layout.recycler_list,
            container,
            false
        )
        var id = 0
        // Required children are checked in a fixed order; the first one missing records its id,
        // and control falls through to the exception below instead of returning.
        view.apply {
            val appCompatImageView = ViewBindings.findChildViewById<AppCompatImageView>(this, R.id.back_button)
            if (appCompatImageView != null) {
                // This child is looked up by a raw resource id and only checked for presence; the
                // found view is not stored in the binding.
                if (ViewBindings.findChildViewById<AppCompatImageView>(this, 2131362483) != null) {
                    val progressView =
                        ViewBindings.findChildViewById<View>(this, R.id.progress_layout)
                    if (progressView != null) {
                        val progressBinding = ProgressBinding.bind(progressView)
                        val cardView = ViewBindings.findChildViewById<CardView>(this, R.id.footer_view)
                        if (cardView != null) {
                            val listView = ViewBindings.findChildViewById<RecyclerView>(this, R.id.registration_list)
                            if (listView != null) {
                                val constraintLayout =
                                    ViewBindings.findChildViewById<ConstraintLayout>(this, R.id.title_layout)
                                if (constraintLayout != null) {
                                    val textView =
                                        ViewBindings.findChildViewById<TextView>(this, R.id.title)
                                    if (textView != null) {
                                        // Built only when all required children are present;
                                        // returning here is the sole way to skip the throw below.
                                        binding = RecyclerListBinding(
                                            view as ConstraintLayout, appCompatImageView,
                                            progressBinding, cardView, listView, textView
                                        )
                                        return view as ConstraintLayout
                                    } else {
                                        id = R.id.title
                                    }
                                } else {
                                    id = R.id.title_layout
                                }
                            } else {
                                id = R.id.registration_list
                            }
                        } else {
                            id = R.id.footer_view
                        }
                    } else {
                        id = R.id.progress_layout
                    }
                } else {
                    id = 2131362483
                }
            } else {
                id = R.id.back_button
            }
        }
        // For example, if back_button and the other raw-id child exist but progress_layout is
        // missing, id holds R.id.progress_layout and the message names that resource.
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(id)))
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops view references so the fragment, which outlives its view, does not keep a
        // destroyed layout alive.
        binding = null
    }

    /**
     * Registered as a property initializer, so it runs at construction; the Activity Result API
     * requires registration before the fragment is started. All three launch sites share this
     * launcher and its callback.
     */
    val activityLauncher =
        registerForActivityResult(ResultContract(9), ResultCallback(this, 5))

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { activity ->
            val window = activity.window
            isDarkMode(activity)
            window.statusBarColor = ContextCompat.getColor(window.context, R.color.registration_bg_color)
            // The controller is chosen by API level: the Android 11+ branch needs
            // window.insetsController, which exists only from that level; Android 8 to 10 and
            // older devices get their own implementations.
            val insetsHelper: WindowInsetsHelper = window.decorView.let { view ->
                val helperColor = ColorHelper(view)
                when {
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                        Api30WindowInsetsController(window.insetsController, helperColor).also { it.window = window }
                    }
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        Api26WindowInsetsController(window, helperColor)
                    }
                    else -> {
                        LegacyInsetsController(window, helperColor)
                    }
                }
            }
            insetsHelper.setLightStatusBars(false)
            activity.window.navigationBarColor = ContextCompat.getColor(activity, R.color.black1)
        }
        try {
            val viewModelFactory = viewModelFactory
            // Scoped to this fragment, so the ViewModel survives configuration changes but is
            // cleared when the fragment is finally destroyed.
            hubPageViewModel = ViewModelProvider(this, viewModelFactory)[HubViewModel::class.java]

            adapter = RegistrationAdapter(
                RegistrationScreenLambda(this, 24),
                NoOpModelValidator.NO_OP,
                RegistrationInputCallback
            )
            pageType = activity?.intent?.getStringExtra("pageType")
            // Throws if onCreateView never set the binding; the outer catch logs it and skips the
            // rest of this setup.
            val binding = binding!!
            val recyclerView = binding.headerView as RecyclerView
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            // With no item animator, rebound rows change in place without the default change
            // animation.
            recyclerView.itemAnimator = null
            (binding.footerView as View).visibility = View.VISIBLE
            val visibility = binding.titleView as TextView
            val imageView = binding.iconView as AppCompatImageView
            try {
                val homePage = pageType == "home"
                val isPendingForVerification = pageType == "newVehicle"
                // Example: pageType null or "registration" hides the back icon and gives the title
                // a left margin of _75sdp; "home" or "newVehicle" keeps the icon.
                if (!homePage && !isPendingForVerification) {
                    imageView.visibility = View.GONE
                    val layoutParams = visibility.layoutParams
                    val marginLayoutParams = layoutParams as ViewGroup.MarginLayoutParams
                    marginLayoutParams.setMargins(
                        resources.getDimensionPixelSize(R.dimen._75sdp),
                        0,
                        0,
                        0
                    )
                    visibility.layoutParams = marginLayoutParams
                } else {
                    imageView.visibility = View.VISIBLE
                }
                visibility.text = resources.getString(R.string.setup_your_account)
                // hide the soft keyboard
                val rootView: View? = binding.root as ConstraintLayout?
                if (rootView != null) {
                    val inputMethodManager =
                        rootView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    inputMethodManager.hideSoftInputFromWindow(rootView.windowToken, 0)
                }
                // Needs hubPageViewModel assigned above and a view lifecycle owner, which exists
                // from this point on.
                loadHubPage()
            } catch (e: Exception) {
                ErrorLogger.logException(logTag, e)
            }
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

        // Set outside both try blocks, so the icon and footer get click listeners even when the
        // setup above failed and was logged.
        val list = binding!!
        val callback = RegistrationClickListener(this, 0)
        (list.iconView as AppCompatImageView).setOnClickListener(callback)

        val callback2 = RegistrationClickListener(this, 1)
        (list.footerView as CardView).setOnClickListener(callback2)
    }

    fun loadHubPage() {
        try {
            val sessionPref = sessionPreferences()
            // Falls back to an empty string when the preferences object is null or the key is
            // absent, so fetchHubData always receives a non-null argument.
            val string = sessionPref.sharedPreferences?.getString(sessionPref.hubDataKey, "") ?: ""
            val fetchHubData = hubPageViewModel.fetchHubData(string)
            val viewLifecycleOwner = viewLifecycleOwner
            val hubResponseModelObserverLambda = HubObserver(this, fetchHubData, 1)
            // Observing with viewLifecycleOwner ties the subscription to the view, so it ends at
            // onDestroyView rather than when the fragment is destroyed.
            fetchHubData.observe(
                viewLifecycleOwner,
                FunctionObserver(hubResponseModelObserverLambda, 25)
            )
        } catch (e: java.lang.Exception) {
            // Passing false routes to loadPageType, so page setup still starts when fetching hub
            // data fails.
            setProgressVisible(false)
            val localizedMessage = e.message
            if (localizedMessage != null) {
                val context = requireContext()
                // A null or empty exception message produces no toast; the failure then shows only
                // through the setup path above.
                if (localizedMessage.isNotEmpty()) {
                    Toast.makeText(
                        context,
                        localizedMessage,
                        Toast.LENGTH_LONG
                    ).show()
                }
            }
        }
    }

    /**
     * Precedence: a non-empty vehicleId extra wins, then pageType "newVehicle" takes the first
     * vehicle, otherwise the one flagged default. Example: with vehicleId "v2" and no vehicle
     * carrying that id, the result is null with no fallback to the other rules; any exception also
     * yields null.
     */
    fun findSelectedVehicle(vehicles: List<VehicleInfoModel>): VehicleInfoModel? {
        return try {
            val vehicleIdFromIntent = activity?.intent?.getStringExtra("vehicleId")
            when {
                !vehicleIdFromIntent.isNullOrEmpty() -> {
                    vehicles.find { it.vehicleId == vehicleIdFromIntent }
                }
                pageType == "newVehicle" -> {
                    vehicles.firstOrNull()
                }
                else -> {
                    vehicles.find { it.isDefaultVehicle }
                }
            }
        } catch (_: Exception) {
            null
        }
    }

    fun loadPageType() {
        try {
            val pageType = activity?.intent?.getStringExtra("pageType")
            // pageType is read fresh from the intent here rather than from the field, and the task
            // is queued on the disk-IO executor so it runs off the main thread.
            appExecutors.diskIO.execute(SetupPageTask(5, this, pageType))
            // (was a 3-argument DispatchRunnable: a slip for the setup-page job, SetupPageTask)
        } catch (e: java.lang.Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    fun onDocumentResult(data: RegistrationSetUpUIModel) {
        // Stays empty for unknown types or when no service, group or avatar matches, and then
        // nothing is launched.
        var fields = arrayListOf<RegisterFieldTypeModel>()
        try {
            val type = data.type
            // Each branch pairs a hash value with an equality check on the type string, so a hash
            // match alone cannot select a branch.
            when (type.hashCode()) {
                408556937 -> {
                    if (type == "PROFILE") {
                        fields = registrationServices.find {
                            it.id == vehicle?.serviceTypeId
                        }?.let { service ->
                            service.commonDocuments.forEach {
                                it.value = data.imageUrl
                                if (it.key == "avatar") {
                                    fields.add(
                                        RegisterFieldTypeModel(
                                            value = it.title,
                                            key = "documentName"
                                        )
                                    )
                                    fields.add(
                                        RegisterFieldTypeModel(
                                            value = it.placeHolder,
                                            key = "documentDetail"
                                        )
                                    )
                                    fields.add(it)
                                }
                            }
                            fields
                        } ?: arrayListOf()
                    }
                }
                1986393356 -> {
                    if (type == "VEHICLEDOCUMENTS") {
                        // vehicleDocuments is a list of groups; the chosen group is the first one
                        // holding any item whose recordId equals data.id, and it is the same list
                        // instance stored in registrationServices.
                        fields = registrationServices.find {
                            it.id == vehicle?.serviceTypeId
                        }?.vehicleDocuments?.find { languageContentItems ->
                            languageContentItems.any { value ->
                                value.recordId == data.id
                            }
                        } ?: arrayListOf()
                    }
                }
                1288730415 -> {
                    if (type == "PROFILEDOCUMENTS") {
                        fields = registrationServices.find {
                            it.id == vehicle?.serviceTypeId
                        }?.profileVerificationDocuments?.find { languageContentItems ->
                            languageContentItems.any { value ->
                                value.recordId == data.id
                            }
                        } ?: arrayListOf()
                    }
                }
            }
            if (fields.isNotEmpty()) {
                var errorMessage: String? = null
                // For a rejected upload the reason travels as errorMessage, and the documents and
                // expiryDate values are blanked so the user re-enters them. Because these are the
                // shared models, the blanking also shows in registrationServices.
                if (data.vehicleUploadStatus == "REJECTED") {
                    errorMessage = data.rejectedReason
                    fields.find { it.key == "documents" }?.value = ""
                    fields.find { it.key == "expiryDate" }?.value = ""
                }
                // The fields travel to the next screen as a JSON string, not as parcelable
                // objects.
                val jsonContent = Gson().toJson(fields)
                if (type == "VEHICLEDOCUMENTS" || type == "PROFILEDOCUMENTS") {
                    activityLauncher.launch(
                        Intent(
                            requireContext(),
                            ImageAndDocUploadActivity::class.java
                        ).apply {
                            putExtra("fieldList", jsonContent)
                            putExtra("type", type)
                            putExtra("isMandatory", data.isMandatory)
                            putExtra("vehicleServiceTypeId", vehicle?.serviceTypeId)
                            // When no documentIds entry matches both name and type, the extra is
                            // still put, with a null value.
                            putExtra(
                                "documentId",
                                documentIds.find {
                                    it.docsName == data.actualDocumentName && it.documentFor == type
                                }?.documentId
                            )
                            putExtra("errorMessage", errorMessage)
                        }
                    )
                } else {
                    if (type == "PROFILE") {
                        activityLauncher.launch(
                            Intent(
                                requireContext(),
                                CustomCameraActivity::class.java
                            ).apply {
                                // Only PROFILE reaches this branch, and it opens the camera with
                                // cameraFacing set to true.
                                putExtra("cameraFacing", true)
                                putExtra("fieldList", jsonContent)
                            }
                        )
                    }
                }
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    fun openVehicleDetails() {
        try {
            activityLauncher.launch(
                Intent(
                    requireActivity(),
                    VehicleDetailsPageActivity::class.java
                ).apply {
                    // With no vehicle, the selectedVehicle extra is simply left out.
                    vehicle?.let { putExtra("selectedVehicle", Gson().toJson(it)) }
                }
            )
        } catch (e: java.lang.Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /**
     * false does not hide the progress view here; it starts loadPageType. true shows the progress
     * layout and hides the list, and does nothing while there is no binding.
     */
    fun setProgressVisible(isVisible: Boolean) {
        try {
            if (!isVisible) {
                loadPageType()
            } else {
                binding?.let {
                    (it.actionView as ProgressBinding).rootView.visibility = View.VISIBLE
                    (it.headerView as RecyclerView).visibility = View.GONE
                }
            }
        } catch (e: java.lang.Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    fun sessionPreferences(): SessionPreferences {
        // Reading this lateinit field before injection throws
        // UninitializedPropertyAccessException; loadHubPage catches that like any other failure.
        return sessionPref
    }

    /**
     * The companion object has no body, so the property declared after it is a member of each
     * fragment instance, not of the companion.
     */
    @Keep
    companion object
    /** The checklist rows SetupPageTask builds; TaskRunnable submits them (after null) so every row rebinds. */
    var sendCompleteFields: List<com.talrador.baseapp.View.activity.RegistrationNew.model.RegistrationAdapterUIModel> = emptyList()
}
