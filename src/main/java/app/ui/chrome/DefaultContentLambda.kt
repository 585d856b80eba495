package app.ui.chrome

import n0.u_2

class DefaultContentLambda : Function2<u_2, Int, Unit> {
    companion object {
        val DEFAULT_INSTANCE = DefaultContentLambda()
    }

    // Empty content: only skips when the composer allows it.
    override fun invoke(composer: u_2, changed: Int) {
        // Skips only when the changed mask says no inputs changed and the composer allows
        // skipping.
        if ((changed and 0xb) == 2 && composer.x()) {
            composer.O()
        }
    }
}
