/*
 * Adapts one FlowCollector to many flow pipelines. Each instance holds a kind number and two
 * untyped slots, target and source, and emit casts those slots differently for each kind. Most
 * kinds transform the emitted value and forward it to target as a downstream collector. The others
 * rebuild a form controller, finish a payment activity, drive an offset animation or a ripple
 * state layer, or stop a flow early with AbortFlowException. The caller must put objects of
 * exactly the types the chosen kind casts to into target and source, or emit fails with a
 * ClassCastException. The secondary constructors fix kinds 14, 15 and 12 and place their arguments
 * in the slots those kinds read.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "UNCHECKED_CAST")

package app.ui2

import address.AddressField
import address.AddressRepository
import address.CondensedAddressType
import address.LoadAddressFieldsBlock
import addressform.AddressDetails
import addressform.AddressDetailsMapping
import addressform.AddressFormViewModel
import addressform.FieldRequirement
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import androidx.lifecycle.viewModelScope
import animation.AnimatedValue
import animation.Easings
import animation.Tween
import callbacks.ActionLambda
import closing.CloseAwaiter
import com.airbnb.mvrx.MavericksState
import com.stripe.android.paymentsheet.PaymentOptionsActivity
import com.stripe.android.paymentsheet.PaymentSheetActivity
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import countrydata.CountryItem
import elements.AddressCollectionConfig
import elements.AddressSpec
import elements.InputElement
import elements.LayoutSpec
import elements.PrefixLookup
import elements.TextInputElement
import entry.FieldEntry
import formargs.FormArguments
import formbuilder.BuilderProvider
import formbuilder.FormControllerBuilder
import formcontrol.FormController
import geometry.PackedOffset
import indication.RippleInstance
import interaction.DragCancel
import interaction.DragStart
import interaction.DragStop
import interaction.FocusGained
import interaction.FocusLost
import interaction.HoverEnter
import interaction.HoverExit
import interaction.PressCancel
import interaction.PressRelease
import interaction.PressStart
import interaction.UserInteraction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingCommand
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlin.coroutines.CoroutineContext
import kotlin.reflect.KProperty1
import linkaccount.AccountStatus
import linkaccount.LinkAccount
import linkauth.LinkAccountManager
import offsetanim.AnimateOffsetBlock
import offsets.OffsetChecks
import prefs.StoredPreferences
import receivers.UpdateReceiver
import requirements.Requirements
import ripple.FadeInBlock
import ripple.FadeOutBlock
import ripple.RippleAlpha
import ripple.RippleDefaults
import runtime.DerivedValueState
import runtime.ValueState
import selection.Selection
import settings.SettingsKeys
import settings.StoredSetting
import sheetresult.OptionsResult
import sheetresult.SheetResult
import statelayer.StateLayer
import tuples.Tuple1
import updates.Update
import updates.UpdateDispatcher

// One collector class serving many flows; kind selects what an emitted value is turned into.
class RideRequestFragment(
    val kind: Int,
    val target: Any?,
    val source: Any?,
) : FlowCollector<Any?> {

    /**
     * Kind 14: target is the downstream collector and source is the side action run before each
     * value is forwarded.
     */
    constructor(collector: FlowCollector<Any?>, action: suspend (Any?) -> Unit) : this(14, collector, action)

    /**
     * Kind 15: target receives SharingCommand.START and source is the flag that lets that command
     * go out only once; see startOnce.
     */
    constructor(started: kotlin.jvm.internal.Ref.BooleanRef, collector: FlowCollector<Any?>) : this(15, collector, started)

    /**
     * Kind 12: target holds the predicate and source receives the first value that matches it.
     */
    constructor(
        predicate: suspend (Any?) -> Boolean,
        result: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    ) : this(12, predicate, result)

    /**
     * Every branch reads target and source only through casts, so each kind depends on how the
     * instance was built. Kinds that take a FieldEntry wrap it as a one-element list of
     * (identifier, entry), so downstream code can merge entries from several fields by identifier.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            0 -> {
                // Kind 0: the value is the selected country code, which may be null. Source is the
                // AddressSection and target is the collector that receives the rebuilt field list.
                val country = value as String?
                val section = source as AddressSection
                // A null country leaves the dropdown's current raw value untouched, but the fields
                // are still loaded with a null country.
                if (country != null) {
                    section.countryElement.controller.dropdown.onRawValueChange(country)
                }
                val repository = section.addressRepository
                val collector = target as FlowCollector<Any?>
                // Field loading runs on the repository's work context, so this suspends until the
                // loader returns. A null result becomes an empty list, and the collector then
                // receives no fields.
                val loaded = withContext(
                    repository.workContext,
                    LoadAddressFieldsBlock(country, repository, null)
                        as suspend CoroutineScope.() -> List<SectionFieldElement>?,
                )
                val elements: Iterable<SectionFieldElement> = loaded ?: emptyList()
                for (element in elements) {
                    val owner = source as AddressSection
                    val addressType = owner.addressType
                    // Only the line1 field can carry the autocomplete trailing icon. Other fields
                    // just get their raw values restored.
                    if (element.identifier() == FieldId.line1) {
                        val config = (element as? TextFieldSectionElement)?.controller?.config
                        val autocompleteConfig = config as? AutocompleteFieldConfig
                        if (autocompleteConfig != null) {
                            // The trailing autocomplete icon is only offered where the address type supports it
                            val icon = if ((addressType as? CondensedAddressType)
                                    ?.supportsAutocomplete(country, owner.autocompleteAvailable) == true
                            ) {
                                // Raw drawable and string resource ids
                                TrailingIcon(2131231724, 2131952880, true, ActionLambda(addressType, 14))
                            } else {
                                // Emitting null clears any icon set for an earlier country that
                                // supported autocomplete.
                                null
                            }
                            (autocompleteConfig.trailingIcon as MutableStateFlow<TrailingIcon?>).emit(icon)
                        }
                    }
                    // Raw values are reapplied to every new element, so text the user entered
                    // survives a country change wherever a field with the same identifier exists.
                    element.setRawValue((source as AddressSection).rawValues)
                }
                collector.emit(elements)
            }
            // Kind 1: the value is a dropdown index; see emitSelection.
            1 -> emitSelection((value as Number).toInt())
            // Kind 2: for example, "123456" gives an entry marked complete, while "12345" or
            // "1234567" gives an incomplete one.
            2 -> {
                val code = value as String
                val identifier = (source as CodeFieldController).identifier
                // A six-character value counts as complete
                val entry = FieldEntry(code, code.length == 6)
                (target as FlowCollector<Any?>).emit(listOf(Pair(identifier, entry)))
            }
            // Kind 3: the value is an index into the phone country list; see resolveLabel.
            3 -> resolveLabel((value as Number).toInt())
            4 -> {
                val entry = value as FieldEntry
                val identifier = (source as EntryElement).identifier
                (target as FlowCollector<Any?>).emit(listOf(Pair(identifier, entry)))
            }
            // Same as kind 4, except the identifier comes from calling identifier() on the source
            // instead of reading a property.
            5 -> {
                val entry = value as FieldEntry
                val identifier = (source as EntryProvider).identifier()
                (target as FlowCollector<Any?>).emit(listOf(Pair(identifier, entry)))
            }
            // Kinds 6 to 8 hand the value to the helper methods below, which finish an activity or
            // rebuild the address form.
            6 -> onPaymentResult(value as OptionsResult)
            7 -> onSheetResult(value as SheetResult)
            8 -> showSheetFields(value)
            // Kind 9: if the downstream emit throws, the throwable is stored in the ObjectRef
            // before it is rethrown. The code that owns the ref can then tell that the failure
            // came from downstream.
            9 -> {
                try {
                    (target as FlowCollector<Any?>).emit(value)
                } catch (e: Throwable) {
                    (source as kotlin.jvm.internal.Ref.ObjectRef<Throwable?>).element = e
                    throw e
                }
            }
            // Kinds 10 and 11 map each value through the suspend function in source and forward
            // only the result.
            10 -> {
                val collector = target as FlowCollector<Any?>
                collector.emit((source as suspend (Any?) -> Any?)(value))
            }
            11 -> {
                val collector = target as FlowCollector<Any?>
                collector.emit((source as suspend (Any?) -> Any?)(value))
            }
            // Kinds 12 and 13: the first value that satisfies the predicate is stored in the ref.
            // AbortFlowException then ends the upstream collection at once, so no later value can
            // overwrite it. Values that fail the predicate are dropped.
            12 -> {
                if ((target as suspend (Any?) -> Boolean)(value)) {
                    (source as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            13 -> {
                if ((target as suspend (Any?) -> Boolean)(value)) {
                    (source as kotlin.jvm.internal.Ref.ObjectRef<Any?>).element = value
                    throw AbortFlowException(this)
                }
            }
            // Kind 14: the side action runs first, and the original value, not the action's
            // result, goes downstream. If the action throws, nothing is forwarded.
            14 -> {
                val collector = target as FlowCollector<Any?>
                (source as suspend (Any?) -> Any?)(value)
                collector.emit(value)
            }
            // Kind 15: the value is a count; see startOnce.
            15 -> startOnce((value as Number).toInt())
            // Kind 16: forwards each update to the dispatcher together with the receiver held in
            // source.
            16 -> {
                val update = value as Update
                val receiver = source as UpdateReceiver
                (target as UpdateDispatcher).dispatch(receiver, update)
            }
            // Kind 17: a selection equal to the one already in the view model's state flow is not
            // emitted again, so downstream only sees changes; null is compared like any other
            // value.
            17 -> {
                val selection = value as Selection?
                if (selection != ((source as BaseSheetViewModel).E.flow as MutableStateFlow<*>).value) {
                    (target as FlowCollector<Any?>).emit(value)
                }
            }
            // Kind 18: the offset is animated only when both the current and the new offsets are
            // specified and their x parts differ. For example, moving from x=10 to x=40 launches
            // AnimateOffsetBlock in the source scope. A move that keeps x=10 and changes only y,
            // or a move from an unspecified offset, snaps straight to the new value.
            18 -> {
                val offset = (value as PackedOffset).packedValue
                val animated = target as AnimatedValue
                if (OffsetChecks.isSpecified((animated.currentValue() as PackedOffset).packedValue) &&
                    OffsetChecks.isSpecified(offset) &&
                    PackedOffset.xOf((animated.currentValue() as PackedOffset).packedValue) != PackedOffset.xOf(offset)
                ) {
                    (source as CoroutineScope).launch(
                        block = AnimateOffsetBlock(animated, offset, null) as suspend CoroutineScope.() -> Unit,
                    )
                } else {
                    animated.snapTo(PackedOffset(offset))
                }
            }
            // Kind 19: target is the ripple instance and source is the scope that animations are
            // launched in. Press events add or remove ripples, while hover, focus and drag events
            // update the state layer's overlay.
            19 -> {
                val interaction = value as UserInteraction
                val isPress = interaction is PressStart
                val instance = target as RippleInstance
                val scope = source as CoroutineScope
                if (isPress) {
                    instance.addRipple(interaction as PressStart, scope)
                } else if (interaction is PressRelease) {
                    // Release and cancel both remove the ripple that was started by the press they
                    // refer to.
                    instance.removeRipple(interaction.press)
                } else if (interaction is PressCancel) {
                    instance.removeRipple(interaction.press)
                } else {
                    val stateLayer = instance.stateLayer as StateLayer
                    val isHover = interaction is HoverEnter
                    // The list holds the active hover, focus and drag starts in order of arrival.
                    // An end event removes the start it refers to, not the end event itself.
                    val interactions = stateLayer.interactions as ArrayList<UserInteraction>
                    if (isHover) {
                        interactions.add(interaction)
                    } else if (interaction is HoverExit) {
                        interactions.remove(interaction.enter)
                    } else if (interaction is FocusGained) {
                        interactions.add(interaction)
                    } else if (interaction is FocusLost) {
                        interactions.remove(interaction.focus)
                    } else if (interaction is DragStart) {
                        interactions.add(interaction)
                    } else if (interaction is DragStop) {
                        interactions.remove(interaction.start)
                    } else {
                        if (interaction !is DragCancel) {
                            // Any interaction type not handled above leaves both the list and the
                            // overlay unchanged.
                            return
                        }
                        interactions.remove(interaction.start)
                    }
                    // The most recently added interaction still active decides the overlay, so
                    // ending a hover while focus is still held hands the overlay back to the
                    // focus.
                    val newInteraction = interactions.lastOrNull()
                    // The overlay is only animated when the deciding interaction changes. Repeated
                    // events that leave the newest entry the same start no animation.
                    if (stateLayer.currentInteraction as UserInteraction? != newInteraction) {
                        if (newInteraction != null) {
                            val rippleAlpha: ValueState = stateLayer.rippleAlpha as DerivedValueState
                            // The alpha is picked by the kind of the event just received: the
                            // hovered, focused or dragged value from the current RippleAlpha, or 0
                            // for other kinds.
                            val targetAlpha = if (isHover) {
                                (rippleAlpha.value as RippleAlpha).hoveredAlpha
                            } else if (interaction is FocusGained) {
                                (rippleAlpha.value as RippleAlpha).focusedAlpha
                            } else if (interaction is DragStart) {
                                (rippleAlpha.value as RippleAlpha).draggedAlpha
                            } else {
                                0.0f
                            }
                            // A hover fades in with the default tween, while focus and drag use
                            // Tween(45, Easings.standard, 2).
                            var spec: Tween = RippleDefaults.defaultTween
                            if (newInteraction !is HoverEnter) {
                                if (newInteraction is FocusGained) {
                                    spec = Tween(45, Easings.standard, 2)
                                } else if (newInteraction is DragStart) {
                                    spec = Tween(45, Easings.standard, 2)
                                }
                            }
                            scope.launch(
                                block = FadeInBlock(stateLayer, targetAlpha, spec, null)
                                    as suspend CoroutineScope.() -> Unit,
                            )
                        } else {
                            // The list is empty here, so the overlay fades out. Only a drag
                            // leaving the overlay uses Tween(150, Easings.standard, 2); hover and
                            // focus use the default tween.
                            val previous = stateLayer.currentInteraction as UserInteraction?
                            var spec: Tween = RippleDefaults.defaultTween
                            if (previous !is HoverEnter && previous !is FocusGained && previous is DragStart) {
                                spec = Tween(150, Easings.standard, 2)
                            }
                            scope.launch(
                                block = FadeOutBlock(stateLayer, spec, null) as suspend CoroutineScope.() -> Unit,
                            )
                        }
                        // The deciding interaction is stored last, so the next event compares
                        // against it.
                        stateLayer.currentInteraction = newInteraction
                    }
                }
            }
            // Kind 20: an account with a status is used directly. When the account is null or has
            // no status, the customer email is looked up. A failed lookup gives Error, and a
            // missing email or missing result gives SignedOut.
            20 -> {
                val account = value as LinkAccount?
                val collector = target as FlowCollector<Any?>
                val status = account?.status ?: run {
                    val manager = source as LinkAccountManager
                    val email = manager.config.customerEmail
                    if (email == null) {
                        null
                    } else {
                        val lookup = manager.lookupAccount(email, true)
                        if (lookup.exceptionOrNull() != null) AccountStatus.Error else lookup.getOrNull()?.status
                    }
                } ?: AccountStatus.SignedOut
                collector.emit(status)
            }
            21 -> {
                // Kind 21: an absent stored value is passed on as a StoredSetting holding null.
                val preferences = value as StoredPreferences
                val stored = preferences.get(SettingsKeys.storedValue) as String?
                (target as FlowCollector<Any?>).emit(StoredSetting(stored))
            }
            // Kind 22: reads the property held in source from each Mavericks state and wraps the
            // result in a Tuple1.
            22 -> {
                val state = value as MavericksState
                val selected = (source as KProperty1<MavericksState, *>).get(state)
                (target as FlowCollector<Any?>).emit(Tuple1(selected))
            }
            23 -> {
                val entry = value as FieldEntry
                val identifier = (source as InputElement).identifier
                (target as FlowCollector<Any?>).emit(listOf(Pair(identifier, entry)))
            }
            // Kinds 24 to 27 and the default branch hand off to helpers or, as in kinds 4 and 23,
            // pair the entry with the source's identifier.
            24 -> filterByPrefix(value as String)
            25 -> buildFieldsForCountry(value as String?)
            // Kind 26 passes strings through unchanged; a non-string value fails the cast.
            26 -> (target as FlowCollector<Any?>).emit(value as String)
            27 -> emitTextEntry(value as FieldEntry)
            else -> {
                val entry = value as FieldEntry
                val identifier = (source as InputElement).identifier
                (target as FlowCollector<Any?>).emit(listOf(Pair(identifier, entry)))
            }
        }
    }

    /**
     * Keeps the entries whose first field is a prefix of the input and emits the second field of
     * the first kept entry, or null when nothing matches. If several entries match, only the
     * earliest in source order counts.
     */
    private suspend fun filterByPrefix(prefix: String): Any? {
        val fields = (source as PrefixLookup).entries as Iterable<com.stripe.android.view.u_2>
        val matches = fields.filter { prefix.startsWith(it.a) }
        (target as FlowCollector<Any?>).emit(matches.map { it.b }.firstOrNull())
        return Unit
    }

    /**
     * Emits the set of address field values to collect, based on the collection mode's ordinal.
     * For example, in mode 0 country "US" drops PostalCode and Name, "FR" drops only Name, and a
     * null country also drops only Name. Mode 1 keeps every field and mode 2 keeps none.
     */
    private suspend fun buildFieldsForCountry(country: String?): Any? {
        val config = source as AddressCollectionConfig
        val set = when (config.collectionMode.ordinal) {
            0 -> {
                if (country == "CA" || country == "GB" || country == "US") {
                    AddressField.values().filter { it != AddressField.PostalCode && it != AddressField.Name }
                        .map { it.value }.toSet()
                } else {
                    AddressField.values().filter { it != AddressField.Name }.map { it.value }.toSet()
                }
            }
            1 -> AddressField.values().map { it.value }.toSet()
            2 -> emptySet()
            else -> throw NoWhenBranchMatchedException()
        }
        (target as FlowCollector<Any?>).emit(set)
        return Unit
    }

    private suspend fun emitTextEntry(entry: FieldEntry): Any? {
        val identifier = (source as TextInputElement).identifier
        (target as FlowCollector<Any?>).emit(listOf(Pair(identifier, entry)))
        return Unit
    }

    /**
     * The result is set before finish so it reaches the calling activity, and finish waits until
     * awaitClose returns.
     */
    suspend fun onPaymentResult(result: OptionsResult): Any? {
        val activity: Activity = target as PaymentOptionsActivity
        val extras = com.bumptech.glide.c_2.k(Pair("extra_activity_result", result))
        activity.setResult(result.resultCode, Intent().putExtras(extras))
        (source as CloseAwaiter).awaitClose()
        (target as PaymentOptionsActivity).finish()
        return Unit
    }

    /**
     * Same order as onPaymentResult: the result is handed to the activity first, then the method
     * suspends on awaitClose, and only then finishes the activity.
     */
    suspend fun onSheetResult(result: SheetResult): Any? {
        (target as PaymentSheetActivity).C(result)
        (source as CloseAwaiter).awaitClose()
        (target as PaymentSheetActivity).finish()
        return Unit
    }

    /**
     * The index must lie within rawItems, or the lookup throws instead of emitting.
     */
    private suspend fun emitSelection(index: Int): Any? {
        val item = (source as DropdownFieldController).config.rawItems()[index]
        (target as FlowCollector<Any?>).emit(item)
        return Unit
    }

    // Emits how many digits the phone pattern of the chosen country holds, or null without a pattern
    private suspend fun resolveLabel(index: Int): Any? {
        // For example, a pattern with ten '#' characters emits 10. A country code with no entry in
        // the map emits null, and an index outside items throws.
        val items = (source as PhoneNumberController).countryConfig.items as ArrayList<*>
        val countryCode = (items[index] as CountryItem).country.code
        // The code is uppercased before the lookup, so lowercase codes in the items still match
        // the map keys.
        val format = (PhoneFormats.patternsByCountry as Map<*, *>)[countryCode.uppercase()] as PhoneFormat?
        val digits = format?.let { found -> found.pattern.count { it == '#' } }
        (target as FlowCollector<Any?>).emit(digits)
        return Unit
    }

    /**
     * Rebuilds the address form from the given details, which may be null, and replaces the view
     * model's form controller with the result. Null details give empty initial values.
     */
    private suspend fun showSheetFields(value: Any?): Any? {
        val details = value as AddressDetails?
        val initialValues = details?.let { AddressDetailsMapping.toInitialValues(it, null) } ?: emptyMap()
        val viewModel = target as AddressFormViewModel
        val formController = viewModel.formController
        val builder = (source as BuilderProvider).get() as FormControllerBuilder
        // These three builder fields are checked by Requirements.check below, so they must be
        // assigned before the checks run.
        builder.viewOnlyFields = emptySet()
        builder.scope = viewModel.viewModelScope
        builder.merchantName = ""
        // An address without line1 gets the autocomplete address type, while one that already has
        // line1 gets the edit type. Both use the same phone requirement and navigation callback.
        val line1Missing = details?.address?.line1 == null
        val config = viewModel.args.config
        val navigate = viewModel::navigateToAutocompleteScreen
        // An unset phone requirement, including a null config, is treated as OPTIONAL.
        val phoneRequirement = when (config?.additionalFields?.phone) {
            FieldRequirement.HIDDEN -> PhoneRequirement.HIDDEN
            FieldRequirement.OPTIONAL -> PhoneRequirement.OPTIONAL
            FieldRequirement.REQUIRED -> PhoneRequirement.REQUIRED
            null -> PhoneRequirement.OPTIONAL
        }
        val addressSpec = if (line1Missing) {
            AddressSpec(
                AutocompleteAddressType(config?.apiKey, config?.autocompleteCountries, phoneRequirement, navigate),
                39,
            )
        } else {
            AddressSpec(
                EditAddressType(config?.apiKey, config?.autocompleteCountries, phoneRequirement, navigate),
                39,
            )
        }
        // Restrict the spec to the configured countries when a configuration exists
        val restricted = if (config != null) {
            // Copies every field of the chosen spec except the country list, which is replaced by
            // the configured allowed countries.
            AddressSpec(
                addressSpec.apiPath,
                config.allowedCountries,
                addressSpec.displayFields,
                addressSpec.showLabel,
                addressSpec.type,
                addressSpec.hideCountry,
            )
        } else {
            null
        }
        // With no config the unrestricted spec is used as is.
        builder.layout = LayoutSpec(listOf(restricted ?: addressSpec))
        builder.initialValues = initialValues
        // The checks run after all builder fields are assigned and before any of them are read
        // back.
        Requirements.check(Set::class.java, builder.viewOnlyFields)
        Requirements.check(CoroutineScope::class.java, builder.scope)
        Requirements.check(String::class.java, builder.merchantName)
        val layout = builder.layout
        val values = builder.initialValues
        val viewOnlyFields = builder.viewOnlyFields
        val merchantName = builder.merchantName
        val component = builder.component
        // A fresh repository is built from the component's resources and work context for each new
        // form.
        val repository = AddressRepository(
            component.resourcesProvider.get() as Resources,
            component.workContextProvider.get() as CoroutineContext,
        )
        val context = component.appContext as Context
        val arguments = FormArguments(repository, values, null, null, false, merchantName, context, false, viewOnlyFields)
        // Assigning the state value replaces the previous controller, so anything observing
        // formController rebuilds from the new one.
        formController.value = FormController(layout, arguments)
        return Unit
    }

    /**
     * A value of zero or less is ignored. The first positive value sets the flag and emits START.
     * Later positive values find the flag already set and emit nothing, so START is sent at most
     * once per flag.
     */
    suspend fun startOnce(kindValue: Int): Unit {
        if (kindValue > 0) {
            val flag = source as kotlin.jvm.internal.Ref.BooleanRef
            if (!flag.element) {
                flag.element = true
                (target as FlowCollector<Any?>).emit(SharingCommand.START)
            }
        }
    }
}
