/*
 * Routes three listener interfaces (pull-to-refresh, tab setup and country selection) to one
 * target object, cast by an integer type code. onRefresh and onCountrySelected branch on type to
 * pick a fragment or activity and call its reload or update members. onConfigureTab ignores type
 * and always treats target as ProfileFragment. If type and the target's real class disagree, the
 * cast throws ClassCastException. No state is kept beyond the two constructor values.
 */
package app.util.callbacks

import android.widget.ImageView
import app.callback.AcceptedRidesFragment
import app.callback.PreorderRidesFragment
import app.callback.ProfileFragment
import app.callback.SavedRidesFragment
import app.booking.PhoneEntryFragment
import mirevik.ui.AssignedRidesFragment
import mirevik.ui.WishListFragment
import mirevik.ui.RideListFragment
import com.talrador.baseapp.View.activity.Reward.RedeemRewardActivity
import countrypicker.CountryEntry
import countrypicker.listener.OnCountrySelectedListener
import androidx.core.content.ContextCompat
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Shared callback implementation; [type] selects which behaviour runs against [target].
 */
class AnalyzerHolder(val target: Any, val type: Int) :
    OnCountrySelectedListener,
    SwipeRefreshLayout.OnRefreshListener,
    TabLayoutMediator.TabConfigurationStrategy {

    /**
     * Types 5, 6, 8, 24 and 25 map to specific fragments. Any other value, including 2, falls to
     * the WishListFragment cast.
     */
    override fun onRefresh() {
        when (type) {
            5 -> { val fragment = target as AcceptedRidesFragment; fragment.refreshAccepted() }
            6 -> { val fragment = target as PreorderRidesFragment; fragment.refreshPreorders() }
            8 -> { val fragment = target as SavedRidesFragment; fragment.reloadSavedRides() }
            // The list, the load-more flag and the page counter are all reset before
            // loadAcceptedRides, so the reload starts from page 0.
            24 -> {
                val fragment = target as AssignedRidesFragment
                fragment.resetList()
                fragment.isLoadingMore = false
                fragment.page = 0
                fragment.loadAcceptedRides()
            }
            25 -> {
                val fragment = target as RideListFragment
                // While a load is running the refresh is ignored entirely, and no state is reset.
                if (!fragment.isLoading) {
                    fragment.rides = ArrayList()
                    val value = fragment.adapterLazy.value
                    // Submitting null and then a copy of the emptied list clears the adapter.
                    // Because of toList, the adapter never holds the same list object as
                    // fragment.rides.
                    value.submitList(null)
                    value.submitList(fragment.rides.toList())
                    fragment.statusType = 0
                    fragment.hasLoaded = false
                    fragment.loadRides(false)
                }
            }
            else -> { val fragment = target as WishListFragment; fragment.handleRefreshNew() }
        }
    }

    /**
     * Only positions 0 to 2 get a label and icon; any other position leaves the tab as created.
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        val fragment = target as ProfileFragment
        when (position) {
            0 -> { tab.setText(fragment.resources.getString(2131952344)); tab.setIcon(ContextCompat.getDrawable(fragment.requireContext(), 2131231240)) }
            1 -> { tab.setText(fragment.resources.getString(2131952663)); tab.setIcon(ContextCompat.getDrawable(fragment.requireContext(), 2131231178)) }
            2 -> { tab.setText(fragment.resources.getString(2131951657)); tab.setIcon(ContextCompat.getDrawable(fragment.requireContext(), 2131231200)) }
        }
    }

    /**
     * Type 2 updates PhoneEntryFragment and any other type updates RedeemRewardActivity. A null
     * country changes nothing in either case.
     */
    override fun onCountrySelected(country: CountryEntry?) {
        val owner = target
        when (type) {
            2 -> {
                val fragment = owner as PhoneEntryFragment
                if (country != null) {
                    val dialCode = country.dialCode
                    // A null dial code or country code keeps the earlier value, so the text set
                    // below may show a previous dial code.
                    if (dialCode != null) {
                        fragment.mobileCountryCode = dialCode
                    }
                    val flagName = country.flagName
                    val code = country.code
                    if (code != null) {
                        fragment.countryCode = code
                    }
                    val context = fragment.mContext
                    // The flag is found by drawable name at runtime; getIdentifier returns 0 when
                    // no drawable has that name.
                    val identifier = context.resources.getIdentifier(flagName, "drawable", context.packageName)
                    (fragment.binding.countryFlag as ImageView).setImageResource(identifier)
                    fragment.binding.countryCodeText.setText(fragment.mobileCountryCode)
                }
            }
            else -> {
                val activity = owner as RedeemRewardActivity
                if (country != null) {
                    activity.dialCode = country.dialCode
                    // Unlike the fragment branch, a null code becomes "" here, and dialCode is
                    // assigned even when null.
                    activity.countryCode = country.code ?: ""
                    activity.showFlag(country.flagName)
                }
            }
        }
    }

}
