/*
 * A one-argument function whose kind picks one of six jobs. Kinds 0 and 1 handle the OTP cells:
 * deleting back into the previous cell, and writing typed text into the editor. Kind 2 hands a
 * list, with key and content-type functions, to a scope. Kind 3 rebuilds an item model so that
 * only the tapped image is selected, then reports it to the adapter. Kind 4 and the default branch
 * do the same horizontal and vertical offset work, then place the content shifted by that offset.
 * The secondary constructors fix kind at 0 or 1.
 */
package app.ui2

import app.lists.ListItemLambda
import app.lists.ListKeyLambda
import app.registration.models.ItemRVUIModel
import app.registration.models.PdfImageModel
import kotlin.jvm.internal.Lambda
import kotlin.math.roundToInt
import registration.adapter.ItemRecyclerViewHolder
import registration.adapter.RegistrationAdapter

class SwitchLambda1(val index: Int, val kind: Int, val state: Any?, val holder: Any?, val extra: Any?) :
    Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Sets kind 0: the OTP state becomes holder and the edit buffer becomes extra.
     */
    constructor(index: Int, stateRef: B0.e_2, payload: OtpState, editBuffer: n0.V_2<String>) : this(
        index, 0, stateRef, payload, editBuffer)

    /**
     * Sets kind 1: the cell's current string becomes extra.
     */
    constructor(value: String, payload: OtpState, index: Int, stateRef: B0.e_2) : this(
        index, 1, stateRef, payload, value)

    override fun invoke(p1: Any?): Any? = when (kind) {
        0 -> {
            val keyEvent = (p1 as L0.b_2).a
            var handled = false
            // The first cell (index 0) never handles the key, because no earlier cell exists to
            // clear.
            if (index != 0) {
                // 67 is KeyEvent.KEYCODE_DEL
                if (L0.c_2.r(keyEvent) == 2 && keyEvent.keyCode == 67 && (extra as n0.V_2<String>).value.isEmpty()) {
                    (state as B0.e_2).c(2)
                    val editor = (holder as OtpState).editor
                    // The delete only takes effect on an empty cell, and it clears the cell at
                    // index - 1.
                    editor.replace(index - 1, "")
                    handled = true
                }
            }
            // Returns false unless the delete condition above matched, so the caller sees the key
            // as unhandled.
            handled
        }

        1 -> {
            val event = p1 as e1.B_2
            val currentValue = extra as String
            val newValue = event.a
            // If either string is blank, the new text is used whole, so substring never runs on
            // empty text. Otherwise its first character is dropped: current "5" and new "57" give
            // "7".
            val adjusted = if (currentValue.isBlank() || newValue.a.isBlank()) {
                newValue.a
            } else {
                newValue.a.substring(1)
            }
            val edits = (holder as OtpState).editor
            // The count returned by replace sets how many times c(1) is called on the state. A
            // count of zero means no calls.
            val replacements = edits.replace(index, adjusted)
            (0 until replacements).forEach {
                (state as B0.e_2).c(1)
            }
            Unit
        }

        2 -> {
            val scope = p1 as c0.G_2
            val itemsList = state as List<*>
            // Key and content type come from ListKeyLambda variants 2 and 3, built over the same
            // list whose size is passed as the item count.
            val itemKey = ListKeyLambda(2, itemsList)
            val itemContentType = ListKeyLambda(3, itemsList)
            val handler = extra as ListItemHandler
            val listItem = ListItemLambda(itemsList, holder as Set<*>, handler, index, 1)
            scope.b(
                itemsList.size,
                itemKey,
                itemContentType,
                R2.A_2.M(listItem, true, -632812321)
            )
            Unit
        }

        3 -> {
            val item = p1 as PdfImageModel
            val uiModel = state as ItemRVUIModel
            // Works on a copy of rvList, so the old model's list is left unchanged.
            val items = ArrayList(uiModel.rvList as Collection<*>)
            for (i in items.indices) {
                val element = items[i]
                if (element is PdfImageModel) {
                    val itemId = element.id
                    // Each image is rebuilt with its flag true only when its id matches the tapped
                    // item. With ids 1, 2, 3 and a tap on 2, the flags are false, true, false.
                    // Other elements are kept as they are.
                    items[i] = PdfImageModel(itemId, element.bitmap, item.id == itemId)
                }
            }
            val selected = items.toList()
            val v = (holder as ItemRecyclerViewHolder).viewType
            val id = uiModel.id
            // The new model keeps the old id and paddings, and adds the tapped item and the
            // holder's view type.
            val ml = ItemRVUIModel(id, selected, item, v, uiModel.paddingStart, uiModel.paddingTop, uiModel.paddingEnd, uiModel.paddingBottom)
            (extra as RegistrationAdapter).onItemSelected(ml, index)
            Unit
        }

        4 -> {
            val layout = p1 as Q0.K_2
            val columnState = holder as i0.F_2
            val itemConstraints = columnState.b
            val source = (columnState.d.b as i0.s0_2).c()
            var yOffsets: Y0.y_2? = null
            // When c() returns null, the offsets stay null and are passed to i7.b_2.c as null.
            if (source != null) {
                yOffsets = source.a
            }
            val arrangement = state as Q0.B_2
            // The direction flag is true only for Rtl layouts.
            val hProvider = i7.b_2.c(arrangement, itemConstraints, columnState.c, yOffsets, arrangement.layoutDirection == k1.j.Rtl, (extra as Q0.L_2).a)
            val offset = Z.V_2.Horizontal
            columnState.a.b(offset, hProvider, index, (extra as Q0.L_2).a)
            // Places the content shifted by the current scroll offset
            Q0.K_2.d(layout, extra as Q0.L_2, (-columnState.a.a()).roundToInt(), 0)
            Unit
        }

        else -> {
            val layout = p1 as Q0.K_2
            val rowState = holder as i0.w0_2
            val itemConstraints = rowState.b
            val source = (rowState.d.b as i0.s0_2).c()
            var xOffsets: Y0.y_2? = null
            if (source != null) {
                xOffsets = source.a
            }
            // The vertical variant always passes false as the direction flag.
            val vProvider = i7.b_2.c(
                state as Q0.B_2,
                itemConstraints, rowState.c, xOffsets, false, (extra as Q0.L_2).a
            )
            val offset = Z.V_2.Vertical
            // Passes extra's b here, where the horizontal branch passes a.
            rowState.a.b(offset, vProvider, index, (extra as Q0.L_2).b)
            // Shifts only along y: an a() of 12.6 rounds to 13, so y is -13.
            Q0.K_2.d(layout, extra as Q0.L_2, 0, (-rowState.a.a()).roundToInt())
            Unit
        }
    }
}
