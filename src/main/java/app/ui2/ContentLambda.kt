/*
 * Renders one of fifteen content wrappers around a stored composable owner, chosen by kind, each
 * time invoke is called with a composer and flags. All branches except kind 10 skip when the
 * incoming flags masked with 0xb equal 2 and the composer reports skipping. The other branches
 * build a column or row layout node around owner, provide locals or a text style to it, or hand it
 * to Frames.frame. Some kinds compose in stages by wrapping a new ContentLambda of another kind in
 * Lambdas.composableLambda: kind 4 wraps kind 3, kind 6 wraps kind 5 and the default branch wraps
 * kind 13. The default branch also finds a window for the current view and registers a
 * SystemBarEffect first.
 */
package app.ui2

import alpha.ContentLevels
import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.support.v4.media.session.a_2
import android.view.View
import android.view.ViewParent
import android.view.Window
import androidx.compose.ui.platform.E0_2
import androidx.compose.ui.platform.F_2
import androidx.compose.ui.platform.V_2
import composition.Lambdas
import dialog.DialogLayout
import dialog.WindowProvider
import frame.Frames
import graphics.ColorValues
import host.HostContentLambda
import indication.IndicationLocals
import kotlin.jvm.internal.Lambda
import lambda.ComposableLambda
import layout.Arrangements
import layout.ColumnLayout
import layout.ColumnScopeImpl
import layout.HorizontalArrangement
import layout.RowLayout
import layout.RowScopeImpl
import layout.Sizes
import layoutkit.Layouts
import material.Colors
import material.ContentLocals
import material.TextStyles
import material.Typography
import material.TypographyLocals
import measure.MeasurePolicy
import node.NodeFactory
import node.UiNodeCompanion
import outlined.ComposeHelpers
import runtime.ComposeRuntime
import androidx.compose.runtime.Composer
import runtime.CompositionKey
import runtime.ProvidedValue
import selection.SelectionLocals
import text.TextStyle
import theme.AppColors
import theme.AppSelection
import theme.AppTheme
import theme.SystemBarEffect
import ui.Alignments
import ui.EmptyModifier
import ui.Modifier
import ui.VerticalAlignment
import unit.Density
import unit.LayoutDirection
import widgets.WidgetKit

/**
 * changed is not the flags passed to invoke: each branch shifts and masks it to derive the flags
 * for owner or for the wrapped call, and nested ContentLambda instances get it unchanged.
 */
class ContentLambda(
  @JvmField val owner: ComposableLambda,
  @JvmField val changed: Int,
  @JvmField val kind: Int,
) : Lambda<Unit>(2), Function2<Any?, Any?, Unit> {

  override fun invoke(composerArg: Any?, flagsArg: Any?) {
    when (kind) {
      0 -> {
        val composer = composerArg as Composer
        // Flags 6 masked with 0xb give 2, so the branch skips while the composer is skipping;
        // flags 7 give 3, so it recomposes.
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Every group and the reusable node opened in this branch must be closed by the four end
          // calls after owner runs, or the composer's group nesting is left unbalanced.
          composer.startReplaceableGroup(-483455358)
          val base: Modifier = EmptyModifier.INSTANCE
          val measurePolicy: MeasurePolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer)
          composer.startReplaceableGroup(-1323940314)
          // Density, layout direction and view configuration come from composition locals and are
          // written onto the node below.
          val density = composer.consume(V_2.e) as Density
          val layoutDirection = composer.consume(V_2.k) as LayoutDirection
          val viewConfiguration = composer.consume(V_2.p) as E0_2
          val factory: NodeFactory = UiNodeCompanion.CONSTRUCTOR
          val materializer: ComposableLambda = Layouts.materializerOf(base)
          // A new layout node is created while inserting and the existing one is reused on
          // recomposition; reusing is cleared before properties are set.
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          composer.reusing = false
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_MEASURE_POLICY, measurePolicy, composer)
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_DENSITY, density, composer)
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_LAYOUT_DIRECTION, layoutDirection, composer)
          ComposeHelpers.materialize(
            0,
            materializer,
            ComposeHelpers.updateViewConfiguration(composer, viewConfiguration, UiNodeCompanion.SET_VIEW_CONFIGURATION, composer),
            composer,
            2058660585,
          )
          // Only bits 12 to 15 of changed reach owner, moved down to bits 0 to 3 and masked with
          // 0xE: changed 0x3000 shifts to 3 and masks to 2.
          owner.invoke(composer, (changed shr 12) and 0x0000000E)
          // The ends run in reverse of the opens, and the end(true) is the one matching
          // startReusableNode.
          composer.end(false)
          composer.end(true)
          composer.end(false)
          composer.end(false)
        }
      }
      1 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val base: Modifier = EmptyModifier.INSTANCE
          val padding = 24f
          val padded: Modifier = WidgetKit.padding(base, padding, 16f, padding, padding)
          // Moves changed into the 0x1C00 range, and the owner call shifts it back by 6 and masks
          // with 0x70. Changed 0x10 becomes 0x400, then 0x10, and with 6 set, 0x16.
          val columnChanged = (changed shl 6) and 0x00001C00
          composer.startReplaceableGroup(-483455358)
          val measurePolicy: MeasurePolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer)
          composer.startReplaceableGroup(-1323940314)
          val density = composer.consume(V_2.e) as Density
          val layoutDirection = composer.consume(V_2.k) as LayoutDirection
          val viewConfiguration = composer.consume(V_2.p) as E0_2
          val factory: NodeFactory = UiNodeCompanion.CONSTRUCTOR
          val materializer: ComposableLambda = Layouts.materializerOf(padded)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          composer.reusing = false
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_MEASURE_POLICY, measurePolicy, composer)
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_DENSITY, density, composer)
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_LAYOUT_DIRECTION, layoutDirection, composer)
          ComposeHelpers.materialize(
            0,
            materializer,
            ComposeHelpers.updateViewConfiguration(composer, viewConfiguration, UiNodeCompanion.SET_VIEW_CONFIGURATION, composer),
            composer,
            2058660585,
          )
          owner.invoke(ColumnScopeImpl.INSTANCE, composer, ((columnChanged shr 6) and 0x00000070) or 6)
          // Passes the same false, true, false, false end sequence that kind 0 spells out.
          ComposeHelpers.endGroups(composer, false, true, false, false)
        }
      }
      2 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Owner gets only bits 1 to 3 of changed: changed 0x1F gives 0xE.
          owner.invoke(composer, changed and 0x0000000E)
        }
      }
      3 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The subtitle style of the current typography is provided around owner; changed 0x380
          // shifted by 3 and masked gives 0x70.
          val style: TextStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).subtitleStyle
          TextStyles.provideTextStyle(style, owner, composer, (changed shr 3) and 0x00000070)
        }
      }
      4 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // High content alpha is provided first, and kind 3 is composed inside it, so the
          // subtitle style applies within that alpha.
          ComposeRuntime.provideLocals(
            arrayOf<ProvidedValue>(ContentLocals.LOCAL_ALPHA.provides(ContentLevels.high(6, composer))),
            Lambdas.composableLambda(composer, 770166432, ContentLambda(owner, changed, 3)),
            composer,
            56,
          )
        }
      }
      5 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val style: TextStyle = (composer.consume(TypographyLocals.LOCAL_TYPOGRAPHY) as Typography).bodyStyle
          // Same as kind 3 but with the body style and a shift of 6, so changed 0x1C00 gives 0x70.
          TextStyles.provideTextStyle(style, owner, composer, (changed shr 6) and 0x00000070)
        }
      }
      6 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Medium content alpha around kind 5, mirroring kind 4's high alpha around kind 3.
          ComposeRuntime.provideLocals(
            arrayOf<ProvidedValue>(ContentLocals.LOCAL_ALPHA.provides(ContentLevels.medium(composer))),
            Lambdas.composableLambda(composer, 2115920639, ContentLambda(owner, changed, 5)),
            composer,
            56,
          )
        }
      }
      7 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val values = arrayOf<ProvidedValue>(ContentLocals.LOCAL_ALPHA.provides(ContentLevels.high(6, composer)))
          // Owner is passed straight to provideLocals rather than wrapped; changed 0xE shifts to
          // 0x70 and gets bit 3 set, giving 0x78.
          val c1 = ((changed shl 3) and 0x00000070) or 8
          ComposeRuntime.provideLocals(values, owner, composer, c1)
        }
      }
      8 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          val base: Modifier = Sizes.fillMaxWidth(EmptyModifier.INSTANCE)
          val arrangement: HorizontalArrangement = Arrangements.START
          val alignment: VerticalAlignment = Alignments.TOP
          // Keeps the 0x1C00 bits of changed and sets 0x1B6. For changed 0x400 this gives 0x5B6,
          // and the target below becomes 0x16; for changed 0 it is just 6.
          val rowChanged = (changed and 0x00001C00) or 0x000001B6
          composer.startReplaceableGroup(693286680)
          val measurePolicy: MeasurePolicy = RowLayout.measurePolicy(arrangement, alignment, composer)
          composer.startReplaceableGroup(-1323940314)
          val density = composer.consume(V_2.e) as Density
          val layoutDirection = composer.consume(V_2.k) as LayoutDirection
          val viewConfiguration = composer.consume(V_2.p) as E0_2
          val factory: NodeFactory = UiNodeCompanion.CONSTRUCTOR
          val materializer: ComposableLambda = Layouts.materializerOf(base)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          composer.reusing = false
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_MEASURE_POLICY, measurePolicy, composer)
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_DENSITY, density, composer)
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_LAYOUT_DIRECTION, layoutDirection, composer)
          // Unlike kinds 0 and 1, the materializer is invoked directly here, and the following
          // group is opened explicitly before owner runs.
          materializer.invoke(
            ComposeHelpers.updateViewConfigurationFor(composer, viewConfiguration, UiNodeCompanion.SET_VIEW_CONFIGURATION, composer, composer),
            composer,
            0,
          )
          composer.startReplaceableGroup(2058660585)
          val target = ((rowChanged shr 6) and 0x00000070) or 6
          // Owner is invoked with the row scope as receiver.
          owner.invoke(RowScopeImpl.INSTANCE, composer, target)
          ComposeHelpers.endGroups(composer, false, true, false, false)
        }
      }
      9 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Bits 10 to 12 of changed reach Frames.frame as bits 1 to 3: changed 0x1C00 gives 0xE.
          Frames.frame(owner, composer, (changed shr 9) and 0x0000000E)
        }
      }
      10 -> {
        val composer = composerArg as Composer
        (flagsArg as Number).toInt()
        // No skip check here: the incoming flags are cast and ignored, and changed with its low
        // bit set goes through updateChangedFlags.
        val v = ComposeRuntime.updateChangedFlags(changed or 1)
        Frames.frame(owner, composer, v)
      }
      11 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Changed 2 shifts to 0x400, then the owner call shifts it back to 0x10 and sets 6,
          // giving 0x16.
          val columnChanged = (changed shl 9) and 0x00001C00
          composer.startReplaceableGroup(-483455358)
          val baseB: Modifier = EmptyModifier.INSTANCE
          val measurePolicy: MeasurePolicy = ColumnLayout.measurePolicy(Arrangements.TOP, Alignments.START, composer)
          composer.startReplaceableGroup(-1323940314)
          val density = composer.consume(V_2.e) as Density
          val layoutDirection = composer.consume(V_2.k) as LayoutDirection
          val viewConfiguration = composer.consume(V_2.p) as E0_2
          val factory: NodeFactory = UiNodeCompanion.CONSTRUCTOR
          val materializer: ComposableLambda = Layouts.materializerOf(baseB)
          composer.startReusableNode()
          if (composer.inserting) {
            composer.createNode(factory)
          } else {
            composer.useNode()
          }
          composer.reusing = false
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_MEASURE_POLICY, measurePolicy, composer)
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_DENSITY, density, composer)
          ComposeRuntime.setNodeProperty(UiNodeCompanion.SET_LAYOUT_DIRECTION, layoutDirection, composer)
          materializer.invoke(
            ComposeHelpers.updateViewConfigurationFor(composer, viewConfiguration, UiNodeCompanion.SET_VIEW_CONFIGURATION, composer, composer),
            composer,
            0,
          )
          composer.startReplaceableGroup(2058660585)
          val c1 = ((columnChanged shr 6) and 0x00000070) or 6
          owner.invoke(ColumnScopeImpl.INSTANCE, composer, c1)
          ComposeHelpers.endGroups(composer, false, true, false, false)
        }
      }
      12 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // No receiver scope is held for this content, so it is invoked with null.
          val scope: Any? = null
          // Bits 4 to 6 of changed pass through in place: changed 0x380 gives 0x70.
          owner.invoke(scope, composer, (changed shr 3) and 0x00000070)
        }
      }
      13 -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // Provides the theme indication and app selection, then composes a HostContentLambda of
          // kind 5 with the same owner and changed inside them. The default branch wraps this
          // kind.
          ComposeRuntime.provideLocals(
            arrayOf<ProvidedValue>(
              IndicationLocals.LOCAL.provides(AppTheme.INDICATION),
              SelectionLocals.LOCAL.provides(AppSelection.INSTANCE),
            ),
            Lambdas.composableLambda(composer, -1499577148, HostContentLambda(owner, changed, 5)),
            composer,
            56,
          )
        }
      }
      else -> {
        val composer = composerArg as Composer
        if (((flagsArg as Number).toInt() and 0xb) == 2 && composer.skipping) {
          composer.skipToGroupEnd()
        } else {
          // The local in localView is consumed three times and each result cast to View; the first
          // result is used below for the edit-mode check and the side effect.
          val localView: CompositionKey = F_2.f
          val view = composer.consume(localView) as View
          composer.startReplaceableGroup(-1994167690)
          val parent: ViewParent? = (composer.consume(localView) as View).parent
          val host = parent as? WindowProvider
          // Only a parent that is a WindowProvider supplies a window directly; otherwise window
          // starts null and the context walk below runs.
          var window: Window? = if (host != null) (host as DialogLayout).window else null
          if (window == null) {
            // Walk the context wrappers up to the hosting activity.
            var current: Context = (composer.consume(localView) as View).context
            // Stops at the first Activity found, or at the first context that is not a
            // ContextWrapper, in which case window stays null and is passed on as null.
            while (true) {
              if (current is Activity) {
                window = current.window
                break
              }
              if (current !is ContextWrapper) {
                break
              }
              current = current.baseContext
            }
          }
          composer.end(false)
          composer.startReplaceableGroup(-2124194779)
          // The background color of the current AppColors is read inside its own replaceable
          // group.
          val bg = composer.consume(AppTheme.LOCAL_COLORS) as AppColors
          composer.end(false)
          val background = bg.background
          composer.startReplaceableGroup(-1654389416)
          // In edit mode no SystemBarEffect is registered, but the group is still started and
          // ended, so the group structure matches in both cases.
          if (!view.isInEditMode) {
            ComposeRuntime.sideEffect(SystemBarEffect(window, view, background), composer)
          }
          composer.end(false)
          val t = ColorValues.TRANSPARENT
          // Twelve color slots, all TRANSPARENT, plus a true flag.
          val colors = Colors(t, t, t, t, t, t, t, t, t, t, t, t, true)
          // The kind-13 content provides indication and selection, then renders HostContentLambda
          // kind 5.
          val content = Lambdas.composableLambda(composer, -705179260, ContentLambda(owner, changed, 13))
          a_2.b(
            colors,
            null,
            null,
            content,
            composer,
            3072,
            6,
          )
        }
      }
    }
  }
}
