package app.ui.chrome

/**
 * Reads the sheet state of the controller; both keys read the same value.
 */
class SheetStateDelegateFunction(
    private val controller: ModalSheetController,
    private val key: Int
) : Function0<Any> {
    override fun invoke(): Any {
        // Both keys do the same read; the key only tells the two instances apart.
        return if (key == 0) {
            controller.modalBottomSheetState.c()
        } else {
            controller.modalBottomSheetState.c()
        }
    }
}
