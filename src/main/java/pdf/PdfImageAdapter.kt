package pdf

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.registration.models.PdfImageModel

/**
 * Horizontal strip of rendered document pages; a tap reports the position and the page's model.
 */
class PdfImageAdapter(val onItemClick: (Int, Any?) -> Unit) :
    ListAdapter<Any, PdfImageAdapter.PageHolder>(PageDiff) {

    class PageHolder(val imageView: ImageView) : RecyclerView.ViewHolder(imageView)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val size = parent.resources.displayMetrics.widthPixels / 4
        val imageView = ImageView(parent.context)
        imageView.layoutParams = RecyclerView.LayoutParams(size, size)
        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
        return PageHolder(imageView)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val page = getItem(position)
        if (page is PdfImageModel) {
            holder.imageView.setImageBitmap(page.bitmap)
            holder.imageView.alpha = if (page.isSelected) 1f else 0.6f
        }
        holder.imageView.setOnClickListener { onItemClick(holder.bindingAdapterPosition, page) }
    }

    private object PageDiff : DiffUtil.ItemCallback<Any>() {
        override fun areItemsTheSame(oldItem: Any, newItem: Any) =
            if (oldItem is PdfImageModel && newItem is PdfImageModel) oldItem.id == newItem.id else oldItem == newItem

        @android.annotation.SuppressLint("DiffUtilEquals")
        override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
    }
}
