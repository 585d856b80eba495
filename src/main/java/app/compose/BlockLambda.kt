/*
 * Wraps one composable block and, by variant, either hands it to a container view or calls it
 * directly. Variants 0, 1, 2 and 4, and any value outside 0 to 5, pass the block to a view
 * function and ignore p2. Variants 3 and 5 read p2 as a changed word and skip when that word
 * masked by 0xb equals 2 and the composer is skipping, e.g. p2 6 may skip while 3 always runs.
 * When not skipped they call the block with 6.
 */
package app.compose

import cards.CardViews
import components.CommonViews
import containers.Containers
import content.ComposableBlock
import forms.FormViews
import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.Composer
import runtime.ComposerHelpers

/**
 * Two-argument lambda around [content] whose body is selected by [variant].
 */
class BlockLambda(
    @JvmField val content: ComposableBlock,
    changed: Int,
    @JvmField val variant: Int
) : Lambda<Any>(2), (Any?, Any?) -> Any {

    override fun invoke(p1: Any?, p2: Any?): Any {
        when (variant) {
            0 -> {
                val composer = p1 as Composer
                // Every container branch uses the fixed value 7 run through updateChangedFlags, so
                // the flags never depend on the caller.
                val flags = ComposerHelpers.updateChangedFlags(7)
                DataCalloutViews.calloutBox(content, composer, flags)
            }
            1 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(7)
                FormViews.formContainer(content, composer, flags)
            }
            2 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(7)
                Containers.surface(content, composer, flags)
            }
            3 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    content.invoke(composer, 6)
                }
            }
            4 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(7)
                CommonViews.container(content, composer, flags)
            }
            5 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    content.invoke(composer, 6)
                }
            }
            else -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(7)
                CardViews.card(content, composer, flags)
            }
        }
        return Unit
    }
}
