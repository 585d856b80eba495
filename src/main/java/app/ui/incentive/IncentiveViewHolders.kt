/*
 * ViewHolders for the incentive detail list, each built around one generated binding. The view
 * classes hold only that binding and expose its slots through getters that read it on each access,
 * so an adapter binds by these names while the layouts keep theirs.
 */
package app.ui.incentive

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.CardTextBinding
import app.binding.ExpandableCardBinding
import app.binding.GuideRowBinding
import app.binding.RecyclerListBinding
import app.binding.TitleRowBinding

// Holders of the incentive detail list (RideItemAdapter kind 2). Where the shared binding's slot names differ
// from the names the adapter binds, a small view class gives the adapter's names over the binding's slots.

/** Incentive header card: CardTextBinding kind 16 (chip group, title, description, validity label). */
class IncentiveTopViews(val views: CardTextBinding) {
    val root: View get() = views.root
    /**
     * Slots are typed Any? here, so the adapter must cast each one to the widget it expects.
     */
    val chipGroup: Any? get() = views.labelView
    val titleView: Any? get() = views.titleView
    val descriptionView: Any? get() = views.subtitleView
    val labelView: Any? get() = views.actionView
}

class IncentiveTopViewHolder(binding: CardTextBinding) : RecyclerView.ViewHolder(binding.root) {
    /**
     * The holder exposes the renaming wrapper, not the raw binding, under the name binding.
     */
    val binding = IncentiveTopViews(binding)
}

/** Total-amount row: the one-title row (TitleRowBinding). */
class IncentiveTotalAmountViewHolder(val binding: TitleRowBinding) : RecyclerView.ViewHolder(binding.root)

/**
 * Icon-and-title row (RecyclerListBinding.inflateIconTitle, variant 3): highlight card, icon, title, subtitle;
 * the trailing arrow is looked up by id in the same row.
 */
class IconWithTitleViews(val views: RecyclerListBinding) {
    val root: View get() = views.root
    val card: Any? get() = views.footerView
    val iconView: Any? get() = views.titleView
    val titleView: Any? get() = views.actionView
    val subtitleView: Any? get() = views.iconView
    /**
     * Unlike the other slots, the arrow is looked up by id on every read, and is null when the row
     * has no view with that id.
     */
    val arrowIcon: Any? get() = views.root.findViewById<View>(com.talrador.baseapp.R.id.icon_title_arrow)
}

class IconWithTitleViewHolder(binding: RecyclerListBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding = IconWithTitleViews(binding)
}

/**
 * Progress card (ExpandableCardBinding variant 1). Slots are matched to the adapter's names in the order of
 * the layout's view ids: the root card holds the margins, the button row and its text come first, the title
 * follows the card's title id.
 */
class IncentiveInfoViews(val views: ExpandableCardBinding) {
    /**
     * cardInfo, card and the other non-null slots need no check, while titleView and bodyView may
     * be null.
     */
    val cardInfo: Any get() = views.root
    val card: Any get() = views.card
    val avatar: View get() = views.avatar
    val thumbnail: View get() = views.thumbnail
    val titleView: Any? get() = views.actions
    val caption: Any get() = views.caption
    val seekBar: Any get() = views.seekBar
    val lowProgressBadge: View get() = views.duration
    val progressIndicator: Any get() = views.progress
    val labelView: Any get() = views.label
    val infoButton: View get() = views.header
    val bodyView: Any? get() = views.holder
}

class IncentiveInfoViewHolder(binding: ExpandableCardBinding) : RecyclerView.ViewHolder(binding.root) {
    val binding = IncentiveInfoViews(binding)
}

/** Guide text row (GuideRowBinding). */
class IncentiveGuidesViewHolder(val binding: GuideRowBinding) : RecyclerView.ViewHolder(binding.root)
