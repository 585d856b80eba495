/*
 * Displays the services a user is registered for and reacts to their hub data. onCreateView
 * inflates the binding, and onViewCreated reads pageType from the activity intent, sets up the
 * list, and starts observeHubPages. The observer built in observeHubPages reacts to the fetched
 * LiveData. populateServiceList turns registeredServices into a header item plus one card model
 * per service and submits them to the adapter. The getters hubServiceId, hubServiceType and
 * vehicleMode expose the current selection and page type to the click and menu handlers.
 */
package app.registration.callbacks

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ContentBinding
import app.booking.FunctionObserver
import app.callback.RegistrationScreenLambda
import app.chart.SessionCleaner
import app.common.viewmodel.HubViewModel
import app.dispatch.TaskRunnable
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import app.registration.models.RegistrationTextModel
import app.registration.models.ServiceSelectUIModel
import app.registration.upload.RegistrationViewModel
import session.SessionPreferences
import app.util2.isDarkMode
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.NewRegistration.RegistrationServiceResponse
import registration.adapter.RegistrationAdapter
import dagger.android.support.AndroidSupportInjection

@Suppress("DEPRECATION")
class ServiceListFragment : Fragment(), ViewContract {

    /**
     * Non-null only between onCreateView and onDestroyView. setLoading and showRoleCard check for
     * null before use.
     */
    var binding: ContentBinding? = null

    var adapter: RegistrationAdapter? = null

    var enterAnimation: Animation? = null

    /**
     * These must be assigned before onViewCreated reads them. Otherwise the access throws, and the
     * surrounding try only logs it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var sessionPref: SessionPreferences
    lateinit var navigationHelper: SessionCleaner
    lateinit var hubPageViewModel: HubViewModel

    val TAG: String = ServiceListFragment::class.java.simpleName

    /** The log tag under the name the fragment's click and menu handlers use. */
    val logTag: String
        get() = TAG

    /**
     * Holds mixed item types, a RegistrationTextModel header followed by ServiceSelectUIModel
     * cards. populateServiceList replaces it, and hubServiceType searches it.
     */
    var serviceLocations: ArrayList<Any> = ArrayList()
    var registeredServices: ArrayList<RegistrationServiceResponse> = ArrayList()
    /**
     * Serves as an empty placeholder until observeHubPages swaps in the view model's LiveData.
     */
    var hubPagesLiveData: LiveData<*> = MutableLiveData<Any?>()
    var selectedServiceId: String = ""
    var selectedLocationName: String = ""
    /**
     * Stays empty unless the intent carries a "pageType" extra.
     */
    var pageType: String = ""

    /** The tapped service as the stop-service request sends it (ActionClickListener 0). */
    val hubServiceId: String
        get() = selectedServiceId
    /**
     * Returns the serviceType of the first card whose serviceId equals selectedServiceId. For
     * example, with selectedServiceId "7" and a card with id "7", type "bike", it gives "bike". It
     * gives null when no card matches.
     */
    val hubServiceType: String?
        get() = serviceLocations.filterIsInstance<ServiceSelectUIModel>()
            .firstOrNull { it.serviceId == selectedServiceId }?.serviceType

    /** The page type under the name the profile menu reads it by ("newVehicle" for that flow). */
    val vehicleMode: String
        get() = pageType

    /**
     * The initializer runs once, on first access, and the result is cached for the fragment's
     * lifetime.
     */
    val selectionMode by lazy(LogoutAction(this, 1))

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Dagger member injection runs before inflation and before onViewCreated reads the
        // lateinit members.
        AndroidSupportInjection.inject(this)
        // attachToRoot is false because the fragment manager attaches the returned root itself.
        val contentBinding = inflateServiceList(layoutInflater, container, false)
        binding = contentBinding
        return contentBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the destroyed view is not held while the fragment lives on
        // in the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.apply {
            val window = window
            isDarkMode(this)
            window.statusBarColor = ContextCompat.getColor(window.context, 2131100582)
            // Set to false, this draws status bar icons in their light form.
            WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = false
            this.window.navigationBarColor = ContextCompat.getColor(this, R.color.black_burple)
        }
        try {
            hubPageViewModel = ViewModelProvider(this, viewModelFactory)[HubViewModel::class.java]
            // Scoped to the activity rather than this fragment, so other fragments of the same
            // activity get the same instance.
            val viewModel = ViewModelProvider(this.requireActivity(), viewModelFactory)[RegistrationViewModel::class.java]

            adapter = RegistrationAdapter(
                RegistrationScreenLambda(this, 23),
                NoOpModelValidator.NO_OP_ALT,
                RegistrationInputCallback
            )

            activity?.intent?.let {
                it.getStringExtra("pageType")?.let { type ->
                    pageType = type
                }
            }

            // The "newVehicle" flow is the only one that shows the close button. Every other page
            // type hides it and shifts the title instead.
            val isNewVehicle = pageType == "newVehicle"

            val view = binding!!

            // Runs on the main thread 200 ms after setup starts.
            Handler(Looper.getMainLooper()).postDelayed(TaskRunnable(view, 27), 200L)

            view.closeButton.visibility = if (isNewVehicle) View.VISIBLE else View.GONE
            view.titleView.text = view.titleView.resources.getString(R.string.tv_hub_list_title)

            if (!isNewVehicle){
                // Set margin for title when close button is hidden
                val params =
                    view.titleView.layoutParams as ViewGroup.MarginLayoutParams
                params.marginStart = view.titleView.resources.getDimensionPixelSize(R.dimen.margin_16)
                view.titleView.layoutParams = params
            }

            view.footerRow.rowLayout.visibility = View.GONE

            view.roleList.layoutManager = LinearLayoutManager(view.roleList.context)
            view.roleList.adapter = adapter
            // A null animator turns off item change animations when the list is resubmitted.
            view.roleList.itemAnimator = null
            view.roleCard.visibility  = View.GONE
            view.actionButton.actionTitle.text = resources.getString(R.string.tab_profile)
            view.emptyLayout.addRole.setImageResource(R.drawable.ic_c_copy)
            view.emptyLayout.toggle.text = resources.getString(R.string.contact_our_support_team)
            view.emptyLayout.container.text = resources.getString(R.string.copy_code_and_contact_your_hub_to_join)
            // This is the last step in the try, so if any earlier step throws, hub data is never
            // requested.
            observeHubPages()


        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
        // This runs outside the try, so the click listeners are attached even when setup above
        // failed.
        val root = binding!!
        root.actionButton.authLauncher.setOnClickListener(ActionClickListener(this, 0))
        root.containerView.setOnClickListener(ActionClickListener(this, 1))
        root.closeButton.setOnClickListener(ActionClickListener(this, 2))
    }

    /**
     * Each call fetches a new LiveData and observes it with the view lifecycle owner, so
     * observation stops when the view is destroyed. Calling it again replaces the stored
     * reference.
     */
    fun observeHubPages() {
        try {
            val filtersPreferences = sessionPref.userSharedPreferences
            // The driver's service area (the profile's serviceAreaId); a missing preferences object
            // or a missing stored area both give an empty string, which is still passed to fetchHubData.
            val userMobileNumber =
                filtersPreferences?.getString(
                    sessionPref.serviceAreaKey,
                    ""
                ) ?: ""
            hubPagesLiveData = hubPageViewModel.fetchHubData(userMobileNumber)
            hubPagesLiveData.observe(
                viewLifecycleOwner, FunctionObserver
                    (ProfileMenuHandler(this, 0), 23)
                )
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }



    /**
     * For example, setLoading(true) shows the progress bar, disables the button and hides its
     * title, and false reverses all three. The call does nothing when there is no view.
     */
    fun setLoading(isLoading: Boolean) {

        binding?.let { view ->
            view.actionButton.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            view.actionButton.authLauncher.isEnabled = !isLoading
            view.actionButton.actionTitle.visibility = if (!isLoading) View.VISIBLE else View.GONE
        }
    }

    /**
     * The card animates only when it is not already visible, so repeated calls do not restart the
     * slide-up.
     */
    fun showRoleCard() {
        try {
            val current = binding
            if (current != null && current.roleCard.visibility != View.VISIBLE) {
                enterAnimation = AnimationUtils.loadAnimation(requireContext(), R.anim.card_slide_up)
                val card = binding!!.roleCard
                card.visibility = View.VISIBLE
                card.animation = enterAnimation
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    /**
     * Rebuilds the whole list from registeredServices each time. When there are no services it
     * shows the empty layout and submits an empty list.
     */
    fun populateServiceList(){
        try {
            val cardPadding = resources.getDimensionPixelSize(R.dimen.margin_12)
            val footerPaddingVertical = resources.getDimensionPixelSize(R.dimen.margin_72)
            binding?.let {view->
                view.footerRow.rowLayout.visibility  = View.GONE

            }
            // A fresh list keeps earlier items from piling up across calls.
            serviceLocations = ArrayList()

            if (registeredServices.isNotEmpty()) {
                serviceLocations.add(
                    RegistrationTextModel(
                        textValue = resources.getString(R.string.tv_label_registered_service),
                        textStyle = 2132018408,
                        textColor = R.color.transparent,
                        paddingStart = cardPadding,
                        paddingEnd = cardPadding,
                        paddingTop = cardPadding,
                        paddingBottom = footerPaddingVertical
                    )
                )
                registeredServices.forEach { serviceList ->
                    val otherDocumentKeyPairs = ArrayList<Pair<String, String>>()

                    // Documents with an empty key or title are dropped. For example, key "licence"
                    // with title "" is skipped, while key "licence" with title "Licence" becomes a
                    // pair.
                    serviceList.otherDocuments.forEach{
                        if (it.key.isNotEmpty() && it.title.isNotEmpty()){
                            otherDocumentKeyPairs.add(Pair(it.key,it.title))
                        }
                    }

                    // Start and top margins use margin_12, while end and bottom use margin_72.
                    serviceLocations.add(
                        ServiceSelectUIModel(
                            serviceId = serviceList.id,
                            serviceType = serviceList.serviceType,
                            serviceName = serviceList.title,
                            serviceKeyValue = otherDocumentKeyPairs,
                            serviceImage = serviceList.imageUrl,
                            isServiceSelected = false,
                            marginStart = cardPadding,
                            marginEnd = footerPaddingVertical,
                            marginTop = cardPadding,
                            marginBottom = footerPaddingVertical
                        )
                    )
                }
            } else {
                binding!!.emptyLayout.root.visibility = View.VISIBLE
            }
            // toList passes a copy, so later changes to serviceLocations do not affect the list
            // the adapter holds.
            adapter?.submitItems(serviceLocations.toList())
            // Replays the list's layout animation on the next layout pass.
            binding!!.roleList.scheduleLayoutAnimation()

        } catch (e: Exception) {
            ErrorLogger.log(TAG,e)
        }
    }

}
