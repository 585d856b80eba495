/*
 * Holds a variant, two captured values and an Int, and invoke dispatches on variant. Variants 0
 * and 1 take p2 as the Composer and p3 as a changed word, skipping the group when that word masked
 * by 0x51 is 16 and the composer is skipping. Variant 2, and any other value, treats p1 as an
 * Applier and p2 as a SlotWriter, and inserts a node made by the captured factory.
 */
package app.compose

import actions.ActionHandler
import components.CommonViews
import kotlin.jvm.internal.Lambda
import model.Payload
import runtime.Anchor
import runtime.Applier
import androidx.compose.runtime.Composer
import runtime.SlotWriter
import state.Async
import state.Success

/**
 * Three-argument lambda whose body is selected by [variant].
 */
class TernaryLambda : Lambda<Any>, (Any?, Any?, Any?) -> Any {

    @JvmField
    val variant: Int

    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val changed: Int

    /**
     * Variant 2 keeps the insert index in the changed field.
     */
    constructor(factory: () -> Any?, anchor: Anchor, index: Int) : super(3) {
        variant = 2
        first = factory
        second = anchor
        changed = index
    }

    constructor(callout: DataCallout, onClick: () -> Any?, changed: Int) : super(3) {
        variant = 0
        first = callout
        second = onClick
        this.changed = changed
    }

    constructor(state: Async, handler: ActionHandler, changed: Int) : super(3) {
        variant = 1
        first = state
        second = handler
        this.changed = changed
    }

    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        when (variant) {
            0 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                // Flags 0x30 mask to 16 and may skip; flags 0x31 mask to 17 and always run.
                if ((flags and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val calloutFlags = changed and 0x70 or 8
                    DataCalloutViews.calloutBody(first as DataCallout, second as () -> Any?, composer, calloutFlags)
                }
            }
            1 -> {
                val composer = p2 as Composer
                val flags = (p3 as Number).toInt()
                if ((flags and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else if (((first as Success).value as Payload).enabled == true) {
                    // Different group keys keep the two footers in separate groups.
                    composer.startGroup(1593741225)
                    // Bits 7 to 9 of changed move to bits 1 to 3: 0x380 gives 0xE.
                    val footerFlags = changed shr 6 and 0xe
                    CommonViews.loadedFooter(second as ActionHandler, composer, footerFlags)
                    composer.endGroup(false)
                } else {
                    composer.startGroup(1593741329)
                    CommonViews.placeholderFooter(0, composer)
                    composer.endGroup(false)
                }
            }
            else -> {
                val applier = p1 as Applier
                val slots = p2 as SlotWriter
                val node = (first as () -> Any?).invoke()
                // The node is written into the slot at the anchor's index before the applier
                // inserts it at position changed and then moves down into it.
                slots.set(slots.anchorIndex(second as Anchor), node)
                applier.insert(changed, node)
                applier.down(node)
            }
        }
        return Unit
    }
}
