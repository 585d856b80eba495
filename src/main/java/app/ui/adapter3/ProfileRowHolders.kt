/*
 * Defines ProfileAdapter's row holders, role-named extension properties over the shared
 * MultiViewBinding and CardTextBinding, and two inflaters that build those bindings from the
 * header and verify-email layouts. The extension getters read a slot on every call, so one binding
 * type can serve rows whose layouts put different views in the same slot. The inflaters fix which
 * view lands in which slot, and the extension names must match that placement.
 */
package app.ui.adapter3

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.binding.MultiViewBinding
import app.binding.TitleRowBinding
import com.google.android.material.imageview.ShapeableImageView
import com.talrador.baseapp.R

// Row holders of ProfileAdapter (the account-menu list). ProfileAdapter names the shared binding
// slots by the row roles below; the properties map those names onto the binding fields. The
// wallet row (multi_view_three) fixes the mapping: the rewards block is rootView, its points
// subtitleView and its title titleView; the wallet amount is actionView, the wallet block
// footerView and the wallet title iconView.

/** Header row: avatar, name and rating. */
class ImageNameViewHolder(val binding: MultiViewBinding) : RecyclerView.ViewHolder(binding.rootView as View)

/** Wallet and rewards row; its two blocks are the click targets. */
class WalletViewHolder(val binding: MultiViewBinding) : RecyclerView.ViewHolder(binding.root)

/** Section title row. */
class TitleViewHolder(val binding: TitleRowBinding) : RecyclerView.ViewHolder(binding.root)

/** Menu entry row: icon, title, description and divider. */
class ProfileItemViewHolder(val binding: MultiViewBinding) : RecyclerView.ViewHolder(binding.root)

/** Verify-email card: email, description and the verify button. */
class VerifyEmailViewHolder(val binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * In the wallet row, PrimaryButton is the rewards block. In a header from inflateProfileHeader,
 * the same slot holds the row's root layout.
 */
val MultiViewBinding.PrimaryButton: Any? get() = rootView
/**
 * In the wallet row, this is the rewards title.
 */
val MultiViewBinding.PrimaryTxt: View get() = titleView
/**
 * In the wallet row, this is the rewards points text.
 */
val MultiViewBinding.SecondaryButton: View get() = subtitleView
/**
 * In a header from inflateProfileHeader, this slot holds the avatar.
 */
val MultiViewBinding.titleImg: Any? get() = detailView
/**
 * In the wallet row, this slot holds the wallet amount.
 */
val MultiViewBinding.rating: View get() = actionView
/**
 * In the wallet row, this is the wallet block, the row's second click target.
 */
val MultiViewBinding.primaryButtonTxt: Any? get() = footerView
/**
 * In the wallet row, this is the wallet title.
 */
val MultiViewBinding.primaryTitl: Any? get() = iconView

// The verify-email card (CardTextBinding kind 18: root is the card).
val CardTextBinding.SecondaryButton: Any? get() = labelView
val CardTextBinding.PrimaryButton: Any? get() = subtitleView
val CardTextBinding.primaryButtonTxt: Any? get() = actionView
/**
 * For a card from inflateVerifyEmailCard, this returns the verify button, which that function
 * places in titleView. SecondaryButton above returns the email text from labelView.
 */
val CardTextBinding.primaryTitl: Any? get() = titleView

/** Inflates the header row (profile_header_row): the root is rootView, the avatar detailView. */
fun inflateProfileHeader(inflater: LayoutInflater, parent: ViewGroup): MultiViewBinding {
    // The row is inflated without attaching it to parent, as RecyclerView requires, while parent
    // still supplies the layout params. The cast throws ClassCastException if the layout's root is
    // not a ConstraintLayout.
    val view = inflater.inflate(R.layout.profile_header_row, parent, false) as ConstraintLayout
    // The !! turns a missing id into a NullPointerException when the row is created, rather than
    // later when it is bound.
    val avatar = view.findViewById<ShapeableImageView>(R.id.profile_header_avatar)!!
    val name = view.findViewById<TextView>(R.id.profile_header_name)!!
    val rating = view.findViewById<TextView>(R.id.profile_header_rating)!!
    // The header uses four slots; the unused titleView, actionView and iconView repeat the name.
    return MultiViewBinding(view, name as View, name, avatar, name, rating, name, 10)
}

/** Inflates the verify-email card (profile_verify_email_row). */
fun inflateVerifyEmailCard(inflater: LayoutInflater, parent: ViewGroup): CardTextBinding {
    // This uses the same inflate rule as the header, but here the layout's root must be a
    // CardView.
    val view = inflater.inflate(R.layout.profile_verify_email_row, parent, false) as CardView
    return CardTextBinding(
        view,
        // As Any, so the (titleView, labelView, ...) form binds them: the button is titleView, the email labelView.
        view.findViewById<CardView>(R.id.profile_verify_email_button)!! as Any,
        view.findViewById<TextView>(R.id.profile_verify_email_text)!! as Any,
        view.findViewById<TextView>(R.id.profile_verify_email_desc)!!,
        view.findViewById<TextView>(R.id.profile_verify_email_button_text)!!,
        18
    )
}
