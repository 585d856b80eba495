/*
 * Shows the ride rewards screen. onCreateView inflates the layout, verifies each required child
 * view by id and wraps the found views in a ContentBinding, failing fast with the first missing
 * id. onViewCreated then colours the status bar, takes the activity-scoped DataShareModel and
 * observes its ride rewards details through ResponseHandler, greets the user by name, and attaches
 * RatingClickListener to three views with codes 0 to 2. binding is valid only between onCreateView
 * and onDestroyView, and sessionPref must be initialised before onViewCreated reads it.
 */
package app.ride2

import com.talrador.baseapp.R
import androidx.lifecycle.ViewModelProvider
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import app.binding.ContentBinding
import app.callback.ResponseHandler
import app.location.contract.ViewContract
import logging.ErrorLogger
import app.misc.ColorHelper
import session.SessionPreferences
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import ui.WindowUtils
import app.util2.isDarkMode
import com.airbnb.lottie.LottieAnimationView
import com.talrador.baseapp.View.model.DataShareModel
import java.util.Locale

class RideRewardsFragment : Fragment(), ViewContract {
    /**
     * Assigned in onViewCreated from the activity's ViewModelProvider and read by
     * RatingClickListener, so it must be set before any click arrives.
     */
    lateinit var dataShareModel: DataShareModel
    lateinit var sessionPref: SessionPreferences
    /**
     * Set in onCreateView and cleared in onDestroyView so the view hierarchy is not retained after
     * the view is gone.
     */
    var binding: ContentBinding? = null
    val logTag = RideRewardsFragment::class.java.simpleName
    /**
     * Stays empty unless the stored user name is non-null and non-empty.
     */
    var userName = ""
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        Glide.with(requireActivity())
        val view = layoutInflater.inflate(R.layout.fragment_ride_rewards, container, false)
        // Tracks the id currently being checked, so the error below names the first missing view.
        // For example, if headerView is absent, the chain stops with `i` set to R.id.headerView.
        var i = R.id.badgeView
        val viewBinding = run {
            val badgeView = view.findViewById<TextView>(R.id.badgeView)
            if (badgeView != null) {
                i = R.id.bodyView
                val bodyView = view.findViewById<ImageView>(R.id.bodyView)
                if (bodyView != null) {
                    i = R.id.emailView
                    // emailView, contentLayout and userLayout are only checked for presence; they
                    // are not passed into ContentBinding.
                    if (view.findViewById<TextView>(R.id.emailView) != null) {
                        i = R.id.contentLayout
                        if (view.findViewById<CardView>(R.id.contentLayout) != null) {
                            i = R.id.containerView
                            val containerView = view.findViewById<TextView>(R.id.containerView)
                            if (containerView != null) {
                                i = R.id.headerView
                                val headerView = view.findViewById<TextView>(R.id.headerView)
                                if (headerView != null) {
                                    i = R.id.headerViewAnimation
                                    val headerViewAnimation =
                                        view.findViewById<LottieAnimationView>(R.id.headerViewAnimation)
                                    if (headerViewAnimation != null) {
                                        i = R.id.ratingView
                                        val ratingView = view.findViewById<TextView>(R.id.ratingView)
                                        if (ratingView != null) {
                                            i = R.id.topView
                                            val topView = view.findViewById<TextView>(R.id.topView)
                                            if (topView != null) {
                                                i = R.id.topViewLayout
                                                val topViewLayout =
                                                    view.findViewById<CardView>(R.id.topViewLayout)
                                                if (topViewLayout != null) {
                                                    i = R.id.userLayout
                                                    if (view.findViewById<TextView>(R.id.userLayout) != null) {
                                                        // The root view is cast to RelativeLayout, so a
                                                        // layout with a different root type throws here.
                                                        ContentBinding(
                                                            view as RelativeLayout,
                                                            badgeView,
                                                            bodyView,
                                                            containerView,
                                                            headerView,
                                                            headerViewAnimation,
                                                            ratingView,
                                                            topView,
                                                            topViewLayout
                                                        )
                                                    } else null
                                                } else null
                                            } else null
                                        } else null
                                    } else null
                                } else null
                            } else null
                        } else null
                    } else null
                } else null
            } else null
        }
        // A missing view is reported as a NullPointerException carrying the resource name of `i`.
        if (viewBinding == null) {
            throw NullPointerException(
                "Missing required view with ID: ${
                    view.resources.getResourceName(
                        i
                    )
                }"
            )
        }
        binding = viewBinding
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Status-bar styling runs only while the fragment is attached to an activity.
        activity?.let { activity ->
            val window = activity.window
            val isLightBg = !isDarkMode(activity)

            val statusBarView = WindowUtils.applyStatusBarColor(window, R.color.white)
            val helper = ColorHelper(statusBarView)

            // The controller is chosen by API level: 30 and above use the window's
            // insetsController, 26 to 29 use Api26WindowInsetsController, and older versions use
            // the legacy controller. Status-bar icons are made light-styled when the app is not in
            // dark mode.
            val controller = when {
                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.R -> {
                    Api30WindowInsetsController(window.insetsController, helper).apply { this.window = window }
                }

                android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O -> {
                    Api26WindowInsetsController(window, helper)
                }

                else -> LegacyInsetsController(window, helper)
            }

            controller.setLightStatusBars(isLightBg)
        }
        try {
            dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
            // Observation is tied to viewLifecycleOwner, so updates stop when the view is
            // destroyed. Responses are routed to ResponseHandler with code 15.
            dataShareModel.getRideRewardsDetails().observe(viewLifecycleOwner, ResponseHandler(this, 15))
            dataShareModel.setRemoveMapAnimation(false)

            // The value is read from the user-details map under userNameKey. The first character
            // is uppercased and the rest lowercased, so "sAM" becomes "Sam".
            val sysLanguage = sessionPref.getUserDetails()[sessionPref.userNameKey] as String?
            if (sysLanguage != null) {
                if (sysLanguage.isNotEmpty()) {
                    userName = "${sysLanguage.substring(0, 1)
                        .uppercase(Locale.getDefault())
                    }${sysLanguage.substring(1)
                        .lowercase(Locale.getDefault())
                    }"
                }
            }
            // With no stored name, the greeting is the "hi" string followed by a comma and a
            // space.
            val userDetails = "${requireContext().getString(R.string.hi)}, $userName"

            (binding!!.containerView as TextView).text = userDetails
        } catch (e: Exception) {
            // Any failure in this block, including a cast of containerView, is logged; the click
            // listeners below are still attached.
            ErrorLogger.logException(logTag, e)
        }

        // The two views with codes 0 and 1 only update the booking status, while the one with code
        // 2 also opens the rewards screen.
        binding!!.run {
            (contentLayout as ImageView).setOnClickListener(RatingClickListener(this@RideRewardsFragment, 0))
            titleView.setOnClickListener(RatingClickListener(this@RideRewardsFragment, 1))
            (footerView as CardView).setOnClickListener(RatingClickListener(this@RideRewardsFragment, 2))
        }
    }
}
