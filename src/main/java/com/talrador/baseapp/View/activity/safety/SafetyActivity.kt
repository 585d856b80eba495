/*
 * Shows a safety screen as a RecyclerView list driven by a MultiViewAdapter, plus a header icon
 * and two activity result launchers handled by SafetyResultHandler. onCreate inflates and checks
 * the layout, styles the status bar and creates the view model. It then reads the user name and
 * track link, wires the adapter and calls buildItems, which assembles a title, an options card, a
 * second title and a banner row of four items and submits them. After setup it subscribes
 * SafetyStateHandler instances to trusted contact LiveData tied to this activity's lifecycle.
 */
package com.talrador.baseapp.View.activity.safety

import androidx.activity.result.contract.ActivityResultContracts
import android.content.Intent
import dagger.android.AndroidInjection
import androidx.lifecycle.ViewModelProvider
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.Window
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.ActivityResult
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactDBModel
import androidx.activity.result.ActivityResultCallback
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.ui.adapter2.MultiViewAdapter
import app.base.BaseLocaleActivity
import app.binding.ImageCardBinding
import app.binding.TextInputBinding
import app.ui.listeners2.DispatchClickListener
import com.talrador.baseapp.View.model.BannerItemModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.ui.insets.WindowInsetsHelper
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import javax.inject.Inject
import logging.ErrorLogger
import app.misc.ColorHelper
import app.scanner.ObserverAdapter
import ui.dialog.PermissionDialog
import app.safety.ui.SafetyBannerUIModel
import app.safety.ui.SafetyCommonTextUIModel
import app.safety.ui.SafetyOptionsUIModel
import app.safety.ui.SafetyResultHandler
import app.safety.ui.SafetyStateHandler
import app.data.service.ListInfoDialog
import app.data.service.TrustedContactsFragment
import session.SessionPreferences
import app.util2.isDarkMode
import app.common.viewmodel.ProfessionalViewModel
import ui.WindowUtils

class SafetyActivity : BaseLocaleActivity(0), ViewContract {

    val tag = "SafetyActivity"
    /**
     * Rebuilt from scratch on each buildItems call; the adapter receives a copy, not this list.
     */
    private var listItems: ArrayList<Any> = ArrayList()
    var userName: String = ""
    /**
     * Both launchers are registered in property initializers, which run during construction and so
     * before the activity is started, as registerForActivityResult requires. Results go to
     * SafetyResultHandler with kind 0 for the permission request and kind 1 for the started
     * activity.
     */
    val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), SafetyResultHandler(this, 0) as ActivityResultCallback<Boolean>) as ActivityResultLauncher<String>
    val settingsLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), SafetyResultHandler(this, 1) as ActivityResultCallback<ActivityResult>) as ActivityResultLauncher<Intent>

    var bannerItems: List<Any>? = null
    var items: List<TrustedContactDBModel>? = null
    var bannerAdapter: TrustedContactsFragment? = null
    var itemAdapter: ListInfoDialog? = null
    private var binding: TextInputBinding? = null
    private var listAdapter: MultiViewAdapter? = null
    var permissionHelper: PermissionDialog? = null

    @Inject
    lateinit var sessionPref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    lateinit var commonViewModel: ProfessionalViewModel

    companion object {
        const val DEFAULT_FLAGS = 0
    }

    /**
     * Builds the list in a fixed order of four entries, padded from two dimension resources, and
     * submits it. It reads userName, so it must run after userName is filled; in onCreate the name
     * is loaded just before the call.
     */
    fun buildItems() {
        val topOffset = resources.getDimensionPixelSize(2131165860)
        val defaultOffset = resources.getDimensionPixelSize(2131165267)
        listItems = ArrayList()

        val title = resources.getString(2131952658)
        listItems.add(
            SafetyCommonTextUIModel(
                textValue = title,
                paddingTop = defaultOffset,
                paddingStart = defaultOffset,
                paddingEnd = defaultOffset,
                paddingBottom = topOffset
            )
        )

        // userName stays empty when the session has no stored name, and that empty string is then
        // formatted into the title.
        val friendsTitle = String.format(
            resources.getString(2131951873),
            userName
        )
        val friendsSubTitle = resources.getString(2131952735)
        val enableButtonTitle = resources.getString(2131952768)
        val cancelButtonTitle = resources.getString(2131952609)
        listItems.add(
            SafetyOptionsUIModel(
                id = System.currentTimeMillis().toString(),
                walletText = friendsTitle,
                tripsText = friendsSubTitle,
                helpText = enableButtonTitle,
                reportSafetyText = cancelButtonTitle,
                clickType = null
            )
        )

        val trustedPeopleTitle = resources.getString(2131952098)
        listItems.add(
            SafetyCommonTextUIModel(
                textValue = trustedPeopleTitle,
                paddingTop = defaultOffset,
                paddingStart = defaultOffset,
                paddingEnd = defaultOffset,
                paddingBottom = topOffset
            )
        )

        // Color as a #RRGGBB hex string
        val subTitle = String.format("#%06X", (ContextCompat.getColor(this, 2131099687) and 0xFFFFFF))
        // Every banner item shares subTitle, the color as hex: getColor returns ARGB, the mask
        // drops alpha and %06X zero-pads to six uppercase digits, so 0x800A0B0C becomes "#0A0B0C".
        // The four items differ only in their two strings and first resource ID, and the last two
        // resource IDs are the same in all.
        val trustedPeople = listOf(
            BannerItemModel(
                subTitle,
                resources.getString(2131953283),
                resources.getString(2131953279),
                2131231557,
                2131100615,
                2131099783
            ),
            BannerItemModel(
                subTitle,
                resources.getString(2131953284),
                resources.getString(2131953280),
                2131231294,
                2131100615,
                2131099783
            ),
            BannerItemModel(
                subTitle,
                resources.getString(2131953285),
                resources.getString(2131953281),
                2131231574,
                2131100615,
                2131099783
            ),
            BannerItemModel(
                subTitle,
                resources.getString(2131953286),
                resources.getString(2131953282),
                2131231798,
                2131100615,
                2131099783
            )
        )

        listItems.add(
            SafetyBannerUIModel(
                bannerList = trustedPeople,
                paddingTop = defaultOffset,
                paddingBottom = defaultOffset
            )
        )

        // Does nothing while listAdapter is still null; a copy is passed so later edits to
        // listItems cannot change the submitted list.
        listAdapter?.submitList(listItems.toList())
    }

var trackLink : String? = null
override fun onCreate(savedInstanceState: Bundle?) {
    // Injection here follows super.onCreate, and the injected fields are first read further down
    // in this method.
    super.onCreate(savedInstanceState)
    AndroidInjection.inject(this)
    val root = layoutInflater.inflate(2131558490, null, false)
    val layout = root as ConstraintLayout
    // missingId names the view being checked so the throw at the end can report the one that was
    // not found.
    var missingId = 2131363379
    val recyclerView = ViewBindings.findChildViewById<RecyclerView>(root, 2131363379)
    if (recyclerView != null) {
        missingId = 2131363721
        val headerView = ViewBindings.findChildViewById<View>(root, 2131363721)
        if (headerView != null) {
            val header = ImageCardBinding.bind(headerView)
            binding = TextInputBinding(layout, recyclerView, header, 2)
            setContentView(layout)
            val window: Window = window
            // Negated, so a non-dark theme passes true to setLightStatusBar and a dark one passes
            // false.
            val isDarkMode: Boolean = !isDarkMode(this)
            val decorView: View = WindowUtils.getWindowView(window, 2131099800)
            val colorHelper = ColorHelper(decorView)
            val windowInsetsHelper: WindowInsetsHelper
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // For API 30+
                val api30Controller = Api30WindowInsetsController(
                    window.insetsController,
                    colorHelper
                )
                windowInsetsHelper = api30Controller
                api30Controller.window = window
            } else if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // API 26-29
                windowInsetsHelper = Api26WindowInsetsController(window, colorHelper)
            } else {
                // For older APIs (below API 26)
                windowInsetsHelper = LegacyInsetsController(window, colorHelper)
            }

            windowInsetsHelper.setLightStatusBar(isDarkMode)
            try {

                // Initialize ViewModel
                commonViewModel =
                    ViewModelProvider(this, viewModelFactory).get(ProfessionalViewModel::class.java)

                // Fetch user information
                sessionPref.stringValues()[sessionPref.userNameKey]?.let { userName = it }
                // Null when the intent carries no trackLink extra.
                trackLink = intent.getStringExtra("trackLink")
                // Initialize adapters and click listeners
                listAdapter = MultiViewAdapter(SafetyStateHandler(this@SafetyActivity, 2))
                // Non-null here because binding was assigned just above, before the try.
                val binding = this.binding!!
                (binding.secondChild as ImageCardBinding).icon.setOnClickListener(DispatchClickListener(this, 10))
                val list = binding.firstChild as RecyclerView
                list.layoutManager =
                    LinearLayoutManager(list.context)
                list.adapter = listAdapter
                // With no item animator, changes to the list are applied without animation.
                list.itemAnimator = null

                // Build items for display
                buildItems()

            } catch (e: Exception) {
                ErrorLogger.log(tag, e)
            }

            // Track progress if user ID is not empty
            val userID = sessionPref.userId()
            // The ride-specific contacts are observed only with a non-empty user ID, while the
            // general trusted contacts stream below is observed in every case. Both go through
            // ObserverAdapter with 19 and differ only in SafetyStateHandler kind, 1 here and 0
            // below.
            if (userID.isNotEmpty()) {
                commonViewModel.observeTrustedContactsForRide(userID).observe(
                    this,
                    ObserverAdapter(SafetyStateHandler(this@SafetyActivity, 1), 19)
                )
            }
            commonViewModel.observeTrustedContacts().observe(this, ObserverAdapter(
                SafetyStateHandler(this@SafetyActivity,0),
                19
            ))
            return
        }
    }
    // Reached when either the RecyclerView or the header view is missing from the inflated layout.
    throw NullPointerException("Missing required view with ID: " + root.resources.getResourceName(missingId))
}

override fun onDestroy() {
    super.onDestroy()
    // Clears the binding, which is non-null only between its setup in onCreate and this point.
    binding = null
}

}
