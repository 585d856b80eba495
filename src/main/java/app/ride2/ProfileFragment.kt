package app.ride2

import app.ui.adapter3.ProfileAdapter
import android.content.Intent
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.binding.ListContainerBinding
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.BankAccount.BankAccountListActivity
import com.talrador.baseapp.View.activity.EmailVerification.EmailVerificationActivity
import com.talrador.baseapp.View.activity.FeedBack.FeedBackPageActivity
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity
import com.talrador.baseapp.View.activity.Profile.DeleteThisAccountActivity
import com.talrador.baseapp.View.activity.Profile.ProfileActivity
import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity
import com.talrador.baseapp.View.activity.Reward.RewardsMainActivity
import com.talrador.baseapp.View.activity.Mirevik.MireVikActivity
import com.talrador.baseapp.View.activity.TrustedContact.TrustedContactActivity
import com.talrador.baseapp.View.activity.Wallet.PaymentListActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import com.talrador.baseapp.View.activity.Wallet.WalletPageActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.model.ChooseMapAppModel
import com.talrador.baseapp.View.model.DataShareModel
import com.talrador.baseapp.View.model.ProfileUIModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.data.service.LoadingDialog
import app.data.service.MapAppChooserFragment
import ui.WindowUtils
import logging.ErrorLogger
import logging.LoggerFactory
import session.SessionPreferences
import app.chart.SessionCleaner
import app.util2.capitalizeWords
import app.util2.formatCurrencyAmount
import app.util2.CurrencySymbols
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import javax.inject.Inject

/**
 * Fragment that builds a scrollable profile menu from values stored in session preferences and
 * opens a screen, dialog or chooser when a row is tapped. The list is rebuilt from preferences
 * each time the fragment resumes, so values changed on another screen show up when the user
 * returns.
 */
class ProfileFragment : Fragment(), ViewContract {

    /**
     * Holds the inflated layout only between onCreateView and onDestroyView; code that runs
     * outside that window must not dereference it with !!.
     */
    private var binding : ListContainerBinding? = null

    @Inject
    lateinit var viewModelFactory : ViewModelFactory

    @Inject
    lateinit var sessionPref : SessionPreferences

    /**
     * Declared lateinit and never assigned here, so any read of it would throw
     * UninitializedPropertyAccessException.
     */
    lateinit var dataStore : SessionCleaner

    lateinit var profileViewModel: ProfessionalViewModel

    /**
     * Refers to the dialog shown for the LOGOUT row and is reset to null from the dialog's own
     * onClick callback, so it stays non-null only while that dialog is in use.
     */
    var logoutDialog : LoadingDialog? = null

    private lateinit var dataShareModel: DataShareModel

    var lifecycleOwner: MutableLiveData<*>? = null

    /**
     * Must be registered while the fragment is being constructed, because AndroidX does not allow
     * registerForActivityResult after the fragment is created; openBookingList launches through it
     * and the callback ignores the returned result.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        }

    /**
     * Read from shared preferences once in onViewCreated and defaulting to false, so a change to
     * the flag while this view exists is not picked up when loadProfileItems runs again from
     * onResume.
     */
    var isLanguageSelectEnabled = false

    var adapter : ProfileAdapter? = null

    val TAG = ProfileFragment::class.java.simpleName

    /**
     * Replaced with a new list on every loadProfileItems call; updateMapName edits whichever list
     * is current and resubmits it.
     */
    var profileItems = ArrayList<ProfileUIModel>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        com.bumptech.glide.Glide.with(this)
        // Inflating with attachToParent false leaves the fragment manager to attach the returned
        // root to the container.
        binding = ListContainerBinding.inflate(layoutInflater, container, false)

        activity?.let {
            val window = it.window
            // Dark icons (a light status bar) are used only outside dark mode, so they stay
            // readable on the white bar colour applied next.
            val isLightStatusBar = !isDarkMode(it)
            val decorView = WindowUtils.applyStatusBarColor(window, R.color.white)
            WindowInsetsControllerCompat(window, decorView).isAppearanceLightStatusBars = isLightStatusBar
        }

        // The !! is only reached right after the assignment above, so binding is non-null here.
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the reference because the fragment instance can outlive its view; any later
        // binding!! access before the next onCreateView would throw.
        binding = null
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after the first onViewCreated, so the list is built twice on
        // first display and rebuilt on every return to this screen.
        loadProfileItems()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // The profile view model is scoped to this fragment, while DataShareModel is scoped to
            // the host activity and therefore shared with any other fragment that asks the
            // activity for it.
            profileViewModel = ViewModelProvider(this, viewModelFactory)[ProfessionalViewModel::class.java]
            dataShareModel = ViewModelProvider(requireActivity())[DataShareModel::class.java]
            // Resets the shared map-animation flag to false every time this view is created.
            dataShareModel.setRemoveMapAnimation(false)
            val bankCountryTemp = sessionPref.getBooleanMap()[sessionPref.booleanKey] as Boolean?
            isLanguageSelectEnabled = sessionPref.sharedPrefs?.getBoolean(sessionPref.languageSelectKey, false) ?: false

            // Routes a tapped row by its model type. Plain menu rows are dispatched on their
            // string id, and an id not listed in the when block does nothing. Any exception thrown
            // while handling a plain row is logged instead of crashing. Title rows are ignored.
            adapter = ProfileAdapter { model ->

                if (model is ProfileUIModel.ProfileItemModel) {
                    val tag: String = TAG
                    try {
                        when(model.id) {

                            "LOGOUT" -> {
                                try {
                                    // The dialog is built with layoutFlag 0, and its onClick
                                    // clears the field before the dialog is shown under this
                                    // fragment's tag.
                                    this.logoutDialog =
                                        LoadingDialog(
                                            onClick = {
                                                this.logoutDialog = null
                                            }, layoutFlag = 0,
                                        )
                                    this.logoutDialog?.show(parentFragmentManager, tag)
                                }catch (e: Exception) {
                                    LoggerFactory.tag(tag).error(e.toString())
                                }
                            }

                            "TERMS_AND_CONDITION" -> openTermsAndConditions()

                            "ABOUT_US" -> openAboutUs()

                            "MANAGE_PAYMENTS" -> {
                                val intent = Intent(requireContext(), PaymentListActivity::class.java)
                                intent.putExtra("page", "Profile")
                                startActivity(intent)
                            }

                            "BANK_DETAILS" -> {
                                val intent = Intent(requireContext(), BankAccountListActivity::class.java)
                                intent.putExtra("page", "Profile")
                                startActivity(intent)
                            }

                            "TRUSTED_CONTACTS" -> {
                                val intent = Intent(requireContext(), TrustedContactActivity::class.java)
                                intent.putExtra("page", "Profile")
                                startActivity(intent)
                            }

                            "FEED_BACK_VIEW" -> startActivity(Intent(requireContext(), FeedBackPageActivity::class.java))

                            "orders" -> {
                                // Does not start an activity. It only writes a status value into
                                // the activity-scoped model, where other observers of that model
                                // can react.
                                dataShareModel.set_booking_fragment_status("12")
                            }

                            "WISHLIST_BOOKING" -> openBookingList(model.id)

                            "ASSIGNED_BOOKING" -> openBookingList(model.id)

                            "SCHEDULED_BOOKING" -> openBookingList(model.id)

                            "MANAGE_PAYMENT_TYPES" -> {
                                try {
                                    startActivity(Intent(requireContext(), SelectPaymentActivity::class.java))
                                }catch (e: Exception) {
                                    LoggerFactory.tag(tag).error(e.toString())
                                }
                            }

                            "SELECT_MAP" -> MapAppChooserFragment(callback = { _, _ ->
                                updateMapName(sessionPref.getSelectedMapApp())
                            }, selectionStore = sessionPref, hideCheckbox = true).show(parentFragmentManager, tag)

                            "LANGUAGE_SELECT_VIEW" -> {
                                val intent = Intent(requireContext(), LanguageChooseActivity::class.java)
                                intent.putExtra("page", "Profile")
                                startActivity(intent)
                            }

                            "DELETE_ACCOUNT" -> {
                                try {
                                    startActivity(Intent(requireContext(), DeleteThisAccountActivity::class.java))
                                }catch (e: Exception) {
                                    LoggerFactory.tag(tag).error(e.toString())
                                }
                            }

                            "INVITE_AND_EARN" -> startActivity(Intent(requireContext(), InviteEarnActivity::class.java))
                        }
                    } catch (e: Exception) {
                        ErrorLogger.log(tag, e)
                    }

                }

                else if (model is ProfileUIModel.ImageNameRatingModel) {
                    // The header row, which shows name, rating and avatar, opens the full profile
                    // screen.
                    startActivity(Intent(requireContext(), ProfileActivity::class.java))
                }

                else if (model is ProfileUIModel.WalletAndRewardsModel)
                {
                    // The same row type has two tap targets, told apart by clickType. Any other
                    // clickType value does nothing.
                    if(model.clickType == "REWARD_VIEW") {
                        startActivity(Intent(requireContext(), RewardsMainActivity::class.java))
                    }
                    else if (model.clickType == "VIEW_WALLET") {
                        startActivity(Intent(requireContext(), WalletPageActivity::class.java))
                    }
                }

                else if (model is ProfileUIModel.ProfilePageVerifyEmailUIModel)
                {
                    startActivity(Intent(requireContext(), EmailVerificationActivity::class.java))
                }

                else if (model is ProfileUIModel.TitleTextModel) {
                }
            }

            // Item animations are turned off so that replacing a whole row, as updateMapName does,
            // does not animate.
            binding!!.list.let {
                it.layoutManager = LinearLayoutManager(requireContext())
                it.adapter = adapter
                it.itemAnimator = null
            }

            // The adapter is in place by this point, so the first submitList reaches the
            // RecyclerView. If anything above throws, the adapter stays null and every submitList
            // call becomes a no-op.
            loadProfileItems()

        } catch (e:Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    private fun updateMapName(model: ChooseMapAppModel?) {
        try {
            // Finds the row by id rather than by position, because the conditional rows in
            // loadProfileItems change where SELECT_MAP ends up. If the row is missing the index is
            // -1 and nothing changes.
            val index = profileItems.indexOfFirst { it is ProfileUIModel.ProfileItemModel && it.id == "SELECT_MAP" }
            if (index >= 0 && index < profileItems.size) {
                val title = getMapName(model)
                val profileBaseUIModel = profileItems[index] as ProfileUIModel.ProfileItemModel
                // Rows are immutable data-class instances, so the row is replaced with a copy that
                // carries the new description.
                val item = profileBaseUIModel.copy(descText = title)
                profileItems[index] = item
                // Submits a new snapshot made by toList so the adapter never shares the mutable
                // list that later calls will edit.
                adapter?.submitList(profileItems.toList())
            }
        }catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    private fun getMapName(model: ChooseMapAppModel?) : String {
        // A null model or any unrecognised mapType gives an empty description, for example "WAZE"
        // gives the waze string and null gives "".
        return when(model?.mapType) {
            "WAZE" -> getString(R.string.waze)
            "GOOGLE_MAP" -> getString(R.string.google_map)
            else -> ""
        }
    }

    /**
     * Rebuilds every row from session preferences. The order of the add calls is the on-screen
     * order: header, optional email prompt, wallet, Help, Payments with its optional rows, map
     * choice, then App settings. Any exception skips the final submitList, so the adapter keeps
     * its previous list.
     */
    private fun loadProfileItems() {
        try {
            profileItems = arrayListOf<ProfileUIModel>()

            val iconSize = resources.getDimensionPixelSize(R.dimen.icon_size_42)
            val padding = resources.getDimensionPixelSize(R.dimen.padding_8)
            val smallIconSize = resources.getDimensionPixelSize(R.dimen.icon_size_16)
            val largePadding = resources.getDimensionPixelSize(R.dimen.radius_12)

            val driverDetails = sessionPref.getDriverProfile()
            driverDetails?.let {
                val driverFirstName = it.firstName?.capitalizeWords()
                val driverLastName = it.lastName?.capitalizeWords()
                // Avatar values that already start with "http" are used unchanged. Other values
                // are treated as paths and appended to the backend.url system property after one
                // trailing slash is removed, so a base ending in "/" and a path "/a.png" join with
                // a single slash.
                val driverAvatar = if (driverDetails.avatar?.startsWith("http") == true) {
                    driverDetails.avatar
                } else {
                    System.getProperty("backend.url", "https://api.service.example/").removeSuffix("/") + driverDetails.avatar
                }

                profileItems.add(
                    ProfileUIModel.ImageNameRatingModel(
                        userFullName = "$driverFirstName $driverLastName",
                        userRating = driverDetails.review.rating.toString(),
                        userImageUrl = driverAvatar,
                        paddingStart = iconSize,
                        paddingTop = padding,
                        paddingEnd = iconSize,
                        paddingBottom = iconSize,
                        userGender = driverDetails.gender
                    )
                )
            }

            val walletDetails = sessionPref.getWalletDetails()
            // A missing currency code falls back to an empty string before the symbol lookup.
            val currencyCode = sessionPref.getStringMap()[sessionPref.currencyCodeKey] as String? ?: ""


            // The verify-email prompt appears when no profile is stored or when the verified flag
            // is exactly false. A stored, verified profile gets no prompt.
            if (driverDetails == null || driverDetails.isEmailVerified == false) {
                profileItems.add(
                    ProfileUIModel.ProfilePageVerifyEmailUIModel(
                        "VERIFY_EMAIL",
                        driverDetails?.email,
                        getString(R.string.enjoy_more_benefits_and_security),
                        getString(R.string.verify_email),
                        iconSize,
                        0,
                        iconSize,
                        padding
                    )
                )
            }

            val currencySymbol = CurrencySymbols.getSymbol2(currencyCode)

            // A missing wallet balance or missing reward points both fall back to "0.0".
            val walletTotalAmount = walletDetails[sessionPref.walletBalanceKey]?.toString() ?: "0.0"
            val rewardPoints = walletDetails[sessionPref.rewardPointsKey]?.toString() ?: "0.0"
            val viewText = SpannableString(resources.getString(R.string.view_rewards))
            profileItems.add(
                ProfileUIModel.WalletAndRewardsModel(
                    walletPointsWithCC = walletTotalAmount.formatCurrencyAmount(currencySymbol),
                    walletTitle = resources.getString(R.string.wallet),
                    rewardPoints = rewardPoints.toDouble().toInt().toString(),
                    rewardTitle = viewText,
                )
            )
            profileItems.add(
                ProfileUIModel.TitleTextModel(
                    titleText = resources.getString(R.string.help),
                    paddingStart = iconSize, paddingTop = iconSize + padding,
                    paddingEnd = iconSize, paddingBottom = padding)
            )
            profileItems.add(
                ProfileUIModel.ProfileItemModel(
                    "INVITE_AND_EARN", getString(R.string.invite_and_earn), "",
                    padding, iconSize, iconSize, smallIconSize,
                    largePadding
                )
            )
            profileItems.add(
                ProfileUIModel.TitleTextModel(
                    titleText = resources.getString(R.string.payments),
                    paddingStart = iconSize, paddingTop = iconSize + padding,
                    paddingEnd = iconSize, paddingBottom = padding
                )
            )
            val gatewayConfig = sessionPref.getGatewayConfig()
            val gateWay = gatewayConfig.gateWay
            val withdrawConfig = sessionPref.getWithdrawConfig()
            val isEnableWithdrawCard = withdrawConfig.isEnableWithdrawCard
            // Bank details are offered only when a gateway name is configured and card withdrawal
            // is enabled. Both conditions must hold.
            if (gateWay.isNotEmpty() && isEnableWithdrawCard) {
                profileItems.apply {
                    add(
                        ProfileUIModel.ProfileItemModel(
                            "BANK_DETAILS", getString(R.string.bank_details), "",
                            padding, iconSize, iconSize, smallIconSize,
                            largePadding
                        )
                    )
                }
            }
            val cards = sessionPref.getSavedCards()
            // Managing payment types appears only if saved cards exist; a null or empty card list
            // skips the row.
            cards?.takeIf { it.isNotEmpty() }?.let {
                profileItems.add(
                    ProfileUIModel.ProfileItemModel(
                        "MANAGE_PAYMENT_TYPES", getString(R.string.manage_payment_types), "",
                        padding, iconSize, iconSize, smallIconSize,
                        largePadding
                    )
                )
            }
            profileItems.add(
                ProfileUIModel.ProfileItemModel(
                    "MANAGE_PAYMENTS", getString(R.string.manage_payments), "",
                    padding, iconSize, iconSize, smallIconSize,
                    largePadding
                )
            )

            profileItems.add(
                ProfileUIModel.ProfileItemModel(
                    "orders", getString(R.string.orders), "",
                    padding, iconSize, iconSize, smallIconSize,
                    largePadding
                )
            )
            profileItems.add(
                ProfileUIModel.ProfileItemModel(
                    "TRUSTED_CONTACTS", getString(R.string.trusted_contacts), "",
                    padding, iconSize, iconSize, smallIconSize,
                    largePadding
                )
            )
            // The current map choice is shown as the row's description, and updateMapName later
            // updates that same description.
            val mapApp = sessionPref.getSelectedMapApp()
            val mapName = getMapName(mapApp)
            profileItems.add(ProfileUIModel.ProfileItemModel(
                id = "SELECT_MAP",
                titleText = getString(R.string.select_map),
                descText = mapName,
                padding,
                iconSize, iconSize, smallIconSize,
                largePadding))

            profileItems.add(
                ProfileUIModel.TitleTextModel(
                    titleText = resources.getString(R.string.app_settings),
                    paddingStart = iconSize, paddingTop = iconSize + padding,
                    paddingEnd = iconSize, paddingBottom = padding
                )
            )

            // Uses the flag cached in onViewCreated, not a fresh preference read.
            if (isLanguageSelectEnabled) {
                profileItems.add(
                    ProfileUIModel.ProfileItemModel(
                        "LANGUAGE_SELECT_VIEW", getString(R.string.language_select), "",
                        padding, iconSize, iconSize, smallIconSize,
                        largePadding
                    )
                )
            }

            profileItems.add(
                ProfileUIModel.ProfileItemModel(
                    "FEED_BACK_VIEW", getString(R.string.feedback), "",
                    padding, iconSize, iconSize, smallIconSize,
                    largePadding
                )
            )
            profileItems.add(
                ProfileUIModel.ProfileItemModel(
                    "ABOUT_US", getString(R.string.about_us), "",
                    padding, iconSize, iconSize, smallIconSize,
                    largePadding
                )
            )
            profileItems.add(
                ProfileUIModel.ProfileItemModel(
                    "TERMS_AND_CONDITION", getString(R.string.terms_conditions), "",
                    padding, iconSize, iconSize, smallIconSize,
                    largePadding
                )
            )

            // Hands the adapter a copy, like updateMapName does, so the list it holds is
            // independent of profileItems.
            adapter?.submitList(profileItems.toList())

        } catch (e:Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    private fun openBookingList(bookingActionType:String) {
        try {
            // Defaults to PAST and maps each booking row id to a page type, for example
            // ASSIGNED_BOOKING becomes ASSIGNED. An unmatched id keeps PAST.
            var type = "PAST"
            if (bookingActionType == "WISHLIST_BOOKING") {
                type = "WISHLIST"
            }
            else if (bookingActionType == "ASSIGNED_BOOKING") {
                type = "ASSIGNED"
            }
            else if (bookingActionType == "SCHEDULED_BOOKING") {
                type = "SCHEDULE"
            }
            val intent = Intent(requireContext(), MireVikActivity::class.java)
            intent.putExtra("pageType", type)
            intent.putExtra("parentActivity", "schedule")
            // Launched through the registered launcher with no launch options rather than a plain
            // startActivity.
            activityResultLauncher.launch(intent,null)
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    private fun openTermsAndConditions() {
        // A missing URL key passes an empty url extra to the web view screen, with the title taken
        // from resources.
        val url = sessionPref.getStringMap()[sessionPref.termsUrlKey] as String? ?: ""
        val intent = Intent(requireContext(), WebviewActivity::class.java).apply {
            putExtra("title", resources.getString(R.string.terms_conditions_title))
            putExtra("url", url)
        }
        startActivity(intent)
    }

    private fun openAboutUs() {
        // Same flow as openTermsAndConditions, but with the web URL key and the about-us title.
        val url = sessionPref.getStringMap()[sessionPref.webUrlKey] as String? ?: ""
        val intent = Intent(requireContext(), WebviewActivity::class.java).apply {
            putExtra("title", resources.getString(R.string.about_us))
            putExtra("url", url)
        }
        startActivity(intent)
    }
}
