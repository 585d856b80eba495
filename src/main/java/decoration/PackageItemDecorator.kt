package decoration

import androidx.recyclerview.widget.RecyclerView

/**
 * Item decoration of the package-detail list, built with the list and its adapter (the
 * PackageDetailAdapter, in PackageDetailPageActivity). Its caller shows no spacing or divider rule, so it adds no offsets
 * and draws nothing: rows keep the spacing their own layouts give them.
 */
class PackageItemDecorator(
    val recyclerView: RecyclerView,
    val adapter: RecyclerView.Adapter<*>
) : RecyclerView.ItemDecoration()
