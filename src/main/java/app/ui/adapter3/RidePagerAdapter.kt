/*
 * Adapts a fixed list of fragments to ViewPager2. The page count is the list size, and position n
 * returns the nth fragment of the list.
 */
package app.ui.adapter3

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager2.adapter.FragmentStateAdapter

/**
 * Pages of the ride tabs, one fragment per page in the given order.
 */
class RidePagerAdapter(activity: FragmentActivity, private val pages: List<Fragment>) :
    FragmentStateAdapter(activity) {

    override fun getItemCount(): Int = pages.size

    /**
     * Returns the list's own instance. A position outside 0 until pages.size throws
     * IndexOutOfBoundsException.
     */
    override fun createFragment(position: Int): Fragment = pages[position]
}
