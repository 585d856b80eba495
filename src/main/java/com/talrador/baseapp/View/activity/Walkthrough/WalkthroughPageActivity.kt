/*
 * Shows a four-page walkthrough in a ViewPager2, fed by a MetricsHolder adapter, with a progress
 * bar and a clickable action view. onCreate binds the layout by hand and tints the status bar. It
 * then builds the pages from drawables and strings and submits a copy of them to the adapter. A
 * PageChangeCallback is registered with the page list and this activity, and iconView gets a
 * DispatchClickListener in mode 0.
 */
package com.talrador.baseapp.View.activity.Walkthrough

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import androidx.viewpager2.widget.ViewPager2
import app.base.BaseLocaleActivity
import app.binding.RecyclerListBinding
import callbacks.PageChangeCallback
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.WalkThroughModel
import app.location.contract.ViewContract
import logging.ErrorLogger
import logging.LoggerFactory
import pager.MetricsHolder
import session.SessionPreferences
import ui.WindowUtils
import app.util2.isDarkMode
import app.ui.listeners2.DispatchClickListener
import dagger.android.AndroidInjection

class WalkthroughPageActivity : BaseLocaleActivity(0), ViewContract {
    var binding: RecyclerListBinding? = null
    @JvmField
    var pageController: SessionPreferences? = null
    var currentPage = 0

    private val tag = "WalkthroughPageActivity"
    var walkthroughPages = ArrayList<WalkThroughModel>()
    /**
     * Created on first use in onCreate. The same instance is both attached to the pager and given
     * the list, so the submitted pages reach the attached adapter.
     */
    private val pageAdapter by lazy { MetricsHolder() }

    override fun onCreate(savedInstanceState: Bundle?) {
        AndroidInjection.inject(this)
        super.onCreate(savedInstanceState)
        val view = layoutInflater.inflate(2131558508, null, false)
        // Bind the layout's views; the first missing one aborts with its resource name
        var missingId = 2131362649
        val titleView = ViewBindings.findChildViewById<TextView>(view, 2131362649)
        if (titleView != null) {
            missingId = 2131362872
            val headerView = ViewBindings.findChildViewById<ImageView>(view, 2131362872)
            if (headerView != null) {
                missingId = 2131363026
                val iconView = ViewBindings.findChildViewById<RelativeLayout>(view, 2131363026)
                if (iconView != null) {
                    missingId = 2131363242
                    val actionView = ViewBindings.findChildViewById<ProgressBar>(view, 2131363242)
                    if (actionView != null) {
                        missingId = 2131363877
                        val footerView = ViewBindings.findChildViewById<ViewPager2>(view, 2131363877)
                        if (footerView != null) {
                            val rootLayout = view as RelativeLayout
                            binding = RecyclerListBinding(rootLayout, titleView as Any, headerView, iconView, actionView, footerView, 8)
                            setContentView(rootLayout)
                            val activityWindow = window
                            // Dark status bar icons unless the dark theme is active
                            val lightStatusBars = !isDarkMode(this)
                            val decorView = WindowUtils.tintStatusBar(activityWindow, 2131100615)
                            WindowInsetsControllerCompat(activityWindow, decorView).isAppearanceLightStatusBars = lightStatusBars
                            try {
                                // The pages appear in this order, each with an illustration, a
                                // title and a description.
                                walkthroughPages = arrayListOf(
                                    WalkThroughModel(
                                        R.drawable.illustration_login,
                                        resources.getString(R.string.lbl_walk_through_title1),
                                        resources.getString(R.string.lbl_walk_through_desc1)
                                    ),
                                    WalkThroughModel(
                                        R.drawable.illustration_send_money,
                                        resources.getString(R.string.lbl_walk_through_title2),
                                        resources.getString(R.string.lbl_walk_through_desc2)
                                    ),
                                    WalkThroughModel(
                                        R.drawable.illustration_bill_payment,
                                        resources.getString(R.string.lbl_walk_through_title3),
                                        resources.getString(R.string.lbl_walk_through_desc3)
                                    ),
                                    WalkThroughModel(
                                        R.drawable.illustration_location,
                                        resources.getString(R.string.lbl_walk_through_title4),
                                        resources.getString(R.string.lbl_walk_through_desc4)
                                    )
                                )

                                binding!!.apply {
                                    headerView.apply {
                                        setImageResource(R.drawable.ic_group_end_phone)
                                    }
                                    titleView.apply {
                                        text = ">"
                                    }
                                    footerView.apply {
                                        adapter = pageAdapter
                                        (getChildAt(0) as RecyclerView).overScrollMode = View.OVER_SCROLL_NEVER
                                    }
                                    actionView.apply {
                                        // The progress bar's range becomes 0 to 100.
                                        max = 100
                                    }
                                    // toList() submits a snapshot, so later changes to
                                    // walkthroughPages do not alter what the adapter received.
                                    pageAdapter.submitList(walkthroughPages.toList())
                                    try {
                                        footerView.registerOnPageChangeCallback(
                                            PageChangeCallback(
                                                walkthroughPages,
                                                this@WalkthroughPageActivity
                                            )
                                        )
                                    } catch (e: Exception) {
                                        // A failure to register the callback is only logged, so
                                        // the pager still shows its pages.
                                        LoggerFactory.forTag(tag).log(e.toString())
                                    }
                                }
                                binding!!.apply {
                                    // Set outside the block above, so the click listener is still
                                    // attached when registering the callback fails.
                                    iconView.setOnClickListener(DispatchClickListener(this@WalkthroughPageActivity, 0))
                                }
                            } catch (ex: Exception) {
                                // Any failure while building the pages is logged, and the activity
                                // keeps the bound layout because the return below is still
                                // reached.
                                ErrorLogger.logException(tag, ex)
                            }
                            return
                        }
                    }
                }
            }
        }
        // missingId holds the ID of the first lookup that returned null, so the message names that
        // resource.
        val message = "Missing required view with ID: " + view.resources.getResourceName(missingId)
        throw NullPointerException(message)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Dropping the binding here keeps the destroyed activity's view tree from being held
        // through this field.
        binding = null
    }
}
