/*
 * Shows one or more ride-list fragments in a ViewPager2, with the set of pages chosen by the
 * "pageType" intent extra. onCreate inflates the layout, looks up each required view by hand (a
 * missing one throws at once) and wraps them in a CardTextBinding. It then tints the status bar,
 * fills tabItems with fragment and title pairs, and calls setupTabs. setupTabs builds the pager
 * adapter from those pairs and shows the tab strip only when there is more than one page. tabItems
 * must therefore be filled before setupTabs runs, and binding is only valid between onCreate and
 * onDestroy.
 */
package com.talrador.baseapp.View.activity.Mirevik

import app.ui.adapter3.RidePagerAdapter
import app.util2.isDarkMode
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseLocaleActivity
import app.binding.CardTextBinding
import app.binding.ImageCardBinding
import app.ui.click.ClickHandler
import com.google.android.material.tabs.TabLayout
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import app.ui.insets.WindowInsetsHelper
import app.location.contract.ViewContract
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import logging.ErrorLogger
import com.google.android.material.tabs.TabLayoutMediator
import app.misc.ColorHelper
import kotlin.Pair
import app.ride2.RideHistoryFragment
import app.callback.AcceptedRidesFragment
import app.callback.PreorderRidesFragment
import app.callback.SavedRidesFragment
import mirevik.ui.AssignedRidesFragment
import mirevik.ui.RideListFragment
import mirevik.ui.WishListFragment
import ui.WindowUtils
import tabs.TabTitles

class MireVikActivity : BaseLocaleActivity(0), ViewContract {


    companion object {
        const val DEFAULT_PAGE = 0
    }

    private val TAG = "MireVikActivity"

    /**
     * Page fragments paired with their tab titles; list order is page order. onCreate fills it
     * once and setupTabs reads it.
     */
    private val tabItems = ArrayList<Pair<Fragment, String>>()

    /**
     * Set in onCreate and cleared in onDestroy; every binding!! in this class assumes a call
     * between those two points.
     */
    private var binding: CardTextBinding? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        dagger.android.AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)

        // Inflated with no parent because the root becomes the content view below.
        val rootView = layoutInflater.inflate(R.layout.activity_schedule_ride, null, false)

        // Returns Nothing so it can sit on the right of ?: and give a non-null view. It throws
        // with the resource name, which aborts onCreate.
        fun missingView(id: Int): Nothing {
            val resourceName = rootView.resources.getResourceName(id)
            throw NullPointerException("Missing required view with ID: $resourceName")
        }

        val tabLayout = ViewBindings.findChildViewById<TabLayout>(rootView, R.id.tab_layout)
            ?: missingView(R.id.tab_layout)
        // title_layout is only checked for presence and is not kept in the binding.
        if ((ViewBindings.findChildViewById<LinearLayout>(rootView, R.id.title_layout)) == null) {
            missingView(R.id.title_layout)
        }
        val titleText = ViewBindings.findChildViewById<TextView>(rootView, R.id.title_text)
            ?: missingView(R.id.title_text)
        val viewPager = ViewBindings.findChildViewById<ViewPager2>(rootView, R.id.view_pager)
            ?: missingView(R.id.view_pager)
        val toolbarView = ViewBindings.findChildViewById<View>(rootView, R.id.toolbar)
            ?: missingView(R.id.toolbar)
        val toolbar = ImageCardBinding.bind(toolbarView)
        val rootLayout = rootView as LinearLayout
        // Later code reads the title TextView through titleView, the pager through subtitleView,
        // the tabs through labelView and the toolbar through actionView, casting each back to the
        // type passed here.
        binding = CardTextBinding(rootLayout, tabLayout, titleText, viewPager, toolbar, 5)

        setContentView(rootLayout)

        val window: Window = window
        // Dark status-bar icons are requested only when the app is not in dark mode.
        val isLight = !isDarkMode(this)
        val statusBarColor = WindowUtils.applyStatusBarColor(window, R.color.white)
        val colorHelper = ColorHelper(statusBarColor)
        val sdkInt = Build.VERSION.SDK_INT
        val insetsController: WindowInsetsHelper
        // Picks the insets helper by SDK level: 30 and up use the platform insetsController, 26 to
        // 29 use the Api26 helper, and older versions use the legacy one.
        if (sdkInt >= Build.VERSION_CODES.R) {
            val controller = Api30WindowInsetsController(window.insetsController, colorHelper)
            insetsController = controller
            controller.window = window
        } else {
            insetsController = if (sdkInt >= Build.VERSION_CODES.O) {
                Api26WindowInsetsController(window, colorHelper)
            } else {
                LegacyInsetsController(window, colorHelper)
            }
        }
        insetsController.setLightStatusBars(isLight)

        // A failure while building pages is only logged. onCreate still goes on to wire the
        // toolbar click, so the screen can open with an empty pager.
        try {
            val viewModel = ViewModelProvider(this).get(DataShareModel::class.java)

            // A missing extra gives null, which falls to the else branch.
            val pageType = getIntent()?.getStringExtra("pageType")

            // Each known pageType adds one page and yields the screen title. For example, "PAST"
            // adds a single RideHistoryFragment tab and shows the all_ride title, while null or
            // any unknown value adds three pages under schedule_ride.
            val title = when (pageType) {

                "WISHLIST" -> {
                    tabItems.add(Pair(SavedRidesFragment(), getResources().getString(R.string.wishlist)))
                    getResources().getString(R.string.my_wishlist)
                }

                "SCHEDULE" -> {
                    tabItems.add(Pair(PreorderRidesFragment(), getResources().getString(R.string.ride_list)))
                    getResources().getString(R.string.ride_list)
                }

                "PAST" -> {
                    tabItems.add(Pair(RideHistoryFragment(), getResources().getString(R.string.all_ride)))
                    getResources().getString(R.string.all_ride)
                }
                "ASSIGNED" -> {
                    tabItems.add(Pair(AcceptedRidesFragment(), getResources().getString(R.string.assigned)))
                    getResources().getString(R.string.assigned_rides)
                }
                else -> {
                    tabItems.add(Pair(AssignedRidesFragment(), getResources().getString(R.string.assigned)))
                    tabItems.add(Pair(WishListFragment(), getResources().getString(R.string.wishlist)))
                    tabItems.add(Pair(RideListFragment(), getResources().getString(R.string.ride_list)))
                    getResources().getString(R.string.schedule_ride)
                }
            }

            (binding!!.titleView as TextView).text = title

            // Must run after the when above, because it reads tabItems.
            setupTabs()
        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }

        (binding!!.actionView as ImageCardBinding).icon.setOnClickListener(ClickHandler(this, 24))
    }

    /**
     * Gives the pager its adapter and, for more than one page, links and spaces the tabs. For a
     * single page the tab strip is hidden.
     */
    private fun setupTabs() {

        try {
            val viewPager = binding!!.subtitleView as ViewPager2

            // The adapter receives the fragments in tabItems order, so page i matches title i.
            viewPager.adapter = RidePagerAdapter(this, tabItems.map { it.first })

            val titles = tabItems.map { it.second }

            // One page (any specific pageType) hides the tabs; three pages (the default) show
            // them.
            if (titles.size > 1) {

                (binding!!.labelView as TabLayout).visibility = View.VISIBLE

                // attach() creates one tab per adapter page and takes each label from TabTitles by
                // position, so tabCount equals the page count afterwards.
                TabLayoutMediator(
                    (binding!!.labelView as TabLayout),
                    (binding!!.subtitleView as ViewPager2),
                    TabTitles(titles)
                ).attach()

                val tabMargin = resources.getDimensionPixelSize(R.dimen.tab_marginn)

                // The TabLayout's first child is the strip that holds the tab views, and each tab
                // gets tab_marginn on its left and right.
                for (i in 0 until (binding!!.labelView as TabLayout).tabCount) {

                    val tab = (((binding!!.labelView as TabLayout).getChildAt(0)) as ViewGroup).getChildAt(i)

                    val p = tab.layoutParams as ViewGroup.MarginLayoutParams

                    p.setMargins(tabMargin, 0, tabMargin, 0)

                    // Needed so the changed margins are measured again.
                    tab.requestLayout()
                }

            } else {
                (binding!!.labelView as TabLayout).visibility = View.GONE
            }

        } catch (e: Exception) {
            ErrorLogger.log(TAG, e)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops the view references so the destroyed activity's views are not kept.
        binding = null
    }
}
