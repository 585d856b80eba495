/*
 * Holds pre-orders in an in-memory list, in the order they are added.
 */
package app.preorder

import android.content.Context

/**
 * The pre-orders the home screen checks before showing its pre-order request card
 * (HomeFragment.updateBottomSheetHeight reads getPreOrders and each entry's isHandled).
 * The source of these entries is not among the files that compile, so the store starts empty
 * and the card stays hidden until entries are added.
 */
class PreOrderStore(val context: Context) {

    /** One stored pre-order; isHandled is true once the driver has answered it. */
    data class PreOrder(val id: String, val isHandled: Boolean)

    private val preOrders = ArrayList<PreOrder>()

    /**
     * Returns a copy, so a list already returned does not see later additions.
     */
    fun getPreOrders(): List<PreOrder> = preOrders.toList()

    fun add(preOrder: PreOrder) {
        /**
         * Entries with the same id are all kept.
         */
        preOrders.add(preOrder)
    }
}
