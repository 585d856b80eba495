/*
 * A modifier node that draws by running callback on the ContentDrawScope; callback must be
 * assigned before the first draw.
 */
package ui.compose

import modifier.ModifierNode
import node.ContentDrawScope
import node.DrawModifierNode

internal class DrawCallbackModifier: ModifierNode(), DrawModifierNode {
    lateinit var callback: ContentDrawScope.() -> Unit
    override fun ContentDrawScope.draw() {
        callback()
    }
}
