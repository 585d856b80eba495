/*
 * Shows a searchable, single-choice list of countries, service types or hubs for the registration
 * flow, with the mode taken from the pageType argument. onCreateView must run first to build the
 * binding; onViewCreated then reads the arguments, configures the screen and starts loading.
 * Countries come synchronously from filterViewModel.hubList, while service types and hubs come
 * from HubViewModel LiveData observed through LocationCallback. Those callbacks and the item taps
 * rewrite serviceLocations and the selected* fields, which serve as the shared state.
 * filterLocations derives the displayed subset from serviceLocations, and showContent switches
 * between the progress view and the list. The binding is dropped in onDestroyView, so the UI
 * helpers check that it is present.
 */
package app.registration.callbacks

import app.ui.callbacks.MultiActionLambda
import app.ui.adapter2.MultiViewAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatImageView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.ServiceLocationModel
import app.binding.FooterRowBinding
import app.binding.FragmentServiceLocationBinding
import app.binding.MultiLayoutBinding
import app.binding.ProgressBinding
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import javax.inject.Inject
import logging.ErrorLogger
import app.booking.FunctionObserver
import app.booking.TextWatcherDispatcher
import session.SessionPreferences
import app.register.ui.DispatchingLambda
import app.registration.upload.RegistrationStateModel
import app.registration.upload.RegistrationViewModel
import app.util2.isDarkMode
import ui.WindowUtils
import app.common.viewmodel.HubViewModel
import dagger.android.support.AndroidSupportInjection

class ServiceLocationFragment : Fragment(), ViewContract {

    /**
     * Set only in onCreateView and cleared in onDestroyView, so code running outside the view's
     * lifetime sees null.
     */
    var binding: FragmentServiceLocationBinding? = null
    var adapter: MultiViewAdapter? = null

    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @JvmField
    var navigator: SessionPreferences? = null

    lateinit var hubPageViewModel: HubViewModel
    /**
     * The LiveData references are kept so LocationCallback can detach its observer once a response
     * is final. hubLiveData is replaced on each hub load.
     */
    var serviceLocationsLiveData: MutableLiveData<*>? = null
    var hubLiveData: MutableLiveData<*>? = null
    /**
     * LocationCallback kind 2 updates and saves this registration state, and that step is skipped
     * while it is null.
     */
    var searchParams: RegistrationStateModel? = null

    val TAG: String = ServiceLocationFragment::class.java.simpleName
    /**
     * Master list of every entry for the current page. The adapter receives lists derived from it,
     * and its isSelected flags decide whether showSelectionCard reveals the card.
     */
    var serviceLocations = ArrayList<ServiceLocationModel>()
    /**
     * These selections start empty and are overwritten from arguments and by taps.
     * selectedServiceId also chooses which hubs are requested.
     */
    var selectedServiceId = ""
    var selectedHubId = ""
    var selectedLocationName = ""
    /**
     * The view model is created on first access to filterViewModel, and the getter casts the lazy
     * value to RegistrationViewModel.
     */
    val filterViewModelLazy = lazy(DispatchingLambda(this, 15))
    val filterViewModel: RegistrationViewModel
        get() = filterViewModelLazy.value as RegistrationViewModel
    /**
     * pageType must be COUNTRY_SELECT, SERVICE_SELECT or HUB_SELECT for a title or any data to
     * appear.
     */
    var pageType = ""
    var selectedCountry = ""

    // Lifecycle Methods

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs before anything else so that viewModelFactory is set when onViewCreated
        // builds HubViewModel.
        AndroidSupportInjection.inject(this)
        // Each required child view is looked up in turn, and the first one missing sets i and ends
        // the chain.
        val rootView = layoutInflater.inflate(R.layout.fragment_service_location, container, false)
        val i: Int
        val backArrow = ViewBindings.findChildViewById<ImageView>(rootView, R.id.back_arrow)
        if (backArrow != null) {
            val searchCard = ViewBindings.findChildViewById<CardView>(rootView, R.id.searchCard)
            if (searchCard != null) {
                val cardTwoTitle = ViewBindings.findChildViewById<View>(rootView, R.id.card_two_title)
                if (cardTwoTitle != null) {
                    val includeMultiLayoutXml = MultiLayoutBinding.bind(cardTwoTitle)
                    val ivClear = ViewBindings.findChildViewById<AppCompatImageView>(rootView, R.id.ivClear)
                    if (ivClear != null) {
                        val layoutContent = ViewBindings.findChildViewById<View>(rootView, R.id.layoutContent)
                        if (layoutContent != null) {
                            val includeFooter = FooterRowBinding.bind(layoutContent)
                            val progressBarLayout = ViewBindings.findChildViewById<View>(rootView, R.id.progressBarLayout)
                            if (progressBarLayout != null) {
                                val includeProgressBar = ProgressBinding.bind(progressBarLayout)
                                val searchEditText = ViewBindings.findChildViewById<EditText>(rootView, R.id.search_edit_text)
                                if (searchEditText != null) {
                                    val selectionCard = ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.selectionCard)
                                    if (selectionCard != null) {
                                        val servicesRecyclerView = ViewBindings.findChildViewById<RecyclerView>(rootView, R.id.servicesRecyclerView)
                                        if (servicesRecyclerView != null) {
                                            val serviceLocations = ViewBindings.findChildViewById<ConstraintLayout>(rootView, R.id.serviceLocations)
                                            if (serviceLocations != null) {
                                                val tvLocationTitle = ViewBindings.findChildViewById<TextView>(rootView, R.id.tv_location_title)
                                                if (tvLocationTitle != null) {
                                                    val rootLayout = rootView as ConstraintLayout
                                                    binding = FragmentServiceLocationBinding(rootLayout, backArrow, searchCard, includeMultiLayoutXml, ivClear, includeFooter, includeProgressBar, searchEditText, selectionCard, servicesRecyclerView, tvLocationTitle)
                                                    return rootLayout
                                                } else {
                                                    i = R.id.tv_location_title
                                                }
                                            } else {
                                                i = R.id.serviceLocations
                                            }
                                        } else {
                                            i = R.id.servicesRecyclerView
                                        }
                                    } else {
                                        i = R.id.selectionCard
                                    }
                                } else {
                                    i = R.id.search_edit_text
                                }
                            } else {
                                i = R.id.progressBarLayout
                            }
                        } else {
                            i = R.id.layoutContent
                        }
                    } else {
                        i = R.id.ivClear
                    }
                } else {
                    i = R.id.card_two_title
                }
            } else {
                i = R.id.searchCard
            }
        } else {
            i = R.id.back_arrow
        }
        // For example, a layout without searchCard reaches this point with i = R.id.searchCard and
        // throws an exception naming that resource, so a broken layout fails at inflation.
        val missingId = rootView.resources.getResourceName(i)
        throw NullPointerException("Missing required view with ID: $missingId")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        activity?.let { host ->
            val window = host.window
            // Status bar icons are dark in light mode and light in dark mode, while both system
            // bars are painted white.
            val lightBars = !isDarkMode(host)
            val decorView = WindowUtils.prepareDecorView(window, R.color.white)
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = lightBars
            host.window.navigationBarColor = ContextCompat.getColor(host, R.color.white)
        }

        // Any failure in this block is logged and skips the rest of the setup, but the click and
        // text listeners below are still attached.
        try {
            hubPageViewModel = ViewModelProvider(this, viewModelFactory)[HubViewModel::class.java]
            // Kind 3 makes the adapter's item callback run the selection branch of
            // LocationCallback.
            adapter = MultiViewAdapter(LocationCallback(this, 3))
            // Arguments override the defaults only when present, and missing keys keep the empty
            // values.
            arguments?.getString("pageType")?.let { pageType = it }
            arguments?.getString("selectedServiceId")?.let { selectedServiceId = it }
            arguments?.getString("selectedHubId")?.let { selectedHubId = it }
            arguments?.getString("selectedCountry")?.let { selectedCountry = it }

            val b = binding!!
            var emptyMessage = ""
            // An unknown pageType gives an empty title and empty-state message, and no data is
            // loaded below.
            val title = when (pageType) {
                "COUNTRY_SELECT" -> resources.getString(R.string.country_with_colon).also {
                    emptyMessage = resources.getString(R.string.pls_select_country_register)
                }
                "SERVICE_SELECT" -> resources.getString(R.string.select_service_type).also {
                    emptyMessage = resources.getString(R.string.no_service_description)
                }
                "HUB_SELECT" -> resources.getString(R.string.select_service_location).also {
                    emptyMessage = resources.getString(R.string.no_hub_description)
                }
                else -> ""
            }

            b.ivClear.visibility = View.GONE
            b.tvLocationTitle.text = title
            (b.cardTwoTitle.thirdSlot as TextView).text = resources.getString(R.string.confirm)

            // layoutContent is the empty-state panel. Its footer is hidden here and shown again by
            // filterLocations when no entries match.
            b.layoutContent.apply {
                footer.visibility = View.GONE
                icon.setImageResource(R.drawable.ic_no_result)
                subtitle.text = resources.getString(R.string.no_services_description)
                this.title.text = emptyMessage
            }

            b.servicesRecyclerView.apply {
                layoutManager = LinearLayoutManager(requireContext())
                this.adapter = this@ServiceLocationFragment.adapter
                // Removing the item animator stops RecyclerView from animating rows each time a
                // new selection list is submitted.
                itemAnimator = null
            }

            // Only SERVICE_SELECT observes a remote list here. HUB_SELECT needs a selected service
            // id first; without one no request is made and the list stays empty.
            if (pageType == "SERVICE_SELECT") {
                try {
                    serviceLocationsLiveData = hubPageViewModel.fetchHubs()
                    // The observer is tied to viewLifecycleOwner, so it stops with the view even
                    // if LocationCallback never detaches it.
                    serviceLocationsLiveData!!.observe(viewLifecycleOwner, FunctionObserver(LocationCallback(this, 1), 24))
                } catch (e: Exception) {
                    ErrorLogger.log(TAG, e)
                }
            } else if (pageType == "HUB_SELECT" && selectedServiceId.isNotEmpty()) {
                loadHubs()
            } else if (pageType == "COUNTRY_SELECT") {
                loadCountries()
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }

        // These lines dereference the binding directly and throw if onCreateView did not set it.
        val b = binding!!
        b.backArrow.setOnClickListener(ServiceClickListener(this, 0))
        b.ivClear.setOnClickListener(ServiceClickListener(this, 1))
        (b.cardTwoTitle.secondSlot as View).setOnClickListener(ServiceClickListener(this, 2))

        // Registration errors are observed for the view's lifetime through a MultiActionLambda.
        val errorLiveData = filterViewModel.errorLiveData
        errorLiveData.observe(viewLifecycleOwner, FunctionObserver(MultiActionLambda(5, this, errorLiveData), 24))

        try {
            binding!!.searchEditText.addTextChangedListener(TextWatcherDispatcher(this, 3))
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding releases the view hierarchy, and later calls to the UI helpers do
        // nothing because of their null checks.
        binding = null
    }

    // Data loading

    fun loadCountries() {
        try {
            serviceLocations = ArrayList()
            // hubList holds the bundled country entries (CountryModel); their iso code is the id.
            val countries = filterViewModel.hubList as List<app.country.CountryModel>
            for (country in countries) {
                serviceLocations.add(ServiceLocationModel(country.isoCode, country.countryName, ""))
            }
            // Selection is matched by country name against selectedCountry, not by id, because
            // both the argument and the tap branch store names.
            for (location in serviceLocations) {
                location.isSelected = false
                if (location.serviceLocationName == selectedCountry) {
                    location.isSelected = true
                }
            }
            // Countries need no request, so the list is shown at once through showContent(false).
            showContent(false)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun loadHubs() {
        try {
            // Each call stores the LiveData returned for selectedServiceId. LocationCallback kind
            // 0 fills the list and removes its observer when the response is final.
            hubLiveData = hubPageViewModel.fetchHubDetails(selectedServiceId)
            hubLiveData!!.observe(viewLifecycleOwner, FunctionObserver(LocationCallback(this, 0), 24))
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun loadHubsWithLoading() {
        try {
            // Progress shows on the confirm control instead of over the list. On success, kind 2
            // saves the state and pops the back stack.
            setLoading(true)
            hubLiveData = hubPageViewModel.fetchHubDetails(selectedServiceId)
            hubLiveData!!.observe(viewLifecycleOwner, FunctionObserver(LocationCallback(this, 2), 24))
        } catch (e: Exception) {
            // If starting the request fails, the confirm control is restored and the exception
            // message is shown when it has one.
            setLoading(false)
            e.message?.let {
                val context = requireContext()
                if (it.isNotEmpty()) {
                    Toast.makeText(context, it, Toast.LENGTH_LONG).show()
                }
            }
        }
    }

    // UI Helper Methods

    fun showContent(isLoading: Boolean) {
        // With isLoading true only the progress layout shows. With false, the list and selection
        // card show and the card is re-checked. Nothing happens while binding is null.
        binding?.let { b ->
            b.progressBarLayout.root.visibility = if (isLoading) View.VISIBLE else View.GONE
            b.servicesRecyclerView.visibility = if (!isLoading) View.VISIBLE else View.GONE
            b.selectionCard.visibility = if (!isLoading) View.VISIBLE else View.GONE
            if (!isLoading) {
                showSelectionCard()
                // Passing null drops any search filter, so a finished load always displays every
                // entry even if the search box still holds text.
                filterLocations(null)
            }
        }
    }

    fun filterLocations(query: String?) {
        try {
            binding?.let { b ->
                val filtered = if (query.isNullOrEmpty()) {
                    serviceLocations
                } else {
                    val filteredList = ArrayList<ServiceLocationModel>()
                    for (location in serviceLocations) {
                        if (location.serviceLocationName?.lowercase()?.contains(query.lowercase()) == true ||
                            location.serviceCategoryName?.lowercase()?.contains(query.lowercase()) == true) {
                            filteredList.add(location)
                        }
                    }
                    filteredList
                }

                // toList hands the adapter a separate list, so later reassignment or growth of
                // serviceLocations does not change the list already submitted.
                adapter?.submitList(filtered.toList())
                // The empty-state footer appears when nothing matches, and the clear icon shows
                // only while a query is present.
                b.layoutContent.footer.visibility = if (filtered.isEmpty()) View.VISIBLE else View.GONE
                b.ivClear.visibility = if (query.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun showSelectionCard() {
        try {
            binding?.let { b ->
                if (b.searchCard.visibility != View.VISIBLE && serviceLocations.any { it.isSelected }) {
                    val anim = AnimationUtils.loadAnimation(requireContext(), R.anim.slide_up_fade_in)
                    b.searchCard.visibility = View.VISIBLE
                    b.searchCard.animation = anim
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    fun setLoading(loading: Boolean) {
        try {
            binding?.let { b ->
                b.cardTwoTitle.let { multiLayot ->
                    (multiLayot.secondSlot as View).isEnabled = !loading
                    (multiLayot.slot as View).visibility = if (loading) View.VISIBLE else View.GONE
                    (multiLayot.thirdSlot as View).visibility = if (loading) View.GONE else View.VISIBLE
                }
            }
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

}
