/*
 * Suspends on a single call on the controller's sheet state; showSheet runs it.
 */
package app.ui.chrome

suspend fun expandSheetCoroutine(controller: ModalSheetController) {
    controller.modalBottomSheetState.b()
}
