package recycler

import androidx.core.util.Pools
import androidx.recyclerview.widget.RecyclerView.ItemAnimator.ItemHolderInfo

/**
 * A holder's pre- and post-layout animation info; flags 4 and 8 tell which of them is set. Entries
 * are pooled.
 */
class ViewHolderInfo private constructor() {
    @JvmField
    var flags = 0

    @JvmField
    var preInfo: ItemHolderInfo? = null

    @JvmField
    var postInfo: ItemHolderInfo? = null

    companion object {
        @JvmField
        val pool = Pools.SimplePool<ViewHolderInfo>(20)

        @JvmStatic
        fun obtain(): ViewHolderInfo = pool.acquire() ?: ViewHolderInfo()
    }
}
