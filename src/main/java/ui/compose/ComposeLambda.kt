/*
 * Implements many small three-argument lambdas in one class. The integer lambdaIndex picks the
 * body, and captured holds the single value that body closes over, cast to whatever type that body
 * expects. Indices 0 to 15 run during composition or measurement: they take a scope or modifier, a
 * Composer or Measurable, and change flags or Constraints, and they return Unit, a Modifier, a
 * layout result or an AnimationSpec. Index 16 and above take an Applier, SlotWriter and
 * RememberManager and record or apply changes. Composable bodies open replaceable groups and close
 * each with end(false) in reverse order before returning. Index 14 builds its layout modifier from
 * another instance at index 13, and both share one TextFieldSize.
 */
package ui.compose

import androidx.compose.ui.platform.E0_2
import androidx.compose.ui.platform.V_2
import animation.AnimatedVisibilityScope
import animation.LoginModel
import animation.TransitionData
import callbacks.CapturingLambda
import camera.CameraUpdateFactory
import com.stripe.android.dordevik.ui.t_2
import com.stripe.android.paymentsheet.PaymentSheetViewModel
import composables.ImageSlots
import dispatch.ResultDispatcher
import effects.EffectLambda
import font.FontResolver
import font.FontResolverImpl
import font.FontWeight
import gestures.Orientation
import gestures.ScrollResponder
import gestures.Scrollables
import helpers.ComposerHelpers
import icons.InstitutionIcons
import image.RemoteImages
import java.util.ArrayList
import kotlin.jvm.internal.Lambda
import lambdas.ModifierLambda
import layout.ContentScales
import layout.Measurable
import layout.MeasureScope
import layoutnode.LayoutModifiers
import layouts.Arrangements
import layouts.RowScope
import layouts.Rows
import layouts.Sizing
import loader.ImageLoader
import material.Texts
import app.parcel2.PaymentSnapshot
import app.parcel2.SessionDetails
import modifier.Alignments
import modifier.EmptyModifier
import modifier.Modifier
import navigation.BackStackEntry
import node.NodeSetters
import overscroll.Overscrolls
import parents.DefaultParents
import record.RecordState
import relocation.Requester
import relocation.RequesterModifier
import relocation.ResponderModifier
import runtime.Anchor
import runtime.Applier
import androidx.compose.runtime.Composer
import runtime.Composers
import androidx.compose.runtime.MutableState
import runtime.RememberManager
import runtime.RememberedInstance
import runtime.RuntimeFunctions
import runtime.ScopeHolder
import runtime.SlotWriter
import androidx.compose.runtime.State
import runtime.StateMarker
import screens.Screen
import scroll.ItemStateModifier
import scroll.ScrollClip
import scroll.ScrollState
import scroll.ScrollingLayoutModifier
import selection.SelectionLambda
import selection.SelectionMagnifier
import selection.SelectionManager
import semantics.Semantics
import shape.RoundedCornerShapes
import sheet.SheetScreens
import spacing.Spacers
import style.TextAlign
import styles.TextStyles
import text.TextStyle
import textfield.TextFieldSize
import textfield.TextMeasuring
import e0.DispatchingThunk
import transition.AnimationSpec
import transition.TransitionSegment
import transition.ViewRequester
import unit.Constraints
import unit.Density
import unit.IntSize
import unit.LayoutDirection
import util.Helpers

/**
 * Arity 3 matches invoke. Every branch casts p1, p2, p3 and captured without checks, so an index
 * paired with the wrong captured type fails with ClassCastException at the first cast.
 */
class ComposeLambda(val captured: Any?, val lambdaIndex: Int) : Lambda<Any?>(3), Function3<Any?, Any?, Any?, Any?> {
    override operator fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        // Several branches start their modifier chains from this empty modifier rather than from
        // the incoming one.
        val companion = EmptyModifier
        // rememberedValue returns this sentinel when nothing is stored yet. Branches compare with
        // === so that only this exact object marks a first composition.
        val empty = Composers.empty
        // Any index not listed below, such as 19 or a negative value, falls to the else branch.
        when (lambdaIndex) {
            0 -> {
                val modifier = p1 as Modifier
                val outerComposer = p2 as Composer
                (p3 as Number).toInt()
                // Reads the slot that holds the CacheDrawScope. On first composition it is the
                // empty sentinel and a fresh scope is stored; later compositions get the same
                // instance back.
                var scope = ComposerHelpers.rememberedAfterGroups(-1689569019, -492369756, outerComposer)
                if (scope === empty) {
                    val newScope = CacheDrawScope()
                    scope = newScope
                    // A new scope starts with EmptyBuildDrawCacheParams before any cache is built.
                    newScope.cacheParams = EmptyBuildDrawCacheParams
                    outerComposer.updateRememberedValue(scope)
                }
                // This end and the one before return must balance the groups started for this
                // block. Dropping either unbalances the composer's group stack.
                outerComposer.end(false)
                val cacheDrawScope = scope as CacheDrawScope
                @Suppress("UNCHECKED_CAST")
                val onBuildDrawCache = captured as CacheDrawScope.() -> Unit
                // DrawContentCacheModifier.equals compares the scope and the block. Reusing the
                // remembered scope therefore makes the modifier from a later composition equal to
                // the earlier one whenever captured is the same block object.
                val result = modifier.then(DrawContentCacheModifier(cacheDrawScope, onBuildDrawCache))
                outerComposer.end(false)
                return result
            }
            1 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // The body is skipped only when the change flags masked with 0x51 equal 16 and the
                // composer allows skipping. Otherwise the text is emitted again.
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val factLayout = captured as SessionDetails
                    // SessionDetails.buttonText is the only input; every other argument is a fixed
                    // literal.
                    Texts.text(factLayout.buttonText, null, 0L, 0L, null, null, 0L, null, 0L, 0, false, 0, 0, null, null, composer, 0, 0, 131070)
                }
                return Unit
            }
            2 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                // Same skip check as in branch 1.
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // A 24-unit square with rounded(3) corners. The same modifier sizes the
                    // placeholder, the remote image and the slot lambda, so all three occupy one
                    // box.
                    val border = ResultDispatcher.clip(Sizing.size(companion, 24), RoundedCornerShapes.rounded(3))
                    val acceptAllAction =
                        (captured as com.stripe.android.dordevik.model.x_2).X

                    val ctaAction = (acceptAllAction?.logo)?.url

                    // A null url and an empty url both choose the placeholder.
                    if (ctaAction.isNullOrEmpty()) {
                        // Each branch has its own group key. Switching between placeholder and
                        // image therefore replaces the group's slots instead of reusing mismatched
                        // ones.
                        composer.startReplaceableGroup(-1965731767)
                        InstitutionIcons.placeholder(border, composer, 0)
                        composer.end(false)
                    } else {
                        composer.startReplaceableGroup(-1965731714)
                        RemoteImages.image(
                            ctaAction,
                            composer.consume(t_2.c) as ImageLoader,
                            null,
                            border,
                            ContentScales.fit,
                            null,
                            CameraUpdateFactory.composableLambda(composer, 1594681629, ModifierLambda(border, 3)),
                            null,
                            composer,
                            12607936,
                            352
                        )
                        composer.end(false)
                    }

                }
                return Unit
            }

            3 -> {
                val outer = p1 as MeasureScope
                val inner = p2 as Measurable
                // Constraints is unwrapped to its packed value before measuring.
                val constraints = (p3 as Constraints).value
                // The child is measured with the incoming constraints unchanged, and the layout
                // takes exactly its width and height.
                val h = inner.measure(constraints)
                val outerW = h.width
                val outerH = h.height
                val modifier = captured as TransitionData
                // Placement is handed to CapturingLambda index 6, together with the placeable and
                // the captured TransitionData.
                return outer.layout(outerW, outerH, emptyMap(), CapturingLambda(6, h, modifier))
            }

            4 -> {
                val modifier = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // Three groups open here. They close at the ends after the scope holder, after the
                // coroutine scope, and just before return, in reverse order.
                composer.startReplaceableGroup(-843180607)
                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                val value = composer.rememberedValue()
                // First composition wraps a composition-bound scope in a ScopeHolder. Later
                // compositions reuse it, so the coroutine scope stays the same object.
                val holder = if (value === empty) {
                    ComposerHelpers.rememberScopeHolder(RuntimeFunctions.createCompositionScope(composer), composer)
                } else {
                    value
                }
                composer.end(false)
                val coroutineScope = (holder as ScopeHolder).coroutineScope
                composer.end(false)
                composer.startReplaceableGroup(1157296644)
                // LoginModel is rebuilt only when the coroutine scope compares unequal to the last
                // one or nothing is stored. captured is read only then, so a different
                // ViewRequester with the same scope keeps the existing model.
                val currentModel = composer.changed(coroutineScope)
                var model = composer.rememberedValue()
                if (currentModel || model === empty) {
                    model = LoginModel(captured as ViewRequester, coroutineScope)
                    composer.updateRememberedValue(model)
                }
                composer.end(false)
                // The decorated modifier comes first, and the remembered LoginModel is appended
                // after it.
                val result = ResultDispatcher.decorate(modifier).then(model as LoginModel)
                composer.end(false)
                return result
            }

            5 -> {
                val scope = p1 as TransitionSegment
                val composer = p2 as Composer
                (p3 as Number).toInt()
                // An empty group is opened and closed on every call. The captured spec is then
                // returned whatever segment is passed.
                composer.startReplaceableGroup(438406499)
                composer.end(false)
                return captured as AnimationSpec<*>
            }

            6 -> {
                val scope = p1 as RowScope
                val composer = p2 as Composer
                val changed = (p3 as Number).toInt()
                if ((changed and 0x51) == 16 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    val alignment = Alignments.centerVertically
                    composer.startReplaceableGroup(693286680)
                    // Children are measured by a Row policy with start arrangement and vertical
                    // centering.
                    val measurePolicy = Rows.measurePolicy(Arrangements.start, alignment, composer)
                    composer.startReplaceableGroup(-1323940314)
                    // Density, LayoutDirection and the E0_2 value are read here and copied onto
                    // the node below.
                    val density = composer.consume(V_2.e) as Density
                    val layoutDirection = composer.consume(V_2.k) as LayoutDirection
                    val currentViewConfiguration = composer.consume(V_2.p) as E0_2
                    val block = NodeSetters.constructor
                    val materializer = LayoutModifiers.materializerOf(companion)
                    // When inserting, the node is created with NodeSetters.constructor. On
                    // recomposition the existing node is reused, and the setters that follow
                    // update its properties.
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(block)
                    } else {
                        composer.useNode()
                    }
                    composer.reusing = false
                    RuntimeFunctions.set(NodeSetters.setMeasurePolicy, measurePolicy, composer)
                    RuntimeFunctions.set(NodeSetters.setDensity, density, composer)
                    RuntimeFunctions.set(NodeSetters.setLayoutDirection, layoutDirection, composer)

                    val updater = ComposerHelpers.setViewConfiguration(composer, currentViewConfiguration, NodeSetters.setViewConfiguration, composer)
                    // Materializes the empty modifier onto the node. Everything emitted from here
                    // up to endNode becomes a child of this node.
                    ComposerHelpers.materialize(0, materializer, updater, composer, 2058660585)

                    val content = (captured as PaymentSnapshot).content

                    // Shows the snapshot's content text with TextAlign(3).
                    Texts.text(content.text, null, 0L, 0L, null, null, 0L, TextAlign(3), 0L, 0, false, 0, 0, null, null, composer, 0, 0, 130558)
                    val image = content.image
                    // A missing image or a null url emits neither the spacer nor the image, so
                    // only the text remains.
                    val s = if (image != null) image.url else null
                    if (s != null) {
                        // A 12-unit spacer separates the text from the 16-unit image.
                        Spacers.spacer(composer, Sizing.size(companion, 12))
                        RemoteImages.image(
                            s,
                            composer.consume(t_2.c) as ImageLoader,
                            null,
                            Sizing.size(companion, 16),
                            null,
                            null,
                            ImageSlots.fallback,
                            null,
                            composer,
                            12586432,
                            368
                        )

                    }

                    // Closes the node opened by startReusableNode. It runs on every non-skipped
                    // path, including when no image is shown.
                    ComposerHelpers.endNode(composer, false, true, false, false)
                }

                return Unit
            }

            7 -> {
                val scope = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(1176407768)
                composer.startReplaceableGroup(1157296644)
                val record = captured as RecordState
                // ItemStateModifier is recreated when the RecordState compares unequal to the
                // previous one or nothing is stored. Otherwise the same modifier object is
                // returned.
                val currentRecord = composer.changed(record)
                var itemState = composer.rememberedValue()
                if (currentRecord || itemState === empty) {
                    itemState = ItemStateModifier(record)
                    composer.updateRememberedValue(itemState)
                }
                composer.end(false)
                val state = itemState as ItemStateModifier
                composer.end(false)
                return state
            }

            8 -> {
                val scope = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(1478351300)

                // One remembered overscroll effect is used by both the scrollable and the wrapper
                // at the end, so both act on the same effect.
                val overscroll = Overscrolls.rememberEffect(composer)

                composer.startReplaceableGroup(773894976)
                composer.startReplaceableGroup(-492369756)
                val value = composer.rememberedValue()
                // Same ScopeHolder remembering as branch 4. Its coroutine scope is handed to the
                // semantics lambda.
                val holder = if (value === empty) {
                    ComposerHelpers.rememberScopeHolder(RuntimeFunctions.createCompositionScope(composer), composer)
                } else {
                    value
                }
                composer.end(false)
                val coroutineScope = (holder as ScopeHolder).coroutineScope
                composer.end(false)

                val layoutPadding = EmptyModifier
                val model = captured as ScrollState
                // Semantics are built on the empty chain. CapturingLambda index 17 holds the
                // ScrollState and coroutine scope.
                val semanticsModifier = Semantics.semantics(
                    layoutPadding,
                    false,
                    CapturingLambda(17, model, coroutineScope)
                )

                // A vertical orientation is used for both the clip and the scrollable.
                val direction = Orientation.Vertical

                composer.consume(V_2.k) as LayoutDirection

                // The scrollable uses the ScrollState's own interactionSource, so its interactions
                // are reported through the state.
                val modifier = Scrollables.scrollable(layoutPadding, model, direction, overscroll, true, true, null, model.interactionSource)


                val keyInputModifier = ScrollingLayoutModifier(model)

                // The final order is the clipped semantics and overscroll through
                // JsonDialogUtils.H, then the scrollable, then ScrollingLayoutModifier. Modifier
                // order decides which element sees input and layout first.
                val result = com.bumptech.glide.JsonDialogUtils.H(ScrollClip.clip(semanticsModifier, direction), overscroll)
                    .then(modifier)
                    .then(keyInputModifier)
                composer.end(false)
                return result

            }

            9 -> {
                val entry = p1 as BackStackEntry
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val composerLocal = RuntimeFunctions.composerLocal
                val single = captured as Screen
                // The Screen draws its content for the back stack entry, and the value 72 is
                // passed through unchanged.
                single.content(entry, composer, 72)
                return Unit

            }

            10 -> {
                val scope = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(-992853993)
                // RequesterModifier is recreated whenever the instance from
                // DefaultParents.remember compares unequal to the previous one.
                val instance = DefaultParents.remember(composer)
                composer.startReplaceableGroup(1157296644)
                val instanceChanged = composer.changed(instance)
                var output = composer.rememberedValue()
                if (instanceChanged || output === empty) {
                    output = RequesterModifier(instance)
                    composer.updateRememberedValue(output)
                }
                composer.end(false)
                val inner = output as RequesterModifier
                val styledModel = captured as Requester?

                if (styledModel != null) {

                    RuntimeFunctions.disposableEffect(
                        styledModel,
                        com.stripe.android.dordevik.ui.ResourceResultLambda(8, styledModel, inner),
                        composer
                    )
                }
                composer.end(false)
                return inner
            }

            11 -> {

                val scope = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(-852052847)
                val src = DefaultParents.remember(composer)
                composer.startReplaceableGroup(1157296644)
                val srcChanged = composer.changed(src)
                var output = composer.rememberedValue()
                if (srcChanged || output === empty) {
                    output = ResponderModifier(src)
                    composer.updateRememberedValue(output)
                }
                composer.end(false)
                val input = output as ResponderModifier
                // responder is assigned on every composition, not only on creation. A different
                // ScrollResponder therefore takes effect on the remembered ResponderModifier
                // without rebuilding it.
                input.responder = captured as ScrollResponder
                composer.end(false)
                return input

            }

            12 -> {

                val scope = p1 as AnimatedVisibilityScope
                val composer = p2 as Composer
                (p3 as Number).toInt()
                val viewModel = captured as PaymentSheetViewModel

                // Sheet content is rendered for the view model. The AnimatedVisibilityScope is not
                // passed on.
                SheetScreens.content(viewModel, composer, 8)

                return Unit
            }

            13 -> {

                val outer = p1 as MeasureScope
                val inner = p2 as Measurable
                val layout = (p3 as Constraints).value
                val childConstraints = Sizing.defaultMinSize(companion, Float.NaN, Float.NaN)
                val a = captured as TextFieldSize
                // minSize packs the width in the high 32 bits and the height in the low 32. For
                // example, (120 shl 32) or 40 gives cw 120 and ch 40.
                val v = a.minSize
                val cw = (v shr 32).toInt()
                val ch = (v and 0xFFFFFFFFL).toInt()

                // Each value is clamped into the incoming range. With minWidth 0 and maxWidth 100,
                // the width 120 becomes 100. The clamped width and height then go to
                // Constraints.copy with the other slots passed as 0.
                val h = inner.measure(
                    Constraints.copy(
                        layout,
                        Helpers.coerceIn(cw, Constraints.minWidth(layout), Constraints.maxWidth(layout)),
                        0,
                        Helpers.coerceIn(ch, Constraints.minHeight(layout), Constraints.maxHeight(layout)),
                        0,
                        10
                    )
                )
                // The layout reports the child's measured size, and PlaceLambda index 10 places
                // it.
                return outer.layout(h.width, h.height, emptyMap(), PlaceLambda(h, 10))
            }

            14 -> {
                val modifier = p1 as Modifier
                val c = p2 as Composer
                (p3 as Number).toInt()
                c.startReplaceableGroup(1582736677)
                val density = c.consume(V_2.e) as Density
                val fontFamilyResolver = c.consume(V_2.h) as FontResolver
                val layoutDirection = c.consume(V_2.k) as LayoutDirection
                c.startReplaceableGroup(511388516)
                val style = captured as TextStyle
                // Kotlin's or on Booleans evaluates both sides, so both changed calls always run.
                // The default-resolved style is recomputed only when the captured style or the
                // direction changes.
                val canReuse = c.changed(style) or c.changed(layoutDirection)
                var it = c.rememberedValue()
                if (canReuse || it === empty) {
                    it = TextStyles.resolveDefaults(style, layoutDirection)
                    c.updateRememberedValue(it)
                }
                c.end(false)
                val resolvedStyle = it as TextStyle

                c.startReplaceableGroup(511388516)
                // Same pattern as above: the typeface State is resolved again only when the font
                // resolver or the resolved style changes.
                val canReuse2 = c.changed(fontFamilyResolver) or c.changed(resolvedStyle)

                var typefaceValue = c.rememberedValue()

                if (canReuse2 || typefaceValue === empty) {

                    val resolvedStyle1 = resolvedStyle.spanStyle

                    val fontFamily = resolvedStyle1.fontFamily
                    // Missing attributes fall back: weight to FontWeight.normal, the style value
                    // to 0, and the synthesis value to 1. The font family is passed as is, even
                    // when null.
                    val fontWeight = resolvedStyle1.fontWeight ?: FontWeight.normal
                    val fontStyle = resolvedStyle1.fontStyle
                    val style1 = if (fontStyle != null) fontStyle.value else 0
                    val fontSynthesis = resolvedStyle1.fontSynthesis
                    val synthesis = if (fontSynthesis != null) fontSynthesis.value else 1
                    // The cast requires the consumed resolver to be a FontResolverImpl. The State
                    // it returns is stored and read below.
                    typefaceValue = (fontFamilyResolver as FontResolverImpl).resolve(fontFamily, fontWeight, style1, synthesis)
                    c.updateRememberedValue(typefaceValue)
                }
                c.end(false)
                val typefaceState = typefaceValue as State<*>
                c.startReplaceableGroup(-492369756)
                var resolvedData = c.rememberedValue()

                // The TextFieldSize is created only once. Later compositions update it in place
                // below, so branch 13 always measures against the same object.
                if (resolvedData === empty) {
                    val value = typefaceState.value

                    val size = TextFieldSize()
                    resolvedData = size
                    size.layoutDirection = layoutDirection
                    size.density = density
                    size.fontFamilyResolver = fontFamilyResolver
                    size.resolvedStyle = style
                    size.typeface = value
                    // minSize comes from measuring TextMeasuring.defaultText with the style,
                    // density and resolver, with 1 passed as the last argument.
                    size.minSize = TextMeasuring.computeSize(style, density, fontFamilyResolver, TextMeasuring.defaultText, 1)
                    c.updateRememberedValue(resolvedData)
                }
                c.end(false)
                val resolver = resolvedData as TextFieldSize

                val typeface = typefaceState.value

                // A difference in any of the five fields (direction, density, resolver, style or
                // typeface) refreshes all five and recomputes minSize. If none differ, the earlier
                // size is kept.
                if (layoutDirection != resolver.layoutDirection || density != resolver.density || fontFamilyResolver != resolver.fontFamilyResolver || resolvedStyle != resolver.resolvedStyle || typeface != resolver.typeface) {
                    resolver.layoutDirection = layoutDirection
                    resolver.density = density
                    resolver.fontFamilyResolver = fontFamilyResolver
                    resolver.resolvedStyle = resolvedStyle
                    resolver.typeface = typeface
                    resolver.minSize = TextMeasuring.computeSize(resolvedStyle, density, fontFamilyResolver, TextMeasuring.defaultText, 1)

                }

                // The layout block at index 13 receives this resolver. The measured text size
                // therefore becomes the clamped minimum size for the child.
                val finalModifier = androidx.compose.ui.layout.a_2.b(companion, ComposeLambda(resolver, 13))
                c.end(false)
                return finalModifier
            }

            15 -> {

                val scope = p1 as Modifier
                val composer = p2 as Composer
                (p3 as Number).toInt()
                composer.startReplaceableGroup(1980580247)
                val density = composer.consume(V_2.e) as Density
                composer.startReplaceableGroup(-492369756)
                var recomposeCoordinate = composer.rememberedValue()
                if (recomposeCoordinate === empty) {
                    // Mutable state starting at IntSize(0L) with the default policy, remembered
                    // once and shared by the callback and the lambda below.
                    recomposeCoordinate = RuntimeFunctions.mutableStateOf(IntSize(0L), StateMarker.defaultPolicy)
                    composer.updateRememberedValue(recomposeCoordinate)
                }
                composer.end(false)
                val coords = recomposeCoordinate as MutableState<*>
                val model = captured as SelectionManager
                // DispatchingThunk index 12 ties the SelectionManager to the size state.
                val callBack = DispatchingThunk(12, model, coords)
                composer.startReplaceableGroup(511388516)
                // Both changed calls always run because of or. The SelectionLambda is rebuilt when
                // the size state or the density changes.
                val reuse = composer.changed(coords) or composer.changed(density)
                var it = composer.rememberedValue()
                if (reuse || it === empty) {
                    it = SelectionLambda(density, coords, 1)
                    composer.updateRememberedValue(it)
                }
                composer.end(false)
                val platformMagnifier = it as Function1<*, *>

                val positionKey = SelectionMagnifier.positionKey

                // Unlike the branches that start from the empty chain, the magnifier is applied on
                // top of the incoming modifier.
                val finalModifier = Helpers.magnifier(scope, EffectLambda(8, callBack, platformMagnifier))
                composer.end(false)
                return finalModifier
            }

            16 -> {
                val applier = p1 as Applier
                val slots = p2 as SlotWriter
                val rememberManager = p3 as RememberManager
                val model = captured as RememberedInstance
                // The list is created on first use. Each call appends captured again, so the same
                // instance can appear more than once.
                var list = rememberManager.lifecycleInstances
                if (list == null) {
                    list = ArrayList()
                    rememberManager.lifecycleInstances = list
                }
                list.add(model)
                return Unit
            }

            17 -> {
                val applier = p1 as Applier
                val slots = p2 as SlotWriter
                val rememberManager = p3 as RememberManager
                val model = captured as Array<Any?>

                // Calls down once per element in array order. An empty array makes no calls.
                for (modelInstance in model) {
                    applier.down(modelInstance)
                }
                return Unit
            }

            18 -> {
                val applier = p1 as Applier
                val slots = p2 as SlotWriter
                val rememberManager = p3 as RememberManager
                @Suppress("UNCHECKED_CAST")
                val callBack = captured as () -> Unit
                // The callback is only queued here, not invoked.
                rememberManager.sideEffects.add(callBack)
                return Unit
            }

            else -> {
                val applier = p1 as Applier
                val scope = p2 as SlotWriter
                val rememberManager = p3 as RememberManager
                val model = captured as Anchor
                // Moves the slot writer to the index the anchor resolves to at the time of this
                // call.
                scope.seek(scope.anchorIndex(model))
                return Unit
            }
        }
    }
}
