/*
 * Two untyped slots serve two uses, fixed by how the object was built. As an edit processor,
 * second holds the buffer and each applied batch leaves its TextChangeEvent in first. After the
 * LayoutNode constructor, first holds the node and second a state cell whose value measurePolicy
 * reads. So applyEditCommands needs an EditingBuffer in second, and measurePolicy needs a state
 * cell there.
 */
package app.support

import app.observers.CollectionUtils
import androidx.compose.ui.text.input.EditCommand
import androidx.compose.ui.text.input.EditingBuffer
import editing.TextChangeEvent
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.node.LayoutNode
import state.ComposerUtils
import state.EqualityPolicies
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.TextRange
import text.TextValue

import common.CommonUtils

// Compose internals that R8 merged into Dispatcher: EditProcessor.apply (first holds the last
// TextChangeEvent, second the EditingBuffer) and IntrinsicsPolicy (kind 4: first the LayoutNode,
// second the measure-policy state). No app code calls them; Compose's own classes are used instead.
// Moved here unchanged and kept out of the build (see README "Out of the build").
class DispatcherComposeInternals {
    var first: Any? = null
    var second: Any? = null
    val kind: Int

    /**
     * Applies the commands in order to the buffer held in second, then stores the resulting event
     * in first and returns it.
     */
    fun applyEditCommands(editCommands: List<EditCommand>): TextChangeEvent {
        // Declared outside the loop, so the catch still knows which command failed.
        var editCommand: EditCommand? = null
        try {
            val size = editCommands.size
            for (i in 0 until size) {
                editCommand = editCommands[i]
                // Commands change the buffer in place, so those before a failing one stay applied.
                editCommand.applyTo(second as EditingBuffer)
            }
        } catch (e: Exception) {
            // The error message describes the buffer as the partial batch left it.
            val editingBuffer = second as EditingBuffer
            throw RuntimeException(buildString {
                append("Error while applying EditCommand batch to buffer (length=${editingBuffer.buffer.length()}, composition=${editingBuffer.composition()}, selection=${TextRange.format(CommonUtils.packRange(editingBuffer.selectionStart, editingBuffer.selectionEnd))}):\n")
                CollectionUtils.joinTo(
                    editCommands,
                    this,
                    com.stripe.android.dordevik.ui.ResourceResultLambda(7, editCommand, this@Dispatcher),
                    60
                )
            }, e)
        }

        // Text, selection and composition are read after the last command, so the event reflects
        // the whole batch.
        val editingBuffer = second as EditingBuffer
        val event = TextChangeEvent(
            TextValue(6, null, editingBuffer.buffer.toString()),
            CommonUtils.packRange(editingBuffer.selectionStart, editingBuffer.selectionEnd),
            editingBuffer.composition()
        )
        // The event is only stored after every command succeeded; on failure first keeps its old
        // value.
        first = event
        return event
    }

    /**
     * Throws when no measure policy has been set in the state held in second.
     */
    val measurePolicy: MeasurePolicy
        get() = (second as MutableState<*>).value as MeasurePolicy?
            ?: error("Intrinsic size is queried but there is no measure policy in place.")

    constructor(layoutNode: LayoutNode) {
        kind = 4
        first = layoutNode
        // The state starts at null, so measurePolicy throws until a policy is stored in it.
        second = ComposerUtils.mutableStateOf(null, EqualityPolicies.structural)
    }
}
