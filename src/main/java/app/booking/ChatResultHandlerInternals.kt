/*
 * Holds two branches of a kind switch over p1, getBaseDelegate, get_apiService and the ob flag.
 * Kind 1 records a pointer event and sends its position change through a LazyFactory. Kind 2 only
 * builds a HostedNode from its inputs and returns it.
 */
package app.booking

/*
 * Out of the build. The Compose drag / pointer-input roles R8 had merged into ChatResultHandler,
 * moved here unchanged: kind 1 (drag delta sent from a pointer event) and kind 2 (hosted node
 * factory). App code builds ChatResultHandler only with kinds 0 (SavedLocationsFragment address
 * lookup) and 3 (chat message send).
 */
import app.dispatch3.LayoutNodeSnapshot
import drag.DragDelta
import events.LazyFactory
import geometry.OffsetMath
import interaction.InteractionState
import nodes.HostedNode
import nodes.NodeHost
import pointer.PointerTracking
import selection.SelectionFragment
import velocity.LifecycleAwareRecyclerHolder

            1-> {

                val event = p1 as LayoutNodeSnapshot
                val helper = getBaseDelegate  as LifecycleAwareRecyclerHolder
                val sl = get_apiService  as LazyFactory
                PointerTracking.addChange(helper, event)

                // Deltas are sent only while the pointer is not released; the up event adds its
                // change to tracking but sends nothing.
                if (!SelectionFragment.isChangedToUp(event)) {
                    var bmp = SelectionFragment.positionChange(event, false)
                    // The event is consumed only when a delta is produced, so the up event is left
                    // unconsumed.
                    event.consume()
                    // With ob set the movement is mirrored by scaling by -1 before it is wrapped
                    // and sent.
                    if(ob)bmp = OffsetMath.scale(bmp, -1f)
                    val snap = DragDelta(bmp)
                    sl.send(snap)
                }


            }

            2 -> {
                // The same two fields carry other types here: getBaseDelegate is the
                // InteractionState and get_apiService is its callback, so objects meant for kind 1
                // fail these casts.
                val it = p1 as NodeHost
                val flag= ob
                val mh = getBaseDelegate  as InteractionState
                val multiStopHelper =  get_apiService  as Function1<InteractionState, Unit>
                return HostedNode(it, mh, flag, multiStopHelper)
            }

