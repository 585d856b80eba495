/*
 * Presents several single-field children as one multi-field element. The value flows of every
 * child are merged into one CombinedValueFlow, identifier flows are joined, raw values are pushed
 * to each child in list order, and scheme acts as the section controller.
 */
package app.ui2

import flows.ValueFlow
import app.observers.h0
import app.observers.v0

class CompositeRule(
    identifier: FieldIdentifier,
    val children: List<SingleFieldElement>,
    val scheme: RowController,
) : MultiFieldElement(identifier) {

    override fun fieldValuesFlow(): ValueFlow =
        CombinedValueFlow(children.map { it.fieldValuesFlow() }.v0().toTypedArray(), 3)

    override fun identifiersFlow(): ValueFlow =
        children.map { it.identifiersFlow() }.h0()

    override fun controller(): SectionController = scheme

    override fun setRawValue(rawValuesMap: Map<FieldIdentifier, String?>) {
        children.forEach { it.setRawValue(rawValuesMap) }
    }
}
