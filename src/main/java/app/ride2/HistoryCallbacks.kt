/*
 * Acts both as the tab titler for EscortFragment's pager and as the pull-to-refresh listener for
 * RideHistoryFragment. Each method casts the held fragment to its own type, so an instance works
 * only for the role that matches the fragment it was built with.
 */
package app.ride2

import app.base.LocaleFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

class HistoryCallbacks(private val fragment: LocaleFragment
) : TabLayoutMediator.TabConfigurationStrategy, SwipeRefreshLayout.OnRefreshListener {

    override fun onRefresh() {

        with(fragment as RideHistoryFragment) {

            // Paging state is reset before loadRides, which reads page, so a refresh always
            // fetches again from page 0 into a new list.
            lastPage=false
            rides= ArrayList()
            page =0
            binding!!.run {


                refresher.isRefreshing=true
                // Clearing the adapter empties the visible list until the first page arrives.
                rideHistoryAdapter.submitList(null)

            }

            loadRides()

        }

    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int){

        with(fragment as EscortFragment) {

            // Positions outside 0 to 3 get no title.
            when(position){

                0 -> tab.setText(resources.getString(2131952344))

                1 -> tab.setText(resources.getString(2131952663))

                2 -> tab.setText(resources.getString(2131951657))

                3 -> tab.setText(resources.getString(2131952443))

            }

        }

    }

}
