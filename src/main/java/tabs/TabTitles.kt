/*
 * Gives each tab in a TabLayoutMediator its label from a fixed list, indexed by page position.
 */
package tabs

import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/**
 * Names each tab by its page position.
 */
class TabTitles(private val titles: List<String>) : TabLayoutMediator.TabConfigurationStrategy {

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // The list needs one entry per page; a position past its end throws
        // IndexOutOfBoundsException.
        tab.text = titles[position]
    }
}
