/*
 * Packs the arguments of one of two composable calls into a two-argument function object, so that
 * the call can be replayed later with a composer. The constructor used sets kind: the first stores
 * surface arguments and sets 0, and the second stores icon-label arguments and sets 1. invoke
 * dispatches on kind and reads the shared source and content fields back as the types that
 * constructor put there.
 */
package app.ui2

import interaction.InteractionSource
import kotlin.jvm.internal.Lambda
import labels.IconLabel
import lambda.ComposableLambda
import runtime.ComposeRuntime
import androidx.compose.runtime.Composer
import ui.Modifier
import widgets.WidgetKit

class ActionLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    @JvmField val modifier: Modifier

    @JvmField val kind: Int

    @JvmField val enabled: Boolean

    /**
     * Holds the InteractionSource for kind 0 and the nullable Int icon for kind 1.
     */
    @JvmField val source: Any?

    @JvmField val color: Long

    @JvmField val defaultFlags: Int

    @JvmField val changed: Int

    /**
     * Holds the ComposableLambda for kind 0 and the String text for kind 1.
     */
    @JvmField val content: Any?

    constructor(
        modifier: Modifier,
        enabled: Boolean,
        color: Long,
        interactionSource: InteractionSource,
        content: ComposableLambda,
        changed: Int,
        defaultFlags: Int
    ) : super(2) {
        kind = 0
        this.modifier = modifier
        this.enabled = enabled
        this.color = color
        source = interactionSource
        this.content = content
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    constructor(
        icon: Int?,
        text: String,
        color: Long,
        modifier: Modifier,
        enabled: Boolean,
        changed: Int,
        defaultFlags: Int
    ) : super(2) {
        kind = 1
        source = icon
        content = text
        this.color = color
        this.modifier = modifier
        this.enabled = enabled
        this.changed = changed
        this.defaultFlags = defaultFlags
    }

    /**
     * The incoming flags are only cast, never used. The stored changed value goes to
     * ComposeRuntime.updateChangedFlags with its low bit set (6 becomes 7), and any kind other
     * than 0 takes the icon-label branch.
     */
    override fun invoke(composerArg: Any?, flagsArg: Any?) {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                (flagsArg as Number).toInt()
                val changed = ComposeRuntime.updateChangedFlags(changed or 1)
                WidgetKit.surfaceContent(
                    modifier,
                    enabled,
                    color,
                    source as InteractionSource,
                    content as ComposableLambda,
                    composer,
                    changed,
                    defaultFlags
                )
            }
            else -> {
                val composer = composerArg as Composer
                (flagsArg as Number).toInt()
                val changed = ComposeRuntime.updateChangedFlags(changed or 1)
                IconLabel.iconLabel(source as Int?, content as String, color, modifier, enabled, composer, changed, defaultFlags)
            }
        }
    }

}
