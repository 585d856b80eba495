package app.notification

import app.tasks.DispatchTask
import app.core.tasks.SimpleSpring
import app.core2.BookingLoader
import app.core2.TaskDispatcher
import app.chart.AppExecutors
import app.chart.ConnectionDetector
import app.error.ErrorMessageParser
import app.api.ProfessionalApi
import app.api.MapConfigService
import app.errors.AppException
import session.SessionPreferences
import map.callbacks.MapEventListener
import map.callbacks.MapInitializer
import lookup.CreatorLookup
import deferred.DeferredAction
import deferred.ObjectHolder
import services.ServicesUnavailableException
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
import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.os.RemoteException
import com.google.android.gms.maps.SupportMapFragment
import com.google.gson.Gson
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.appConfig.CallSettingsResponseModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigDriverAppSettingModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigMapSettingsModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigRedirectUrlsModel
import com.talrador.baseapp.Repository.database.Model.appConfig.ConfigResModel
import com.talrador.baseapp.Repository.database.Model.appConfig.FaceBookSDKConfigModel
import com.talrador.baseapp.Repository.database.Model.appConfig.MapSettingsModel
import com.talrador.baseapp.Repository.database.Model.appConfig.NationalIdCheckModel
import com.talrador.baseapp.Repository.database.Model.appConfig.VoiceAssistantModel
import com.talrador.baseapp.View.model.DriverSettingBooleanModel
import com.talrador.baseapp.View.model.OneSignalSettingsModel
import com.talrador.baseapp.View.model.RedeemAppSettingsModel
import java.util.ArrayList
import java.util.HashSet
import java.util.LinkedList

class SupportMapDelegate {

    var context: Any? = null
    var apiService: Any? = null
    var cache: Any? = null
    var listeners: Any? = null
    var queue: Any? = null
    var holder: Any? = null
    var mapBinder: Any? = null
    var sessionPref: Any? = null

    // Selects which role this instance plays; the fields are reused by every role.
    val kind: Int

    constructor() {
        kind = 2
    }

    constructor(layoutNode: LayoutTreeNode) {
        // Head and tail both start at the coordinator's tail, and cache and queue both hold the
        // coordinator.
        kind = 1
        holder = layoutNode
        val innerCoordinator = InnerCoordinator(layoutNode)
        cache = innerCoordinator
        queue = innerCoordinator
        sessionPref = innerCoordinator.tail
        apiService = sessionPref
    }

    constructor(fragment: SupportMapFragment?) {
        kind = 3
        // listeners collects map listeners until initMap can register them.
        sessionPref = SimpleSpring(this, 17)
        listeners = ArrayList<MapEventListener>()
        apiService = fragment
    }

    constructor(
        heading: String?,
        label: String?,
        items: ArrayList<*>?,
        caption: String?,
        summary: String?,
        hint: String?,
        note: String?,
        dispatcher: TaskDispatcher?
    ) {
        kind = 4
        holder = heading
        cache = label
        queue = items
        sessionPref = caption
        apiService = summary
        mapBinder = hint
        context = note
        listeners = dispatcher
    }

    constructor(
        connectionDetector: ConnectionDetector,
        appExecutors: AppExecutors,
        errorMessageGet: ErrorMessageParser,
        sessionPref: SessionPreferences,
        apiService: ProfessionalApi,
        zervXApiService: MapConfigService,
        context: Context?,
        appDB: AppDB
    ) {
        // saveMapSettings and saveAppConfig read cache as AppExecutors, context as Context and
        // sessionPref as SessionPreferences. They therefore need an instance built with this
        // constructor.
        kind = 0
        holder = connectionDetector
        cache = appExecutors
        queue = errorMessageGet
        this.sessionPref = sessionPref
        this.apiService = apiService
        mapBinder = zervXApiService
        this.context = context
        listeners = appDB
    }

    /**
     * Walks from the head through child links and attaches every node not yet attached. Each node
     * needs a coordinator before it can attach.
     */
    fun attachNodes() {
        var node = apiService as ModifierNode?
        while (node != null) {
            val attached = node.isAttached
            if (!attached) {
                check(!attached)
                check(node.coordinator != null)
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
        var oldIndex = beforeSize
        var newIndex = afterSize
        // One differ is kept in listeners and reused across calls. Every field it reads is
        // reassigned below, so nothing carries over from a previous diff.
        val cached = listeners as NodeDiffer?
        val differ: NodeDiffer
        if (cached == null) {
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
        val ranges = IntArrayStack(max * 4)
        ranges.pushRange(0, oldIndex, 0, newIndex)
        // Diagonal k runs from -max to max and is stored at k + center. With max = 4, k = -4 maps
        // to slot 0 and k = 4 to slot 8.
        val arraySize = max * 2 + 1
        val forward = IntArray(arraySize)
        val backward = IntArray(arraySize)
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
                val maxD = (oldRange + newRange + 1) / 2
                val center = arraySize / 2
                // Seeding slot k = 1 makes the d = 0, k = -d step start at x = oldStart, which is
                // the range's top-left corner. The backward search is seeded the same way from
                // oldEnd.
                forward[center + 1] = oldStart
                backward[center + 1] = oldEnd
                var d = 0
                while (d < maxD) {
                    val delta = oldRange - newRange
                    // The forward and backward paths can only meet on the forward pass when the
                    // length difference is odd, and only on the backward pass when it is even.
                    // Checking in only one pass avoids false overlaps.
                    val checkInForward = Math.abs(delta) % 2 == 1
                    var found = false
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
                            x++
                            y++
                        }
                        forward[center + k] = x
                        if (checkInForward) {
                            val backwardK = delta - k
                            // The forward path overlaps a backward path of the previous round (d -
                            // 1). That is why the backward diagonal must lie within -d + 1 .. d -
                            // 1.
                            if (backwardK >= -d + 1 && backwardK <= d - 1 && backward[center + backwardK] <= x) {
                                snake[0] = startX
                                snake[1] = startY
                                snake[2] = x
                                snake[3] = y
                                snake[4] = 0
                                found = true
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
                            val startY = if (d != 0 && x == startX) y + 1 else y
                            while (x > oldStart && y > newStart &&
                                NodeChains.actionFor(
                                    (differ.before as ElementVector).content[x - 1] as ModifierElement,
                                    (differ.after as ElementVector).content[y - 1] as ModifierElement
                                ) != 0
                            ) {
                                x--
                                y--
                            }
                            backward[center + k] = x
                            if (checkInBackward) {
                                val forwardK = delta - k
                                // The backward path overlaps a forward path of the same round d,
                                // so the forward diagonal may lie anywhere in -d .. d.
                                if (forwardK >= -d && forwardK <= d && forward[center + forwardK] >= x) {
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
                    if (!found) {
                        d++
                        continue
                    }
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
                                startY++
                                diagonals.pushDiagonal(startX, startY, NodeUtils.diagonalSize(snake))
                            } else {
                                startX++
                                diagonals.pushDiagonal(startX, startY, NodeUtils.diagonalSize(snake))
                            }
                        } else {
                            diagonals.pushDiagonal(startX, startY, xDiff)
                        }
                    }
                    // The range is split around the snake: the part before its start and the part
                    // after its end. Both are searched again, and the later part is popped first.
                    ranges.pushRange(oldStart, snake[0], newStart, snake[1])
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
        if (diagonalCount > 3) {
            // The apply loop below only ever lowers oldIndex and newIndex. Diagonals must
            // therefore come off the stack from the last list position to the first.
            diagonals.sortDiagonals(0, diagonalCount - 3)
        }
        // A zero-length diagonal at the list ends. Popping it first changes neither index, and it
        // leaves no elements to update.
        diagonals.pushDiagonal(oldIndex, newIndex, 0)
        while (diagonals.size != 0) {
            var length = diagonals.pop()
            val y = diagonals.pop()
            val x = diagonals.pop()
            // Old elements between this diagonal's end and the current position are unmatched.
            // differ.node starts at the tail and moves toward the head through parent links.
            // detachAndRemove returns the child, so the cursor stays just below the next node to
            // visit.
            while (oldIndex > x) {
                oldIndex--
                differ.node = (differ.node as ModifierNode).parent!!
                differ.node = detachAndRemove(differ.node as ModifierNode)
            }
            // Unmatched new elements are inserted from the highest index down, mirroring the
            // upward walk of the node chain.
            while (newIndex > y) {
                newIndex--
                differ.insert(newIndex)
            }
            while (length > 0) {
                length--
                oldIndex--
                newIndex--
                differ.node = (differ.node as ModifierNode).parent!!
                // Matched pairs keep their node. The node is rebuilt or refreshed only when the
                // elements compare unequal.
                val prev = (differ.before as ElementVector).content[oldIndex] as ModifierElement
                val next = (differ.after as ElementVector).content[newIndex] as ModifierElement
                if (prev != next) {
                    differ.node = updateNode(prev, next, differ.node as ModifierNode)
                }
                val current = differ.node as ModifierNode
                // The kind set is ORed while walking toward the head. Each matched node's
                // aggregate therefore covers itself and every node already visited below it.
                differ.aggregateChildKindSet = differ.aggregateChildKindSet or current.kindSet
                current.aggregateChildKindSet = differ.aggregateChildKindSet
            }
        }
        // Old elements before the first diagonal have no match and are all removed.
        while (oldIndex > 0) {
            oldIndex--
            differ.node = (differ.node as ModifierNode).parent!!
            differ.node = detachAndRemove(differ.node as ModifierNode)
        }
        // New elements before the first diagonal are all inserted, ending at index 0.
        while (newIndex > 0) {
            newIndex--
            differ.insert(newIndex)
        }
    }

    fun removeActionsAtOrAbove(state: Int) {
        // Pops from the end only while the last action's state is at least the threshold. It stops
        // at the first lower state and leaves earlier entries untouched. queue must already be
        // non-null.
        while (!(queue as LinkedList<*>).isEmpty() && ((queue as LinkedList<*>).last as DeferredAction).state() >= state) {
            (queue as LinkedList<*>).removeLast()
        }
    }

    fun runWhenReady(status2: Bundle?, r: DeferredAction) {
        // Once holder exists, the action runs immediately and nothing is queued.
        if (holder as BookingLoader? != null) {
            r.run()
            return
        }
        if (queue as LinkedList<*>? == null) {
            queue = LinkedList<DeferredAction>()
        }
        (queue as LinkedList<DeferredAction>).add(r)
        if (status2 != null) {
            val savedState = cache as Bundle?
            if (savedState == null) {
                // The first saved state is cloned so that later changes to the caller's bundle do
                // not leak in. Later bundles are merged into it, with their keys overriding.
                cache = status2.clone() as Bundle
            } else {
                savedState.putAll(status2)
            }
        }
        mapBinder = sessionPref as SimpleSpring?
        initMap()
    }

    fun initMap() {
        val activity = context as Activity?
        if (activity != null && mapBinder as SimpleSpring? != null && holder as BookingLoader? == null) {
            try {
                // Initialization is serialized on the MapInitializer class lock.
                synchronized(MapInitializer::class.java) {
                    MapInitializer.initialize(activity)
                }
                val creator = CreatorLookup.creatorFor(context as Activity?)
                val delegate = creator.newMapFragmentDelegate(ObjectHolder(context as Activity?))
                // A null delegate leaves the pending listeners in place for a later attempt.
                if (delegate != null) {
                    (mapBinder as SimpleSpring).resetListeners(BookingLoader(apiService as SupportMapFragment?, delegate))
                    // Listeners collected before the map delegate existed are handed to holder,
                    // then cleared so each registers once.
                    for (listener in (listeners as ArrayList<MapEventListener>)) {
                        (holder as BookingLoader).registerMapListener(listener)
                    }
                    (listeners as ArrayList<*>).clear()
                    return
                }
            } catch (e: RemoteException) {
                // RemoteException is rethrown wrapped. ServicesUnavailableException is swallowed,
                // which leaves pending work queued.
                throw AppException(e, 0)
            } catch (_: ServicesUnavailableException) {
            }
        }
    }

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

        @JvmStatic
        fun validMapSettings(mapSettings: MapSettingsModel): MapSettingsModel? {
            // All four strings must be non-empty, otherwise the entry is rejected with null. The
            // copy always has offlineMapStatus false, and callers override it.
            if (mapSettings.id.length > 0 &&
                mapSettings.mapKey.length > 0 &&
                mapSettings.mapApiUrl.length > 0 &&
                mapSettings.mapType.length > 0
            ) {
                return MapSettingsModel(
                    id = mapSettings.id,
                    mapType = mapSettings.mapType,
                    mapApiUrl = mapSettings.mapApiUrl,
                    mapKey = mapSettings.mapKey,
                    offlineMapStatus = false
                )
            }
            return null
        }

        @JvmStatic
        fun createAndInsertNode(element: ModifierElement, child: ModifierNode): ModifierNode {
            val node: ModifierNode
            if (element is NodeElement) {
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
                node.kindSet = if (node is RotaryInputCapableNode) kindSet or 0x4000 else kindSet
            } else {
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
            if (parent != null) {
                parent.child = node
                node.parent = parent
            }
            child.parent = node
            node.child = child
            return node
        }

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
            return child!!
        }

        @JvmStatic
        fun updateNode(prev: ModifierElement, next: ModifierElement, node: ModifierNode): ModifierNode {
            if (prev is NodeElement && next is NodeElement) {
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
            if (node.isAttached) {
                NodeUtils.invalidateNode(node, 0)
                return node
            }
            node.updatedAwaitingAttach = true
            return node
        }

        @JvmStatic
        fun saveMapSettings(manager: SupportMapDelegate, mapSettings: ConfigMapSettingsModel, offlineMapStatus: Boolean): Unit {
            // Invalid entries are dropped. Valid ones keep the order autocomplete, direction,
            // locationMap, place.
            val mapSettingsModelList: ArrayList<MapSettingsModel> = ArrayList<MapSettingsModel>()

            val autoComplete: MapSettingsModel? = validMapSettings(mapSettings.autocomplete)
            val direction: MapSettingsModel? = validMapSettings(mapSettings.direction)
            val locationMap: MapSettingsModel? = validMapSettings(mapSettings.locationMap)
            val place: MapSettingsModel? = validMapSettings(mapSettings.place)

            autoComplete?.let {
                mapSettingsModelList.add(
                    autoComplete.copy(offlineMapStatus = offlineMapStatus)
                )
            }
            direction?.let {
                mapSettingsModelList.add(
                    direction.copy(offlineMapStatus = offlineMapStatus)
                )
            }
            locationMap?.let {
                mapSettingsModelList.add(
                    locationMap.copy(offlineMapStatus = offlineMapStatus)
                )
            }
            place?.let {
                mapSettingsModelList.add(
                    place.copy(offlineMapStatus = offlineMapStatus)
                )
            }

            // Nothing is scheduled when no entry is valid. Otherwise the list is handled on the
            // pool executor after this returns.
            if (mapSettingsModelList.isNotEmpty()) {
                val callbackType: Int = 12
                (manager.cache as AppExecutors).poolExecutor.execute(ArrayListCallbacks(callbackType, manager, mapSettingsModelList))
            }
        }

        @JvmStatic
        fun saveAppConfig(mapSetting: SupportMapDelegate, configRes: ConfigResModel): Unit {
            val redirectUrlsModel: ConfigRedirectUrlsModel = configRes.configRedirectUrlsModel
            val driverAppSettingModel: ConfigDriverAppSettingModel = configRes.configDriverAppSettingModel
            var mapApiDefault: String = (mapSetting.context as Context).getString(R.string.upi)

            val url: String = redirectUrlsModel.websiteUrl ?: ""
            val sessionPref: SessionPreferences = mapSetting.sessionPref as SessionPreferences
            // With a null editor, none of the values below are stored.
            val edit: SharedPreferences.Editor? = sessionPref.editor
            edit?.putString("siteUrl", url)?.apply()

            val bundleId: String = redirectUrlsModel.driverAppstoreBundleId ?: ""
            edit?.putString("bundleId", bundleId)?.apply()

            val appleId: String = redirectUrlsModel.driverAppleId ?: ""
            edit?.putString("appleId", appleId)?.apply()

            val under_maintenance: Boolean = configRes.underMaintenanceSiteStatus
            edit?.putBoolean(sessionPref.underMaintenanceKey, under_maintenance)?.apply()

            edit?.putBoolean(sessionPref.multiLangDropdownKey, driverAppSettingModel.isEnableMultiLangDropdown)?.apply()

            val registrationSetupUpdateTime: String = configRes.registrationSetupUpdateTime ?: ""
            edit?.putString("registrationSetupUpdateTime", registrationSetupUpdateTime)?.apply()

            val packageUpdateTime: String = configRes.packageUpdateTime ?: ""
            edit?.putString("packageUpdateTime", packageUpdateTime)?.apply()

            val callCenterUpdateTime: String = configRes.callCenterUpdateTime ?: ""
            edit?.putString("callCenterUpdateTime", callCenterUpdateTime)?.apply()

            val cancellationReasonTime: String = configRes.cancelReasonUpdateTime ?: ""
            edit?.putString("cancellationReasonTime", cancellationReasonTime)?.apply()

            val tipStatus: Boolean = configRes.tipStatus
            val min_tips: String = configRes.tipsMinAmount.toString()
            val max_tips: String = configRes.tipsMaxAmount.toString()

            val websiteEmail: String = configRes.emailAddress ?: ""
            // Without a map API in the response, the app's string resource is used.
            val mapApi: String = configRes.configMapApiModel.mapApi ?: mapApiDefault

            val siteUrl: String = configRes.siteUrl ?: ""
            val paymentSection: String = configRes.paymentSection ?: ""
            val min_wallet_amount: Int = configRes.minimumWalletAmountToOnline.toInt()

            val currenctUpdateStatus: String = configRes.androidDriverAppUpdateStatus ?: ""
            val smsType: String = configRes.smsType ?: ""

            val faqUrl: String = redirectUrlsModel.faqUrl ?: ""
            val termsAndConditionUrl: String = redirectUrlsModel.termsAndConditionUrl ?: ""
            val privacyUrl: String = redirectUrlsModel.privacyUrl ?: ""
            val aboutUrl: String = redirectUrlsModel.aboutUrl ?: ""

            val android_driver_current_version: Int = configRes.androidDriverVersionKey
            val is_socket: Boolean = configRes.isSocketPolling
            val is_manual_meter_needed: Boolean = configRes.isManualMeterNeeded
            val referral: Boolean = configRes.isReferralNeeded
            val under_maintenance_site_status: Boolean = configRes.underMaintenanceSiteStatus
            val under_maintenance_site_status_message: String = configRes.underMaintenanceSiteStatusMessage ?: ""
            val stop_limit_number: Int = configRes.stopLimit
            val driver_reroute: Boolean = configRes.isDriverReroute
            val address_change_enable: Boolean = configRes.isAddressChangeEnable
            val professional_penalty_status: Boolean = configRes.professionalPenaltyStatus
            val otp_needed: Boolean = configRes.isOtpNeeded
            val last_priority_status: Boolean = configRes.lastPriorityStatus
            val production_status: Boolean = configRes.isProduction
            val distance_calculate_type: String = configRes.distanceCalculateType ?: ""
            val wallet_send_min_amount: Float = configRes.walletSendMinAmount.toFloat()
            val wallet_send_max_amount: Float = configRes.walletSendMaxAmount.toFloat()
            val wallet_min_amount_threshold: Float = configRes.walletMinAmountThreshold.toFloat()
            val withdraw_min_amount: Float = configRes.withDrawMinAmount.toFloat()
            val withdraw_max_amount: Float = configRes.withDrawMaxAmount.toFloat()
            val wallet_recharge_min_amount: Float = configRes.walletRechargeMinAmount.toFloat()
            val wallet_recharge_max_amount: Float = configRes.walletRechargeMaxAmount.toFloat()
            val callcenter_no: String = configRes.callCenterPhone ?: ""
            val is_toll_needed: Boolean = configRes.isTollNeeded
            val is_toll_manual: Boolean = configRes.isTollManual
            val toll_update_time: String = configRes.tollUpdateTime ?: ""
            val coupon_update_time: String = configRes.couponUpdateTime ?: ""
            val airport_update_time: String = configRes.airportUpdateTime ?: ""
            val place_update_time: String = configRes.popularPlaceUpdateTime ?: ""
            val default_dial_code: String = configRes.defaultDialCode ?: ""
            val default_country_code: String = configRes.defaultCountryCode ?: ""
            val sos_emergency_number: String = configRes.sosEmergencyNumber ?: ""
            val currency_code: String = configRes.currencyCode ?: ""
            val currency_symbol: String = configRes.currencySymbol ?: ""
            val is_vin_needed: Boolean = driverAppSettingModel.isVinNeeded
            val fire_base_server_key: String = configRes.androidDriverServerKey ?: ""
            val payment_brand_logo: String = configRes.paymentBrandLogo ?: ""
            val is_hub_needed: Boolean = driverAppSettingModel.isHubNeeded
            // A missing mode is stored as "DEVELOPMENT".
            val mode: String = configRes.mode ?: "DEVELOPMENT"
            val is_enable_live_meter: Boolean = configRes.isEnableLiveMeter
            val is_enable_share_ride: Boolean = configRes.isEnableShareRide
            val is_enable_heatmap: Boolean = configRes.isEnableHeatmap
            val is_show_route_info_in_map: Boolean = configRes.isShowRouteInfoInMap
            val is_enable_incentive: Boolean = configRes.isEnableIncentive
            val is_enable_multi_ride_req_popup: Boolean = configRes.isEnableMultiRideRequestPopup
            val corp_commission_status: Boolean = configRes.corporateSiteCommissionCreditToWallet
            val is_enable_fixed_chng_ride: Boolean = configRes.isEnableFixedChangeRide
            val companyAddress: String = configRes.companyAddress ?: ""

            // These puts are only staged in the editor. The apply at the end of this block saves
            // them together.
            edit?.putBoolean(sessionPref.tipStatusKey, tipStatus)
            edit?.putString(sessionPref.tipMinAmountKey, min_tips)
            edit?.putString(sessionPref.tipMaxAmountKey, max_tips)
            edit?.putString(sessionPref.emailAddressKey, websiteEmail)
            edit?.putString(sessionPref.mapApiKey, mapApi)
            edit?.putString(sessionPref.siteUrlKey, siteUrl)
            edit?.putString(sessionPref.paymentSectionKey, paymentSection)
            edit?.putInt(sessionPref.minWalletAmountKey, min_wallet_amount)
            edit?.putString(sessionPref.appUpdateStatusKey, currenctUpdateStatus)
            edit?.putString(sessionPref.smsTypeKey, smsType)
            edit?.putString(sessionPref.faqUrlKey, faqUrl)
            edit?.putString(sessionPref.termsUrlKey, termsAndConditionUrl)
            edit?.putString(sessionPref.privacyUrlKey, privacyUrl)
            edit?.putString(sessionPref.aboutUrlKey, aboutUrl)
            edit?.putInt(sessionPref.driverVersionKey, android_driver_current_version)
            edit?.putBoolean(sessionPref.socketPollingKey, is_socket)
            edit?.putBoolean(sessionPref.manualMeterKey, is_manual_meter_needed)
            edit?.putBoolean(sessionPref.referralKey, referral)
            edit?.putBoolean(sessionPref.underMaintenanceKey, under_maintenance_site_status)
            edit?.putString(sessionPref.underMaintenanceMessageKey, under_maintenance_site_status_message)
            edit?.putInt(sessionPref.stopLimitKey, stop_limit_number)
            edit?.putBoolean(sessionPref.driverRerouteKey, driver_reroute)
            edit?.putBoolean(sessionPref.addressChangeKey, address_change_enable)
            edit?.putBoolean(sessionPref.professionalPenaltyKey, professional_penalty_status)
            edit?.putBoolean(sessionPref.otpNeededKey, otp_needed)
            edit?.putBoolean(sessionPref.lastPriorityKey, last_priority_status)
            edit?.putBoolean(sessionPref.lastPriorityKey, last_priority_status)
            edit?.putBoolean(sessionPref.productionKey, production_status)
            edit?.putString(sessionPref.distanceCalculateTypeKey, distance_calculate_type)
            edit?.putFloat(sessionPref.walletSendMinKey, wallet_send_min_amount)
            edit?.putFloat(sessionPref.walletSendMaxKey, wallet_send_max_amount)
            edit?.putFloat(sessionPref.walletMinThresholdKey, wallet_min_amount_threshold)
            edit?.putFloat(sessionPref.withdrawMinKey, withdraw_min_amount)
            edit?.putFloat(sessionPref.withdrawMaxKey, withdraw_max_amount)
            edit?.putFloat(sessionPref.walletRechargeMinKey, wallet_recharge_min_amount)
            edit?.putFloat(sessionPref.walletRechargeMaxKey, wallet_recharge_max_amount)
            edit?.putString(sessionPref.callCenterPhoneKey, callcenter_no)
            edit?.putBoolean(sessionPref.tollNeededKey, is_toll_needed)
            edit?.putBoolean(sessionPref.tollManualKey, is_toll_manual)
            edit?.putString(sessionPref.tollUpdateTimeKey, toll_update_time)
            edit?.putString(sessionPref.couponUpdateTimeKey, coupon_update_time)
            edit?.putString(sessionPref.airportUpdateTimeKey, airport_update_time)
            edit?.putString(sessionPref.placeUpdateTimeKey, place_update_time)
            edit?.putString(sessionPref.dialCodeKey, default_dial_code)
            edit?.putString(sessionPref.countryCodeKey, default_country_code)
            edit?.putString(sessionPref.sosNumberKey, sos_emergency_number)
            edit?.putString(sessionPref.currencyCodeKey, currency_code)
            edit?.putString(sessionPref.currencySymbolKey, currency_symbol)
            edit?.putBoolean(sessionPref.vinNeededKey, is_vin_needed)
            edit?.putString(sessionPref.driverServerKeyKey, fire_base_server_key)
            edit?.putString(sessionPref.paymentBrandLogoKey, payment_brand_logo)
            edit?.putBoolean(sessionPref.hubNeededKey, is_hub_needed)
            edit?.putString(sessionPref.modeKey, mode)
            edit?.putString(sessionPref.companyAddressKey, companyAddress)
            edit?.putBoolean(sessionPref.liveMeterKey, is_enable_live_meter)
            edit?.putBoolean(sessionPref.shareRideKey, is_enable_share_ride)
            edit?.putBoolean(sessionPref.heatmapKey, is_enable_heatmap)
            edit?.putBoolean(sessionPref.routeInfoKey, is_show_route_info_in_map)
            edit?.putBoolean(sessionPref.incentiveKey, is_enable_incentive)
            edit?.putBoolean(sessionPref.multiRidePopupKey, is_enable_multi_ride_req_popup)
            edit?.putBoolean(sessionPref.corporateCommissionKey, corp_commission_status)
            edit?.putBoolean(sessionPref.fixedChangeRideKey, is_enable_fixed_chng_ride)?.apply()
            val currencySymbol: String = configRes.currencySymbol ?: ""
            val currencyCode: String = configRes.currencyCode ?: ""
            edit?.putString(sessionPref.currencySymbolKey, currencySymbol)
            edit?.putString(sessionPref.currencyCodeKey, currencyCode)?.apply()
            val imageURLPath: String = configRes.imageURLPath ?: ""
            edit?.putString(sessionPref.imageUrlPathKey, imageURLPath)?.apply()
            val licenseRequired: Boolean = driverAppSettingModel.isNeededLicenceNo
            edit?.putBoolean(sessionPref.licenceNeededKey, licenseRequired)?.apply()
            val driverSetting: DriverSettingBooleanModel = DriverSettingBooleanModel(
                isEnableTopupCard = driverAppSettingModel.isEnableTopupCard,
                isEnableTransferCard = driverAppSettingModel.isEnableTransferCard,
                isEnableWithdrawCard = driverAppSettingModel.isEnableWithdrawCard,
                isEnableBankCard = driverAppSettingModel.isEnableBankCard
            )
            // Nested settings are stored as JSON strings produced by the session's Gson instance.
            val gson: Gson = sessionPref.gson
            val driverSettingString: String = gson.toJson(driverSetting)
            edit?.putString(sessionPref.driverSettingsKey, driverSettingString)?.apply()

            var oneSetting: OneSignalSettingsModel = OneSignalSettingsModel(
                isEnabled = configRes.oneSignalAppSettings.isEnabled,
                appSettingString = configRes.oneSignalAppSettings.appSettingString ?: ""
            )
            val oneSignalAppSettingString: String = gson.toJson(oneSetting)
            edit?.putString(sessionPref.oneSignalSettingsKey, oneSignalAppSettingString)?.apply()

            val redeemSetting: RedeemAppSettingsModel = RedeemAppSettingsModel(
                isEnabled = configRes.redeemAppSettings.isEnabled,
                appSettingString = configRes.redeemAppSettings.appSettingString ?: ""
            )

            val redeemSettingStr: String = gson.toJson(redeemSetting)
            edit?.putString(sessionPref.redeemSettingsKey, redeemSettingStr)?.apply()
            val reachedLimit: Int = configRes.driverArrivalThresholdDistance
            edit?.putInt(sessionPref.arrivalThresholdKey, reachedLimit)?.apply()
            val driverArrivalCancelMins: Int = configRes.driverCancelThresholdMins
            edit?.putInt("driverArrivalCancelMins", driverArrivalCancelMins)?.apply()

            val callSetting: CallSettingsResponseModel = configRes.callSettingsResponseModel
            val defaultCountryCode: String? = callSetting.defaultCountryCode
            val callSettingObjModel: CallSettingsResponseModel = callSetting.copy(
                defaultCountryCode = if (defaultCountryCode != null && defaultCountryCode.startsWith("+", false)) {
                    callSetting.defaultCountryCode
                } else {
                    "+" + callSetting.defaultCountryCode
                }
            )

            val callSettingsModel: String = gson.toJson(callSettingObjModel)
            edit?.putString(sessionPref.callSettingsKey, callSettingsModel)?.apply()

            val nationalModel: NationalIdCheckModel = configRes.nationalIdCheckModel
            val nationalIdModelStr: String = gson.toJson(nationalModel)
            edit?.putString("nationalIdCheck", nationalIdModelStr)?.apply()
            val paymentModeList: List<String> = configRes.paymentMode ?: emptyList()

            val paymentModeStr: String = gson.toJson(paymentModeList)
            edit?.putString("paymentMode", paymentModeStr)?.apply()

            val clientId: String = configRes.clientId ?: ""
            edit?.putString("clientId", clientId)?.apply()

            val voiceAssistant: VoiceAssistantModel = configRes.voiceAssistant
            val voiceAssistantStr: String = gson.toJson(voiceAssistant)
            edit?.putString("voiceAssist", voiceAssistantStr)?.apply()

            val faceBookSDKConfig: FaceBookSDKConfigModel = driverAppSettingModel.faceBookSDKConfigModel
            val facebookSDKConfigStr: String = gson.toJson(faceBookSDKConfig)
            edit?.putString("facebookSDK", facebookSDKConfigStr)?.apply()
        }
    }
}
