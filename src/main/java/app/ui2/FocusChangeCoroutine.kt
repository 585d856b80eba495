/*
 * Calls c(id) on button only when stateA holds TextFieldStates.completed and stateB is true.
 */
package app.ui2

class FocusChangeCoroutine(val button: B0.e_2, val id: Int, val stateA: n0.V_2<TextFieldState>, val stateB: n0.V_2<Boolean>) : suspend (Qg.E_2) -> Unit {
    override suspend fun invoke(scope: Qg.E_2) {
        if (stateA.value == TextFieldStates.completed && stateB.value) (button as B0.h_2).c(id)
    }
}
