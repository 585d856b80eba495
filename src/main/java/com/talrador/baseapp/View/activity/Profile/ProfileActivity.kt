/*
 * Builds a driver profile screen as a single RecyclerView list. onCreate injects dependencies,
 * inflates the binding, sets the system bar style, attaches a MultiViewAdapter and then starts
 * observing driver statistics from a ProfessionalViewModel. populateItems turns the stored driver
 * profile from SessionPreferences and the counters held in profileModel into a fixed sequence of
 * UI models: header, ride rates, section title, rating summary, another section title and four
 * account menu rows. Because populateItems reads profileModel each time it runs, calling it again
 * rebuilds the whole list from the current values. Errors in setup or list building are logged
 * rather than thrown, so the screen stays open with whatever was already set.
 */
package com.talrador.baseapp.View.activity.Profile

import androidx.activity.result.contract.ActivityResultContracts
import dagger.android.AndroidInjection
import android.os.Build
import android.os.Bundle
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.adapter2.MultiViewAdapter
import app.base.BaseLocaleActivity
import app.booking.FunctionObserver
import app.booking.ResultCallback
import app.profile.callbacks.ProfileCallback
import app.chart.SessionCleaner
import app.ui.click.ClickHandler
import com.talrador.baseapp.Repository.database.Model.DriverProfileModel.DriverProfileDataModel
import com.talrador.baseapp.Repository.database.Model.ReviewModel.ProfileModel
import app.ui.insets.WindowInsetsHelper
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.util2.capitalizeWords
import app.util2.isDarkMode
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.binding.ListPanelBinding
import logging.LoggerFactory
import logging.ErrorLogger
import app.misc.ColorHelper
import app.profile.items.ProfileItemsUIModel.ProfileImgNameUIModel
import app.profile.items.ProfileItemsUIModel.MyAccountItemViewModel
import app.profile.items.ProfileItemsUIModel.ProfileRatingReviewUIModel
import app.profile.items.ProfileItemsUIModel.ProfileRideRateUIModel
import app.profile.items.ProfileItemsUIModel.CommonTextViewUIModel
import app.data.service.LoadingDialog
import session.SessionPreferences
import ui.WindowUtils
import app.common.viewmodel.ProfessionalViewModel

class ProfileActivity : BaseLocaleActivity(), ViewContract {

    private val TAG = "ProfileActivity"
    val logTag: String
        get() = TAG

    /** Root view binding */
    lateinit var binding: ListPanelBinding

    /** RecyclerView adapter */
    var adapter: MultiViewAdapter? = null

    /** Items shown by the adapter */
    private var items: ArrayList<Any> = ArrayList()

    /**
     * Holds the rates and per-star review counts that populateItems reads. It starts as a fresh
     * ProfileModel, and any of those fields that is null counts as zero in the list.
     */
    var profileModel: ProfileModel = ProfileModel()

    var loadingDialog: LoadingDialog? = null

    lateinit var commonViewModel: ProfessionalViewModel

    /**
     * Must be set before onCreate reaches the ViewModelProvider call. If it is not, accessing it
     * throws, and the outer catch in onCreate logs the error.
     */
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var commonLogout: SessionCleaner
    var logoutLiveData: MutableLiveData<*>? = null

    /**
     * populateItems reads the stored driver profile from here. If it is not set, that read throws
     * and populateItems logs the error.
     */
    lateinit var sessionPref: SessionPreferences

    lateinit var responseLiveData: MutableLiveData<*>

    /**
     * Activity Result API launcher
     */
    val resultLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), ResultCallback(this, 4)::onActivityResult)

    override fun onCreate(savedInstanceState: Bundle?) {
        // Injection runs before super.onCreate, so anything the injector sets is in place before
        // the base class or restored fragments can use it.
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        binding = ListPanelBinding.inflate(layoutInflater)
        
        setContentView(binding.getRoot())

        // Window insets helper to manage light/dark system bars
        val window = getWindow()
        isDarkMode(this)
        // Looks up a view on the window by a numeric resource id. Each ColorHelper below wraps
        // this same container.
        val container = WindowUtils.getWindowView(window, 2131100582)
        // Picks the insets controller by API level. API 30 and above wraps the platform
        // insetsController, API 26 to 29 wraps the window, and older levels use the legacy
        // controller. For example, a device on API 28 takes the second branch.
        val helper: WindowInsetsHelper = when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.R -> {
                Api30WindowInsetsController(window.insetsController, ColorHelper(container))
                    .apply { this.window = window }
            }
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                Api26WindowInsetsController(window, ColorHelper(container))
            }
            else -> {
                LegacyInsetsController(window, ColorHelper(container))
            }
        }
        // Whichever branch was chosen receives this same call, so the status bar style is set once
        // for every API level.
        helper.setLightStatusBars(false)

        // Everything that depends on injected members sits inside this try. A missing dependency
        // or resource is then logged instead of crashing onCreate.
        try {

            commonViewModel = ViewModelProvider(this, viewModelFactory).get<ProfessionalViewModel>(
                ProfessionalViewModel::class.java)

            // The adapter is created before populateItems runs. populateItems reaches it through a
            // safe call, so if this line has not run, the list is built but never shown.
            adapter = MultiViewAdapter(ProfileCallback(this, 2))

            binding.footerBinding.title.text = getResources().getString(2131952518)

            val recyclerView = binding.listView
            val context = recyclerView.getContext()
            recyclerView.setLayoutManager(LinearLayoutManager(context))
            recyclerView.setAdapter(adapter)
            // With no item animator, each list that populateItems submits is drawn without change
            // animations.
            recyclerView.setItemAnimator(null)


            // The list is filled from the stored profile and the current profileModel before the
            // stats request starts, so the screen shows content without waiting for the
            // statistics.
            populateItems()

            try {

                // This nested try logs a failure here at debug level only. The already populated
                // list stays in place, and the outer error log is not reached.
                responseLiveData = commonViewModel.fetchDriverStats()

                // Observation is tied to this activity's lifecycle. The observer is only called
                // while the activity is at least started and is removed when the activity is
                // destroyed.
                responseLiveData.observe(
                    this,
                    FunctionObserver(ProfileCallback(this, 1), 10))

            } catch (e: Exception) {
                LoggerFactory.getLogger(TAG)
                    .debug(e.toString())
            }


        } catch (e: Exception) {
            // Errors here are logged through ErrorLogger, unlike the inner catch's debug log. The
            // click listener below is still attached because it sits outside this try.
            ErrorLogger.logError(TAG, e)
        }

        /** Header icon click handling */
        binding.footerBinding.icon.setOnClickListener(ClickHandler(this, 7))

    }

    /**
     * Rebuilds the whole list on each call instead of updating single rows. If anything throws,
     * for example sessionPref not yet set, the adapter keeps its previous list.
     */
    fun populateItems() {
        try {

            // This is null when no profile is stored, and every use below goes through safe calls.
            // The header then shows the text "null" for templated and toString fields. is_verified
            // is true only when nationalIdNo is present and non-empty.
            val driverProfileData: DriverProfileDataModel? = sessionPref.getDriverProfile()


            // Get dimensions from resources
            val edgeMarginHorizontal = resources.getDimensionPixelSize(2131165267)
            // The header, rating summary and section title above the menu use the horizontal size
            // on all sides. The ride-rate row and the first section title use the vertical size
            // for top and bottom.
            val edgeMarginVertical = resources.getDimensionPixelSize(2131165860)


            // Clear previous items and add new ones
            items = ArrayList<Any>()


            // Add header item with profile data
            items.add(ProfileImgNameUIModel(
                driverId = driverProfileData?.professionalId.toString(),
                name = "${driverProfileData?.firstName?.capitalizeWords()} ${driverProfileData?.lastName?.capitalizeWords()}",
                mobile = "${driverProfileData?.phoneNumberResModel?.code}${driverProfileData?.phoneNumberResModel?.number}",
                url = driverProfileData?.avatar.toString(),
                is_verified = driverProfileData?.nationalIdNo?.isNullOrEmpty()?.not() ?: false,
                gender = driverProfileData?.gender,

                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginHorizontal,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginHorizontal
            ))

            // Add rides stats item with progress data
            val acceptancePercentage = profileModel.acceptedPercentage ?: 0L
            // The percentages are stored as Long and narrowed to Int for the UI model. A null
            // value counts as 0.
            val completionPercentage = profileModel.completedPercentage ?: 0L
            val cancellationPercentage = profileModel.cancelledPercentage ?: 0L

            items.add(ProfileRideRateUIModel(
                acceptancePercentage = acceptancePercentage.toInt(),
                completionPercentage = completionPercentage.toInt(),
                cancellationPercentage = cancellationPercentage.toInt(),
                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginVertical,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginVertical
            ))

            // Add section header
            items.add(CommonTextViewUIModel(
                title = resources.getString(2131952559),
                actionText = resources.getString(2131952559),
                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginVertical,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginVertical
            ))

            // Add review summary item from the per-star rating counts
            val rating1 = profileModel.userRidesReviewRating1 ?: 0.0
            val rating2 = profileModel.userRidesReviewRating2 ?: 0.0
            val rating3 = profileModel.userRidesReviewRating3 ?: 0.0
            val rating4 = profileModel.userRidesReviewRating4 ?: 0.0
            val rating5 = profileModel.userRidesReviewRating5 ?: 0.0


            // Calculate total number of ratings
            val totalRatingsCount = (rating1 + rating2 + rating3 + rating4 + rating5).toInt()

            // Each share is count divided by the truncated total, times 100, and then cut to a
            // whole number by toInt below. For example, counts 5★=3, 4★=3 and 3★=1 give a total of
            // 7 and shares 42, 42 and 14, so the shares need not add up to 100. With all counts
            // zero, 0.0/0 is NaN, which toInt turns into 0.
            val rating5Percentage = ((rating5.toDouble() / totalRatingsCount) * 100)
            val rating4Percentage = ((rating4.toDouble() / totalRatingsCount) * 100)
            val rating3Percentage = ((rating3.toDouble() / totalRatingsCount) * 100)
            val rating2Percentage = ((rating2.toDouble() / totalRatingsCount) * 100)
            val rating1Percentage = ((rating1.toDouble() / totalRatingsCount) * 100)

            // Overall rating, 5.0 when the profile has none
            val averageRating = driverProfileData?.review?.rating ?: 5.0

            // averageRating comes from the stored driver profile, while the totals and star shares
            // come from profileModel.
            items.add(ProfileRatingReviewUIModel(
                averageRating = averageRating,
                totalRatings = totalRatingsCount,
                rating5Percentage = rating5Percentage.toInt(),
                rating4Percentage = rating4Percentage.toInt(),
                rating3Percentage = rating3Percentage.toInt(),
                rating2Percentage = rating2Percentage.toInt(),
                rating1Percentage = rating1Percentage.toInt(),
                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginHorizontal,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginHorizontal
            ))

            // Add section header for the menu items
            items.add(CommonTextViewUIModel(
                title = resources.getString(2131952335),
                actionText = resources.getString(2131952335),
                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginHorizontal,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginHorizontal
            ))

            // Add menu items
            items.add(MyAccountItemViewModel(
                id = "EDIT_PROFILE",
                title = resources.getString(2131951986),
                iconResId = 2131231787,
                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginHorizontal,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginVertical
            ))

            // The middle menu rows use the vertical margin at top and bottom. Only the first row's
            // top and the last row's bottom use the horizontal size.
            items.add(MyAccountItemViewModel(
                id = "MANAGE_VEHICLE",
                title = resources.getString(2131952226),
                iconResId = 2131231061,
                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginVertical,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginVertical
            ))

            items.add(MyAccountItemViewModel(
                id = "DELETE_ACCOUNT",
                title = resources.getString(2131951913),
                iconResId = 2131230850,
                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginVertical,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginVertical
            ))

            items.add(MyAccountItemViewModel(
                id = "LOGOUT",
                title = resources.getString(2131952196),
                iconResId = 2131231303,
                marginStart = edgeMarginHorizontal,
                marginTop = edgeMarginVertical,
                marginEnd = edgeMarginHorizontal,
                marginBottom = edgeMarginHorizontal
            ))

            // Submit items to adapter
            adapter?.submitList(items.toList())
        } catch (e: Exception) {
            // The list is submitted only after every item has been added, so an exception midway
            // never hands the adapter a partial list.
            ErrorLogger.logError(TAG, e)
        }
    }


}
