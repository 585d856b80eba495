/*
 * Runs the last-priority destination screen. `onCreateView` injects dependencies, styles the
 * status bar and inflates the layout. `onViewCreated` sets up the view models, requests the stored
 * last-priority details and attaches the click and toggle listeners. Each network or database
 * result arrives as a LiveData observed through `DestinationObserver`. That observer reads and
 * writes this fragment's public fields (the result holders, `lastPriorityModel`,
 * `lastPriorityEnabled`) and calls back into `setLoading`, `setInfoVisible` and `updateCountText`.
 * `observeDestinations` reaches the database through `commonViewModel`, so it needs
 * `initViewModels` to have run first.
 */
package app.destination

import androidx.lifecycle.ViewModelProvider

import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.LiveData
import app.base.LocaleFragment
import app.binding.FormBinding2
import app.booking.FunctionObserver
import app.common.viewmodel.ProfessionalViewModel
import androidx.core.content.ContextCompat
import app.db.query.CursorQueryTask
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.ErrorLogger
import androidx.room.RoomSQLiteQuery
import app.ui.insets.WindowInsetsHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import keyboard.KeyboardController
import app.util2.prepareWindow
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.View.model.DataShareModel

class DestinationFragment : LocaleFragment(), ViewContract {
    /**
     * Tag passed to `ErrorLogger` and `Timber` by this fragment and by `DestinationObserver`.
     */
    val logTag: String = DestinationFragment::class.java.simpleName

    /**
     * Set in `onCreateView` to the host activity; `DestinationObserver` uses it as the context for
     * toasts, dialogs and colours.
     */
    lateinit var mContext: FragmentActivity
    /**
     * Must be injected before `onViewCreated`, because `initViewModels` builds `commonViewModel`
     * from it.
     */
    lateinit var viewModelFactory: ViewModelFactory
    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var dataShareModel: DataShareModel

    lateinit var binding: FormBinding2

    /**
     * These four holders keep the LiveData of one pending query or request each, so its observers
     * can be removed once `DestinationObserver` handles the result. They stay null until the
     * matching call starts.
     */
    var destinationsSource: LiveData<*>? = null
    var lastPriorityResult: MutableLiveData<*>? = null
    var locationUpdateResult: MutableLiveData<*>? = null
    var statusUpdateResult: MutableLiveData<*>? = null

    /**
     * Last-priority record, filled from the server details (observer type 2) or from the Room row
     * (type 3); a successful status update increments its count while `lastPriorityEnabled` is
     * true.
     */
    var lastPriorityModel: LastPriorityDestinationModel? = null
    /**
     * Read by `DestinationObserver` as the status sent in the status update request and as the
     * gate for the count increment.
     */
    var lastPriorityEnabled = false

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Injection runs first so `viewModelFactory` is set before `onViewCreated` reads it.
        dagger.android.support.AndroidSupportInjection.inject(this)
        binding = FormBinding2.bind(layoutInflater.inflate(R.layout.fragment_last_priority, container, false))
        val activity = requireActivity()
        val window = activity.window
        prepareWindow(activity)
        window.statusBarColor = ContextCompat.getColor(window.context, R.color.status_bar)
        val keyboardController = KeyboardController(window.decorView)
        // Picks the insets helper by API level: 30 and above use the platform insets controller,
        // 26 to 29 and older levels get window-based helpers, and all of them share one
        // `KeyboardController` on the decor view.
        val insetsController: WindowInsetsHelper = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30WindowInsetsController(window.insetsController, keyboardController).also { it.window = window }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26WindowInsetsController(window, keyboardController)
        } else {
            LegacyInsetsController(window, keyboardController)
        }
        // keep the status bar icons light on the coloured bar
        insetsController.setAppearanceLightStatusBars(false)
        mContext = requireActivity()
        return binding.root
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // `initViewModels` must run before `observeLastPriority`, which uses `commonViewModel`. A
        // failure anywhere here is logged, and the remaining steps, including the listeners, are
        // skipped.
        try {
            initViewModels()
            observeLastPriority()
            binding.header.icon.setOnClickListener(DestinationClickListener(this, 0))
            binding.confirmLayout.setOnClickListener(DestinationClickListener(this, 1))

            binding.lastPrioritySwitch.setOnCheckedChangeListener(ToggleCheckListener(this, 0))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }



    /**
     * Shows loading, then observes a live Room query over the last-priority table.
     * `DestinationObserver` type 3 receives the row, starts a status update, and detaches after
     * the first emission.
     */
    fun observeDestinations() {
        try {
            setLoading(true)
            // Room live query over the stored last-priority destination
            val dao = commonViewModel.repository.appDatabase.destinationDao()
            val statement = RoomSQLiteQuery.acquire("Select * from LastPriorityDestinationModel", 0)
            destinationsSource = dao.database.invalidationTracker.createLiveData(
                arrayOf("LastPriorityDestinationModel"),
                CursorQueryTask(2, dao, statement)
            )
            destinationsSource?.observe(viewLifecycleOwner, FunctionObserver(DestinationObserver(this, 3), 7))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    fun setInfoVisible(visible: Boolean) {
        if (visible)
            binding.infoContainer.content.visibility = View.VISIBLE
        else
            binding.infoContainer.content.visibility = View.GONE
    }

    /**
     * Arguments come total first, then count; `updateCountText(5, 2)` shows the pick-me-from text
     * followed by " (2/5)".
     */
    fun updateCountText(total: Int, count: Int) {
        try {
            val title =
                requireContext().getString(R.string.txt_pick_me_from) + " ($count/$total)"
            binding.countText.text = title

            binding.countText.setTextColor(
                ContextCompat.getColor(
                    mContext,
                    R.color.txt_pay_21
                )
            )
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    private fun observeLastPriority() {
        binding.header.title.text = requireContext().getString(R.string.txt_default_address)
        binding.subtitleText.apply {
            try {
                textAlignment =
                    View.TEXT_ALIGNMENT_VIEW_START
                gravity = Gravity.LEFT or Gravity.CENTER_VERTICAL
                // Left-to-right, matching the left gravity set above.
                layoutDirection = View.LAYOUT_DIRECTION_LTR
            } catch (e: Exception) {
                ErrorLogger.logError("ERROR_MESSAGE", e)
            }
        }
        try {
            // The returned LiveData is kept so `DestinationObserver` type 2 can remove its
            // observer after the first non-loading result.
            lastPriorityResult = commonViewModel.fetchBankDetails()
            lastPriorityResult?.observe(viewLifecycleOwner, FunctionObserver(DestinationObserver(this, 2), 7))
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }

    /**
     * `commonViewModel` is scoped to this fragment through the injected factory. `dataShareModel`
     * comes from the activity's ViewModel store, so the map flags set here live on that
     * activity-level instance.
     */
    private fun initViewModels() {
        commonViewModel = ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)
        dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
        dataShareModel.apply {
            setCamera_moved_Status(false)
            set_map_pin_show_status(true)
            setgoogle_map_clear_status(true)
            setRemoveMapAnimation(false)
        }
    }

    /**
     * The progress bar and the switch swap places, so the switch is hidden while a request runs.
     */
    fun setLoading(loading: Boolean) {
        if (loading) {
            binding.progressBar.visibility = View.VISIBLE
            binding.lastPrioritySwitch.visibility = View.GONE
        } else {
            binding.progressBar.visibility = View.GONE
            binding.lastPrioritySwitch.visibility = View.VISIBLE
        }
    }

}
