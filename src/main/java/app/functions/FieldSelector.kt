/*
 * Maps an OrderBy to its field value, for use as a selector function.
 */
package app.functions

import sorting.OrderBy

internal object FieldSelector : (OrderBy) -> Any {
    override fun invoke(order: OrderBy) = order.field
}
