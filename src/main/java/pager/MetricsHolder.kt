package pager

import android.view.Gravity
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.talrador.baseapp.View.model.WalkThroughModel

/**
 * The walkthrough pager's adapter: one full-page view per page with its illustration, heading and
 * text.
 */
class MetricsHolder : ListAdapter<WalkThroughModel, MetricsHolder.PageHolder>(PageDiff()) {

    class PageHolder(val page: LinearLayout, val image: ImageView, val head: TextView, val subHead: TextView) :
        RecyclerView.ViewHolder(page)

    class PageDiff : DiffUtil.ItemCallback<WalkThroughModel>() {
        override fun areItemsTheSame(oldItem: WalkThroughModel, newItem: WalkThroughModel) = oldItem.lottieFile == newItem.lottieFile
        override fun areContentsTheSame(oldItem: WalkThroughModel, newItem: WalkThroughModel) = oldItem == newItem
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PageHolder {
        val context = parent.context
        val page = LinearLayout(context)
        // ViewPager2 requires its pages to fill the pager.
        page.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        page.orientation = LinearLayout.VERTICAL
        page.gravity = Gravity.CENTER
        val image = ImageView(context)
        val head = TextView(context)
        head.gravity = Gravity.CENTER
        val subHead = TextView(context)
        subHead.gravity = Gravity.CENTER
        page.addView(image)
        page.addView(head)
        page.addView(subHead)
        return PageHolder(page, image, head, subHead)
    }

    override fun onBindViewHolder(holder: PageHolder, position: Int) {
        val item = getItem(position)
        holder.image.setImageResource(item.lottieFile)
        holder.head.text = item.walkThroughHead
        holder.subHead.text = item.walkThroughSubHead
    }
}
