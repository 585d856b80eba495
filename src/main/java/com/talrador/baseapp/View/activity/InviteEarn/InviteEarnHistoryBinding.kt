/*
 * Hand-built ViewBinding for the history screen: all lookups happen once in the constructor and
 * throw if an id is missing, and the grouped slots (toolbar, empty state, two loaders) are wrapped
 * in small holder classes. Callers inflate through the companion and attach the root themselves.
 */
package com.talrador.baseapp.View.activity.InviteEarn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import app.binding.FooterRowBinding
import app.binding.ImageCardBinding
import com.talrador.baseapp.R

/**
 * Typed form of the merged RecyclerListBinding variant of the invite history screen (layout
 * activity_invite_earn_history), with the names InviteEarnHistoryActivity uses: footerView the
 * toolbar (back icon, title), headerView the list, titleView the empty state (icon, title,
 * subtitle, footer), iconView the full-screen loader and actionView the loader under the list.
 */
class InviteEarnHistoryBinding(val rootView: ViewGroup) : ViewBinding {
    val footerView: ImageCardBinding = ImageCardBinding(
        rootView.findViewById<ConstraintLayout>(R.id.ieh_toolbar)!!, rootView.findViewById<ImageView>(R.id.ieh_toolbar_icon)!!,
        rootView.findViewById<TextView>(R.id.ieh_toolbar_title)!!, rootView.findViewById<ImageView>(R.id.ieh_toolbar_image)!!
    )
    val headerView: RecyclerView = rootView.findViewById<RecyclerView>(R.id.ieh_list)!!
    /**
     * The empty state's five views go to FooterRowBinding in the order container, icon, title,
     * subtitle, footer; that order must match its constructor.
     */
    val titleView: FooterRowBinding = FooterRowBinding(
        rootView.findViewById<LinearLayout>(R.id.ieh_empty)!!, rootView.findViewById<ImageView>(R.id.ieh_empty_icon)!!,
        rootView.findViewById<TextView>(R.id.ieh_empty_title)!!, rootView.findViewById<TextView>(R.id.ieh_empty_subtitle)!!,
        rootView.findViewById<LinearLayout>(R.id.ieh_empty_footer)!!
    )
    /**
     * Both loaders only hold their view; showing or hiding them is left to the caller.
     */
    val iconView: InviteLoader = InviteLoader(rootView.findViewById<View>(R.id.ieh_loader)!!)
    val actionView: HistoryMoreLoader = HistoryMoreLoader(rootView.findViewById<View>(R.id.ieh_more_loader)!!)

    override fun getRoot(): View = rootView

    companion object {
        /**
         * Inflated with no parent and attachToRoot false, so the caller must attach the root
         * itself.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InviteEarnHistoryBinding =
            InviteEarnHistoryBinding(inflater.inflate(R.layout.activity_invite_earn_history, null, false) as ViewGroup)
    }
}

/** The loader under the list, shown while a further page loads. */
class HistoryMoreLoader(val content: View)
