/*
 * Suspends on a single call on the controller's sheet state; hideSheet runs it first.
 */
package app.ui.chrome

suspend fun hideSheetCoroutine(controller: ModalSheetController) {
    controller.modalBottomSheetState.d()
}
