/*
 * Shows a professional's earnings in two lists: a horizontal header list of earnings entries and a
 * vertical main list of rows. onViewCreated reads the currency and payment mode from the session,
 * builds both adapters, fills the main list with shimmer placeholders, then requests either the
 * wallet page or the earnings data depending on the payment mode. The responses are observed
 * through handler objects that are given this fragment. openDaysEarningList rebuilds displayItems
 * as a summary row followed by one row per day, and updateEarningsList strips the placeholders and
 * submits a copy to the main adapter. binding is non-null only between onCreateView and
 * onDestroyView, and every method that dereferences it relies on that.
 */
package app.ride2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.view.WindowInsetsControllerCompat
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.R

import app.binding.ContainerBinding
import app.binding.ContentBinding
import app.binding.FooterRowBinding
import app.booking.FunctionObserver
import app.callback.StateResultHandler
import app.common.viewmodel.ProfessionalViewModel
import logging.ErrorLogger
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.Logger
import app.observers.ResultHandler
import app.scanner.ObserverAdapter
import session.SessionPreferences
import app.ui.adapter3.EarningsAdapter2
import app.ui.document.MultiTypeDocumentAdapter
import ui.WindowUtils
import app.util2.CurrencySymbols
import app.util2.isDarkMode
import app.util2.showMessage
import app.util2.toProfessionalEarningsNewModel
import app.ride2.EarningsWeekClickListener

import com.talrador.baseapp.Repository.database.Model.EarningsModel.ProfessionalEarningsModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.EarningsRVModel
import com.talrador.baseapp.View.model.ServerRequestModel.EarningsServerRequestModel

import javax.inject.Inject

class EarningsFragment : Fragment(),ViewContract{
    /**
     * Set in onCreateView and cleared in onDestroyView, so each binding!! below throws a
     * NullPointerException if it is reached outside that window.
     */
    var binding : ContentBinding? = null
    @Inject
    lateinit var viewModelFactory: ViewModelFactory
    @Inject
    lateinit var sessionPref: SessionPreferences
    lateinit var commonViewModel: ProfessionalViewModel

    lateinit var earningsAdapter: MultiTypeDocumentAdapter
    lateinit var mainLayoutManager: LinearLayoutManager
    lateinit var headerLayoutManager: LinearLayoutManager

    lateinit var earningsMainAdapter: EarningsAdapter2
    val logTag = EarningsFragment::class.java.simpleName
    var paymentMode : String = ""
    /**
     * Passed to the header adapter at construction; openDaysEarningList reads its entries by
     * position and casts them to ProfessionalEarningsModel.
     */
    val earningsList = ArrayList<Any>()
    /**
     * Holds the currency symbol that getSymbol2 returns in onViewCreated, and is passed to
     * EarningsAdapter2.
     */
    var authToken =""
    /**
     * Replaced on each fetch call, so the catch branches remove observers only from the instance
     * that is current at that moment.
     */
    var earningsResult : MutableLiveData<*> = MutableLiveData<Any?>()
    var walletResult : MutableLiveData<*> = MutableLiveData<Any?>()
    /**
     * Every method here that changes the rows first assigns a new list, and the adapter receives a
     * toList copy.
     */
    var displayItems: ArrayList<EarningsRVModel> = ArrayList()
    /**
     * Set back to true whenever either progress method is called with isProgress false.
     */
    var canLoadMore =true
    /**
     * Sent as the skip value of earnings requests and, as a string, to the wallet page request.
     */
    var userId = 0

    var refreshPending: Boolean =false

    /** Shows the day-wise earnings of the selected entry */
    fun openDaysEarningList(itemPosition: Int){
        // The guard skips the rebuild for a negative or out-of-range position, for example
        // position 3 when there are 3 entries, and only resubmits the current rows.
        if (itemPosition >= 0 && earningsList.size > itemPosition) try {
            var item : ProfessionalEarningsModel?
            displayItems = ArrayList()
            // The cast and the !! below throw if the entry is not a non-null
            // ProfessionalEarningsModel; the catch logs it after displayItems has already been
            // emptied, and nothing is submitted.
            item = earningsList[itemPosition] as ProfessionalEarningsModel?

            displayItems.add(item!!.toProfessionalEarningsNewModel())
            for (item2 in item.daysEarnings) {
                // Each day takes the entry's currencySymbol, so every day row shows the same
                // currency; null day fields become empty strings.
                item2.currencyCode = item.currencySymbol
                displayItems.add(
                    EarningsRVModel.DaysNewEarningsModel(
                        date = item2.date ?: "",
                        booking_count = item2.bookingCount ?: "",
                        professional_earnings_per_day = item2.professionalEarningsPerDay,
                        currencyCode = item2.currencyCode ?: ""
                    )
                )
            }

            // Submitting null first empties the main list before updateEarningsList submits the
            // new rows.
            earningsMainAdapter.submitList(null)
            updateEarningsList()
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

        else try {
            updateEarningsList()
        } catch (e: Exception){
            ErrorLogger.logException(logTag,e)
        }
    }


    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, savedInstanceState: Bundle?): View {
        // Injection has to run before onViewCreated uses viewModelFactory and sessionPref.
        dagger.android.support.AndroidSupportInjection.inject(this)
        var binding = ContentBinding.inflate(layoutInflater,viewGroup,false)
        this.binding = binding
        setupInsets()
        return binding.root
    }

    /** Sets the status bar appearance for the current theme */
    private fun setupInsets() {
        val activity = requireActivity()
        val window = activity.window
        // The light-status-bar flag is true outside dark mode, which gives dark icons on a light
        // bar.
        val lightBars = !isDarkMode(activity)
        WindowInsetsControllerCompat(
            window,
            WindowUtils.applyBarColor(window, 2131099800)
        ).isAppearanceLightStatusBars = lightBars
    }

    /** Reads the session values and sets up both earnings lists */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // A missing currency key falls back to an empty string before the symbol lookup.
            authToken = CurrencySymbols.getSymbol2(sessionPref.getSessionDetails()[sessionPref.currencyKey] ?: "")
            // paymentMode keeps its empty default when the session has no payment mode, and that
            // counts as not CASHANDWALLET below.
            sessionPref.getSessionDetails()[sessionPref.paymentModeKey]?.let { paymentMode = it }
            // This view model is scoped to the fragment, while DataShareModel is taken from the
            // activity scope, so its setting is shared with other users of that activity.
            commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
            ViewModelProvider(requireActivity()).get(DataShareModel::class.java).setRemoveMapAnimation(false)

            val context: Context = requireContext()

            earningsAdapter = MultiTypeDocumentAdapter(
                context,
                earningsList,
                EarningsWeekClickListener(this)
            )

             earningsMainAdapter = EarningsAdapter2(
                 requireContext(),
                 ResultHandler(this,20),
                 authToken
             )

            headerLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            mainLayoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)


            binding!!.let {
                (it.actionLayout as View).isVisible = paymentMode != "CASHANDWALLET"

                (it.iconView as FooterRowBinding).let {
                    // This row is the empty state: updateEarningsList shows its root only when
                    // displayItems is empty.
                    it.icon.setImageResource(R.drawable.earnings_eye_icon)
                    it.subtitle.text= resources.getString(R.string.icon_value_text_trip_earnings_days)
                    it.title.text= resources.getString(R.string.earn)
                }

                (it.listLayout as RecyclerView).let { recyclerView ->
                    recyclerView.layoutManager = headerLayoutManager
                    recyclerView.adapter = earningsAdapter
                    recyclerView.itemAnimator = null
                    // The two lists get scroll listeners that differ only in their second
                    // argument, 0 here and 1 on the main list.
                    recyclerView.addOnScrollListener(TripListScrollListener(this,0))
                }

                (it.badgeView as RecyclerView).let { mainRecyclerView ->
                    mainRecyclerView.layoutManager = mainLayoutManager
                    mainRecyclerView.adapter = earningsMainAdapter
                    mainRecyclerView.itemAnimator = null
                    mainRecyclerView.addOnScrollListener(TripListScrollListener(this,1))
                }

                // Placeholders are shown before the request starts; updateEarningsList removes
                // them when real rows arrive.
                showShimmer()


                // CASHANDWALLET loads the wallet page and any other mode loads earnings; both
                // start with isLoadMore false.
                if (paymentMode == "CASHANDWALLET"){
                    displayItems = ArrayList()
                    fetchWallet(false)
                } else {
                    fetchEarnings(false)
                }
            }

        }catch (e: Exception){
            ErrorLogger.logException(logTag,e)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view reference so the binding does not outlive the destroyed view.
        binding = null
    }


    /**
     * Requests up to 100 records starting at userId; any exception from the request or the observe
     * call shows its message, hides progress and detaches observers.
     */
    fun fetchEarnings(isLoadMore: Boolean) = try{
        earningsResult = commonViewModel.fetchEarnings(
            EarningsServerRequestModel(
                skip = userId,
                limit  = 100

            )
        )
        // Tied to viewLifecycleOwner, so delivery stops when the view is destroyed; each call adds
        // another observer.
        earningsResult.observe(
            viewLifecycleOwner, FunctionObserver(StateResultHandler(
                this,
                isLoadMore,
                8
            ), 8)
        )
    } catch (e: Exception){
        Logger.tag(logTag).info(e.toString())
        requireContext().showMessage(e.message.toString())
        showEarningsProgress(false, isLoadMore)
        earningsResult.removeObservers(viewLifecycleOwner)
    }



    fun fetchWallet(isLoadMore: Boolean) = try {
        // userId goes out as a string here, unlike the numeric skip in fetchEarnings.
        walletResult = commonViewModel.fetchEarningsPage(userId.toString())
        walletResult.observe(
            viewLifecycleOwner, ObserverAdapter(EarningsResponseHandler(
            this,isLoadMore
            ), 0)
        )
    } catch (e: Exception){
        Logger.tag(logTag).info(e.toString())
        requireContext().showMessage(e.message.toString())
        walletResult.removeObservers(viewLifecycleOwner)
        showWalletProgress(false, isLoadMore)

    }




    fun updateEarningsList() {
        try {
            // Shimmer rows are dropped before every submit, so a list holding only the 10
            // placeholders becomes empty and the empty-state row appears.
            displayItems = ArrayList(displayItems.filterNot { it is EarningsRVModel.EarningsShimmerViewModel })
            // toList passes a copy, so later reassignments of displayItems do not touch what the
            // adapter holds.
            earningsMainAdapter.submitList(displayItems.toList())
            (binding!!.iconView as FooterRowBinding).root.isVisible = displayItems.isEmpty()
        } catch (e: Exception){
            ErrorLogger.logException(logTag, e)
        }
    }


    /**
     * Earnings progress uses containerView and always hides the footer; the indicator can show
     * only during a load-more and stays hidden on a first load.
     */
    fun showEarningsProgress(isProgress: Boolean, isLoadMore: Boolean) {
        binding!!.apply {

            (footerView as ContainerBinding).root.visibility = View.GONE

            if (isLoadMore){
                containerView.isVisible = isProgress
            } else {
                containerView.visibility = View.GONE
            }

            // Finishing, whatever the outcome, allows further loads again.
            if (!isProgress){
                canLoadMore = true
            }
        }
    }

    /**
     * Mirrors showEarningsProgress with the roles swapped: containerView is always hidden and the
     * footer content shows load-more progress.
     */
    fun showWalletProgress(isProgress: Boolean, isLoadMore: Boolean) {
        binding!!.apply {
            containerView.visibility = View.GONE

            if (isLoadMore){
                (footerView as ContainerBinding).content.isVisible = isProgress
            } else {
                (footerView as ContainerBinding).content.visibility = View.GONE
            }

            if (!isProgress){
                canLoadMore = true
            }
        }
    }


    /**
     * Ten placeholder rows replace whatever the main list showed.
     */
    fun showShimmer(){
        try {
            displayItems = ArrayList()
            repeat(10){
                displayItems.add(EarningsRVModel.EarningsShimmerViewModel())
            }
            earningsMainAdapter.submitList(displayItems.toList())
        } catch (e:Exception){
            ErrorLogger.logException(logTag,e)
        }
    }
}
