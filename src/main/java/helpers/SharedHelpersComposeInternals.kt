/*
 * Standalone helpers of several kinds: Parcel field writers, Compose functions for a phone number
 * field and a layout node, null and range checks, unsigned decimal parsers, a comma joiner, and a
 * reader for a mapped buffer's table directory. Every Parcel writer starts a field with an id
 * header. A fixed-size value packs its size into that header, while a variable-size value gets a
 * placeholder from beginHeader that endHeader patches. Writers with a writeNull flag can record a
 * null as a zero-size header, and the others omit a null field entirely.
 */
package helpers

import B0.m_2
import D0.r_2
import H0.Q_2
import H0.e_2
import Hf.A0_2
import Hf.C0_2
import Hf.D0_2
import Hf.G0_2
import Hf.H0_2
import Hf.I0_2
import Hf.J0_2
import Hf.P0_2
import Hf.Y_2
import Hf.b2_2
import Hf.r0_2
import N0.n_2
import R2.A_2
import S2.s_2
import S9.o_2
import U7.h_2
import X.k
import X.l_2
import X.q0_2
import Z.T_2
import android.content.Context
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import android.view.KeyEvent
import androidx.compose.ui.platform.F_2
import androidx.compose.ui.platform.V_2
import androidx.compose.ui.platform.a0_2
import b0.U_2
import com.stripe.android.dordevik.ui.w_2
import e1.J_2
import e1.L_2
import json.tree.g
import json.tree.i_2
import json.tree.t_2
import i0.N_2
import i0.O_2
import j0.q_2
import java.io.IOException
import java.nio.ByteOrder
import java.nio.MappedByteBuffer
import java.util.Arrays
import k0.O1_2
import k1.j
import kotlin.math.max
import kotlin.math.min
import n0.B_2
import n0.p0_2
import n0.u_2
import n0.v_2

// Uncalled Compose/Stripe, Parcel-writer and emoji-metadata helpers R8 merged into SharedHelpers; no app code calls them (out of the build).

// Cached "Filled.ArrowBack" icon, built on first use.
@JvmField
var cachedArrowBack: e_2? = null

/**
 * A boolean takes a full 4-byte int. Field 5 with true gives 0x00040005 followed by 1.
 */
fun writeBoolean(
    parcel: Parcel,
    fieldId: Int,
    value: Boolean?,
) {
    // A null value writes nothing at all, not even a header, so the field is simply absent.
    value ?: return
    writeHeader(parcel, fieldId, intSize = 4)
    parcel.writeInt(if (value) 1 else 0)
}

fun writeBundle(
    parcel: Parcel,
    fieldId: Int,
    bundle: Bundle?,
    writeNull: Boolean,
) {
    if (bundle == null) {
        if (writeNull) {
            // A zero-size header records an explicit null, unlike the omitted field written when
            // writeNull is false.
            writeHeader(parcel, fieldId, intSize = 0)
        }
        return
    }
    // The size of a bundle is unknown until it is written, so the size slot is patched afterwards.
    val start = beginHeader(fieldId, parcel)
    parcel.writeBundle(bundle)
    endHeader(start, parcel)
}

/**
 * Follows the same null rule as writeBundle, and the recorded size covers everything that
 * Parcel.writeByteArray writes.
 */
fun writeByteArray(
    parcel: Parcel,
    fieldId: Int,
    array: ByteArray?,
    writeNull: Boolean,
) {
    if (array == null) {
        if (writeNull) {
            writeHeader(parcel, fieldId, intSize = 0)
        }
        return
    }
    val start = beginHeader(fieldId, parcel)
    parcel.writeByteArray(array)
    endHeader(start, parcel)
}

/**
 * The payload is a fixed 8 bytes, so the size goes into the header and nothing is patched. Field 2
 * gives 0x00080002 followed by the double.
 */
fun writeDouble(
    parcel: Parcel,
    fieldId: Int,
    value: Double?,
) {
    value ?: return
    writeHeader(parcel, fieldId, intSize = 8)
    parcel.writeDouble(value)
}

/**
 * Works like writeDouble with a 4-byte payload.
 */
fun writeFloat(
    parcel: Parcel,
    fieldId: Int,
    value: Float?,
) {
    value ?: return
    writeHeader(parcel, fieldId, intSize = 4)
    parcel.writeFloat(value)
}

/**
 * A null binder writes nothing. Otherwise the binder's data is framed by beginHeader and
 * endHeader.
 */
fun writeBinder(
    parcel: Parcel,
    fieldId: Int,
    value: IBinder?,
) {
    value ?: return
    val start = beginHeader(fieldId, parcel)
    parcel.writeStrongBinder(value)
    endHeader(start, parcel)
}

/**
 * Has the same shape as writeByteArray, but for int arrays.
 */
fun writeIntArray(
    parcel: Parcel,
    fieldId: Int,
    array: IntArray?,
    writeNull: Boolean,
) {
    if (array == null) {
        if (writeNull) {
            writeHeader(parcel, fieldId, intSize = 0)
        }
        return
    }
    val start = beginHeader(fieldId, parcel)
    parcel.writeIntArray(array)
    endHeader(start, parcel)
}

/**
 * A null list is always omitted, because there is no writeNull choice.
 */
fun writeIntegerList(
    parcel: Parcel,
    fieldId: Int,
    list: List<Int>?,
) {
    list ?: return
    val start = beginHeader(fieldId, parcel)
    val size = list.size
    // The element count precedes the values, and each value takes one int.
    parcel.writeInt(size)
    for (i in 0 until size) {
        // For [5, 7], the payload is 2, 5 and 7, and endHeader records 12 bytes.
        parcel.writeInt(list[i])
    }
    endHeader(start, parcel)
}

fun writeInteger(
    parcel: Parcel,
    fieldId: Int,
    value: Int?,
) {
    value ?: return
    writeHeader(parcel, fieldId, intSize = 4)
    parcel.writeInt(value)
}

fun writeLong(
    parcel: Parcel,
    fieldId: Int,
    value: Long?,
) {
    value ?: return
    writeHeader(parcel, fieldId, intSize = 8)
    parcel.writeLong(value)
}

/**
 * The flags go straight to writeToParcel, and the recorded size is whatever the value wrote.
 */
fun writeParcelable(
    parcel: Parcel,
    fieldId: Int,
    value: Parcelable?,
    flags: Int,
    writeNull: Boolean,
) {
    if (value == null) {
        if (writeNull) {
            writeHeader(parcel, fieldId, intSize = 0)
        }
        return
    }
    val start = beginHeader(fieldId, parcel)
    value.writeToParcel(parcel, flags)
    endHeader(start, parcel)
}

fun writeParcelableArray(
    parcel: Parcel,
    fieldId: Int,
    array: Array<out Parcelable?>?,
    flags: Int,
) {
    // A null array writes nothing, because there is no writeNull option here.
    array ?: return
    val start = beginHeader(fieldId, parcel)
    val size = array.size
    // The count includes null elements, and each null takes a single 0 int.
    parcel.writeInt(size)
    for (i in 0 until size) {
        val element = array[i]
        if (element == null) {
            parcel.writeInt(0)
        } else {
            // Each element is prefixed by its written length, patched in after writing.
            val elementStart = parcel.dataPosition()
            // This 1 only reserves the slot. It is overwritten below with the element's byte
            // length, while a bare 0 marks a null element.
            parcel.writeInt(1)
            val writeStart = parcel.dataPosition()
            element.writeToParcel(parcel, flags)
            val writeEnd = parcel.dataPosition()
            // Jump back to overwrite the reserved int with the length, then return to the end of
            // the element's data.
            parcel.setDataPosition(elementStart)
            // For an element that writes 20 bytes, the reserved slot ends up holding 20.
            parcel.writeInt(writeEnd - writeStart)
            parcel.setDataPosition(writeEnd)
        }
    }
    endHeader(start, parcel)
}

/**
 * Unlike writeParcelableArray, this can record a null list as a zero-size header when writeNull is
 * true.
 */
fun writeParcelableList(
    parcel: Parcel,
    fieldId: Int,
    list: List<Parcelable?>?,
    writeNull: Boolean,
) {
    if (list == null) {
        if (writeNull) {
            writeHeader(parcel, fieldId, intSize = 0)
        }
        return
    }
    val start = beginHeader(fieldId, parcel)
    val size = list.size
    parcel.writeInt(size)
    for (i in 0 until size) {
        val element = list[i]
        if (element == null) {
            parcel.writeInt(0)
        } else {
            val elementStart = parcel.dataPosition()
            parcel.writeInt(1)
            val writeStart = parcel.dataPosition()
            // List elements are always written with flags 0, unlike writeParcelableArray, which
            // forwards its flags.
            element.writeToParcel(parcel, 0)
            val writeEnd = parcel.dataPosition()
            parcel.setDataPosition(elementStart)
            parcel.writeInt(writeEnd - writeStart)
            parcel.setDataPosition(writeEnd)
        }
    }
    endHeader(start, parcel)
}

/**
 * Follows the same null rule as writeBundle, and the string's written size is patched in
 * afterwards.
 */
fun writeString(
    parcel: Parcel,
    fieldId: Int,
    value: String?,
    writeNull: Boolean,
) {
    if (value == null) {
        if (writeNull) {
            writeHeader(parcel, fieldId, intSize = 0)
        }
        return
    }
    val start = beginHeader(fieldId, parcel)
    parcel.writeString(value)
    endHeader(start, parcel)
}

fun writeStringArray(
    parcel: Parcel,
    fieldId: Int,
    array: Array<out String?>?,
    writeNull: Boolean,
) {
    if (array == null) {
        if (writeNull) {
            writeHeader(parcel, fieldId, intSize = 0)
        }
        return
    }
    val start = beginHeader(fieldId, parcel)
    parcel.writeStringArray(array)
    endHeader(start, parcel)
}

/**
 * A null list is always omitted, and a non-null one goes through Parcel.writeStringList inside one
 * framed field.
 */
fun writeStringList(
    parcel: Parcel,
    fieldId: Int,
    list: List<String?>?,
) {
    list ?: return
    val start = beginHeader(fieldId, parcel)
    parcel.writeStringList(list)
    endHeader(start, parcel)
}

// Writes a header with a placeholder size and returns the position where the payload starts.
fun beginHeader(
    fieldId: Int,
    parcel: Parcel,
): Int {
    // OR-ing with -65536 sets all upper 16 bits, which marks that the real payload size follows as
    // a separate int rather than being packed into the header. The field id must fit in the low 16
    // bits.
    parcel.writeInt(fieldId or -65536)
    // This is a placeholder for the payload size. endHeader overwrites it once the payload has
    // been written.
    parcel.writeInt(0x0)
    // The returned position sits just past the placeholder, so endHeader finds the placeholder at
    // start - 4.
    return parcel.dataPosition()
}

// Patches the payload size into the header written by beginHeader.
fun endHeader(
    start: Int,
    parcel: Parcel,
) {
    // start must be the exact position that beginHeader returned for this field, or the patch
    // overwrites some other int.
    val end = parcel.dataPosition()
    // Step back over the 4-byte placeholder. The size covers only the payload and excludes the
    // header. For example, a payload from 108 to 120 is recorded as 12.
    parcel.setDataPosition(start - 4)
    parcel.writeInt(end - start)
    // Restore the write position to the end, so that later fields append after this payload.
    parcel.setDataPosition(end)
}

fun writeHeader(
    out: Parcel,
    id: Int,
    intSize: Int,
) {
    // This packs the size into the upper 16 bits and the id into the lower 16. For example, id 3
    // with a 4-byte payload gives 0x00040003. Both values must fit in 16 bits.
    val value = intSize shl 16 or id
    // In this file, it serves the fixed sizes 4 and 8 and the zero-size null marker.
    out.writeInt(value)
}

/**
 * Builds a t_2 from a g builder that starts as a copy of gh.b_2.d's settings, lets configure
 * change them, and then packs them into an i_2 plus builder.i.
 */
fun _sharedInitCreate(configure: g.() -> Unit): t_2 {
    // The base configuration is copied first, so configure() only overrides the values it sets.
    val small = gh.b_2.d
    val builder = g().apply {
        val config = small.a
        a = config.a
        b = config.d
        c = config.b
        d = config.c
        e = config.e
        // The indent is captured before configure() runs. The check below therefore tests the base
        // configuration's indent, not one set inside configure().
        val prevIndent = e
        f = config.f
        g = config.g
        h = config.h
        i = small.b
        configure()
        if (prevIndent != "    ") {
            throw IllegalArgumentException("Indent should not be specified when default printing mode is used")
        }
    }
    // The crosswise copy above and the order used here cancel out. Without changes, i_2 receives
    // config's a, b, c and d in that order.
    return t_2(
        i_2(
            builder.a,
            builder.c,
            builder.d,
            builder.b,
            builder.e,
            builder.f,
            builder.g,
            builder.h,
        ),
        builder.i,
    )
}

/**
 * Passes lineHeight through unless bit 2 of fontStyle is set. For example, fontStyle 2 or 3 gives
 * 0f, while fontStyle 1 keeps 16f. The other arguments are always 0f, two Long.MIN_VALUE values
 * and false.
 */
fun createStyle(fontStyle: Int, lineHeight: Float): k {
    val newLineHeight =
        if ((fontStyle and 2) != 0) 0f
        else lineHeight

    return k(q0_2.a, 0f, l_2(newLineHeight), Long.MIN_VALUE, Long.MIN_VALUE, false)
}

/**
 * Passes the controller's phone field to o_2.f together with an error text taken from the
 * controller's k flow. It then stores a C0_2 of kind 1, holding the same arguments, in scope.d.
 */
fun phoneNumberSection(
    enabled: Boolean,
    phoneNumberController: A0_2,
    requestFocusWhenShown: Boolean,
    imeAction: Int,
    composer: u_2,
    changed: Int,
) {
    composer.V(655524875)
    val errorFlow = phoneNumberController.k
    var errorText: String? = null
    // The collected value is cast to Y_2, whose a serves as the message id and whose b holds the
    // optional format arguments.
    val error = v_2.w(errorFlow, null, null, composer, 2).value as Y_2?
    composer.U(-350832715)
    if (error != null) {
        composer.U(-350832686)
        val messageId = error.a
        val formatArgs = error.b
        // With format arguments, the message is formatted using them. Otherwise the plain resource
        // string is used below.
        if (formatArgs != null) {
            // Arrays.copyOf hands x a new array, not the Y_2's own array.
            errorText = android.support.v4.media.session.a_2.x(messageId, Arrays.copyOf(formatArgs, formatArgs.size), composer)
        }
        // Each U call here meets exactly one q(false) on every path, including the path where
        // there is no error.
        composer.q(false)
        // Without format arguments the plain resource string is used.
        if (errorText == null) {
            errorText = android.support.v4.media.session.a_2.w(messageId, composer)
        }
    }
    composer.q(false)
    // errorText stays null when there is no error. The flag argument comes from changed: 0x380
    // gives 0xc0e and 0x40 gives 0xc00.
    o_2.f(
        null,
        errorText,
        null,
        A_2.L(composer, 354183778, C0_2(enabled, phoneNumberController, requestFocusWhenShown, imeAction, changed, 0)),
        composer,
        ((changed shr 6) and 0xe) or 0xc00,
        4,
    )
    // Nothing is stored when s() returns null.
    val scope = composer.s() ?: return
    scope.d = C0_2(enabled, phoneNumberController, requestFocusWhenShown, imeAction, changed, 1)
}

/**
 * Lays out the phone number text field for controller. It keeps a coroutine scope, a
 * bring-into-view requester and a focus requester, and swaps the controller's formatter when the
 * selected country changes. It feeds the field from the controller's flows and, when asked,
 * requests focus through a separate effect.
 */
fun _internalPhoneNumberInput(
    enabled: Boolean,
    controller: A0_2,
    requestFocusWhenShown: Boolean,
    imeAction: Int,
    composer: u_2,
    changed: Int,
    defaults: Int,
) {
    composer.V(-1223977851)
    var shouldRequestFocus = requestFocusWhenShown
    // Bit 4 of defaults means the caller omitted requestFocusWhenShown, so focus is not requested.
    if ((defaults and 4) != 0) {
        shouldRequestFocus = false
    }
    val remembered = h_2.i(773894976, -492369756, composer)
    val empty = n0.k.a
    // The coroutine scope is created once per composition slot and reused on recomposition.
    val scopeHolder = if (remembered === empty) h_2.o(v_2.A(composer), composer) else remembered
    composer.q(false)
    val coroutineScope = (scopeHolder as B_2).a
    composer.q(false)
    composer.U(-492369756)
    // Follows the same pattern as the scope holder: a new f0.g is made and handed to g0 only when
    // z() returns the empty sentinel.
    var bringIntoView = composer.z()
    if (bringIntoView === empty) {
        bringIntoView = f0.g()
        composer.g0(bringIntoView)
    }
    composer.q(false)
    val bringIntoViewRequester = bringIntoView as f0.g
    // The value read for V_2.f is cast to B0.e_2 and later wrapped in two r0_2 callbacks, kinds 2
    // and 3.
    val focusManager = composer.k(V_2.f) as B0.e_2
    val selectedIndex = (v_2.w(controller.h.e, 0, null, composer, 2).value as Number).toInt()
    // An index at or past the list size throws from ArrayList.get, and a list that is not an
    // ArrayList fails the cast.
    val selected = (controller.g.e as ArrayList<*>)[selectedIndex]
    val selectedCode = (selected as vd.c_2).a.a
    val formatterFlow = controller.i
    // Replace the formatter when the selected country no longer matches it.
    val changedCountry = (if (selectedCode == (formatterFlow.value as P0_2).a()) null else selected) as vd.c_2?
    if (changedCountry != null) {
        // O5.a_2.l builds the new value from the changed country's a.a, so a country that matches
        // the current formatter writes nothing.
        formatterFlow.k(null, O5.a_2.l(changedCountry.a.a))
    }
    val fieldValue = v_2.w(controller.e, "", null, composer, 2)
    val error = v_2.w(controller.k, null, null, composer, 2)
    val label = v_2.w(controller.c, 2131952854, null, composer, 2)
    val placeholder = v_2.w(controller.l, "", null, composer, 2)
    val visualTransformation = v_2.w(controller.m, J_2.b, null, composer, 2)
    // The colors depend only on whether an error value is present.
    val colors = b2_2.c((error.value as Y_2?) != null, composer)
    composer.U(-492369756)
    var focus = composer.z()
    // The focus requester m_2 follows the same pattern.
    if (focus === empty) {
        focus = m_2()
        composer.g0(focus)
    }
    composer.q(false)
    val focusRequester = focus as m_2
    val hasFocus = a3.e_2.F(arrayOf<Any>(), null, J0_2.b, composer, 6) as n0.V_2
    // Edits go to the controller's onValueChange(String), which the E0_2 reference names. The
    // modifier chain joins the bring-into-view requester, the focus requester, a Cb of kind 12
    // with the coroutine scope, and a Cb of kind 13 with controller and hasFocus. The first flag
    // is ((changed shl 9) and 0x1c00) or 0x6d80000, so changed 0xe gives 0x6d81c00 and changed 1
    // gives 0x6d80000.
    O1_2.a(
        fieldValue.value as String,
        Hf.E0_2(1, controller, A0_2::class.java, "onValueChange", "onValueChange(Ljava/lang/String;)V", 0, 0),
        a0_2.y(
            androidx.compose.ui.focus.a_2.c(
                androidx.compose.ui.focus.a_2.d(
                    androidx.compose.ui.focus.a_2.b(
                        T6.b_2.r(U_2.e(y0.i_2.a, 1.0f), bringIntoViewRequester),
                        focusRequester,
                    ),
                    Cb.g(12, coroutineScope, bringIntoViewRequester),
                ),
                Cb.g(13, controller, hasFocus),
            ),
            "PhoneNumberTextField",
        ),
        enabled,
        null,
        A_2.L(composer, -1127523231, Q_2(2, controller, label)),
        A_2.L(composer, -842387328, G0_2(placeholder, 0)),
        A_2.L(composer, -557251425, H0_2(controller, enabled, changed, 0)),
        null,
        false,
        visualTransformation.value as L_2,
        O_2(0, 4, imeAction, 3),
        N_2(r0_2(focusManager, 2), r0_2(focusManager, 3), 58),
        true,
        0,
        0,
        null,
        null,
        colors,
        composer,
        ((changed shl 9) and 0x1c00) or 0x6d80000,
        493104,
    )
    if (shouldRequestFocus) {
        composer.U(1157296644)
        val focusChanged = composer.e(focusRequester)
        var effect = composer.z()
        // The focus effect is rebuilt only when the focus requester changes or on first
        // composition.
        if (focusChanged || effect === empty) {
            effect = I0_2(focusRequester, null)
            composer.g0(effect)
        }
        composer.q(false)
        v_2.e(effect as Fg.e_2, Unit, composer)
    }
    val scope = composer.s() ?: return
    // On recomposition, this restarts with the resolved shouldRequestFocus, not the original
    // argument.
    scope.d = D0_2(enabled, controller, shouldRequestFocus, imeAction, changed, defaults)
}

/**
 * Emits one node made with S0.j.b for textLayout and passes traversalContext and three values read
 * from the composer to v_2.N. It then calls content. Both branches store a Re.v_2 of kind 1,
 * holding the same arguments, in scope.d.
 */
fun contentLayout(
    textLayout: y0.l_2,
    content: u0.a_2,
    composer: u_2,
    flags: Int,
) {
    composer.V(-2105228848)
    // Composition is skipped when the layout is unchanged and the composer allows skipping.
    if ((((if (composer.e(textLayout)) 4 else 2) or flags) and 0x5b) == 18 && composer.x()) {
        composer.O()
    } else {
        val traversalContext = q_2.a
        composer.U(-1323940314)
        val p = composer.k(V_2.e) as k1.b_2
        val d = composer.k(V_2.k) as j
        val compositionContext = composer.k(V_2.p) as androidx.compose.ui.platform.E0_2
        val factory = S0.j.b
        val modifier = s_2.m0(textLayout)
        composer.X()
        // The node is created when inserting new content, and the existing one is reused
        // otherwise.
        if (composer.L) {
            composer.l(factory)
        } else {
            composer.i0()
        }
        // All four v_2.N calls run on both the create path and the reuse path.
        v_2.N(S0.j.e, traversalContext, composer)
        v_2.N(S0.j.d, p, composer)
        v_2.N(S0.j.f, d, composer)
        v_2.N(S0.j.g, compositionContext, composer)
        h_2.r(0, modifier, p0_2(composer), composer, 2058660585)
        content.invoke(composer, 6)
        composer.q(false)
        composer.q(true)
        composer.q(false)
    }
    // This is reached from both branches, so a skipped pass stores the same Re.v_2 as a full one.
    val scope = composer.s() ?: return
    scope.d = Re.v_2(textLayout, content, flags, 1)
}

// Keeps awaiting final-pass events while any change in the current event is still marked.
suspend fun N0.A_2.awaitFinalState() {
    // The loop repeats while any change in the current event has d set, awaiting the next
    // Final-pass event each time. It returns at once when no change is set, and also when the list
    // is empty.
    var changes: List<*> = e.e.a
    while (true) {
        var pressed = false
        for (index in 0 until changes.size) {
            // Each change is cast to n_2, so any other element type throws ClassCastException.
            if ((changes[index] as n_2).d) {
                pressed = true
                break
            }
        }
        if (!pressed) {
            return
        }
        // The next round checks only the new event's changes.
        changes = (a(N0.i_2.Final) as N0.h_2).a
    }
}

/**
 * Wraps block with the calling coroutine's context in a T_2 and passes it to the receiver's P0.
 */
suspend fun N0.B_2.emitInContext(
    block: Fg.e_2,
) {
    P0(T_2(kotlin.coroutines.coroutineContext, block, null))
}

fun _requireSet(type: Class<*>, value: Any?) {
    // For a local or anonymous class, canonicalName is null, so the message reads "null must be
    // set".
    if (value == null) {
        // The canonical name identifies which required value was left unset.
        throw IllegalStateException("${type.canonicalName} must be set")
    }
}

/**
 * Because it is inline, the check and its message are copied into each caller.
 */
inline fun _requireNonNull(value: Any?, message: String) {
    if (value == null) {
        throw NullPointerException(message)
    }
}

inline fun _nullableMethod(value: Any?) {
    if (value == null) {
        throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
    }
}

/**
 * Copies this k while keeping a, d, e and f. It rewraps c's value in a new l_2 and sets the second
 * argument to 0f. If c is not an l_2, the cast throws.
 */
fun k.createScaledParam(): k {
    val velocity = (this.c as l_2).a
    return k(this.a, 0f, l_2(velocity), this.d, this.e, this.f)
}

/**
 * Checks only the upper bound: toIndex 5 with size 5 passes, while 6 throws.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun checkToIndex(toIndex: Int, size: Int) {
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}


fun List<*>.joinToCommaString(): String {
    val builder = StringBuilder()
    // No separator is written before the first element. For example, [1, "a", null] gives
    // "1,a,null".
    builder.append("")
    val size = this.size
    var count = 0
    for (index in 0 until size) {
        val element = this[index]
        // count advances with index, so a comma comes before every element except the first.
        if (++count > 1) {
            builder.append(",")
        }
        // Null and character sequences are appended directly, without calling toString().
        if (element == null || element is CharSequence) {
            // Casting to CharSequence? keeps null on the append(CharSequence) overload, which
            // writes "null".
            builder.append(element as CharSequence?)
        } else if (element is Char) {
            builder.append(element)
        } else {
            builder.append(element.toString())
        }
    }
    builder.append("")
    return builder.toString()
}

/**
 * Returns the first element of source.i(key) whose a accepts key. It returns null when there is no
 * list or nothing matches, and list order decides which match wins. Every element must be a
 * Be.b_2, or the cast throws.
 */
suspend fun findFirstApplicable(source: pd.g, key: pd.h_2): Be.b_2? {
    val list = source.i(key) as List<*>?
    if (list != null) {
        for (element in list) {
            if ((element as Be.b_2).a.a(key)) {
                return element
            }
        }
    }
    return null
}

fun arrowBackIcon(): e_2 {
    // The icon is built once and then reused from cachedArrowBack.
    val cached = cachedArrowBack
    if (cached != null) {
        return cached
    }
    val builder = H0.d_2("Filled.ArrowBack", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 224)
    val fill = D0.I_2(r_2.b)
    val path = H0.f_2()
    path.i(20.0f, 11.0f)
    path.d(H0.l_2(7.83f))
    path.h(5.59f, -5.59f)
    path.g(12.0f, 4.0f)
    path.h(-8.0f, 8.0f)
    path.h(8.0f, 8.0f)
    path.h(1.41f, -1.41f)
    path.g(7.83f, 13.0f)
    path.d(H0.l_2(20.0f))
    path.j(-2.0f)
    path.e()
    H0.d_2.a(builder, path.a, fill)
    val icon = builder.b()
    // The icon is stored only after it is built, so a failure while building leaves the cache null
    // and the next call tries again.
    cachedArrowBack = icon
    return icon
}

// Last element of the progression from start towards end with the given step.
fun progressionLastElement(start: Int, end: Int, step: Int): Int {
    // Start 0, end 10 and step 3 give endMod 1, startMod 0, diff 1 and the result 9, the last of
    // 0, 3, 6 and 9.
    if (step > 0) {
        if (start < end) {
            val endRem = end % step
            // The remainders are normalised to 0 until step-1, so negative starts and ends are
            // handled correctly.
            val endMod = if (endRem < 0) endRem + step else endRem
            val startRem = start % step
            // Start -5, end 5 and step 3 give endMod 2, startMod 1, diff 1 and the result 4, the
            // last of -5, -2, 1 and 4.
            val diff = (endMod - (if (startRem < 0) startRem + step else startRem)) % step
            return end - (if (diff < 0) diff + step else diff)
        }
    } else {
        if (step >= 0) {
            throw IllegalArgumentException("Step is zero.")
        }
        // Start 10, end 0 and step -3 give startMod 1, endMod 0, diff 1 and the result 1, the last
        // of 10, 7, 4 and 1.
        if (start > end) {
            val negStep = -step
            val startRem = start % negStep
            val startMod = if (startRem < 0) startRem + negStep else startRem
            val endRem = end % negStep
            val diff = (startMod - (if (endRem < 0) endRem + negStep else endRem)) % negStep
            return (if (diff < 0) diff + negStep else diff) + end
        }
    }
    // An empty progression, such as start 5, end 2 and step 1, returns end.
    return end
}

// Maps ACTION_DOWN to 2, ACTION_UP to 1 and anything else to 0.
fun KeyEvent.keyEventType(): Int {
    val action = this.action
    // ACTION_MULTIPLE and any other action value give 0.
    if (action != 0) {
        if (action != 1) {
            return 0
        }
        return 1
    }
    return 2
}


/**
 * Searches a big-endian table directory at mapped's position for the matching table, then searches
 * that table's entry list for a matching entry. It returns an e2.b_2 that holds the buffer,
 * switched to little-endian, with positions read there. Both kinds of miss throw IOException.
 */
@Suppress("NewApi")
@Throws(IOException::class)
fun readMetadataTable(mapped: MappedByteBuffer): e2.b_2 {
    // duplicate gives an independent position and byte order, so the caller's buffer state is left
    // unchanged.
    val buffer = mapped.duplicate()
    buffer.order(ByteOrder.BIG_ENDIAN)
    // Skip the 4 leading header bytes before the table count.
    buffer.position(buffer.position() + 4)
    // The count is an unsigned 16-bit value, so it is masked to stay non-negative.
    val numberOfTables = buffer.short.toInt() and 0xffff
    // This caps the loop so a malformed count cannot drive reads far past the table directory.
    if (numberOfTables > 100) {
        throw IOException("Cannot read metadata.")
    }
    // Skip the remaining 6 header bytes. Each directory record that follows is 16 bytes: tag, 4
    // skipped bytes, offset, and 4 skipped bytes.
    buffer.position(buffer.position() + 6)
    // A table count of zero skips the loop, so offset stays -1 and the method throws.
    var offset = -1L
    // Look up the offset of the 'meta' table.
    for (i in 0 until numberOfTables) {
        val tag = buffer.int
        buffer.position(buffer.position() + 4)
        // Read the offset, stored in unsigned integer.
        offset = buffer.int.toLong() and 0xFFFFFFFF
        buffer.position(buffer.position() + 4)
        if (1835365473 == tag) {
            break
        } else {
            // Reset the offset, so that when no tag matches it stays -1 after the loop and the
            // method throws.
            offset = -1L
        }
    }
    // With the position at 76 and offset 400, the step is 324 and the new position is 400.
    if (offset != -1L) {
        // This moves to the absolute offset of the matched table.
        buffer.position(buffer.position() + (offset - buffer.position()).toInt())
        // Skip the 12 bytes that precede the entry count.
        buffer.position(buffer.position() + 12)
        // Read the number of entries, stored in unsigned integer.
        val totalCount = buffer.int.toLong() and 0xFFFFFFFF
        // Find the 'Emji' or 'emji' entry.
        for (i in 0L until totalCount) {
            // Each entry advances 12 bytes. A count larger than the remaining data makes getInt
            // throw BufferUnderflowException, not IOException.
            val tag = buffer.int
            val storeOffset = buffer.int.toLong() and 0xFFFFFFFF
            // Each entry is 12 bytes: tag, offset and a third int that is read only to advance.
            buffer.int
            if (1164798569 != tag && 1701669481 != tag) {
                continue
            }
            // The store offset is relative to the start of the matched table.
            buffer.position((offset + storeOffset).toInt())
            // For example, offset 400 and storeOffset 28 put the buffer at 428 before this block
            // runs.
            return e2.b_2().apply {
                // The data from here on is little-endian, unlike the big-endian directory above.
                buffer.order(ByteOrder.LITTLE_ENDIAN)
                // The table position is the current position plus the int stored there. The vtable
                // lies that table's stored int before it.
                val tablePosition = buffer.position() + buffer.getInt(buffer.position())
                // If 428 holds 16, the table is at 444, and if 444 holds 8, the vtable is at 436.
                val vtablePosition = tablePosition - buffer.getInt(tablePosition)
                // d is the same buffer object, and its position stays at the entry because the
                // absolute reads do not move it.
                d = buffer
                a = tablePosition
                b = vtablePosition
                c = buffer.getShort(vtablePosition)
            }
        }
    }

    // This is reached when there is no matching table or no matching entry.
    throw IOException("Cannot read metadata.")
}

/**
 * Copies characters from startIndex up to endIndex into destination, starting at
 * destinationOffset. For example, "abcdef" with 1 and 4 at offset 2 fills destination[2..4] with
 * b, c and d. Out-of-range indices throw from the library call.
 */
@Suppress("NOTHING_TO_INLINE")
inline fun String.copyStringToChars(
    destination: CharArray,
    destinationOffset: Int,
    startIndex: Int,
    endIndex: Int,
) {
    toCharArray(
        destination = destination,
        destinationOffset = destinationOffset,
        startIndex = startIndex,
        endIndex = endIndex,
    )
}

/**
 * Resolves one of three text types to a CharSequence. x_2 returns its a as it is. w_2 loads string
 * resource a and fills in the arguments from b. v_2 loads quantity text a for quantity b and fills
 * in the arguments from c. Any other subtype throws.
 */
fun com.stripe.android.dordevik.ui.y_2.resolveText(composer: u_2): CharSequence {
    composer.U(2059343640)
    val text: CharSequence
    if (this is com.stripe.android.dordevik.ui.x_2) {
        composer.U(929492475)
        composer.q(false)
        text = a
    } else if (this is w_2) {
        composer.U(929492790)
        // Each argument must be a String, or the cast inside the fold throws.
        val args = b as Iterable<*>
        // Each argument replaces a placeholder built from its 1-based position. For example, the
        // second argument uses index 2.
        text = args.foldIndexed((composer.k(F_2.b) as Context).resources.getText(a)) { index, acc, arg ->
            TextUtils.replace(acc, arrayOf(v.q_2.d(index + 1, "%", "\$s")), arrayOf<CharSequence>(arg as String))
        }
        composer.q(false)
    } else {
        if (this !is com.stripe.android.dordevik.ui.v_2) {
            composer.U(929491407)
            composer.q(false)
            // Any other subtype is unsupported and throws.
            throw E3.i_2(0)
        }
        composer.U(929493330)
        val args = c as Iterable<*>
        // For the arguments ["A", "B"], the first step replaces placeholder 1 with A, and the
        // second replaces placeholder 2 with B in the text already filled.
        text = args.foldIndexed((composer.k(F_2.b) as Context).resources.getQuantityText(a, b)) { index, acc, arg ->
            TextUtils.replace(acc, arrayOf(v.q_2.d(index + 1, "%", "\$s")), arrayOf<CharSequence>(arg as String))
        }
        composer.q(false)
    }
    // Every branch, including the throwing one, closes its own U with one q(false), and this last
    // q(false) follows the U at the top.
    composer.q(false)
    return text
}

/**
 * Parses a decimal unsigned int that may start with one '+'. It returns null for empty text, a
 * lone sign, '-', any non-digit, or a value above UInt.MAX_VALUE. For example, "+42" gives 42,
 * while "-1" and "4a" give null.
 */
fun _parseUIntOrNull(string: String): UInt? {
    G.g.j(10)
    val length = string.length
    if (length == 0) {
        return null
    }

    var index: Int
    var start: UInt = 0u
    val firstChar = string.get(0)

    // Any character below '0' can only be a leading '+'. A '-' or a lone '+' returns null.
    if (firstChar < '0') { // could be sign
        index = 1
        if (length == 1 || firstChar != '+') {
            return null
        }
    } else {
        index = 0
    }

    // This is a first, conservative bound on the value before it is multiplied by 10. It is
    // relaxed once, to UInt.MAX_VALUE / 10, the first time it is exceeded, and any further excess
    // returns null.
    var limitBeforeMul: UInt = 119304647u

    while (index < length) {
        // Character.digit also accepts non-ASCII Unicode decimal digits, which parse as their
        // values.
        val digit = Character.digit(string.get(index).code, 10)
        if (digit < 0) {
            return null
        }

        // For "4294967296", start before the last digit is 429496729, which is above the first
        // bound. The bound relaxes to 429496729, so start passes the check. Then 4294967290 plus 6
        // wraps to 0, and the wrap check returns null. With 5 as the last digit, the result would
        // be 4294967295.
        if (start > limitBeforeMul) {
            if (limitBeforeMul != 119304647u) {
                // After the bound has relaxed, any further excess is final. For example, an
                // 11-digit input reaches this point and returns null.
                return null
            }
            limitBeforeMul = UInt.MAX_VALUE / 10u
            if (start > limitBeforeMul) {
                return null
            }
        }

        // Even below the bound, adding the digit can wrap. The check that start is less than
        // previousStart catches that, and the result is null.
        val previousStart = start * 10u
        start = previousStart + digit.toUInt()

        if (start < previousStart) return null
        index++
    }

    return start
}

/**
 * Applies the same sign, digit and overflow rules as _parseUIntOrNull to ULong.
 * "18446744073709551615" gives ULong.MAX_VALUE, and the next value up gives null through the wrap
 * check.
 */
fun _parseULongOrNull(string: String): ULong? {
    G.g.j(10)
    val length = string.length
    if (length == 0) {
        return null
    }

    var index: Int
    val radix: ULong = 10u
    var start: ULong = 0u
    val firstChar = string.get(0)

    if (firstChar < '0') { // could be sign
        if (length == 1 || firstChar != '+') {
            return null
        }
        index = 1
    } else {
        index = 0
    }

    // This works like the UInt version: a conservative bound is relaxed once to ULong.MAX_VALUE /
    // 10 before the value overflows.
    var limitBeforeMul: ULong = 512409557603043100uL

    while (index < length) {
        val digit = Character.digit(string.get(index).code, 10)
        if (digit < 0) {
            return null
        }

        if (start > limitBeforeMul) {
            if (limitBeforeMul != 512409557603043100uL) {
                return null
            }
            limitBeforeMul = ULong.MAX_VALUE / radix
            if (start > limitBeforeMul) {
                return null
            }
        }

        val previousStart = start * radix
        // The digit is 0 to 9, so widening it to unsigned is exact.
        start = previousStart + digit.toUInt()

        if (start < previousStart) return null
        index++
    }

    return start
}

fun writeIntBE(value: Int, writer: yh.a_2) {
    // This writes the most significant byte first. For example, 0x01020304 becomes 01 02 03 04.
    writer.b(value.ushr(24).toByte())
    writer.b(value.ushr(16).toByte())
    writer.b(value.ushr(8).toByte())
    // ushr shifts in zeros and toByte keeps only the low 8 bits, so -1 gives FF FF FF FF.
    writer.b(value.toByte())
}
