/*
 * Puts node into registry.a under the key node.d whenever this suspend function runs.
 */
package app.ui2

class AutofillNodeRegistration(val registry: z0.i_2, val node: z0.h_2) : suspend (Qg.E_2) -> Unit {
    override suspend fun invoke(scope: Qg.E_2) {
        registry.a.put(node.d, node)
    }
}
