/*
 * Keeps a doubly linked chain of modifier nodes for one layout node in step with a list of
 * modifier elements. The constructor seeds the chain with an inner coordinator whose tail sentinel
 * is both head and tail, so the chain starts empty. structuralUpdate diffs the previous and next
 * element lists, then walks the chain from the tail toward the head: it unlinks unmatched nodes,
 * inserts new elements through the differ, and passes matched pairs to updateNode. The companion
 * helpers splice parent and child links in pairs and set the awaiting-attach flags. attachNodes
 * later turns those flags into invalidations when it reaches each unattached node.
 */
package app.notification

import modifier.ModifierElement
import modifier.ModifierNode
import node.NodeElement
import node.NodeChains
import node.NodeUtils
import node.SentinelNode
import node.LayoutCapableNode
import node.DrawCapableNode
import node.SemanticsCapableNode
import node.CompatNode
import node.ParentDataCapableNode
import node.LayoutTreeNode
import node.InnerCoordinator
import node.IntArrayStack
import locals.ModifierLocalCapableNode
import focus.FocusTargetCapableNode
import focus.FocusPropertiesCapableNode
import focus.FocusEventCapableNode
import keyinput.KeyInputCapableNode
import rotary.RotaryInputCapableNode
import collection.ElementVector
import diff.NodeDiffer
import java.util.HashSet

// Compose modifier-node chain internals that R8 merged into SupportMapDelegate (its kind-1 role).
// No app code calls them; Compose's own NodeChain is used instead. Moved here unchanged and kept
// out of the build (see README "Out of the build").
class SupportMapDelegateComposeInternals {

    constructor(layoutNode: LayoutTreeNode) {
        // Head and tail both start at the coordinator's tail, and cache and queue both hold the
        // coordinator.
        kind = 1
        // holder keeps the layout node the chain belongs to. The kind value of 1 set just above
        // selects the chain branch of toString.
        holder = layoutNode
        val innerCoordinator = InnerCoordinator(layoutNode)
        cache = innerCoordinator
        queue = innerCoordinator
        // apiService is the head and sessionPref the tail, so they are the same sentinel here.
        // attachNodes therefore starts at the sentinel, and toString prints "[]" until nodes are
        // spliced in above it.
        sessionPref = innerCoordinator.tail
        apiService = sessionPref
    }

    /**
     * Walks from the head through child links and attaches every node not yet attached. Each node
     * needs a coordinator before it can attach.
     */
    fun attachNodes() {
        // The walk follows child links from the head and ends at the first node whose child is
        // null, so every node below the head is visited once.
        var node = apiService as ModifierNode?
        while (node != null) {
            val attached = node.isAttached
            if (!attached) {
                // The coordinator check throws IllegalStateException for a node that was linked
                // into the chain but never given a coordinator.
                check(!attached)
                check(node.coordinator != null)
                // isAttached is set before markAttached runs, so anything markAttached triggers
                // already sees the node as attached.
                node.isAttached = true
                node.markAttached()
                // Pending insert and update flags are turned into invalidations once the node is
                // attached. They are then cleared so they cannot fire again on a later call.
                if (node.insertedAwaitingAttach) {
                    NodeUtils.invalidateNode(node, 1)
                }
                if (node.updatedAwaitingAttach) {
                    NodeUtils.invalidateNode(node, 0)
                }
                node.insertedAwaitingAttach = false
                node.updatedAwaitingAttach = false
            }
            // Already attached nodes are passed over without touching their flags.
            node = node.child
        }
    }

    // Diffs the old and new element lists (Myers) and applies removals, inserts and updates from the tail upward.
    fun structuralUpdate(
        before: ElementVector,
        beforeSize: Int,
        after: ElementVector,
        afterSize: Int,
        tail: ModifierNode
    ) {
        // Both indices start at the list ends and only move down. The apply phase uses them as
        // cursors into before and after.
        var oldIndex = beforeSize
        var newIndex = afterSize
        // One differ is kept in listeners and reused across calls. Every field it reads is
        // reassigned below, so nothing carries over from a previous diff.
        val cached = listeners as NodeDiffer?
        val differ: NodeDiffer
        if (cached == null) {
            // The differ starts at the tail with the tail's aggregate kind set. The apply phase
            // moves its node toward the head and ORs kind sets into its aggregate.
            differ = NodeDiffer(this, tail, tail.aggregateChildKindSet, before, after)
            listeners = differ
        } else {
            differ = cached
            differ.node = tail
            differ.aggregateChildKindSet = tail.aggregateChildKindSet
            differ.before = before
            differ.after = after
        }
        // Half the combined length bounds the edit distance searched from each end. For 5 old and
        // 3 new elements it is (5 + 3 + 1) / 2 = 4, giving a 9-slot diagonal array.
        val max = (oldIndex + newIndex + 1) / 2
        // Each stored diagonal takes three ints (x, y, length), and each pending range takes four
        // (oldStart, oldEnd, newStart, newEnd).
        val diagonals = IntArrayStack(max * 3)
        // Both stacks are sized from max, so they hold about one entry per step of the worst-case
        // edit path.
        val ranges = IntArrayStack(max * 4)
        // The first range to search is the whole of both lists, old 0..beforeSize and new
        // 0..afterSize.
        ranges.pushRange(0, oldIndex, 0, newIndex)
        // Diagonal k runs from -max to max and is stored at k + center. With max = 4, k = -4 maps
        // to slot 0 and k = 4 to slot 8.
        val arraySize = max * 2 + 1
        // forward stores, per diagonal, the furthest x the forward search has reached. backward
        // stores the smallest x the backward search has reached.
        val forward = IntArray(arraySize)
        val backward = IntArray(arraySize)
        // snake holds startX, startY, endX, endY and a flag that is 0 for a snake found going
        // forward and 1 for one found going backward.
        val snake = IntArray(5)
        // Ranges come off in the reverse of pushRange's argument order, so newEnd is popped first
        // and oldStart last.
        while (ranges.size != 0) {
            val newEnd = ranges.pop()
            val newStart = ranges.pop()
            val oldEnd = ranges.pop()
            val oldStart = ranges.pop()
            val oldRange = oldEnd - oldStart
            val newRange = newEnd - newStart
            // A range with one side empty yields no snake. Its elements are covered later by the
            // removal and insert loops that fill the gaps between diagonals.
            if (oldRange >= 1 && newRange >= 1) {
                // maxD is half this range's combined length. It is never more than max, so every
                // diagonal index visited stays inside the shared arrays.
                val maxD = (oldRange + newRange + 1) / 2
                // center equals max, so diagonal 0 sits in the middle slot.
                val center = arraySize / 2
                // Seeding slot k = 1 makes the d = 0, k = -d step start at x = oldStart, which is
                // the range's top-left corner. The backward search is seeded the same way from
                // oldEnd.
                forward[center + 1] = oldStart
                backward[center + 1] = oldEnd
                var d = 0
                while (d < maxD) {
                    // delta is the diagonal on which the two searches' corners line up. For 3 old
                    // and 2 new elements delta is 1, which is odd, so overlaps are checked in the
                    // forward pass.
                    val delta = oldRange - newRange
                    // The forward and backward paths can only meet on the forward pass when the
                    // length difference is odd, and only on the backward pass when it is even.
                    // Checking in only one pass avoids false overlaps.
                    val checkInForward = Math.abs(delta) % 2 == 1
                    var found = false
                    // Only diagonals with the same parity as d can be reached in d steps, so k
                    // steps by 2 from -d to d.
                    var k = -d
                    while (k <= d) {
                        val startX: Int
                        var x: Int
                        // This picks the further-reaching neighbour diagonal. Coming from k - 1
                        // advances x, which consumes an old element. Coming from k + 1 keeps x and
                        // advances y, which consumes a new element.
                        if (k != -d && (k == d || forward[k + 1 + center] <= forward[k - 1 + center])) {
                            startX = forward[k - 1 + center]
                            x = startX + 1
                        } else {
                            startX = forward[k + 1 + center]
                            x = startX
                        }
                        // This maps diagonal k back to a position in the new list relative to the
                        // current range, with y - newStart = x - oldStart - k.
                        var y = x - oldStart + newStart - k
                        // When the step came from k + 1, only y moved, so the snake's start is one
                        // row above the current y.
                        val startY = if (d != 0 && x == startX) y - 1 else y
                        // Pairs for which NodeChains.actionFor returns nonzero count as matching
                        // and extend the diagonal. Zero ends the snake.
                        while (x < oldEnd && y < newEnd &&
                            NodeChains.actionFor(
                                (differ.before as ElementVector).content[x] as ModifierElement,
                                (differ.after as ElementVector).content[y] as ModifierElement
                            ) != 0
                        ) {
                            // Each matching pair moves one step along the diagonal, consuming one
                            // old and one new element without an edit.
                            x++
                            y++
                        }
                        // The snake's end is recorded so that round d + 1 extends from it on the
                        // neighbouring diagonals.
                        forward[center + k] = x
                        if (checkInForward) {
                            // Backward diagonals are numbered from the bottom-right corner, so
                            // forward diagonal k corresponds to backward diagonal delta - k. With
                            // delta = 1 and k = 0 this is backward diagonal 1.
                            val backwardK = delta - k
                            // The forward path overlaps a backward path of the previous round (d -
                            // 1). That is why the backward diagonal must lie within -d + 1 .. d -
                            // 1.
                            if (backwardK >= -d + 1 && backwardK <= d - 1 && backward[center + backwardK] <= x) {
                                // The forward snake is recorded from the step's start (startX,
                                // startY) to the slide's end (x, y), with flag 0.
                                snake[0] = startX
                                snake[1] = startY
                                snake[2] = x
                                snake[3] = y
                                snake[4] = 0
                                found = true
                                // The break leaves only the k loop. found then skips the backward
                                // pass and goes straight to recording the snake.
                                break
                            }
                        }
                        k += 2
                    }
                    if (!found) {
                        // The backward pass runs only when the forward pass found no overlap this
                        // round.
                        val checkInBackward = delta % 2 == 0
                        k = -d
                        while (k <= d) {
                            val startX: Int
                            var x: Int
                            // This mirrors the forward choice but prefers the neighbour whose x is
                            // smaller, since the backward search moves x down toward oldStart.
                            if (k != -d && (k == d || backward[k + 1 + center] >= backward[k - 1 + center])) {
                                startX = backward[k - 1 + center]
                                x = startX - 1
                            } else {
                                startX = backward[k + 1 + center]
                                x = startX
                            }
                            // Backward diagonals are measured from the range's bottom-right
                            // corner, so y is derived from the distance to oldEnd and newEnd.
                            var y = newEnd - (oldEnd - x - k)
                            // When only y moved, the step's start is one row below y, mirroring
                            // the forward case.
                            val startY = if (d != 0 && x == startX) y + 1 else y
                            // The pair just before (x, y) is compared, because the backward search
                            // stands after the elements it has not yet matched.
                            while (x > oldStart && y > newStart &&
                                NodeChains.actionFor(
                                    (differ.before as ElementVector).content[x - 1] as ModifierElement,
                                    (differ.after as ElementVector).content[y - 1] as ModifierElement
                                ) != 0
                            ) {
                                x--
                                y--
                            }
                            // The smallest x reached on this backward diagonal is kept for the
                            // next round and for forward overlap checks.
                            backward[center + k] = x
                            if (checkInBackward) {
                                val forwardK = delta - k
                                // The backward path overlaps a forward path of the same round d,
                                // so the forward diagonal may lie anywhere in -d .. d.
                                if (forwardK >= -d && forwardK <= d && forward[center + forwardK] >= x) {
                                    // A backward snake is stored from its slid end (x, y) to the
                                    // step's start. snake[0..1] therefore stays its top-left and
                                    // snake[2..3] its bottom-right, with flag 1.
                                    snake[0] = x
                                    snake[1] = y
                                    snake[2] = startX
                                    snake[3] = startY
                                    snake[4] = 1
                                    found = true
                                    break
                                }
                            }
                            k += 2
                        }
                    }
                    // With no overlap, the range is searched again allowing one more edit.
                    if (!found) {
                        d++
                        continue
                    }
                    // If diagonalSize reports no run, only the range split below is done and
                    // nothing is pushed as a diagonal.
                    if (NodeUtils.diagonalSize(snake) > 0) {
                        val endY = snake[3]
                        var startY = snake[1]
                        val yDiff = endY - startY
                        val endX = snake[2]
                        var startX = snake[0]
                        val xDiff = endX - startX
                        // Unequal x and y spans mean the snake includes one single-step insert or
                        // removal. For a forward snake that step sits at its start and is skipped
                        // here. A backward snake's extra step lies past its end, so its start
                        // needs no shift.
                        if (yDiff != xDiff) {
                            if (snake[4] != 0) {
                                diagonals.pushDiagonal(startX, startY, NodeUtils.diagonalSize(snake))
                            } else if (yDiff > xDiff) {
                                // Example: a forward snake from (2, 3) to (4, 6) has yDiff 3 and
                                // xDiff 2. The first step was an insert, so the diagonal starts at
                                // (2, 4).
                                startY++
                                diagonals.pushDiagonal(startX, startY, NodeUtils.diagonalSize(snake))
                            } else {
                                // When xDiff is larger, the first step consumed an old element, so
                                // the diagonal starts one column later.
                                startX++
                                diagonals.pushDiagonal(startX, startY, NodeUtils.diagonalSize(snake))
                            }
                        } else {
                            // Equal spans mean the snake is pure diagonal, so its length is simply
                            // xDiff.
                            diagonals.pushDiagonal(startX, startY, xDiff)
                        }
                    }
                    // The range is split around the snake: the part before its start and the part
                    // after its end. Both are searched again, and the later part is popped first.
                    ranges.pushRange(oldStart, snake[0], newStart, snake[1])
                    // Either piece may have an empty side. The next pops then split it no further,
                    // and its elements are left to the gap loops below.
                    ranges.pushRange(snake[2], oldEnd, snake[3], newEnd)
                    // The snake is handled, so this range is done. Leaving the d loop stops the
                    // search for further snakes in it.
                    break
                }
            }
        }
        val diagonalCount = diagonals.size
        // Every entry was pushed as a triple, so a remainder means the stack was corrupted.
        check(diagonalCount % 3 == 0)
        // A single triple needs no ordering.
        if (diagonalCount > 3) {
            // The apply loop below only ever lowers oldIndex and newIndex. Diagonals must
            // therefore come off the stack from the last list position to the first.
            diagonals.sortDiagonals(0, diagonalCount - 3)
        }
        // A zero-length diagonal at the list ends. Popping it first changes neither index, and it
        // leaves no elements to update.
        diagonals.pushDiagonal(oldIndex, newIndex, 0)
        // Each entry pops as length, y, x, the reverse of pushDiagonal's x, y, length order.
        while (diagonals.size != 0) {
            var length = diagonals.pop()
            val y = diagonals.pop()
            val x = diagonals.pop()
            // Old elements between this diagonal's end and the current position are unmatched.
            // differ.node starts at the tail and moves toward the head through parent links.
            // detachAndRemove returns the child, so the cursor stays just below the next node to
            // visit.
            while (oldIndex > x) {
                // The chain must hold one node above the cursor for each old element, otherwise
                // parent!! throws a NullPointerException.
                oldIndex--
                differ.node = (differ.node as ModifierNode).parent!!
                differ.node = detachAndRemove(differ.node as ModifierNode)
            }
            // Unmatched new elements are inserted from the highest index down, mirroring the
            // upward walk of the node chain.
            while (newIndex > y) {
                // insert receives new-list indices in descending order, from just below the
                // previous diagonal down to this diagonal's end.
                newIndex--
                differ.insert(newIndex)
            }
            // Within a diagonal, both list indices drop together and the chain cursor climbs one
            // node per matched pair.
            while (length > 0) {
                length--
                oldIndex--
                newIndex--
                differ.node = (differ.node as ModifierNode).parent!!
                // Matched pairs keep their node. The node is rebuilt or refreshed only when the
                // elements compare unequal.
                val prev = (differ.before as ElementVector).content[oldIndex] as ModifierElement
                val next = (differ.after as ElementVector).content[newIndex] as ModifierElement
                // The test uses the elements' equals, so an equal element from a new list leaves
                // its node as it is.
                if (prev != next) {
                    differ.node = updateNode(prev, next, differ.node as ModifierNode)
                }
                val current = differ.node as ModifierNode
                // The kind set is ORed while walking toward the head. Each matched node's
                // aggregate therefore covers itself and every node already visited below it.
                differ.aggregateChildKindSet = differ.aggregateChildKindSet or current.kindSet
                // Example: if the tail aggregate is 1 and the matched nodes have kind sets 4 and
                // then 8, they get aggregates 5 and 13.
                current.aggregateChildKindSet = differ.aggregateChildKindSet
            }
        }
        // Old elements before the first diagonal have no match and are all removed.
        while (oldIndex > 0) {
            oldIndex--
            differ.node = (differ.node as ModifierNode).parent!!
            // Each removal returns the child, so the next parent!! reaches the node just above the
            // removed one.
            differ.node = detachAndRemove(differ.node as ModifierNode)
        }
        // New elements before the first diagonal are all inserted, ending at index 0.
        while (newIndex > 0) {
            newIndex--
            differ.insert(newIndex)
        }
    }

    /**
     * Only kind 1 walks the chain. Every other kind keeps Any's default class-name-and-hash text.
     */
    override fun toString(): String {
        // For the node-chain role, this lists the nodes from head to just before the tail
        // sentinel. Nodes A and B print as "[A,B]", and an empty chain prints "[]".
        return if (kind == 1) {
            val sb = StringBuilder("[")
            var node = apiService as ModifierNode?
            val tail: SentinelNode? = sessionPref as SentinelNode?
            if (node !== tail) {
                while (node != null && node !== tail) {
                    sb.append(java.lang.String.valueOf(node))
                    // Testing the child before appending the comma keeps a trailing comma out of
                    // the output.
                    if (node.child === tail) {
                        sb.append("]")
                        break
                    }
                    sb.append(",")
                    node = node.child
                }
            } else {
                sb.append("]")
            }
            sb.toString()
        } else {
            super.toString()
        }
    }

    companion object {

        /**
         * Builds the node for one element, links it directly above child, and returns it so
         * further nodes can be spliced above it.
         */
        @JvmStatic
        fun createAndInsertNode(element: ModifierElement, child: ModifierNode): ModifierNode {
            val node: ModifierNode
            if (element is NodeElement) {
                // A NodeElement builds its own node through create, and its kind set is then
                // computed from the node's types.
                node = element.create()
                // Capability bits derived from the node's interfaces.
                var kindSet = if (node is LayoutCapableNode) 3 else 1
                if (node is DrawCapableNode) {
                    kindSet = kindSet or 0x4
                }
                if (node is SemanticsCapableNode) {
                    kindSet = kindSet or 0x8
                }
                if (node is CompatNode) {
                    kindSet = kindSet or 0x10
                }
                if (node is ModifierLocalCapableNode) {
                    kindSet = kindSet or 0x20
                }
                if (node is ParentDataCapableNode) {
                    kindSet = kindSet or 0x40
                }
                if (node is CompatNode) {
                    kindSet = kindSet or 0x80
                }
                if (node is CompatNode) {
                    kindSet = kindSet or 0x100
                }
                if (node is CompatNode) {
                    kindSet = kindSet or 0x200
                }
                if (node is FocusTargetCapableNode) {
                    kindSet = kindSet or 0x400
                }
                if (node is FocusPropertiesCapableNode) {
                    kindSet = kindSet or 0x800
                }
                if (node is FocusEventCapableNode) {
                    kindSet = kindSet or 0x1000
                }
                if (node is KeyInputCapableNode) {
                    kindSet = kindSet or 0x2000
                }
                // The rotary bit is folded in by the final assignment, so kindSet is written to
                // the node only once.
                node.kindSet = if (node is RotaryInputCapableNode) kindSet or 0x4000 else kindSet
            } else {
                // Elements that are not NodeElement are wrapped in a CompatNode, whose kind set
                // comes from the element itself rather than from the node's type.
                val compatNode = CompatNode()
                compatNode.kindSet = NodeUtils.kindSetOf(element)
                compatNode.element = element
                compatNode.invalidateCache = true
                compatNode.readValues = HashSet()
                node = compatNode
            }
            // A freshly created node must not be attached yet. The inserted flag defers its
            // invalidation until attachNodes runs.
            check(!node.isAttached)
            node.insertedAwaitingAttach = true
            // The new node is spliced between child and child's former parent, so it becomes
            // child's immediate parent.
            val parent = child.parent
            // When child had no parent, the new node gets none either and becomes the topmost node
            // above child.
            if (parent != null) {
                parent.child = node
                node.parent = parent
            }
            child.parent = node
            node.child = child
            return node
        }

        /**
         * Joins the node's parent and child directly, clears the node's own links, and returns the
         * child, which structuralUpdate keeps as its cursor.
         */
        @JvmStatic
        fun detachAndRemove(node: ModifierNode): ModifierNode {
            // Only an attached node is invalidated and marked detached. Unattached nodes are just
            // unlinked.
            if (node.isAttached) {
                NodeUtils.invalidateNode(node, 2)
                node.markDetached()
            }
            val child = node.child
            val parent = node.parent
            if (child != null) {
                child.parent = parent
                node.child = null
            }
            if (parent != null) {
                parent.child = child
                node.parent = null
            }
            // child!! throws when the node has no child, so the node removed must never be the
            // chain's last node.
            return child!!
        }

        /**
         * Applies next to the node that was built for prev and returns whichever node now occupies
         * that place in the chain.
         */
        @JvmStatic
        fun updateNode(prev: ModifierElement, next: ModifierElement, node: ModifierNode): ModifierNode {
            if (prev is NodeElement && next is NodeElement) {
                // update may change the given node and return it, or return a different instance,
                // and the two cases are handled separately.
                val updated = next.update(node)
                // When update returns a different node, that node takes over the old one's parent,
                // child and coordinator links. The old node is detached first if attached.
                if (updated !== node) {
                    check(!updated.isAttached)
                    updated.insertedAwaitingAttach = true
                    if (node.isAttached) {
                        NodeUtils.invalidateNode(node, 2)
                        node.markDetached()
                    }
                    val parent = node.parent
                    if (parent != null) {
                        updated.parent = parent
                        parent.child = updated
                        node.parent = null
                    }
                    val child = node.child
                    if (child != null) {
                        updated.child = child
                        child.parent = updated
                        node.child = null
                    }
                    // The replacement takes over the coordinator so attachNodes' coordinator check
                    // passes for it.
                    updated.coordinator = node.coordinator
                    return updated
                }
                // A reused node is invalidated now if attached. Otherwise it is flagged so
                // attachNodes invalidates it on attach.
                if (next.autoInvalidate()) {
                    if (updated.isAttached) {
                        NodeUtils.invalidateNode(updated, 0)
                        return updated
                    }
                    updated.updatedAwaitingAttach = true
                }
                return updated
            }
            // Only NodeElement pairs and CompatNode are handled. Any other node type throws.
            if (node !is CompatNode) {
                throw IllegalStateException("Unknown Modifier.Node type")
            }
            // The modifier is uninitialized before the element changes and reinitialized after.
            // The kind set is recomputed from the new element in between.
            if (node.isAttached) {
                node.unInitializeModifier()
            }
            node.element = next
            node.kindSet = NodeUtils.kindSetOf(next)
            if (node.isAttached) {
                node.initializeModifier(false)
            }
            // Unlike the NodeElement path, a CompatNode is always invalidated or flagged, with no
            // autoInvalidate check.
            if (node.isAttached) {
                NodeUtils.invalidateNode(node, 0)
                return node
            }
            node.updatedAwaitingAttach = true
            return node
        }

    }
}
