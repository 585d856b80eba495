/*
 * Hides the sheet, clears a set visible flag and calls onStateReset, then calls onSwipedDown when
 * awaitResult returns SwipedDownByUser.
 */
package app.ui.chrome

import n0.V_2

suspend fun bottomSheetSwipeCoroutine(
    sheetHost: ModalSheetController,
    onStateReset: Function0<Unit>,
    onSwipedDown: Function0<Unit>,
    visibleState: V_2<Boolean>
) {
    sheetHost.hideSheet()
    if (visibleState.value) {
        visibleState.value = false
        onStateReset.invoke()
    }
    if (sheetHost.awaitResult() == SwipeDismissReason.SwipedDownByUser) {
        onSwipedDown.invoke()
    }
}
