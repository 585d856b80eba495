/*
 * Stores the arguments for one of three composable calls in shared generic fields and replays the
 * chosen call from invoke. The constructor used sets kind: 0 for an editor cell wired to focus and
 * key handling, 1 for a direct CellInputs.cellInput call, and 2 for Controls.actionButton. Because
 * the fields are reused, their meaning depends on kind; for kind 2, index carries the changed
 * flags and value the button modifier. Kind 0 collects the text stream at the cell's position,
 * remembers per-index callbacks, chains modifiers, and then calls cellInput with the collected
 * text.
 */
package app.ui2

import androidx.compose.ui.focus.a_2
import buttons.ButtonPalette
import cells.CellInputs
import controls.Controls
import focus.FocusManager
import focus.FocusRequester
import keyinput.KeyModifiers
import kotlin.jvm.internal.Lambda
import labels.IconLabel
import lambda.ComposableLambda
import layout.Sizes
import runtime.ComposeRuntime
import androidx.compose.runtime.Composer
import runtime.Remembered
import runtime.StateValue
import semantics.Semantics
import stream.Stream
import ui.EmptyModifier
import ui.Modifier

/**
 * The unchecked casts cover the Stream<String> element in kind 0, the function-typed remembered
 * values, and owner as a click callback in kind 2.
 */
@Suppress("UNCHECKED_CAST")
class TextFieldLambda : Lambda<Unit>, Function2<Any?, Any?, Unit> {
    override fun invoke(composerArg: Any?, flagsArg: Any?) {
        when (kind) {
            0 -> {
                val composer = composerArg as Composer
                if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val state = owner as EditorState
                    val flows = state.fields.flows
                    val index = this.index
                    // The text is an empty string until the stream at this index emits; index must
                    // lie within fields.flows.
                    val textState = ComposeRuntime.collectAsState(flows[index] as Stream<String>, "", null, composer, 2)
                    val modifier: Modifier = Sizes.height(EmptyModifier.INSTANCE, 56f)
                    val enabled = this.enabled
                    composer.startReplaceableGroup(1618982084)
                    val state2 = value as StateValue<*>
                    val flag = composer.changed(state2)
                    // Boolean or does not short-circuit, so all three changed checks run on every
                    // pass. The ChangedLambda is rebuilt when focus state, index or enabled
                    // changes, or when the slot still holds Remembered.EMPTY.
                    val key = composer.changed(index) or flag or composer.changed(enabled)
                    var item = composer.rememberedValue()
                    val empty = Remembered.EMPTY
                    if (key || item === empty) {
                        item = ChangedLambda(index, enabled, state2)
                        composer.updateRememberedValue(item)
                    }
                    composer.end(false)
                    // Wraps the 56-high modifier with the remembered callback, then attaches
                    // FocusPolicy as the key-event handler with the same index, focus manager,
                    // state and text.
                    val modifier2: Modifier = KeyModifiers.onKeyEvent(
                        a_2.c(modifier, item as (Any?) -> Unit),
                        FocusPolicy(index, interaction as FocusManager, state, textState)
                    )
                    composer.startReplaceableGroup(1157296644)
                    val key2 = composer.changed(index)
                    var item2 = composer.rememberedValue()
                    // FocusLambda depends only on index, so it is remembered under that single
                    // key.
                    if (key2 || item2 === empty) {
                        item2 = FocusLambda(index, 0)
                        composer.updateRememberedValue(item2)
                    }
                    composer.end(false)
                    val modifier3: Modifier = Semantics.semantics(modifier2, false, item2 as (Any?) -> Unit)
                    // Only the cell at index 0 gets the FocusRequester, which kind 0 keeps in the
                    // modifier field.
                    val modifier4: Modifier = if (index == 0) a_2.b(modifier3, this.modifier as FocusRequester) else modifier3
                    // The flags are built from the stored flags, with 0x8200 always set: flags 2
                    // shifts by 18 into 0x80000 and by 12 into nothing inside 0x1C00000, giving
                    // 0x88200.
                    CellInputs.cellInput(
                        textState.value as String,
                        this.enabled,
                        state,
                        this.index,
                        interaction as FocusManager,
                        modifier4,
                        focused,
                        style as CellStyle,
                        composer,
                        ((flags shl 18) and 0x380000) or 0x8200 or ((flags shl 12) and 0x1c00000)
                    )
                }
            }
            1 -> {
                val composer = composerArg as Composer
                (flagsArg as Number).toInt()
                // Ignores the incoming flags and passes the stored flags with the low bit set, so
                // 4 becomes 5.
                val changed = ComposeRuntime.updateChangedFlags(flags or 1)
                CellInputs.cellInput(
                    value as String,
                    enabled,
                    owner as EditorState,
                    index,
                    interaction as FocusManager,
                    modifier as Modifier,
                    focused,
                    style as CellStyle,
                    composer,
                    changed
                )
            }
            else -> {
                val composer = composerArg as Composer
                (flagsArg as Number).toInt()
                // For kind 2, index holds the constructor's changed value, so it is what gets the
                // low bit set, while flags carries defaultFlags.
                val changed = ComposeRuntime.updateChangedFlags(index or 1)
                Controls.actionButton(
                    owner as () -> Unit,
                    value as Modifier,
                    modifier as IconLabel,
                    interaction as ButtonPalette,
                    enabled,
                    focused,
                    style as ComposableLambda,
                    composer,
                    changed,
                    flags
                )
            }
        }
    }

    /**
     * Cell position for kinds 0 and 1, and changed flags for kind 2.
     */
    @JvmField val index: Int

    @JvmField val kind: Int

    /**
     * EditorState for kinds 0 and 1, and the click callback for kind 2.
     */
    @JvmField val owner: Any?

    @JvmField val enabled: Boolean

    /**
     * FocusRequester for kind 0, cell Modifier for kind 1, and IconLabel for kind 2.
     */
    @JvmField val modifier: Any?

    @JvmField val focused: Boolean

    /**
     * CellStyle for kinds 0 and 1, and the content ComposableLambda for kind 2.
     */
    @JvmField val style: Any?

    @JvmField val flags: Int

    /**
     * Focus StateValue for kind 0, text for kind 1, and button Modifier for kind 2.
     */
    @JvmField val value: Any?

    @JvmField val interaction: Any?

    constructor(
        onClick: () -> Unit,
        buttonModifier: Modifier,
        label: IconLabel,
        palette: ButtonPalette,
        enabled: Boolean,
        focused: Boolean,
        content: ComposableLambda,
        changed: Int,
        defaultFlags: Int
    ) : super(2) {
        kind = 2
        owner = onClick
        value = buttonModifier
        modifier = label
        interaction = palette
        this.enabled = enabled
        this.focused = focused
        style = content
        index = changed
        flags = defaultFlags
    }

    constructor(
        state: EditorState,
        position: Int,
        focusState: StateValue<*>,
        enabled: Boolean,
        requester: FocusRequester,
        manager: FocusManager,
        focused: Boolean,
        cellStyle: CellStyle,
        changed: Int
    ) : super(2) {
        kind = 0
        owner = state
        index = position
        value = focusState
        this.enabled = enabled
        modifier = requester
        interaction = manager
        this.focused = focused
        style = cellStyle
        flags = changed
    }

    constructor(
        text: String,
        enabled: Boolean,
        state: EditorState,
        position: Int,
        manager: FocusManager,
        cellModifier: Modifier,
        focused: Boolean,
        cellStyle: CellStyle,
        changed: Int
    ) : super(2) {
        kind = 1
        value = text
        this.enabled = enabled
        owner = state
        index = position
        interaction = manager
        modifier = cellModifier
        this.focused = focused
        style = cellStyle
        flags = changed
    }

}
