/*
 * Hand-built ViewBinding: the constructor looks every view up once in the inflated root and keeps
 * it in a field, so a missing id fails at construction with a NullPointerException rather than on
 * later use. inflate is the usual entry point. The root is inflated without a parent, so the XML
 * root's layout params take effect only once the caller attaches it, for example with
 * setContentView.
 */
package com.talrador.baseapp.View.activity.InviteEarn

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import app.binding.ImageCardBinding
import com.talrador.baseapp.R

/**
 * Typed form of the merged DetailBinding variant of the invite-and-earn screen (layout
 * activity_invite_earn), with the names InviteEarnActivity and InviteEarnResultHandler use:
 * closeView the toolbar (back icon, title), iconView the loader, buttonView the content shown once
 * the details arrive, imageView the banner, titleView the description, bodyView the referral code
 * (also read as referralCodeView), footerView the earned amount (also read as amountsView),
 * shareView the share button and subtitleView the link to the history.
 */
class InviteEarnBinding(val rootView: ViewGroup) : ViewBinding {
    /**
     * The toolbar's four views are passed to ImageCardBinding in the order root, icon, title,
     * image; swapping two ids of the same type would still compile but bind the wrong views.
     */
    val closeView: ImageCardBinding = ImageCardBinding(
        rootView.findViewById<ConstraintLayout>(R.id.invite_toolbar)!!, rootView.findViewById<ImageView>(R.id.invite_toolbar_icon)!!,
        rootView.findViewById<TextView>(R.id.invite_toolbar_title)!!, rootView.findViewById<ImageView>(R.id.invite_toolbar_image)!!
    )
    val iconView: InviteLoader = InviteLoader(rootView.findViewById<View>(R.id.invite_loader)!!)
    val buttonView: NestedScrollView = rootView.findViewById<NestedScrollView>(R.id.invite_content)!!
    val imageView: ImageView = rootView.findViewById<ImageView>(R.id.invite_banner)!!
    val titleView: TextView = rootView.findViewById<TextView>(R.id.invite_description)!!
    val bodyView: TextView = rootView.findViewById<TextView>(R.id.invite_code)!!
    val footerView: TextView = rootView.findViewById<TextView>(R.id.invite_amount)!!
    val shareView: View = rootView.findViewById<View>(R.id.invite_share)!!
    val subtitleView: View = rootView.findViewById<View>(R.id.invite_history)!!
    /**
     * These getters return the very same view objects, so writing through either name changes the
     * same TextView.
     */
    val referralCodeView: TextView get() = bodyView
    val amountsView: TextView get() = footerView

    override fun getRoot(): View = rootView

    companion object {
        /**
         * JvmStatic lets Java callers write InviteEarnBinding.inflate(...) without going through
         * Companion.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): InviteEarnBinding =
            InviteEarnBinding(inflater.inflate(R.layout.activity_invite_earn, null, false) as ViewGroup)
    }
}

/** The loader slot: contentView is the progress frame shown while the details load. */
class InviteLoader(val contentView: View)
