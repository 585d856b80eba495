/*
 * Holds a modal bottom sheet state and a host, and records in result why the sheet last closed.
 * showSheet sets result to Programmatically before anything else, so a later awaitResult returns
 * that unless result changes. While result is null, awaitResult returns SwipedDownByUser.
 */
package app.ui.chrome

import S2.s_2
import Tg.S_2
import app.core2.CardSelectionContext
import k0.E0_2
import n0.g0_2
import n0.v_2

class ModalSheetController(
    val modalBottomSheetState: E0_2,
    val sheetHost: CardSelectionContext
) {
    var result: SwipeDismissReason? = null

    suspend fun awaitResult(): SwipeDismissReason {
        S_2.l(v_2.O(SheetStateDelegateFunction(this, 0)), AwaitResultCondition(2, null))
        return result ?: SwipeDismissReason.SwipedDownByUser
    }

    suspend fun showSheet() {
        result = SwipeDismissReason.Programmatically
        if (sheetHost.visibleState.value) {
            sheetHost.listener?.a()
            S_2.l(v_2.O(g0_2(sheetHost, 14)), ShowSheetCondition(2, null))
        }
        if (modalBottomSheetState.c()) {
            s_2.K(10) {
                expandSheetCoroutine(this@ModalSheetController)
            }
        }
    }

    suspend fun hideSheet() {
        s_2.K(10) {
            hideSheetCoroutine(this@ModalSheetController)
        }
        S_2.l(v_2.O(SheetStateDelegateFunction(this, 1)), HideSheetCondition(2, null))
    }
}
