/*
 * Keeps a tree of the nodes a pointer has passed through, rooted at the node in second, and
 * dispatches pointer changes through it relative to the coordinates in first. addHitPath walks a
 * node list from the root, reusing matching children and recording the pointer id on each one,
 * then appends new nodes for the rest of the path. dispatchChanges first asks the root to accept
 * the event. If the root accepts, it runs dispatch and then clean-up over the root's children and
 * reports whether any of them hit.
 */
package app.support

import N0.m_2
import Q0.n_2
import java.util.LinkedHashMap

// Compose HitPathTracker internals that R8 merged into MultiUseNode (its kind-4 role: first holds the
// root LayoutCoordinates, second the root node of the hit path). No app code calls them; Compose's own
// HitPathTracker is used instead. Moved here unchanged and kept out of the build (see README "Out of the build").
class MultiUseNodeComposeInternals {
    var first: Any? = null
    var second: Any? = null
    /**
     * Fixed at 4 by the only constructor.
     */
    val kind: Int

    /**
     * Nodes are reused along the path while each one matches an existing child; after the first
     * miss, every remaining node is created fresh and chained beneath the previous one.
     */
    fun addHitPath(pointerId: Long, pointerInputNodes: List<*>) {
        // Every call starts at the root, so each path is matched from the top of the tree.
        var parent = second as N0.g
        var merging = true
        for (i in 0 until pointerInputNodes.size) {
            val pointerInputNode = pointerInputNodes[i] as S0.d_2
            if (merging) {
                val children = parent.a
                val size = children.c
                var existing: N0.f_2? = null
                if (size > 0) {
                    val content = children.a
                    var index = 0
                    do {
                        val child = content[index] as N0.f_2
                        // Children are checked in order, and the first child whose b equals the
                        // node is reused.
                        if (child.b == pointerInputNode) {
                            existing = child
                            break
                        }
                    } while (++index < size)
                }
                if (existing != null) {
                    existing.h = true
                    val id = m_2(pointerId)
                    val pointerIds = existing.c
                    // The pointer id is added at most once per existing node.
                    if (!pointerIds.h(id)) {
                        pointerIds.c(m_2(pointerId))
                    }
                    parent = existing
                    continue
                }
                // After one miss, merging stays false for the rest of the list, so later nodes are
                // never matched against existing children even when a match exists.
                merging = false
            }
            // Example: for the path [A, B, C] where A is already a child and B is not, A is
            // reused, then B is created under A and C under B.
            val node = N0.f_2(pointerInputNode)
            node.c.c(m_2(pointerId))
            // The new node is appended to its parent's children before it becomes the parent for
            // the next node.
            parent.a.c(node)
            parent = node
        }
    }
    /**
     * Every child is dispatched and cleaned up even after a hit, since the OR keeps the call on
     * the left of the short-circuit.
     */
    fun dispatchChanges(internalPointerEvent: C.c_2, isInBounds: Boolean): Boolean {
        val root = second as N0.g
        val changes = internalPointerEvent.c as LinkedHashMap<*, *>
        val rootCoordinates = first as n_2
        // If the root's own call returns false, no child is dispatched or cleaned up and the
        // method returns false.
        if (root.a(changes, rootCoordinates, internalPointerEvent, isInBounds)) {
            val children = root.a
            var dispatchHit = false
            val size = children.c
            if (size > 0) {
                val content = children.a
                var index = 0
                do {
                    dispatchHit = (content[index] as N0.f_2).h(changes, rootCoordinates, internalPointerEvent, isInBounds) || dispatchHit
                } while (++index < size)
            }
            var cleanUpHit = false
            // The count is read again instead of reusing size, so clean-up covers the children
            // present after dispatch.
            val finalSize = children.c
            if (finalSize > 0) {
                val content = children.a
                var index = 0
                do {
                    cleanUpHit = (content[index] as N0.f_2).g(internalPointerEvent) || cleanUpHit
                } while (++index < finalSize)
            }
            // The root is cleaned up whenever its own dispatch accepted the event, regardless of
            // child results.
            root.c(internalPointerEvent)
            if (cleanUpHit || dispatchHit) {
                return true
            }
        }
        return false
    }
    /**
     * first holds the root coordinates, and second holds a fresh root built with N0.g(0).
     */
    constructor(rootCoordinates: n_2) {
        kind = 4
        first = rootCoordinates
        second = N0.g(0)
    }
}
