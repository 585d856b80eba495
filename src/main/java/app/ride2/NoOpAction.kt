package app.ride2

/** An action that does nothing. */
class NoOpAction(arity: Int) : () -> Unit {
    /**
     * The arity argument is ignored; every instance behaves the same.
     */
    override fun invoke() {
        /* intentionally empty */
    }

    companion object {
        @JvmField
        val instance = NoOpAction(0)
    }
}
