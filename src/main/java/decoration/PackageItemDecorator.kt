package decoration

import androidx.recyclerview.widget.RecyclerView
import app.ui.adapter3.PackageDetailAdapter

/**
 * Item decoration of the package-detail list, built with the list and its adapter
 * (PackageDetailPageActivity). Its caller shows no spacing or divider rule, so it adds no offsets
 * and draws nothing: rows keep the spacing their own layouts give them.
 */
class PackageItemDecorator(
    val recyclerView: RecyclerView,
    val adapter: PackageDetailAdapter
) : RecyclerView.ItemDecoration()
