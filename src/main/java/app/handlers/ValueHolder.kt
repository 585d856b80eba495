/*
 * Keeps the last ValueState and calls onChange only when an incoming state is not equal to it.
 */
package app.handlers

import app.node.BaseNode

class ValueHolder : BaseNode(), ListHost {
    lateinit var onChange: (Any?) -> Unit

    @JvmField
    var value: ValueState? = null

    override fun onValueChanged(state: ValueState) {
        if (value != state) {
            value = state
            onChange(state)
        }
    }
}
