package app.ride2

import app.base.LocaleFragment
import app.refresh.RefreshListener
import app.tabs.TabEntry
import app.tabs.TabTitleStrategy

/**
 * One class serves two hosts. onRefresh casts the fragment to RideHistoryFragment and configureTab
 * casts it to EscortFragment; the wrong host throws ClassCastException.
 */
class HistoryCallbacks(private val fragment: LocaleFragment
) : TabTitleStrategy, RefreshListener {

    override fun onRefresh() {

        with(fragment as RideHistoryFragment) {

            // Paging state is reset before reloading, so page 0 is fetched and its rows fill an
            // empty list.
            lastPage=false
            rides= ArrayList()
            page =0
            binding!!.run {


                refresher.isRefreshing=true
                rideHistoryAdapter.submitList(null)

            }

            loadRides()

        }

    }

    override fun configureTab(tab: TabEntry, position: Int){

        with(fragment as EscortFragment) {

            when(position){

                // Positions 0 to 3 must match the page order given to RidePagerAdapter in
                // EscortFragment.
                0 -> tab.setText(resources.getString(2131952344))

                1 -> tab.setText(resources.getString(2131952663))

                2 -> tab.setText(resources.getString(2131951657))

                3 -> tab.setText(resources.getString(2131952443))

            }

        }

    }

}
