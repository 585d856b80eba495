/*
 * Hosts a four-page ride pager with titled tabs and sets the status bar to match day or night
 * mode. onCreateView injects dependencies, inflates the binding and picks an insets controller by
 * API level. onViewCreated then fills the pager, attaches the tab mediator and adds a horizontal
 * margin to each tab. Tab titles come from HistoryCallbacks, which casts the fragment it holds to
 * EscortFragment, so the mediator must be given this fragment. Any exception in onViewCreated is
 * logged rather than thrown.
 */
package app.ride2

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import app.base.LocaleFragment
import app.binding.TextInputBinding
import app.callback.AcceptedRidesFragment
import app.callback.PreorderRidesFragment
import app.callback.SavedRidesFragment
import androidx.viewpager2.widget.ViewPager2
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import app.location.contract.ViewContract
import app.misc.ColorHelper
import app.ui.adapter3.RidePagerAdapter
import app.ui.insets.Api26WindowInsetsController
import app.ui.insets.Api30WindowInsetsController
import app.ui.insets.LegacyInsetsController
import app.util2.isDarkMode
import ui.WindowUtils
import com.talrador.baseapp.View.model.DataShareModel
import logging.ErrorLogger

class EscortFragment : LocaleFragment(),ViewContract {

    val TAG = EscortFragment::class.java.simpleName
    var binding: TextInputBinding? = null


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        dagger.android.support.AndroidSupportInjection.inject(this)
        binding = TextInputBinding.inflate(layoutInflater, container, false);

        val activity = requireActivity()
        val window = activity.window
        // Light status bar mode is requested only when the app is not in dark mode.
        val isLightTheme = !isDarkMode(activity)
        // The value returned here is wrapped in ColorHelper and handed to whichever insets
        // controller is built below.
        val windowPadding = WindowUtils.applyStatusBarColor(
            window,
            2131099800
        )
        val windowPadderWrapper = ColorHelper(windowPadding);
        // API 30 and above use the platform insets controller, 26 to 29 the Api26 variant, and
        // anything older the legacy one; for example, an API 28 device takes the middle branch.
        val insetsController = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Api30WindowInsetsController(window.insetsController, windowPadderWrapper).apply {
                this.window = window
            }
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Api26WindowInsetsController(window, windowPadderWrapper)
        } else {
            LegacyInsetsController(window, windowPadderWrapper)
        }
        insetsController.setLightStatusBars(isLightTheme)



        // binding was assigned just above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        try {


            // Scoped to the activity, so this is the same DataShareModel instance that any
            // fragment of that activity gets from ViewModelProvider(requireActivity()).
            val dataShareViewModel= ViewModelProvider(requireActivity()).get(DataShareModel::class.java)

            dataShareViewModel.setRemoveMapAnimation(false)

            binding!!.run {
                // If the first or second child has a different type, these casts throw and the
                // catch below logs it.
                val pager = firstChild as ViewPager2
                val tabs = secondChild as TabLayout

                // The page order is PreorderRides, SavedRides, AcceptedRides, RideHistory.
                // HistoryCallbacks.onConfigureTab titles tabs by these same indexes, 0 to 3.
                pager.adapter = RidePagerAdapter(
                    requireActivity(),
                    listOf(
                        PreorderRidesFragment(),
                        SavedRidesFragment(),
                        AcceptedRidesFragment(),
                        RideHistoryFragment()
                    )
                )

                // attach needs the pager adapter set first, because the mediator builds one tab
                // per adapter page and titles each one through onConfigureTab.
                TabLayoutMediator(tabs, pager, HistoryCallbacks(this@EscortFragment)).attach()


                // The same margin goes on both sides of every tab, so with a margin of 8 px two
                // neighbouring tabs sit 16 px apart.
                val margin = resources.getDimensionPixelSize(2131165671)

                // Each tab view is taken from the tab strip's first child, which is cast to
                // ViewGroup. If the structure differs, the cast throws and the catch logs it.
                for (i in 0 until tabs.tabCount) {


                    val tab = (tabs.getChildAt(0) as ViewGroup).getChildAt(i)
                    val layoutParams = tab.layoutParams as ViewGroup.MarginLayoutParams
                    layoutParams.setMargins(margin, 0, margin, 0)
                    tab.requestLayout()
                }
            }
        } catch (e: Exception) {
            ErrorLogger.logException(TAG, e)
        }
    }



}
