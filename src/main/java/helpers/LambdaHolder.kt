/*
 * Modifier node that is also an input handler node and holds two handler functions. The second
 * handler must be a Lambda subclass, or construction fails with ClassCastException.
 */
package helpers

import input.InputHandlerNode
import kotlin.jvm.internal.Lambda
import ui.ModifierNode

public class LambdaHolder(handler: Function1<*, *>, secondHandler: Function1<*, *>) : ModifierNode(), InputHandlerNode {
    public var primaryHandler: Function1<*, *>
    public var secondaryHandler: Lambda<*>
    init {
        this.primaryHandler = handler
        this.secondaryHandler = secondHandler as Lambda<*>
    }
}
