/*
 * Builds and fills the rows of a category list in a RecyclerView. onCreateViewHolder inflates the
 * row layout, checks that each required child view exists, and wraps the views in a
 * MultiViewBinding held by a GroupViewHolder. onBindViewHolder reads those views back through the
 * private extension getters at the end of the file. It sets the texts, loads the image with Glide,
 * styles the row by whether the category is the default one, and wires click listeners tagged with
 * the row position. It also reports the container's height to heightCallback, either right away or
 * once layout has run.
 */
package app.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBindings
import app.binding.MultiViewBinding
import app.booking.BookingStateCallback
import app.booking.LayoutChangeListener
import app.selection.SelectionCallback
import com.bumptech.glide.Glide
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.CategoryModel.CategoryListModel

/**
 * Elements of categories are cast to CategoryListModel at bind time, so the list must hold only
 * that type; a null list gives zero rows, so nothing is bound.
 */
class CategoryListAdapter(
    val context: Context,
    val categories: ArrayList<*>?,
    @JvmField
    val listener: SelectionCallback,
    val heightCallback: BookingStateCallback,
    val showLabelForDefault: Boolean,
    @JvmField
    val clickCallback: BookingStateCallback,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_category_selection, parent, false)
        // Id of the view being looked up, reported if it is missing
        var missingId = 2131362148
        // Each lookup first records its ID; a null result leaves the block early and falls through
        // to the throw below, so the message names the first view that was not found. The first
        // view's result is not kept, but that view must still exist.
        run {
            ViewBindings.findChildViewById<TextView>(view, 2131362148) ?: return@run
            missingId = 2131362185
            val categoryImage = ViewBindings.findChildViewById<ImageView>(view, 2131362185) ?: return@run
            missingId = 2131362186
            val nameText = ViewBindings.findChildViewById<TextView>(view, 2131362186) ?: return@run
            missingId = 2131362187
            val amountText = ViewBindings.findChildViewById<TextView>(view, 2131362187) ?: return@run
            missingId = 2131362189
            val statusIcon = ViewBindings.findChildViewById<ImageView>(view, 2131362189) ?: return@run
            missingId = 2131362517
            val labelText = ViewBindings.findChildViewById<TextView>(view, 2131362517) ?: return@run
            missingId = 2131362893
            val container = ViewBindings.findChildViewById<LinearLayout>(view, 2131362893) ?: return@run
            val binding = MultiViewBinding(
                view as LinearLayout,
                categoryImage,
                nameText,
                amountText,
                statusIcon,
                labelText,
                container
            )
            // Returning here skips the throw, and only a row where every lookup succeeded gets
            // this far.
            return GroupViewHolder(binding)
        }
        throw NullPointerException("Missing required view with ID: ".plus(view.resources.getResourceName(missingId)))
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val viewHolder = holder as GroupViewHolder
        if (categories != null) {
            val item = categories[position] as CategoryListModel
            val itemBinding = viewHolder.binding

            // The label is hidden first because holders are reused; it is shown again only for a
            // default category when showLabelForDefault is true.
            itemBinding.labelText.visibility = View.GONE
            itemBinding.nameText.text = item.categoryName
            itemBinding.amountText.text = item.getUIAmount()
            // Relative image paths are resolved against the API host
            val imageURL = if (item.categoryImage.startsWith("https") || item.categoryImage.startsWith("Https")) {
                item.categoryImage
            } else {
                // A value such as images/a.png is appended to the backend.url system property, or
                // to the built-in host when that property is unset; only the two listed casings of
                // https are used as they are.
                System.getProperty("backend.url", "https://api.backend.example/") + item.categoryImage
            }
            // The same drawable is shown while loading and when loading fails.
            Glide.with(context).load(imageURL).placeholder(2131230949).error(2131230949).into(itemBinding.imageView)

            val isDefaultCategory = item.isDefaultCategory
            val labelText = itemBinding.labelText
            val imageView = itemBinding.actionView as ImageView
            val containerLayout = itemBinding.container

            with(containerLayout) {
                // Both branches set the background and the status icon, so a reused row never
                // keeps the other state's look.
                if (isDefaultCategory) {
                    background = ContextCompat.getDrawable(this@CategoryListAdapter.context, R.drawable.drawable_selectable_dark)
                    imageView.setImageResource(R.drawable.ic_category_selected)
                    if (showLabelForDefault) {
                        labelText.visibility = View.VISIBLE
                        labelText.text = labelText.resources.getString(R.string.label_selected)
                    }
                } else {
                    background = ContextCompat.getDrawable(this@CategoryListAdapter.context, android.R.color.transparent)
                    imageView.setImageResource(R.drawable.ic_selection_pending)
                }

                // The position and kind 0 are fixed at bind time; the label below gets the same
                // position with kind 1.
                setOnClickListener(ItemClickListener(this@CategoryListAdapter, position, 0))
                // A height is only reliable after layout, so a row that is not yet laid out, or is
                // waiting for layout, registers a layout listener instead of reporting now.
                if (!isLaidOut || isLayoutRequested) {
                    addOnLayoutChangeListener(LayoutChangeListener(this@CategoryListAdapter, 1))
                } else {
                    heightCallback.invoke(height)
                }
            }

            labelText.setOnClickListener(
                ItemClickListener(
                    this@CategoryListAdapter,
                    position,
                    1
                )
            )
        }
    }

    override fun getItemCount(): Int = categories?.size ?: 0
}

// The category row's views as the variant-4 MultiViewBinding built above stores them.
private val MultiViewBinding.imageView: ImageView get() = titleView as ImageView
private val MultiViewBinding.nameText: TextView get() = subtitleView as TextView
/**
 * Each getter casts a stored view back to the type passed in onCreateViewHolder, so a change to
 * that argument order makes these casts fail at bind time.
 */
private val MultiViewBinding.amountText: TextView get() = rootView as TextView
private val MultiViewBinding.labelText: TextView get() = footerView as TextView
private val MultiViewBinding.container: LinearLayout get() = iconView as LinearLayout
