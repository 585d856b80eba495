/*
 * Base node that records the latest layout coordinates and the responder read from the modifier
 * local. Both stay null until the first positioning and modifier-local updates arrive.
 */
package app.bringintoview

import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.modifier.ModifierLocalConsumer
import androidx.compose.ui.modifier.ModifierLocalReadScope
import androidx.compose.ui.layout.OnGloballyPositionedModifier

abstract class BringIntoViewNode(val requester: ViewBringIntoView) : ModifierLocalConsumer, OnGloballyPositionedModifier {

    /**
     * Reassigned on every modifier-local update, so it holds the latest value read from the scope.
     */
    var localResponder: BringIntoViewResponder? = null
    var coordinates: LayoutCoordinates? = null

    override fun onGloballyPositioned(coordinates: LayoutCoordinates) {
        this.coordinates = coordinates
    }

    override fun onModifierLocalsUpdated(scope: ModifierLocalReadScope) {
        localResponder = with(scope) { ModifierLocalBringIntoViewResponder.current }
    }
}
