/*
 * Shows the signed-in officer's profile: name, role and avatar from session preferences, plus a
 * list of reviews loaded through the officer view model's repository. onCreate looks up every
 * child view of the inflated layout by hand and throws a NullPointerException naming the first one
 * it cannot find. It then styles the status bar, fills the header and builds the review adapter
 * over reviewList. Last, it calls loadOfficers, which marks the reviews LiveData as LOADING and
 * either starts a background fetch or posts NOINTERNET. Its observer then shows or hides the
 * progress bar and appends each successful page to reviewList. binding and ratingAdapter must both
 * be set before loadOfficers runs, because the observer uses both.
 */
package com.talrador.baseapp.WDYOfficer.Activity

import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.bankaccount2.MultiTypeAdapter
import app.base.BaseLocaleActivity
import app.binding.FooterRowBinding
import app.binding.ImageCardBinding
import app.binding.ProgressBinding
import app.binding.RowBinding
import com.bumptech.glide.Glide
import dagger.android.AndroidInjection
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.WDYOfficer.Model.OfficerSkipLimitModel
import app.location.contract.ViewContract
import app.location.contract.ViewModelFactory
import app.util2.isDarkMode
import fr.castorflex.android.smoothprogressbar.SmoothProgressBar
import com.bumptech.glide.load.engine.DiskCacheStrategy
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import logging.ErrorLogger
import officer.OfficerRunnable
import app.chart.Resource
import app.chart.ResourceStatus
import session.SessionPreferences
import app.misc.ColorHelper
import app.common.viewmodel.OfficerViewModel
import app.ui.insets.WindowInsetsHelper
import ui.WindowUtils
import java.util.Locale
import javax.inject.Inject

class OfficerProfileActivity : BaseLocaleActivity(), ViewContract {

    /**
     * Assigned only once every required child view is found; its generic slots (detail, extra,
     * badge, secondary, tertiary) are cast to their concrete view or binding types where they are
     * used.
     */
    lateinit var binding: RowBinding

    @Inject
    lateinit var sessionpref: SessionPreferences

    @Inject
    lateinit var viewModelFactory: ViewModelFactory

    /**
     * Set by loadOfficers to the same LiveData it observes.
     */
    var officerLiveData: LiveData<*>? = null
    lateinit var ratingAdapter: MultiTypeAdapter
    val tag = "OfficerProfileActivity"
    /**
     * Holds the reviews shown in the list: onCreate hands it to the adapter, and each SUCCESS
     * result is appended to it. It is not cleared in this class, so every successful page adds to
     * what is already there.
     */
    val reviewList: ArrayList<Any> = ArrayList<Any>()
    lateinit var officerViewModel: OfficerViewModel

    companion object {
        /**
         * Used as the skip offset of the first page request, so reviews start at item 0.
         */
        const val DEFAULT_VALUE = 0
    }

    /**
     * GONE, rather than INVISIBLE, removes the progress bar from the layout while nothing is
     * loading.
     */
    fun setLoading(yes: Boolean) {
        if (yes) ((binding.detail as ProgressBinding).contentView as SmoothProgressBar).visibility = View.VISIBLE else ((binding.detail as ProgressBinding).contentView as SmoothProgressBar).visibility =
            View.GONE
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AndroidInjection.inject(this)
        // Inflated with no parent and not attached; the root is attached later by setContentView.
        val view = layoutInflater.inflate(2131558476, null, false)
        // missingId is set before each lookup, so if any lookup returns null the exception at the
        // end names that view's resource.
        var missingId = 2131362547
        val footerView = ViewBindings.findChildViewById<View>(view, 2131362547)
        if (footerView != null) {
            val footer = FooterRowBinding.bind(footerView)
            missingId = 2131362869
            val progressView = ViewBindings.findChildViewById<View>(view, 2131362869)
            if (progressView != null) {
                val progress = ProgressBinding.bind(progressView)
                missingId = 2131362964
                val firstTextView = ViewBindings.findChildViewById<TextView>(view, 2131362964)
                if (firstTextView != null) {
                    missingId = 2131363237
                    val imageView = ViewBindings.findChildViewById<ShapeableImageView>(view, 2131363237)
                    if (imageView != null) {
                        missingId = 2131363315
                        val recyclerView = ViewBindings.findChildViewById<RecyclerView>(view, 2131363315)
                        if (recyclerView != null) {
                            missingId = 2131363735
                            val toolbarView = ViewBindings.findChildViewById<View>(view, 2131363735)
                            if (toolbarView != null) {
                                val toolbar = ImageCardBinding.bind(toolbarView)
                                missingId = 2131363831
                                val secondTextView = ViewBindings.findChildViewById<TextView>(view, 2131363831)
                                if (secondTextView != null) {
                                    // The root view must be a LinearLayout; any other root type
                                    // fails this cast.
                                    val layout = view as LinearLayout
                                    binding = RowBinding(
                                        layout,
                                        footer,
                                        progress,
                                        firstTextView,
                                        imageView,
                                        recyclerView,
                                        toolbar,
                                        secondTextView
                                    )
                                    setContentView(layout)

                                    val window = window
                                    isDarkMode(this)
                                    // The view returned after tinting the status bar feeds
                                    // ColorHelper, which the insets controller receives.
                                    val statusBarView = WindowUtils.tintStatusBar(window, 2131100582)
                                    val colorHelper = ColorHelper(statusBarView)
                                    val sdkInt = Build.VERSION.SDK_INT
                                    val insetsController: WindowInsetsHelper
                                    // The controller is chosen by API level: 30 (R) and up uses
                                    // the window's own insetsController, 26 to 29 use the Api26
                                    // variant, and older devices the legacy one. For example, a
                                    // device on API 28 gets Api26WindowInsetsController.
                                    if (sdkInt >= Build.VERSION_CODES.R) {
                                        val controller = Api30WindowInsetsController(window.insetsController, colorHelper)
                                        insetsController = controller
                                        controller.window = window
                                    } else {
                                        insetsController = if (sdkInt >= Build.VERSION_CODES.O) Api26WindowInsetsController(window, colorHelper) else LegacyInsetsController(window, colorHelper)
                                    }
                                    // Light status bar icons are turned off for this screen
                                    insetsController.setLightStatusBars(false)

                                    // Any exception from creating the view model, reading the
                                    // session or starting the load is logged and swallowed, so the
                                    // screen stays open with whatever was filled in before the
                                    // failure.
                                    try {
                                        officerViewModel =
                                            ViewModelProvider(this, viewModelFactory).get(OfficerViewModel::class.java) as OfficerViewModel

                                        val userType = sessionpref.getUserDetails()
                                        // First and last names are joined with no separator, so
                                        // "x" and "y" show as "xy". String concatenation turns a
                                        // missing value into the text "null".
                                        binding.label.text =
                                            "" + userType.get(
                                                sessionpref.firstNameKey
                                            ) + userType.get(
                                                sessionpref.lastNameKey
                                            )

                                        // The empty check guards substring(0, 1). A role such as
                                        // "officer" is shown as "Officer", with only the first
                                        // character upper-cased in the default locale.
                                        val experience = userType.get(sessionpref.roleKey) as String?
                                        if (!experience.isNullOrEmpty()) {
                                            val firstChar = experience.substring(0, 1).uppercase(Locale.getDefault())
                                            val rest = experience.substring(1)
                                            (binding.extra as TextView).text = "$firstChar$rest"
                                        }

                                        val profileImagePath =
                                            userType.get(sessionpref.avatarKey) as String?
                                        if (!(profileImagePath.isNullOrEmpty())) {
                                            // ignoreCase is false, so only paths starting with
                                            // exactly "https" or "Https" are used as they are;
                                            // anything else, including "HTTPS" or "http", gets the
                                            // API host prefix.
                                            val fullImageUrl = if (profileImagePath.startsWith("https", false) || profileImagePath.startsWith("Https", false)) {
                                                profileImagePath
                                            } else {
                                                // Relative paths are served from the API host
                                                "https://api.app.example" + userType.get(sessionpref.avatarKey)
                                            }
                                            // The shrunk chain was getRetriever(ctx).get(activity).load(url).diskCacheStrategy(..).p().into(view);
                                            // p() is read as centerCrop() (the avatar is a cropped ShapeableImageView).
                                            Glide.with(this)
                                                .asDrawable()
                                                .load(fullImageUrl)
                                                .diskCacheStrategy(DiskCacheStrategy.AUTOMATIC)
                                                .centerCrop()
                                                .into(binding.badge as ShapeableImageView)
                                        }

                                        (binding.tertiary as ImageCardBinding).title.text = this.resources.getString(
                                            2131952518)

                                        // The observer appends to reviewList, not to the adapter,
                                        // and then calls notifyDataSetChanged so the list is drawn
                                        // again.
                                        val adapter = MultiTypeAdapter(3)
                                        adapter.items = this.reviewList
                                        this.ratingAdapter = adapter

                                        (binding.secondary as RecyclerView).apply {
                                            // A vertical list.
                                            layoutManager = LinearLayoutManager(this@OfficerProfileActivity, LinearLayoutManager.VERTICAL, false)
                                            this.adapter = this@OfficerProfileActivity.ratingAdapter
                                        }

                                        // Runs last in the try block, after binding and
                                        // ratingAdapter are set, because its observer uses both
                                        // right away.
                                        loadOfficers()
                                    } catch (e: Exception) {
                                        ErrorLogger.logError(tag, e)
                                    }

                                    (binding.tertiary as ImageCardBinding).icon.setOnClickListener { finish() }
                                    // Returning here skips the exception below, which is reached
                                    // only when a required view is missing.
                                    return
                                }
                            }
                        }
                    }
                }
            }
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    /**
     * Marks the reviews as LOADING, then either queues the first page (skip 0, limit 20) on the
     * network executor or reports NOINTERNET at once. It then observes the same LiveData to drive
     * the progress bar and fill the review list.
     */
    fun loadOfficers() {
        val repository = officerViewModel.repository
        val liveData = repository.reviewsLiveData
        // setValue updates the LiveData synchronously, so LOADING is its current value before any
        // background work starts.
        liveData.value = Resource(ResourceStatus.LOADING, null, null)
        if (repository.connectiondetector.isNetworkAvailable()) {
            val model = OfficerSkipLimitModel(DEFAULT_VALUE, 20)
            repository.appExecutors.poolExecutor.execute(OfficerRunnable(repository, model, 1))
        } else {
            // postValue is applied on a later main-thread pass, so NOINTERNET replaces the LOADING
            // value set just above rather than coming before it.
            liveData.postValue(Resource(ResourceStatus.NOINTERNET, null, "No Internet Connection"))
        }
        officerLiveData = liveData

        // The observer is tied to this activity's lifecycle. A newly added observer receives the
        // LiveData's current value, so the LOADING state set above shows the progress bar straight
        // away.
        liveData.observe(this) { resource ->
            setLoading(resource.status == ResourceStatus.LOADING)
            // A loaded page of reviews is added to the list the adapter shows.
            if (resource.status == ResourceStatus.SUCCESS) {
                reviewList.addAll(resource.data as List<Any>)
                ratingAdapter.notifyDataSetChanged()
            }
        }
    }
}
