/*
 * Packs a variant number, two captured values and an Int word named changed into one two-argument
 * function object, and invoke casts the captured values to the types that variant expects before
 * calling a composable or measure routine. Most variants take the Composer as p1, ignore p2, and
 * call a view function again with the captured pair and changed with its lowest bit set. Variants
 * 13, 15, 16, 19, 25, 26 and 27 instead read p2 as a changed word and may skip their group.
 * Variant 17 runs during measuring, builds a variant 16 instance as the subcomposed content and
 * returns the measure result. Every other branch returns Unit.
 */
package app.compose

import accounts.AccountModel
import actions.ActionHandler
import buttons.ButtonViews
import choices.Choice
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthState
import com.stripe.android.financialconnections.model.LinkAccountSessionPaymentAccount
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import components.CommonViews
import constraints.Constraints
import content.ComposableBlock
import core.ValuePair
import forms.FormViews
import images.ImageOptions
import images.ImageSource
import intervals.Interval
import java.util.Arrays
import kotlin.jvm.internal.Lambda
import lambdas.ComposableLambdas
import layout.ConstraintsScope
import layout.ContentScope
import lazylist.ItemContent
import lazylist.ItemScope
import lazylist.ListMetrics
import lazylist.ListState
import lists.ListViews
import material.LocalHolder
import material.TextStyles
import material.ThemeSelection
import material.Typography
import microdeposits.MicrodepositViews
import model.SectionModel
import modifiers.ViewModifier
import options.OptionViews
import partnerauth.PartnerAuthAction
import paymentsheet.PaymentSheetViews
import refresh.RefreshViews
import refreshstate.RefreshState
import resources.TextResource
import rows.RowLambda
import androidx.compose.runtime.Composer
import runtime.ComposerHelpers
import runtime.ProvidedValue
import screens.ScreenViews
import selection.SelectionViews
import sheets.SheetViews
import sheetstate.SheetState
import signup.SignupActions
import signup.SignupState
import subcompose.MeasurePolicy
import subcompose.SubcomposeScope
import text.TextViews
import textselection.HandleState
import textselection.SelectionState
import theme.ThemeColors
import typography.TextAppearance

/**
 * Two-argument lambda whose body is selected by [variant].
 */
class BinaryLambda : Lambda<Any>, (Any?, Any?) -> Any {

    /**
     * Picks the branch of invoke and so fixes the types first and second must hold; each branch
     * casts without checking, so a mismatch throws ClassCastException only when invoke runs.
     */
    @JvmField
    val variant: Int

    /**
     * first and second are the captured arguments whose meaning depends on variant; in variant 17
     * first is the measure policy and second the content block, while the variant 16 instance it
     * builds holds the block and a scope.
     */
    @JvmField
    val first: Any?

    @JvmField
    val second: Any?

    @JvmField
    val changed: Int

    /**
     * Shorthand for variant 0 with a DataCallout and a click callback.
     */
    constructor(callout: DataCallout, onClick: () -> Any?, changed: Int) : super(2) {
        variant = 0
        first = callout
        second = onClick
        this.changed = changed
    }

    /**
     * Shorthand for variant 15: the sheet state feeds SheetViews.progressFraction and the callback
     * goes on to sheetHeader.
     */
    constructor(sheetState: SheetState, onClick: () -> Any?, changed: Int) : super(2) {
        variant = 15
        first = sheetState
        second = onClick
        this.changed = changed
    }

    /**
     * General form; callers must pair variant with values of the types its branch casts to, and
     * any variant outside 0 to 28 falls to the ProvidedValue array branch.
     */
    constructor(first: Any?, second: Any?, changed: Int, variant: Int) : super(2) {
        this.variant = variant
        this.first = first
        this.second = second
        this.changed = changed
    }

    /**
     * p1 must be a Composer in every branch except variant 17, which needs a SubcomposeScope as p1
     * and a Constraints as p2.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any {
        when (variant) {
            0 -> {
                val composer = p1 as Composer
                // Each plain branch sets the lowest bit of changed before
                // ComposerHelpers.updateChangedFlags, e.g. changed 0x30 becomes 0x31; p2 is not
                // read.
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                DataCalloutViews.callout(first as DataCallout, second as () -> Any?, composer, flags)
            }
            1 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                DataCalloutViews.calloutBody(first as DataCallout, second as () -> Any?, composer, flags)
            }
            2 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                ScreenViews.labelRow(first as String, second as ValuePair, composer, flags)
            }
            3 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                ScreenViews.accountRow(first as AccountModel, second as ActionHandler, composer, flags)
            }
            4 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                ScreenViews.errorView(first as Throwable, second as (Any?) -> Any?, composer, flags)
            }
            5 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                OptionViews.optionList(first as Choice, second as (Any?) -> Any?, composer, flags)
            }
            6 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                // The List cast checks only that second is a List, not its element type.
                com.stripe.android.financialconnections.features.consent.f_2.f(first as ViewModifier, second as List<*>, composer, flags)
            }
            7 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                CommonViews.sectionBody(first as ContentScope, second as SectionModel, composer, flags)
            }
            8 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                CommonViews.sectionHeader(first as (Any?) -> Any?, second as SectionModel, composer, flags)
            }
            9 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                MicrodepositViews.verificationNote(
                    first as String,
                    second as LinkAccountSessionPaymentAccount.MicrodepositVerificationMethod,
                    composer,
                    flags
                )
            }
            10 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                TextViews.styledText(first as String, second as TextResource, composer, flags)
            }
            11 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                com.stripe.android.financialconnections.features.networkinglinksignup.c_2.d(first as SignupState, second as SignupActions, composer, flags)
            }
            12 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                com.stripe.android.financialconnections.features.networkinglinksignup.c_2.f(first as String, second as TextResource, composer, flags)
            }
            13 -> {
                val composer = p1 as Composer
                // The group is skipped only when p2 masked by 0xb equals 2 and the composer is
                // skipping: p2 2 or 6 gives 2 and may skip, while p2 3 gives 3 and always runs.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The result of d() on the partner auth state is the third sheetHeader
                    // argument; the first two are fixed at false and 0.0f.
                    val loading = (first as PartnerAuthState).d()
                    // Moves bits 4 to 6 of changed up to bits 10 to 12 and drops the rest: changed
                    // 0x30 gives 0xC00, changed 0x7F gives 0x1C00.
                    val flags = changed shl 6 and 0x1c00
                    SheetViews.sheetHeader(false, 0.0f, loading, second as PartnerAuthAction, composer, flags, 3)
                }
            }
            14 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                FormViews.formField(first as ViewModifier, second as (Any?) -> Any?, composer, flags)
            }
            15 -> {
                val composer = p1 as Composer
                // Same skip test as variant 13.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The fraction is read from the sheet state each time this branch runs rather
                    // than captured once.
                    val fraction = SheetViews.progressFraction(first as SheetState)
                    // Same bit move as variant 13 plus 0x180: changed 0x10 gives 0x400 or 0x180,
                    // which is 0x580.
                    val flags = changed shl 6 and 0x1c00 or 0x180
                    SheetViews.sheetHeader(false, fraction, false, second as () -> Any?, composer, flags, 1)
                }
            }
            16 -> {
                val composer = p1 as Composer
                // Otherwise runs the block with the scope built by variant 17; changed shr 6 and
                // 0x70 brings bits 10 to 12 down to bits 4 to 6, e.g. 0x1C00 gives 0x70.
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    (first as ComposableBlock).invoke(second as ConstraintsScope, composer, changed shr 6 and 0x70)
                }
            }
            17 -> {
                // p2 is a Constraints whose value is unwrapped once and used both for the scope
                // and for the final measure call.
                val measureScope = p1 as SubcomposeScope
                val constraints = (p2 as Constraints).value
                val scope = ConstraintsScope(measureScope, constraints)
                // A new variant 16 instance is built on each pass, with the block moved to first,
                // the fresh scope in second and changed forwarded, so the content sees the current
                // constraints.
                val measurables = measureScope.subcompose(
                    ComposableLambdas.lambdaInstance(
                        BinaryLambda(second as ComposableBlock, scope, changed, 16),
                        true,
                        -1945019079
                    ),
                    Unit
                )
                // The measurables returned by subcompose go straight to the policy, and its result
                // is returned in place of Unit.
                return (first as MeasurePolicy).measure(measureScope, measurables, constraints)
            }
            18 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                com.bumptech.glide.e_2.e(first as ImageSource, second as ImageOptions, composer, flags)
            }
            19 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The interval's value must be an ItemContent; its content receives the item
                    // scope, then the changed field as an ordinary argument rather than a flags
                    // word, then the composer and 0.
                    val content = ((first as Interval).value as ItemContent).content
                    content.invoke(second as ItemScope, changed, composer, 0)
                }
            }
            20 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                ListViews.scrollIndicator(first as ListState, second as ListMetrics, composer, flags)
            }
            21 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                ButtonViews.closeButton(first as () -> Any?, second as ViewModifier, composer, flags)
            }
            22 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                SelectionViews.selectionHandle(first as SelectionState, second as HandleState, composer, flags)
            }
            23 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                PaymentSheetViews.sheetContent(first as BaseSheetViewModel, second as ViewModifier, composer, flags)
            }
            24 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                RefreshViews.refreshIndicator(first as RefreshState, second as ComposableBlock, composer, flags)
            }
            25 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The typography's body value is provided around a remembered RowLambda of
                    // variant 9 wrapping the block, with 48 passed as flags.
                    TextStyles.provideStyle(
                        (first as Typography).body,
                        ComposableLambdas.rememberLambda(composer, 181426554, RowLambda(second as ComposableBlock, changed, 9)),
                        composer,
                        48
                    )
                }
            }
            26 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // colorScheme is read from the theme selection and passed to the block;
                    // changed shr 9 and 0x70 brings bits 13 to 15 down to bits 4 to 6, e.g. 0xE000
                    // gives 0x70.
                    val colorScheme = (second as ThemeSelection).colorScheme
                    (first as ComposableBlock).invoke(colorScheme, composer, changed shr 9 and 0x70)
                }
            }
            27 -> {
                val composer = p1 as Composer
                if (((p2 as Number).toInt() and 0xb) == 2 && composer.isSkipping()) {
                    composer.skipToGroupEnd()
                } else {
                    // The theme colors are provided through LocalHolder.instance as a one-element
                    // array.
                    val values = arrayOf<ProvidedValue>(LocalHolder.instance.provides(first as ThemeColors))
                    // Bits 19 to 21 of changed move to bits 4 to 6 with bit 3 set: changed
                    // 0x380000 gives 0x70 or 8, which is 0x78.
                    val flags = changed shr 15 and 0x70 or 8
                    ComposerHelpers.provideValues(values, second as ComposableBlock, composer, flags)
                }
            }
            28 -> {
                val composer = p1 as Composer
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                TextStyles.provideStyle(first as TextAppearance, second as ComposableBlock, composer, flags)
            }
            else -> {
                // Reached for any variant not listed, including 29 and above and negative values;
                // first must be an Array of ProvidedValue and second a two-argument function.
                val composer = p1 as Composer
                val values = first as Array<ProvidedValue>
                // Arrays.copyOf makes a shallow copy of the same length, so provideValues gets its
                // own array and the captured one is not passed on.
                val copy = Arrays.copyOf(values, values.size)
                val flags = ComposerHelpers.updateChangedFlags(changed or 1)
                ComposerHelpers.provideValues(copy, second as (Any?, Any?) -> Any?, composer, flags)
            }
        }
        return Unit
    }
}
