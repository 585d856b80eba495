/*
 * A named key that, when used as a delegated property, stores assigned values in a
 * `SemanticsScope` under itself.
 */
package semantics

import kotlin.reflect.KProperty

class SemanticsPropertyKey(
    val name: String?,
    val mergePolicy: (Any?, Any?) -> Any?
) {
    operator fun setValue(
        thisRef: SemanticsScope,
        property: KProperty<*>,
        value: Any?
    ) {
        thisRef[this] = value
    }

    override fun toString(): String {
        return "SemanticsPropertyKey: $name"
    }
}
