/*
 * Looks up the officer home page views by id and keeps them as typed fields: an overlay view and a
 * tab bar whose three areas each have an icon and a label. Every lookup ends in !!, so a layout
 * missing any of these ids throws NullPointerException when the binding is built, not later when a
 * view is used. inflate creates the layout with no parent and does not attach it, so the caller
 * must attach the root itself, for example as the activity's content.
 */
package app.officer

import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.viewbinding.ViewBinding
import com.talrador.baseapp.R

/**
 * Views of the officer home page (activity_officer_home_page): the overlay shown over the fragment
 * area (firstChild) and the three-tab bar (secondChild). OfficerHomePageActivity reached them through
 * the merged TextInputBinding's Object slots; this typed binding carries the same names.
 */
class OfficerHomeBinding(private val rootLayout: View) : ViewBinding {
    val firstChild: View = rootLayout.findViewById<View>(R.id.officer_overlay)!!
    /**
     * The tab bar searches the whole root for its ids, not a sub-view.
     */
    val secondChild: OfficerTabBar = OfficerTabBar(rootLayout)

    override fun getRoot(): View = rootLayout

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater): OfficerHomeBinding =
            OfficerHomeBinding(inflater.inflate(R.layout.activity_officer_home_page, null, false))
    }
}

/** The tab bar: the three tab areas, then each tab's icon and label (home, orders, menu). */
class OfficerTabBar(root: View) {
    val rootView: View = root.findViewById<View>(R.id.officer_tab_home)!!
    val subtitleView: View = root.findViewById<View>(R.id.officer_tab_orders)!!
    val actionView: View = root.findViewById<View>(R.id.officer_tab_menu)!!
    val imageView: ImageView = root.findViewById<ImageView>(R.id.officer_tab_home_icon)!!
    val titleView: TextView = root.findViewById<TextView>(R.id.officer_tab_home_text)!!
    val buttonView: ImageView = root.findViewById<ImageView>(R.id.officer_tab_orders_icon)!!
    val bodyView: TextView = root.findViewById<TextView>(R.id.officer_tab_orders_text)!!
    val closeView: ImageView = root.findViewById<ImageView>(R.id.officer_tab_menu_icon)!!
    val footerView: TextView = root.findViewById<TextView>(R.id.officer_tab_menu_text)!!
}
