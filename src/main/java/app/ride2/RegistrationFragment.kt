/*
 * Shows the signed-in professional's notifications in a list, with a loading panel and an
 * empty-state row. onViewCreated styles the status bar, gets the view models, reads the
 * professional id from the session, sets up the three view slots and then calls loadNotifications.
 * That method posts LOADING, runs the request on the repository's pool executor (or posts
 * NOINTERNET when offline) and observes the result. refreshContent then switches the panels and
 * fills the list. sessionPref and viewModelFactory must be set before onViewCreated, and
 * professionalId before loadNotifications runs.
 */
package app.ride2

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.api.typetokens.ApiCallTask
import app.binding.MultiLayoutBinding
import app.chart.Resource
import app.chart.ResourceStatus
import app.common.viewmodel.ProfessionalViewModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.misc.ColorHelper
import app.binding.ContainerBinding
import app.binding.FooterRowBinding
import app.handler.ErrorLogger as ApiResponseHandler
import session.SessionPreferences
import app.dashboard.NotificationCallback
import app.ui.adapter2.MultiViewAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.util2.isDarkMode
import com.google.gson.JsonObject
import com.talrador.baseapp.View.model.DataShareModel
import logging.ErrorLogger

class RegistrationFragment : Fragment(),
    ViewContract {

    var binding: MultiLayoutBinding? = null
    lateinit var sessionPref: SessionPreferences
    val TAG = RegistrationFragment::class.java.simpleName
    /**
     * Holds the last successful result; it stays empty after a failed request, which leaves the
     * empty-state row visible.
     */
    var notifications = ArrayList<Any>()
    private lateinit var notificationAdapter: MultiViewAdapter
    private lateinit var commonViewModel: ProfessionalViewModel
    lateinit var viewModelFactory: ViewModelFactory
    /**
     * Each loadNotifications call replaces this with the live data for that request.
     */
    var responseLiveData: MutableLiveData<Resource<*>> = MutableLiveData()
    /**
     * Sent as professionalId in the request body; it stays empty if the session holds no id.
     */
    var professionalId:String=""

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dagger.android.support.AndroidSupportInjection.inject(this)
        val inflated = MultiLayoutBinding.inflate(layoutInflater, container, false)
        binding = inflated
        return inflated.root

    }

    override fun onDestroy() {
        super.onDestroy()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        val activity = requireActivity()
        val window = activity.window
        isDarkMode(activity)
        // The status bar gets a fixed colour, and light status bar mode is turned off below
        // whatever the theme.
        window.statusBarColor = ContextCompat.getColor(window.context, 2131100582)
        val decorView = window.decorView
        val windowPadderWrapper = ColorHelper(decorView);
        // Same API-level choice as EscortFragment: 30 and up, 26 to 29, then older versions.
        val insetsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30WindowInsetsController(window.insetsController, windowPadderWrapper).apply {
                this.window = window
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26WindowInsetsController(window, windowPadderWrapper)
        } else {
            LegacyInsetsController(window, windowPadderWrapper)
        }
        insetsController.setLightStatusBars(false)

        try {

            // A viewModelFactory that was never set throws here, and the catch at the end logs it.
            commonViewModel= ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)


            val dataShareViewModel=ViewModelProvider(requireActivity()).get(DataShareModel::class.java)

            dataShareViewModel.setRemoveMapAnimation(false)
            (sessionPref.getSessionData().get(sessionPref.PROFESIONAL_ID) as String?)?.let { professionalId = it }


            // professionalId was read just above and commonViewModel set earlier;
            // loadNotifications at the end of this block needs both.
            binding!!.run {

                // Notification rows do nothing when tapped.
                notificationAdapter = MultiViewAdapter(object : NotificationCallback {
                    override fun invoke(p1: Any?) {}
                })


                (secondSlot as ContainerBinding).root.visibility = View.GONE
                (slot as FooterRowBinding).run {


                    // This row is the empty-state message; refreshContent shows it only when no
                    // notifications came back.
                    icon.setImageResource(2131231430)
                    subtitle.setText(resources.getString(2131952366))
                    title.setText(resources.getText(2131952365))


                }

                (thirdSlot as RecyclerView).run {

                    val linear =
                        LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                    layoutManager = linear
                    adapter = notificationAdapter
                    // Item animations are off; the list is animated through
                    // scheduleLayoutAnimation in refreshContent instead.
                    itemAnimator = null

                }.run {


                    // This block's receiver is whatever the previous run returned, but
                    // loadNotifications is still called on the fragment.
                    loadNotifications()


                }


            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }

    }

    /**
     * Builds a JSON body with userType PROFESSIONAL and the current professionalId, and sends it
     * with the session headers. LOADING is posted first so the observer shows the panel. When
     * connected, ApiCallTask runs the call on the pool executor and posts its result into the same
     * live data; otherwise NOINTERNET is posted with a message.
     */
    fun loadNotifications() {

        val jsonObject = JsonObject()
        jsonObject.addProperty("userType","PROFESSIONAL");
        jsonObject.addProperty("professionalId",professionalId);

        val repository = commonViewModel.repository
        val headers = repository.sessionManager.getHeaders()
        val call = repository.apiService.getNotificationByUserType(headers, jsonObject)
        val liveData = MutableLiveData<Resource<*>>()
        val connectionDetector = repository.connectionDetector
        val appExecutors = repository.executors
        val responseHandler = ApiResponseHandler(connectionDetector, appExecutors, repository.errorMessageGet)
        liveData.postValue(Resource(ResourceStatus.LOADING, null, null))
        if (connectionDetector.isConnected()) {
            appExecutors.poolExecutor.execute(ApiCallTask(call, responseHandler, liveData, liveData, 21))
        } else {
            liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "Check Your Internet Connection!"))
        }

        responseLiveData = liveData

        // Observing with the view lifecycle stops updates once the view is destroyed.
        responseLiveData.observe(viewLifecycleOwner) { resource ->

            if (resource.status == ResourceStatus.SUCCESS) (resource.data as ArrayList<Any>?)?.let { notifications = it }
            // Any status other than LOADING counts as finished, so ERROR and NOINTERNET also hide
            // the loading panel.
            refreshContent(resource.status == ResourceStatus.LOADING)

        }
    }

    /**
     * While loading, shows only the loading panel. Otherwise it hides that panel, shows the
     * empty-state row if notifications is empty, submits a copy of the list and animates it.
     */
    fun refreshContent(isLoading: Boolean){

        binding!!.run {

            (secondSlot as ContainerBinding).root.visibility =
                if (isLoading)
                    View.VISIBLE
                else
                    View.GONE;


            if (!isLoading) {


                (slot as FooterRowBinding).root.visibility =
                    if (notifications.isEmpty())
                        View.VISIBLE
                    else
                        View.GONE

                notificationAdapter.submitList(notifications.toList())
                (thirdSlot as RecyclerView).scheduleLayoutAnimation()
                // Observers are removed after the first finished result, so later posts to this
                // live data are ignored until loadNotifications runs again.
                responseLiveData.removeObservers(viewLifecycleOwner)

            }


        }



    }



}
