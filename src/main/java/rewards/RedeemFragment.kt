/*
 * Shows the user's coin balance above a list of reward items and starts the redeem flow.
 * onViewCreated styles the status bar and reads the coin total, a filter string and a payment flag
 * from the session. It then wires the adapter, layout manager and scroll listener onto the list
 * and calls loadRewards for the first request. loadRewards observes view-model LiveData through
 * handler objects that hold this fragment, while setLoadingState and updateEmptyState toggle the
 * progress and empty-state views. RewardCallback and RewardClickListener read the public fields
 * and call openRedeemScreen, which starts RedeemRewardActivity through redeemLauncher.
 */
package rewards

import android.content.Intent
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import app.binding.ContentBinding
import app.booking.ResultCallback
import app.callback.CallbackAdapter
import app.callback.ScrollHandler
import app.callback.StateResultHandler
import app.common.viewmodel.ProfessionalViewModel
import app.launch.LauncherContract
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import logging.LoggerFactory as AppLog
import app.misc.ColorHelper
import session.SessionPreferences
import app.ui.holders.WishListAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.ui.insets.WindowInsetsHelper
import app.util2.isDarkMode
import com.bumptech.glide.Glide
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import com.talrador.baseapp.View.model.Rewards.RewardListRequestModel
import com.talrador.baseapp.View.model.Rewards.RewardsListItemModel
import logging.ErrorLogger

class RedeemFragment : Fragment(), ViewContract {

    /**
     * Used both as the log tag and as the fragment-manager tag for the sheets that RewardCallback
     * and RewardClickListener show.
     */
    val logTag: String = RedeemFragment::class.java.simpleName

    /**
     * Must be assigned before onViewCreated; otherwise the first read inside its try throws, the
     * exception is logged and the list setup is skipped.
     */
    lateinit var sessionPref: SessionPreferences
    /**
     * Non-null only between onCreateView and onDestroyView, so every binding!! in this class needs
     * a live view.
     */
    var binding: RedeemBinding? = null
    lateinit var rewardListAdapter: WishListAdapter
    lateinit var commonViewModel: ProfessionalViewModel
    lateinit var gridLayoutManager: GridLayoutManager
    /**
     * Sent as the page index of each list request built in loadRewards.
     */
    var page = 0
    var isLastPage = false
    var isFirstLoad = true

    /**
     * Coin balance. It is parsed from the session, shown in titleView and passed to the redeem
     * screen as TOTAL_POINTS.
     */
    var totalPoints = 0
    /**
     * Sent as the LAST_REDEEM_DATE extra and may be null.
     */
    var lastRedeemDate: String? = null
    /**
     * Copied from the session's payment info. RewardClickListener uses it to choose between the
     * confirm sheet and opening the redeem screen directly.
     */
    var isRedeemable = false
    /**
     * Full display width in pixels, read once when the fragment is constructed; it sizes the
     * footer in onViewCreated.
     */
    val screenWidth = Resources.getSystem().displayMetrics.widthPixels

    /**
     * Backing list for the adapter. RewardCallback replaces entries in place, and each submit
     * passes a copy, so the adapter never holds the instance being changed here.
     */
    var rewardItems = ArrayList<RewardsListItemModel>()

    // Names ResultCallback kind 6 reads after a redeem: the session that holds the points, and the
    // coin total shown in the header.
    val pointsModel: SessionPreferences get() = sessionPref
    var pointsRedeemed: Int
        get() = totalPoints
        set(value) { totalPoints = value }

    /**
     * Holds the LiveData from the latest fetchRewardList call. It starts as an empty placeholder
     * so onDestroyView can call removeObservers even if no load ran.
     */
    var rewardsLiveData: MutableLiveData<*> = MutableLiveData<Any?>()
    /**
     * Two session values joined by a hyphen, so "A" and "B" give "A-B". A missing key reads as
     * null, and toString turns it into "null-B". The result is sent as phoneNumber.
     */
    var rewardFilter = ""

    /**
     * Must be set before onViewCreated, which builds the view model from it.
     */
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Registered while the fragment is constructed, since activity-result launchers must exist
     * before the fragment is created; results go to ResultCallback with this fragment.
     */
    val redeemLauncher = registerForActivityResult(
        LauncherContract(9),
        ResultCallback(this, 6)
    )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        Glide.with(requireActivity())
        // Inflated without attaching to container; the fragment manager adds the returned root.
        binding = RedeemBinding.bind(
            layoutInflater.inflate(
                R.layout.fragment_redeem,
                container,
                false
            )
        )
        return binding!!.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Observers go first and the binding is then cleared, so no handler reaches views of a
        // destroyed layout.
        rewardsLiveData.removeObservers(this)
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val window = requireActivity().window
        isDarkMode(requireActivity())
        window.statusBarColor = ContextCompat.getColor(window.context, R.color.reward_status_bar)
        val decorView: View = window.decorView
        val colorHelper = ColorHelper(decorView)

        val sdkInt = Build.VERSION.SDK_INT
        val windowInsets: WindowInsetsHelper
        // API 30 and up use the window's insetsController, API 26–29 use the Api26 helper and
        // older versions the legacy one; all three are used through WindowInsetsHelper.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val controller = window.insetsController
            val insetsController30 = Api30WindowInsetsController(controller, colorHelper)
            insetsController30.window = window
            windowInsets = insetsController30
        } else {
            windowInsets = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, colorHelper)
            } else {
                LegacyInsetsController(window, colorHelper)
            }
        }

        // Passes false whatever the theme, unlike RewardsHomeFragment, which passes its light-mode
        // flag.
        windowInsets.setLightStatusBars(false)
        // Any failure here, such as an unset factory or session, is logged and leaves the list
        // unwired; the click listeners below are still attached.
        try {
            this.commonViewModel =
                ViewModelProvider(
                    this,
                    viewModelFactory
                )[
                    ProfessionalViewModel::class.java]
            // Action 0 makes a tap on an item open its detail sheet.
            this.rewardListAdapter = WishListAdapter(
                RewardCallback(
                    this,
                    0
                )
            )
            // Span count 1 gives a single-column grid.
            this.gridLayoutManager = GridLayoutManager(requireContext(), 1)
            val sessionDetails = sessionPref!!.getAll()
            rewardFilter =
                sessionDetails[sessionPref!!.keyFirst].toString() + "-" + sessionDetails[sessionPref!!.keySecond]
            val config = sessionPref!!.getPaymentInfo()
            isRedeemable = config.isEnabled
            val values = sessionPref!!.getValues()
            // The total is stored as a string and parsed through Double, so "12.7" becomes 12. A
            // non-numeric value throws, and the catch skips the rest of the setup.
            val totalPointsRaw = values[sessionPref!!.keyTotalPoints] as String?
            if (totalPointsRaw != null) {
                totalPoints = totalPointsRaw.toDouble().toInt()
            }
            // Starts each new view with no items, so the first load does not mix in entries from
            // an earlier view.
            this.rewardItems = ArrayList()

            val binding = binding!!

            // The footer is at least 40% of the screen width; for example, 1080 px gives 432 px.
            binding.footerView.minHeight = (screenWidth * 40) / 100

            binding.titleView.text = totalPoints.toString()

            binding.containerView.adapter = rewardListAdapter
            binding.containerView.layoutManager = gridLayoutManager
            // With no item animator, submitList and notifyItemChanged redraw rows without
            // animation.
            binding.containerView.itemAnimator = null
            binding.containerView.addOnScrollListener(
                ScrollHandler(
                    this,
                    9
                )
            )

            // The empty-state texts are set once here; only its visibility changes later, in
            // updateEmptyState.
            binding.listLayout.icon.setImageResource(R.drawable.ic_redeem_placeholder)
            binding.listLayout.subtitle.text =
                requireContext().getString(R.string.collect_coins_first)
            binding.listLayout.title.text = requireContext().getString(R.string.title_no_rewards)
            this.loadRewards(false)
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }

        // Attached outside the try so back (action 0) and redeem (action 1) work even when the
        // list setup failed.
        val rewardBinding = binding!!
        rewardBinding.iconView.setOnClickListener(RewardClickListener(this, 0))
        rewardBinding.contentLayout.setOnClickListener(RewardClickListener(this, 1))
    }

    /**
     * Asks the view model for the current page filtered by rewardFilter and keeps the returned
     * LiveData. It observes that LiveData with viewLifecycleOwner, so updates stop when the view
     * is destroyed. isLoadMore is handed to the result handler. If building or observing fails,
     * the progress views are hidden, any message is toasted and the empty state is refreshed.
     */
    fun loadRewards(isLoadMore: Boolean) {
        try {
            val request = RewardListRequestModel(
                page,
                phoneNumber = rewardFilter
            )
            val liveData = this.commonViewModel.fetchRewardList(request)
            this.rewardsLiveData = liveData
            liveData.observe(
                viewLifecycleOwner,
                CallbackAdapter(
                    StateResultHandler(
                        this,
                        isLoadMore,
                        4
                    ), 15
                )
            )
        } catch (e: Exception) {
            AppLog.getLogger(
                logTag
            ).logError(e.toString())
            // Passing isLoadMore hides the same progress view that this kind of load would have
            // shown.
            this.setLoadingState(false, isLoadMore)
            val context = requireContext()
            val msg = e.message.toString()
            if (msg.isNotEmpty()) {
                Toast.makeText(context, msg, Toast.LENGTH_LONG).show()
            }
            this.updateEmptyState()
        }
    }

    fun openRedeemScreen(isForRecharge: Boolean) {
        // The host activity's pageType, which may be null, is forwarded unchanged.
        val pageType = activity?.intent?.getStringExtra("pageType")
        val intent = Intent(
            requireActivity(),
            RedeemRewardActivity::class.java
        )
        intent.putExtra("pageType", pageType)
        intent.putExtra("TOTAL_POINTS", this.totalPoints)
        intent.putExtra("LAST_REDEEM_DATE", this.lastRedeemDate)
        intent.putExtra("IS_FOR_RECHARGE", isForRecharge)
        // Launching through redeemLauncher routes the activity's result to ResultCallback rather
        // than an unhandled return.
        redeemLauncher.launch(intent)
    }

    fun updateEmptyState() {
        // Failures, such as an adapter not yet created or a binding already cleared, are logged
        // instead of thrown.
        try {

            this.rewardListAdapter.submitList(
                this.rewardItems.toList()
            )
            // The empty-state layout shows only when there are no items.
            val visibility = if (this.rewardItems.isEmpty()) View.VISIBLE else View.GONE
            val binding = this.binding!!
            binding.listLayout.root.visibility = visibility
        } catch (e: Exception) {
            ErrorLogger.logException(logTag, e)
        }
    }

    /**
     * isFirstLoad goes back to true whenever loading stops.
     */
    fun setLoadingState(loading: Boolean, resetAdapter: Boolean) {
        // Callers pass isLoadMore as resetAdapter. For example, setLoadingState(true, false) shows
        // actionLayout's view and hides badgeView's, and setLoadingState(false, true) hides both.
        val binding = this.binding!!
        val loadMoreBinding = binding.badgeView
        val progressBinding = binding.actionLayout
        val recyclerView = loadMoreBinding.content
        val progressBar = progressBinding.contentView
        // Only one of the two progress views is shown, depending on the load type
        if (!resetAdapter) {
            progressBar.visibility = if (!loading) View.GONE else View.VISIBLE
            recyclerView.visibility = View.GONE
        } else {
            progressBar.visibility = View.GONE
            recyclerView.visibility = if (!loading) View.GONE else View.VISIBLE
        }
        if (!loading) {
            this.isFirstLoad = true
        }
    }
}
