/*
 * Renders one of three composable bodies from a single function object. Its constructor fixes kind
 * and stores five captured values under generic field names, which invoke casts back according to
 * kind. Kinds 0 and 1 take a content scope, inspect Async payloads and choose among loading,
 * loaded and error content. Kind 2 takes a Modifier, starts a magnifier effect and returns the
 * modifier extended with positioning, drawing and semantics callbacks. Every branch wraps its
 * output in replaceable groups whose start and end calls must stay paired and nested.
 */
package payments.attach

import accessibility.SemanticsModifiers
import actions.ActionCallback
import android.view.View
import animation.ContentScope
import async.Async
import async.Fail
import async.Loading
import async.Success
import async.Uninitialized
import callbacks.EventCallback
import com.stripe.android.financialconnections.features.networkinglinkloginwarmup.NetworkingLinkLoginWarmupState
import common.ErrorScreens
import components.AccountsComponents
import compute.CenterCalculator
import drawing.DrawCallback
import events.EventHandler
import flow.EventFlow
import flow.EventFlows
import foundation.MagnifierEffect
import foundation.MagnifierFactory
import foundation.MagnifierStyle
import foundation.ScrollState
import foundation.StateReader
import geometry.Offset
import layout.SizeCallback
import loginwarmup.WarmupComponents
import modifiers.ModifierExtensions
import position.PositionProvider
import positioning.PositionUpdater
import res.ComposeResources
import runtime.ComposeRuntime
import androidx.compose.runtime.Composer
import runtime.ComposerDefaults
import runtime.DerivedState
import runtime.Policies
import androidx.compose.runtime.State
import screens.AttachScreens
import semantics.SemanticsCallback
import ui.Modifier
import unit.Density
import warmup.WarmupPayload

// kind selects which of the three merged content lambdas runs
class NetworkingLinkContent private constructor(
    val kind: Int,
    val state: Any?,
    val actionsHolder: Any?,
    val callback: Any?,
    val sheetState: Any?,
    val navigator: Any?
) : (Any, Composer, Int) -> Any {

    /**
     * Builds the kind 2 body. The modifier branch of invoke reads the slots back in order:
     * position provider, center function, size callback, magnifier factory, then magnifier style.
     */
    constructor(
        state: PositionProvider,
        actionsHolder: Function1<*, *>,
        callback: SizeCallback,
        sheetState: MagnifierFactory,
        navigator: MagnifierStyle
    ) : this(2, state, actionsHolder, callback, sheetState, navigator)

    /**
     * Builds the kind 1 body. It holds the warmup state, the scroll state handed to loaded
     * content, the callback and handler for that content, and the callback used by error content.
     */
    constructor(
        state: NetworkingLinkLoginWarmupState,
        actionsHolder: ScrollState,
        callback: EventCallback,
        sheetState: EventHandler,
        flags: Int,
        navigator: EventCallback
    ) : this(1, state, actionsHolder, callback, sheetState, navigator)

    /**
     * Builds the kind 0 body. state is the payload that decides between loading, summary and
     * error; actionsHolder is the second payload, checked only after the first succeeds; the three
     * callbacks go to error content.
     */
    constructor(
        state: Async<*>,
        actionsHolder: Async<*>,
        callback: ActionCallback,
        sheetState: ActionCallback,
        navigator: EventCallback,
        flags: Int
    ) : this(0, state, actionsHolder, callback, sheetState, navigator)

    /**
     * Every argument and field is cast to the types the chosen kind expects, so arguments meant
     * for another kind fail with ClassCastException. Kinds 0 and 1 return Unit, and kind 2 returns
     * the finished Modifier.
     */
    override fun invoke(l: Any, composer: Composer, flags: Int): Any {
        return when (kind) {
            0 -> {
                l as ContentScope
                // When the masked flags equal 16 and the composer reports it may skip, the whole
                // body is skipped and no group below is opened.
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val payload = state as Async<*>
                    // Uninitialized is matched by equality and Loading by type. Either one shows
                    // the loading content, so the summary is never read before a value exists.
                    if (payload == Uninitialized || payload is Loading<*>) {
                        composer.startReplaceableGroup(-2104116088)
                        AccountsComponents.loadingContent(0, composer)
                        composer.end(false)
                    } else {
                        val primaryAction = callback as ActionCallback
                        val eventCallback = navigator as EventCallback
                        val secondaryAction = sheetState as ActionCallback
                        // The Success group stays open while the second payload is examined. It is
                        // closed only after the inner branch has closed its own group.
                        if (payload is Success<*>) {
                            composer.startReplaceableGroup(-2104116035)
                            val secondPayload = actionsHolder as Async<*>
                            // The summary still shows while the second payload is loading, not yet
                            // started or done; only a failure of the second payload replaces it
                            // with error content.
                            if (secondPayload is Loading<*> || secondPayload is Uninitialized || secondPayload is Success<*>) {
                                composer.startReplaceableGroup(-2104115920)
                                // getQuantityString picks the plural form from count, so a count
                                // of 1 and a count of 3 can give different titles from the same
                                // resource.
                                val count = (payload.value as LinkedAccountSummary).count
                                val title = ComposeResources.resources(composer).getQuantityString(2131820549, count)
                                val summary = payload.value as LinkedAccountSummary
                                val label = summary.label
                                // When the summary has a label, the label is passed as a format
                                // argument; with a null label, the description is formatted from
                                // count alone.
                                val description = if (label == null) {
                                    ComposeResources.resources(composer).getQuantityString(2131820547, summary.count)
                                } else {
                                    ComposeResources.resources(composer).getQuantityString(2131820547, summary.count, label)
                                }
                                AccountsComponents.summaryContent(null, title, description, composer, 0)
                                composer.end(false)
                            } else if (secondPayload is Fail<*>) {
                                composer.startReplaceableGroup(-2104115058)
                                AttachScreens.errorContent(secondPayload.error, primaryAction, secondaryAction, eventCallback, composer, 8)
                                composer.end(false)
                            } else {
                                composer.startReplaceableGroup(-2104114766)
                                composer.end(false)
                            }
                            // Closes the Success group opened above. It must come after the inner
                            // branch's own end call, or the wrong group would be closed.
                            composer.end(false)
                        } else if (payload is Fail<*>) {
                            composer.startReplaceableGroup(-2104114741)
                            AttachScreens.errorContent(payload.error, primaryAction, secondaryAction, eventCallback, composer, 8)
                            composer.end(false)
                        } else {
                            composer.startReplaceableGroup(-2104114479)
                            composer.end(false)
                        }
                    }
                }
                Unit
            }

            1 -> {
                l as ContentScope
                if ((flags and 0x51) == 16 && composer.skipping) {
                    composer.skipToGroupEnd()
                } else {
                    val warmupState = state as NetworkingLinkLoginWarmupState
                    // The value from c() drives the same loading, success and failure split as
                    // kind 0, and the value from b() is the second payload checked after success.
                    val payload = warmupState.c()
                    if (payload == Uninitialized || payload is Loading<*>) {
                        composer.startReplaceableGroup(-206860941)
                        WarmupComponents.loadingContent(0, composer)
                        composer.end(false)
                    } else {
                        val errorCallback = navigator as EventCallback
                        if (payload is Success<*>) {
                            composer.startReplaceableGroup(-206860880)
                            val secondPayload = warmupState.b()
                            // Unlike kind 0, a second payload that is still loading shows the
                            // loading content again instead of the loaded content.
                            if (secondPayload is Loading<*>) {
                                composer.startReplaceableGroup(-206860788)
                                WarmupComponents.loadingContent(0, composer)
                                composer.end(false)
                            } else if (secondPayload is Uninitialized || secondPayload is Success<*>) {
                                composer.startReplaceableGroup(-206860689)
                                val warmupPayload = payload.value as WarmupPayload
                                val eventCallback = callback as EventCallback
                                val eventHandler = sheetState as EventHandler
                                WarmupComponents.loadedContent(
                                    actionsHolder as ScrollState,
                                    warmupPayload,
                                    eventCallback,
                                    eventHandler,
                                    composer,
                                    0
                                )
                                composer.end(false)
                            } else if (secondPayload is Fail<*>) {
                                composer.startReplaceableGroup(-206860403)
                                // Error content here takes only the navigator callback, not the
                                // two action callbacks that kind 0 passes.
                                ErrorScreens.errorContent(secondPayload.error, errorCallback, composer, 8)
                                composer.end(false)
                            } else {
                                composer.startReplaceableGroup(-206860227)
                                composer.end(false)
                            }
                            composer.end(false)
                        } else if (payload is Fail<*>) {
                            composer.startReplaceableGroup(-206860202)
                            ErrorScreens.errorContent(payload.error, errorCallback, composer, 8)
                            composer.end(false)
                        } else {
                            composer.startReplaceableGroup(-206860052)
                            composer.end(false)
                        }
                    }
                }
                Unit
            }

            else -> {
                // Kind 2 receives a Modifier instead of a content scope and returns the extended
                // modifier. The group opened next stays open until just before the return.
                val modifier = l as Modifier
                composer.startReplaceableGroup(-454877003)
                // The view and density are read from the composition. They serve both as effect
                // keys and as inputs to the magnifier effect.
                val view = composer.consume(androidx.compose.ui.platform.F_2.f) as View
                val density = composer.consume(androidx.compose.ui.platform.V_2.e) as Density
                composer.startReplaceableGroup(-492369756)
                // On first composition rememberedValue returns the EMPTY marker, so a new offset
                // state starting at Offset.UNSPECIFIED is created and stored. Later compositions
                // get the same state object back.
                var remembered = composer.rememberedValue()
                val empty = ComposerDefaults.EMPTY
                if (remembered === empty) {
                    remembered = ComposeRuntime.mutableStateOf(Offset(Offset.UNSPECIFIED), Policies.STRUCTURAL)
                    composer.updateRememberedValue(remembered)
                }
                composer.end(false)
                val offsetState = remembered as State
                // rememberUpdatedState makes each wrapper hold the value from the latest
                // composition, so the running effect reads current values without being restarted.
                val sourceCenterState = ComposeRuntime.rememberUpdatedState(state as PositionProvider, composer)
                val magnifierCenterState = ComposeRuntime.rememberUpdatedState(actionsHolder as Function1<*, *>, composer)
                val unsetZoom = Float.NaN
                // Zoom is passed as NaN on every composition, so zoomState holds no other value
                // here.
                val zoomState = ComposeRuntime.rememberUpdatedState(Float.NaN, composer)
                val sizeCallbackState = ComposeRuntime.rememberUpdatedState(callback as SizeCallback, composer)
                composer.startReplaceableGroup(-492369756)
                var rememberedCenter = composer.rememberedValue()
                if (rememberedCenter === empty) {
                    // The center is a derived state built once, from density, the source center
                    // state and the offset state. It recomputes when the states it reads change.
                    rememberedCenter = ComposeRuntime.derivedStateOf(CenterCalculator(density, sourceCenterState, offsetState, 4))
                    composer.updateRememberedValue(rememberedCenter)
                }
                composer.end(false)
                val centerState = rememberedCenter as DerivedState
                composer.startReplaceableGroup(-492369756)
                var rememberedReader = composer.rememberedValue()
                if (rememberedReader === empty) {
                    // A second derived state reads the center state, and it is handed to the
                    // effect alongside the center itself.
                    rememberedReader = ComposeRuntime.derivedStateOf(StateReader(centerState, 1))
                    composer.updateRememberedValue(rememberedReader)
                }
                composer.end(false)
                val readerState = rememberedReader as DerivedState
                composer.startReplaceableGroup(-492369756)
                var rememberedFlow = composer.rememberedValue()
                if (rememberedFlow === empty) {
                    // One flow instance is remembered and given to both MagnifierEffect and the
                    // DrawCallback below, so both work on the same flow.
                    rememberedFlow = EventFlows.create(0, 2)
                    composer.updateRememberedValue(rememberedFlow)
                }
                composer.end(false)
                val flow = rememberedFlow as EventFlow
                val factory = sheetState as MagnifierFactory
                // A factory that can update zoom gives the key 0.0f; otherwise the key is NaN. For
                // example, canUpdateZoom() returning true puts 0.0f into keys[2].
                val zoom = if (factory.canUpdateZoom()) 0.0f else unsetZoom
                // The effect is keyed on five values: view, density, zoom, the style, and a
                // Boolean for whether that style equals MagnifierStyle.DEFAULT.
                val keys = arrayOfNulls<Any>(5)
                keys[0] = view
                keys[1] = density
                keys[2] = zoom
                keys[3] = navigator as MagnifierStyle
                keys[4] = keys[3] == MagnifierStyle.DEFAULT
                ComposeRuntime.launchedEffect(
                    keys,
                    MagnifierEffect(
                        factory,
                        navigator as MagnifierStyle,
                        view,
                        density,
                        flow,
                        sizeCallbackState,
                        readerState,
                        centerState,
                        magnifierCenterState,
                        offsetState,
                        zoomState,
                        null
                    ),
                    composer
                )
                // composer.changed is true when offsetState differs from the value recorded at
                // this slot last time. So PositionUpdater is rebuilt only for a new offset state
                // or on first composition.
                composer.startReplaceableGroup(1157296644)
                val offsetChanged = composer.changed(offsetState)
                var onPositioned = composer.rememberedValue()
                if (offsetChanged || onPositioned === empty) {
                    onPositioned = PositionUpdater(offsetState, 7)
                    composer.updateRememberedValue(onPositioned)
                }
                composer.end(false)
                // The incoming modifier is first extended with the position callback, then
                // combined with a DrawCallback that holds the shared flow.
                val drawn = androidx.compose.ui.draw.a_2.a(
                    ModifierExtensions.onPositioned(modifier, onPositioned as Function1<*, *>),
                    DrawCallback(flow, 21)
                )
                composer.startReplaceableGroup(1157296644)
                val centerChanged = composer.changed(centerState)
                var onSemantics = composer.rememberedValue()
                // The semantics callback follows the same keyed remember rule: it is recreated
                // only when centerState changes or on first composition.
                if (centerChanged || onSemantics === empty) {
                    onSemantics = SemanticsCallback(centerState, 1)
                    composer.updateRememberedValue(onSemantics)
                }
                composer.end(false)
                val result = SemanticsModifiers.semantics(drawn, false, onSemantics as Function1<*, *>)
                // Closes the group opened at the start of kind 2; each remember group in between
                // was already closed right after its use.
                composer.end(false)
                result
            }
        }
    }
}
