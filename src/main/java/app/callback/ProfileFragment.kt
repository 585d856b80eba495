/*
 * Builds a screen with three ride lists on a ViewPager2 linked to tabs, plus a profile toolbar,
 * and shows a ride alert sheet the first time. onCreateView inflates the layout, checks that the
 * required views exist and packs them into a MultiLayoutBinding, whose slot, secondSlot and
 * thirdSlot hold the tabs, the pager and the toolbar binding. onViewCreated then wires the
 * adapter, tabs, spacing and click listeners through that binding, and onDestroyView clears it.
 * sessionPref decides whether the alert is shown and records that it was shown.
 */
package app.callback

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager2.widget.ViewPager2
import app.binding.ImageCardBinding
import app.binding.MultiLayoutBinding
import app.booking.DispatchFunction
import app.data.service.OptionSheetFragment
import app.location.contract.ViewContract
import app.ui.adapter3.RidePagerAdapter
import app.util.callbacks.AnalyzerHolder
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.talrador.baseapp.R
import com.talrador.baseapp.View.model.DataShareModel
import logging.ErrorLogger
import session.SessionPreferences
import java.util.ArrayList

class ProfileFragment : Fragment(), ViewContract {

    lateinit var sessionPref: SessionPreferences
    var binding: MultiLayoutBinding? = null
    var dataShareModel: DataShareModel? = null
    val logTag = ProfileFragment::class.java.simpleName
    var rideAlertSheet: OptionSheetFragment? = null
    /**
     * Lazy, so the list is built only when showRideAlert first reads rideList.value.
     */
    val rideList = lazy<Any?>(DispatchFunction(this, 5))
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Dagger injection runs before any view is inflated or looked up.
        dagger.android.support.AndroidSupportInjection.inject(this)
        val inflate = layoutInflater.inflate(R.layout.ui_common_tab_container, container, false)
        // Each lookup throws NullPointerException naming the missing resource, so a layout without
        // any of these IDs fails at inflation and not later.
        val rideBookingTabs = inflate.findViewById<TabLayout>(R.id.rideBookingTabs).let {
            it ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.rideBookingTabs)))
        }
        val tabsLayout = inflate.findViewById<LinearLayout>(R.id.tabsLayout).let {
            it ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.tabsLayout)))
        }
        val rideBookingHeading = inflate.findViewById<TextView>(R.id.rideBookingHeading).let {
            it ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.rideBookingHeading)))
        }
        val rideBookingPager = inflate.findViewById<ViewPager2>(R.id.rideBookingPager).let {
            it ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.rideBookingPager)))
        }
        val toolbarProfile = inflate.findViewById<View>(R.id.toolbarProfile).let {
            it ?: throw NullPointerException("Missing required view with ID: ".plus(inflate.resources.getResourceName(R.id.toolbarProfile)))
        }
        val bindCompact = ImageCardBinding.bindCompact(toolbarProfile)

        // Slot order matters: onViewCreated casts slot to TabLayout, secondSlot to ViewPager2 and
        // thirdSlot to ImageCardBinding.
        binding = MultiLayoutBinding(inflate as RelativeLayout, rideBookingTabs, rideBookingPager, bindCompact, 15)
        return inflate
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding with the view; any later binding!! access, as in onViewCreated, throws
        // once the view is gone.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        try {
            // Scoped to the activity, so fragments of the same activity get the same
            // DataShareModel instance.
            dataShareModel = ViewModelProvider(requireActivity()).get(DataShareModel::class.java)
            (binding!!.secondSlot as ViewPager2).apply {
                    // Page order is accepted, preorder, saved; the tab strategy in AnalyzerHolder
                    // configures tabs by position against this order.
                    adapter = RidePagerAdapter(requireActivity(), listOf(AcceptedRidesFragment(), PreorderRidesFragment(), SavedRidesFragment()))
                }

            val toolbarProfileBinding = binding!!.thirdSlot as ImageCardBinding

            val imgProfile = toolbarProfileBinding.image


            imgProfile.apply {

                    visibility = View.VISIBLE
                        setImageResource(R.drawable.group_1925)
                        setOnClickListener(ActionClickListener(this@ProfileFragment, 0))
                }

            // The adapter must already be set, as TabLayoutMediator.attach throws if the
            // ViewPager2 has none; attaching also creates one tab per page.
            TabLayoutMediator(binding!!.slot as TabLayout, binding!!.secondSlot as ViewPager2, AnalyzerHolder(this@ProfileFragment,7)).attach()

            // Add spacing between tabs
            val spacingPx = resources.getDimensionPixelSize(R.dimen._6sdp)
            // Runs after attach, because tabCount is zero until the mediator has added the tabs.
            for (i in 0 until (binding!!.slot as TabLayout).tabCount) {
                // Tab views are children of the TabLayout's first child, the strip that holds
                // them, not of the TabLayout itself.
                val tabView = ((binding!!.slot as TabLayout).getChildAt(0) as ViewGroup).getChildAt(i)
                val params = tabView.layoutParams as ViewGroup.MarginLayoutParams
                params.setMargins(spacingPx, 0, spacingPx, 0)
                tabView.requestLayout()
            }

        } catch (e: Exception) {
            // A failure anywhere above is only logged, and the icon listener and alert check below
            // still run.
            ErrorLogger.logError(logTag, e)
        }
        (binding!!.thirdSlot as ImageCardBinding).icon.setOnClickListener(ActionClickListener(this@ProfileFragment, 1))

        // Shown only while the preference flag is unset, so it appears once per stored session
        // state.
        if (!sessionPref.isRideAlertShown) {
            showRideAlert()
        }
    }

    // Shows the ride alert sheet and records that it has been shown.
    fun showRideAlert() {
        try {
            // Marked as shown before the sheet is built, so a failure below is logged but the
            // sheet will not be tried again on a later view creation.
            sessionPref.markRideAlertShown(true)
            // Dismisses any sheet still open so that only one is showing.
            rideAlertSheet?.dismiss()
            rideAlertSheet = null
            // The lazy value must be an ArrayList; any other type throws ClassCastException here,
            // which the catch logs.
            val sheet = OptionSheetFragment(rideList.value as ArrayList<*>)
            rideAlertSheet = sheet
            sheet.show(childFragmentManager, logTag)
        } catch (e: Exception) {
            ErrorLogger.logError(logTag, e)
        }
    }
}
