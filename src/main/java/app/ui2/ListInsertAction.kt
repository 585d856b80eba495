/*
 * Mode 0 calls c(index) on the stored object. Mode 1 inserts the stored collection into the list
 * it is given at index, so [x, y] with index 1 and [z] becomes [x, z, y].
 */
package app.ui2

class ListInsertAction : Function1<Any?, Any?> {
    val mode: Int
    val index: Int
    val collection: Any?
    constructor(index: Int, value: Collection<*>) { this.mode = 1; this.index = index; this.collection = value }
    constructor(owner: B0.e_2, index: Int) { this.mode = 0; this.collection = owner; this.index = index }
    override fun invoke(value: Any?): Any? = if (mode == 0) { (collection as B0.h_2).c(index); Unit } else (value as MutableList<Any?>).addAll(index, collection as Collection<Any?>)
}
