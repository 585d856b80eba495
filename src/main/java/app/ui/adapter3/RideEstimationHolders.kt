/*
 * Holders for the ride-estimation edit rows, each keeping its MultiTypeAdapter and binding.
 * Extension properties give the shared binding slots the names they have in the amount and confirm
 * rows. Each getter casts its slot on every read, so reading one on a binding built for a
 * different row layout throws ClassCastException.
 */
package app.ui.adapter3

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import app.binding.MultiLayoutBinding
import app.binding.RecyclerListBinding
import app.binding.TitleRowBinding
import com.aseem.versatileprogressbar.ProgBar
import androidx.cardview.widget.CardView

/*
 * Rows of the ride-estimation edit list (MultiTypeAdapter type 8). Each holder keeps the adapter,
 * whose activity field holds the row models.
 */

/** The amount entry row (enter_amount_component_ui). */
class AmountFieldHolder(val adapter: MultiTypeAdapter, val binding: RecyclerListBinding) :
    RecyclerView.ViewHolder(binding.root)

/** The confirm button row (confirm_cta_component_ui). */
class EditTextHolder(val adapter: MultiTypeAdapter, val binding: MultiLayoutBinding) :
    RecyclerView.ViewHolder(binding.root)

/** A plain text row (textview_component_ui). */
class TextComponentHolder(val adapter: MultiTypeAdapter, val binding: TitleRowBinding) :
    RecyclerView.ViewHolder(binding.root)

// The amount row's views, as MultiTypeAdapter stores them in RecyclerListBinding.
/** The title above the price. */
val RecyclerListBinding.titleText: TextView get() = iconView as TextView
/** The row holding the currency and the price input. */
val RecyclerListBinding.priceLayout: View get() = headerView as View
/** The currency symbol before the price. */
val RecyclerListBinding.currencyText: TextView get() = titleView as TextView
/** The validation message under the price. */
val RecyclerListBinding.errorText: TextView get() = actionView as TextView
/** The price input. */
val RecyclerListBinding.priceInput: EditText get() = footerView as EditText

// The confirm row's views (MultiLayoutBinding type 10: progress, card, label).
val MultiLayoutBinding.confirmCard: CardView get() = secondSlot as CardView
/**
 * thirdSlot holds the confirm card's label. This cast holds only for bindings built for the
 * confirm row.
 */
val MultiLayoutBinding.titleText: TextView get() = thirdSlot as TextView
/**
 * slot holds the progress bar, the first of the three views in the confirm row's binding.
 */
val MultiLayoutBinding.progressBar: ProgBar get() = slot as ProgBar

// The text row's only view.
val TitleRowBinding.textView: TextView get() = title
