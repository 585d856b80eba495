/*
 * Collects static helpers behind an abstract callback type: Compose UI builders for a six-cell
 * code input row, a network image and a badge; builders for crash and ANR report records plus a
 * reader that turns a log file back into one; legacy camera helpers for focus, flash, crop scaling
 * and per-device quirk lists; and small text and JSON utilities. The report builders name each
 * record with a type prefix, the current epoch second and ".json", and readLogFile maps the same
 * prefixes back to a type, so the two sides must keep identical prefix strings. The JSON
 * converters recurse into each other to turn nested org.json values into plain lists and maps. The
 * companion also holds shared static slots that start null and are not assigned by any code here.
 */
package app.util3

import D0.r_2
import E.H_2
import E.Z_2
import H0.Q_2
import R2.A_2
import S2.s_2
import S9.o_2
import Uf.p0_2
import X.q0_2
import Y0.z_2
import android.content.pm.PackageManager
import android.graphics.Matrix
import android.graphics.Rect
import android.hardware.Camera
import android.hardware.camera2.CameraCharacteristics
import android.os.Build
import androidx.compose.ui.platform.E0_2
import androidx.compose.ui.platform.V_2
import b0.I_2
import b0.U_2
import badge.BadgeLambda
import codeinput.CodeCellLambda
import codeinput.CodeDecorationBox
import codeinput.CodeInputColors
import codeinput.CodeInputController
import codeinput.CodeInputRowRestart
import codeinput.FocusMoveAction
import codeinput.OnCodeChange
import d1.t_2
import e0.D_2
import e0.E_2
import e0.F_2
import e1.B_2
import i0.N_2
import i0.O_2
import java.io.File
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.Executor
import k0.j0_2
import k1.j
import app.runtime.S_2
import app.runtime.d0_2
import app.runtime.u_2
import app.runtime.v_2
import netimage.NetworkImageContent
import netimage.NetworkImageDefaults
import netimage.NetworkImageLoader
import netimage.NetworkImageRestart
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import theme.AppTheme
import v0.k
import v0.m_2
import y.q_2

/**
 * Subclasses receive an error through onError, a result through onResult, and supply an optional
 * property map through getProperties; every helper lives in the companion and needs no instance.
 */
abstract class CrashFactory : yd.a_2 {

    abstract fun onError(error: Throwable)

    abstract fun onResult(result: S9.q_2)

    abstract fun getProperties(): Map<*, *>?

    companion object {
        // Marked volatile so that a write from one thread is seen by reads on other threads
        // without extra locking.
        @JvmField
        @Volatile
        var instance: ListHost? = null
        // This and the following static slots have no volatile marker or locking, and each stays
        // null until some caller assigns it.
        @JvmField
        var primaryScope: p0_2? = null
        @JvmField
        var secondaryScope: p0_2? = null
        @JvmField
        var dispatcher: u7.h_2? = null
        @JvmField
        var executor: Executor? = null
        @JvmField
        var shapeTheme: D0.d_2? = null
        @JvmField
        var colorTheme: D0.b_2? = null
        @JvmField
        var typography: F0.b_2? = null
        // A null list gives null rather than an empty array; an empty list gives an empty array.
        // Each element becomes one object with the keys name, id, criticalityIndicator and data,
        // where data is built by passing the element's d value to the JSONObject constructor.
        @JvmStatic
        fun toJsonArray(list: List<tf.h_2>?): JSONArray? {
            if (list == null) return null
            return JSONArray().apply {
                list.forEach { put(JSONObject().put("name", it.a).put("id", it.b).put("criticalityIndicator", it.c).put("data", JSONObject(it.d))) }
            }
        }
        // Recurses together with jsonObjectToMap, so an array holding an object holding an array
        // comes back as a list holding a map holding a list; depth of recursion equals depth of
        // nesting.
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonArrayToList(array: JSONArray): ArrayList<Any?> {
            val list = ArrayList<Any?>()
            // Elements are read by position, so the list keeps the array's order; a
            // JSONObject.NULL element is kept as that sentinel object, because only the map
            // conversion below turns it into a Kotlin null.
            for (i in 0 until array.length()) {
                val value = array[i]
                list.add(
                    when (value) {
                        is JSONArray -> jsonArrayToList(value)
                        is JSONObject -> jsonObjectToMap(value)
                        else -> value
                    }
                )
            }
            return list
        }
        // Walks the object's keys once and copies each value, converting nested arrays and objects
        // by recursion; an empty object gives an empty map, and since a JSONObject cannot hold
        // duplicate keys every key is written once.
        @JvmStatic
        @Throws(JSONException::class)
        fun jsonObjectToMap(obj: JSONObject): V.b_2 {
            val map = V.b_2()
            val it = obj.keys()
            while (it.hasNext()) {
                val key = it.next().toString()
                val value = when (val value = obj[key]) {
                    is JSONArray -> jsonArrayToList(value)
                    is JSONObject -> jsonObjectToMap(value)
                    // The org.json null sentinel becomes a real null here, so callers test map
                    // values with == null instead of comparing against JSONObject.NULL.
                    JSONObject.NULL -> null
                    else -> value
                }
                map[key] = value
            }
            return map
        }
        @JvmStatic
        fun createFloatSpec(f: Float): X.c_2 {
            return X.c_2(f, q0_2.a, 0.01f)
        }
        // Reads the value registered for local k.a, builds a holder from it through a3.e_2.F,
        // provides that holder for the same local, and runs content inside that scope.
        @JvmStatic
        fun WrapWithLocalProvider(
            content: u0.a_2,
            composer: u_2,
            changed: Int
        ) {
            composer.V(674185128)
            // The body is skipped only when changed masked with 11 equals 2 and composer.x()
            // returns true; any other bit pattern runs the full body.
            if ((changed and 11) == 2 && composer.x()) {
                composer.O()
            } else {
                val local: H_2 = k.a
                val registry = composer.k(local) as v0.i_2
                val holder = a3.e_2.F(
                    arrayOf<Any?>(registry),
                    m_2.a(E_2.a, D_2(registry, 1)),
                    b5.l_2(registry, 10),
                    composer,
                    4
                ) as F_2
                // The holder is passed under the same local it was read from, so content sees the
                // new holder rather than the outer registry.
                v_2.b(arrayOf<d0_2>(local.C0(holder)), A_2.L(composer, 1863926504, Q_2(holder, content, changed)), composer, 56)
            }
            // The restart object keeps content and the original changed flags, and it is stored
            // only when composer.s() returns a non-null scope.
            val scope = composer.s()
            scope?.d = Md.c_2(content, changed, 2)
        }
        // Lays out six input cells in one row, where each cell's border tracks whether its index
        // equals the shared focused-index state. The focus requester comes from the caller unless
        // bit 16 of defaults is set, in which case one is created once and reused on later calls.
        @JvmStatic
        fun PageIndicatorRow(
            highlighted: Boolean,
            controller: CodeInputController,
            focusRequester: B0.m_2?,
            composer: u_2,
            changed: Int,
            defaults: Int
        ) {
            composer.V(-217372974)
            val modifier = y0.i_2.a
            val colors = CodeInputColors(j0_2.b(composer).f(), AppTheme.colors(composer).primary)
            // Bits 0x1c00 are cleared before the flags are handed to each cell, so those bits of
            // the caller's flags do not reach the cells.
            val changedMasked = changed and 0x1c00.inv()
            val empty = n0.k.a
            // The requester is cached through the composer: the first call finds the empty marker
            // n0.k.a, creates a requester and stores it, and later calls return the stored one.
            val requester = if ((defaults and 16) != 0) {
                composer.U(-492369756)
                var cached = composer.z()
                if (cached === empty) {
                    cached = B0.m_2()
                    composer.g0(cached)
                }
                composer.q(false)
                cached as B0.m_2
            } else {
                focusRequester
            }
            val focusManager = composer.k(V_2.f) as B0.e_2
            val rowModifier = U_2.e(modifier, 1.0f)
            val arrangement = b0.i_2.f
            composer.U(693286680)
            val measurePolicy = b0.S_2.a(arrangement, y0.a_2.Y, composer)
            composer.U(-1323940314)
            val density = composer.k(V_2.e) as k1.b_2
            val layoutDirection = composer.k(V_2.k) as j
            val viewConfiguration = composer.k(V_2.p) as E0_2
            val constructor = S0.j.b
            val skippable = s_2.m0(rowModifier)
            composer.X()
            if (composer.L) {
                composer.l(constructor)
            } else {
                composer.i0()
            }
            composer.x = false
            v_2.N(S0.j.e, measurePolicy, composer)
            v_2.N(S0.j.d, density, composer)
            v_2.N(S0.j.f, layoutDirection, composer)
            U7.h_2.r(0, skippable, U7.h_2.p(composer, viewConfiguration, S0.j.g, composer), composer, 2058660585)
            composer.U(-492369756)
            // The focused index is cached the same way and starts at -1, so no cell is selected
            // until something writes a value from 0 to 5 into it.
            var cachedIndex = composer.z()
            if (cachedIndex === empty) {
                cachedIndex = v_2.G(-1, S_2.e)
                composer.g0(cachedIndex)
            }
            composer.q(false)
            val focusedIndex = cachedIndex as n0.V_2
            // six cells, with a spacer before the fourth
            (0 until 6).map { index ->
                val selected = (focusedIndex.getValue() as Number).toInt() == index
                composer.U(333144968)
                // The spacer is emitted inside the loop before cell 3 is built, giving cells 0, 1,
                // 2, then a gap of 12, then cells 3, 4, 5.
                if (index == 3) {
                    T6.b_2.i(composer, U_2.i(modifier, 12))
                }
                composer.q(false)
                if (!(1.0f > 0.0)) {
                    throw IllegalArgumentException("invalid weight ${1.0f}; must be greater than zero")
                }
                val weight = I_2(1.0f, true)
                modifier.d0(weight)
                val cellModifier = o_2.W(weight, 4, 0.0f, 2)
                // When highlighted is true every cell uses the accent colour; otherwise the
                // primary colour is passed with 0.1f to r_2.b.
                val background = if (highlighted) AppTheme.colors(composer).accent else r_2.b(AppTheme.colors(composer).primary, 0.1f)
                // Only the cell whose index equals the focused value gets the selected border
                // colour; every other cell gets the outline colour.
                val borderWidth = AppTheme.borderWidth(0, composer, selected)
                val borderColor = if (selected) colors.selectedBorder else AppTheme.colors(composer).outline
                o_2.g(
                    cellModifier,
                    false,
                    background,
                    Y.p_2(borderWidth, D0.I_2(borderColor)),
                    A_2.L(composer, -25718618, CodeCellLambda(controller, index, focusedIndex, selected, requester, focusManager, highlighted, colors, changedMasked)),
                    composer,
                    24576,
                    2
                )
            }
            // The restart object receives the resolved modifier, colours and requester together
            // with the original changed and defaults values.
            val scope = com.sinch.android.rtc.a_2.o(composer, false, true, false, false)
            scope?.d = CodeInputRowRestart(highlighted, controller, modifier, colors, requester, changed, defaults)
        }
        // Each set bit of defaults replaces one argument with its default before drawing: 8 for
        // the modifier, 16 for the scale, 64 for the placeholder (null), 128 for the loading
        // content and 256 for the failure content. For example, defaults 72 (8 + 64) keeps the
        // given scale, loading and failure but uses y0.i_2.a and no placeholder.
        @JvmStatic
        fun NetworkImage(
            url: String,
            imageLoader: NetworkImageLoader,
            contentDescription: String?,
            modifier: y0.l_2?,
            contentScale: Q0.C_2?,
            placeholder: G0.b_2?,
            loading: Fg.f_2?,
            failure: Fg.f_2?,
            composer: u_2,
            changed: Int,
            defaults: Int
        ) {
            composer.V(573160554)
            val resolvedModifier = if ((defaults and 8) != 0) y0.i_2.a else modifier
            val resolvedScale = if ((defaults and 16) != 0) Q0.i_2.b else contentScale
            val resolvedPlaceholder = if ((defaults and 64) != 0) null else placeholder
            val resolvedLoading = if ((defaults and 128) != 0) NetworkImageDefaults.loading else loading
            val resolvedFailure = if ((defaults and 256) != 0) NetworkImageDefaults.failure else failure
            // The flags passed on are changed shifted right by 9, masked with 14, then combined
            // with 3072; the content lambda gets the resolved values and the raw changed value.
            A_2.G(
                resolvedModifier,
                null,
                A_2.L(composer, 325645268, NetworkImageContent(url, changed, resolvedLoading, resolvedFailure, contentDescription, resolvedModifier, resolvedScale, resolvedPlaceholder, imageLoader)),
                composer,
                (changed shr 9 and 14) or 3072,
                6
            )
            val scope = composer.s()
            // The restart object stores resolved values, so a rerun passes them back as if the
            // caller had supplied them, together with the same defaults bits.
            scope?.d = NetworkImageRestart(url, imageLoader, contentDescription, resolvedModifier, resolvedScale, resolvedPlaceholder, resolvedLoading, resolvedFailure, changed, defaults)
        }
        // Builds a dirty mask from changed and only draws the themed badge content when either
        // input may have changed or skipping is not allowed.
        @JvmStatic
        fun ShowBadge(
            text: String,
            count: Int?,
            composer: u_2,
            changed: Int
        ) {
            composer.V(606920128)
            // When bits 14 of changed are clear, the text slot is filled from composer.e(text): 4
            // when it returns true, 2 when it returns false.
            var dirty = if ((changed and 14) == 0) {
                (if (composer.e(text)) 4 else 2) or changed
            } else {
                changed
            }
            // The count slot follows the same scheme one field higher: 32 when composer.e(count)
            // is true, 16 when it is false.
            if ((changed and 112) == 0) {
                dirty = dirty or if (composer.e(count)) 32 else 16
            }
            // Mask 91 keeps both slots plus bit 64; the body is skipped only when that equals 18.
            // Example: changed 0 and both checks false give dirty 2 | 16 = 18, so it can skip; if
            // text changed, dirty is 4 | 16 = 20, masked to 16, and the badge is drawn.
            if ((dirty and 91) == 18 && composer.x()) {
                composer.O()
            } else {
                AppTheme.Provide(
                    null,
                    null,
                    null,
                    A_2.L(composer, 2100448978, BadgeLambda(count, text, dirty)),
                    composer,
                    3072,
                    7
                )
            }
            // The restart uses the caller's changed, not dirty, so the next pass compares both
            // inputs again from scratch.
            val scope = composer.s()
            scope?.d = BadgeLambda(text, count, changed)
        }
        // Draws one text field for a code cell, with a fixed text style, cursor brush, padding and
        // decoration box. Keyboard actions move focus through the focus manager, and edits go to
        // OnCodeChange together with the cell index and controller.
        @JvmStatic
        fun TextContent(
            string: String,
            formattedString: Boolean,
            controller: CodeInputController,
            index: Int,
            focusManager: B0.e_2,
            indicator: y0.l_2,
            singleLine: Boolean,
            maxLines: CodeInputColors?,
            composer: u_2,
            changed: Int
        ) {
            composer.V(1937256232)
            // caret at the end of the text, or no selection
            val lengthMillis = if (formattedString) {
                val length = string.length
                m4.i_2.l(length, length)
            } else {
                z_2.b
            }
            val label = B_2(string, lengthMillis, 4)
            val fontFamily = d1.i_2.a
            val fontWeight = t_2.X
            val fontSize = Ng.o_2.y(24)
            val textPx = AppTheme.colors(composer).text
            val scaleFactor = j1.l_2(3)
            val style = Y0.A_2(textPx, fontSize, fontWeight, fontFamily, 0L, scaleFactor, 0L, 4177880)
            val cursorColor = AppTheme.colors(composer).cursor
            val cursorBrush = D0.I_2(cursorColor)
            val padding = O_2(0, 8, 0, 11)
            // Two focus-move actions are built from the same manager with modes 0 and 1 and are
            // passed to N_2 with the bit value 58.
            val next = FocusMoveAction(focusManager, 0)
            val previous = FocusMoveAction(focusManager, 1)
            val keyboardActions = N_2(next, previous, 58)
            val onValueChange = OnCodeChange(string, controller, index, focusManager)
            val decoration = A_2.L(composer, -1793110478, CodeDecorationBox(maxLines, string, singleLine, changed, formattedString))
            // The flags passed on take the bits 0x380 and 0x1c00 of changed after shifting it
            // right by 9, plus the fixed bit 0x6000000.
            val shifted = changed shr 9
            Z5.b_2.b(
                label, onValueChange, indicator, singleLine, style, padding, keyboardActions,
                true, 0, 0, null, null, null, cursorBrush, decoration,
                composer, (shifted and 0x380) or 0x6000000 or (shifted and 0x1c00), 196608, 15888
            )
            // The restart uses the parameter named maxLines as it stands, which has the type
            // CodeInputColors.
            val scope = composer.s()
            scope?.d = CodeCellLambda(string, formattedString, controller, index, focusManager, indicator, singleLine, maxLines, changed)
        }
        // Fills an AnrReport record with app version, reason, call stack and epoch seconds; the
        // name uses the "anr_log_" prefix that readLogFile maps back to AnrReport.
        @JvmStatic
        fun createAnrReport(
            reason: String,
            callstack: String
        ): C4.c_2 {
            val log = C4.c_2()
            log.b = C4.a_2.AnrReport
            val app = l4.m_2.a()
            val apply = try {
                app.packageManager.getPackageInfo(app.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }?.versionName
            log.d = apply
            log.e = reason
            log.f = callstack
            // Seconds, not milliseconds: at 1234 seconds the record is named "anr_log_1234.json",
            // so two reports made in the same second share a name.
            val region = System.currentTimeMillis() / 1000
            log.g = region
            log.a = StringBuffer()
                .append("anr_log_")
                .append(region.toString())
                .append(".json").toString()
            return log
        }
        // Builds a record of the given type whose reason and call stack come from the throwable
        // chain and whose name comes from the type's ordinal.
        @JvmStatic
        fun createCrashReport(
            ex: Throwable,
            type: C4.a_2
        ): C4.c_2 {
            val log = C4.c_2()
            log.b = type
            val app = l4.m_2.a()
            val apply = try {
                app.packageManager.getPackageInfo(app.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                null
            }?.versionName
            log.d = apply
            // When a cause exists the reason is the cause's text, not the outer exception's; with
            // no cause it is the exception's own text.
            log.e = if (ex.cause == null) ex.toString() else ex.cause.toString()
            val jSONArray = JSONArray()
            // Walks ex and then each cause in turn, adding every stack frame as one string, so the
            // JSON array holds the outer frames first and the deepest cause's frames last.
            var cur: Throwable? = ex
            var prev: Throwable? = null
            while (true) {
                // The loop ends at a null cause or when a throwable is its own cause, as with the
                // default cause setting, which would otherwise repeat the same frames forever.
                if (cur == null || cur === prev) {
                    break
                }
                for (element in cur.stackTrace) {
                    jSONArray.put(element.toString())
                }
                prev = cur
                cur = cur.cause
            }
            log.f = jSONArray.toString()
            val region = System.currentTimeMillis() / 1000
            log.g = region
            // Ordinals 1 to 5 pick the prefixes that readLogFile understands; any other ordinal,
            // including 0, gives "Unknown" with no underscore. Example: ordinal 3 at 1234 seconds
            // gives "crash_log_1234.json".
            log.a = StringBuffer()
                .append(when (type.ordinal) {
                    1 -> "analysis_log_"
                    2 -> "anr_log_"
                    3 -> "crash_log_"
                    4 -> "shield_log_"
                    5 -> "thread_check_log_"
                    else -> "Unknown"
                })
                .append(region.toString())
                .append(".json").toString()
            return log
        }
        // Returns normally when Lg.g(2, 36, 1).d(radix) is true; otherwise it throws
        // IllegalArgumentException whose message names the radix and appends that same Lg.g
        // object.
        @JvmStatic
        fun checkRadix(radix: Int) {
            if (!Lg.g(2, 36, 1).d(radix)) {
                throw IllegalArgumentException(
                    m0.e_2.j(radix, "radix ", " was not in valid range ").append(Lg.g(2, 36, 1)).toString()
                )
            }
        }
        // Converts a rectangle in preview pixels into a single legacy camera area with weight 1000
        // and sets it as both focus and metering area. Width and height must be non-zero, because
        // both are divisors in the mapping.
        @JvmStatic
        fun setFocusArea(
            params: Camera.Parameters,
            bounds: E3.r_2,
            width: Int,
            height: Int,
            rotation: Int
        ) {
            val areas = ArrayList<Camera.Area>(1)
            val matrix = Matrix()
            val points = floatArrayOf(bounds.a.toFloat(), bounds.b.toFloat(), bounds.c.toFloat(), bounds.d.toFloat())
            // Both corners are rotated by minus rotation about the centre of the width by height
            // frame, so a rotated preview rectangle comes back in sensor orientation.
            matrix.postRotate((-rotation).toFloat(), width / 2.0f, height / 2.0f)
            matrix.mapPoints(points)
            var left = points[0].toInt()
            var top = points[1].toInt()
            var right = points[2].toInt()
            var bottom = points[3].toInt()
            // Rotation can swap which corner is smaller, so the corners are reordered to keep left
            // at most right and top at most bottom.
            if (left > right) {
                val swap = right
                right = left
                left = swap
            }
            if (top > bottom) {
                val swap = top
                top = bottom
                bottom = swap
            }
            var rect = E3.r_2(left, top, right, bottom)
            // Only edges lying outside 0 to width and 0 to height are clamped, so an area that
            // lies inside keeps its exact corners.
            if (left < 0 || top < 0 || right > width || bottom > height) {
                rect = E3.r_2(
                    Math.max(left, 0),
                    Math.max(top, 0),
                    Math.min(right, width),
                    Math.min(bottom, height)
                )
            }
            // camera area coordinates run from -1000 to 1000
            areas.add(
                Camera.Area(
                    Rect(
                        ((rect.a * 2000) / width) - 1000,
                        ((rect.b * 2000) / height) - 1000,
                        ((rect.c * 2000) / width) - 1000,
                        ((rect.d * 2000) / height) - 1000
                    ),
                    1000
                )
            )
            // Focus and metering areas are each set only when the camera reports at least one
            // supported area of that kind. The change sits in params and takes effect once those
            // parameters are passed back to the camera. Mapping example: width 1000 and left 250
            // give 250 * 2000 / 1000 - 1000 = -500, with integer division.
            if (params.maxNumFocusAreas > 0) {
                params.focusAreas = areas
            }
            if (params.maxNumMeteringAreas > 0) {
                params.meteringAreas = areas
            }
        }
        // Character.digit with radix 10 also accepts non-ASCII decimal digits, so Arabic-Indic
        // three returns 3; any other character gives -1, which becomes an exception.
        @JvmStatic
        fun digitValue(char: Char): Int {
            val digit = Character.digit(char.code, 10)
            if (digit < 0) throw IllegalArgumentException("Char $char is not a decimal digit")
            return digit
        }
        // Encodes bytes as base64 with a line feed (10) after each 76 output characters and one
        // line feed at the end of a non-empty output; '=' (61) pads a short final group.
        @JvmStatic
        fun encodeBase64Mime(input: ByteArray): ByteArray {
            val limit = input.size
            val alphabet = kg.a_2.d
            // Sized as 4 per full group, 4 more for a partial tail, and one line feed per 57 input
            // bytes rounded up. Example: 5 bytes give 4 + 4 + 1 = 9 slots, filled as one full
            // group, three characters with one '=', and a line feed.
            val output = ByteArray((limit / 3) * 4 + (if (limit % 3 > 0) 4 else 0) + (if (limit > 0) ((limit - 1) / 57) + 1 else 0))
            var start = 0
            // a line feed after every 19 groups of four characters
            var wrapThreshold = 19
            var outIndex = 0
            while (start + 3 <= limit) {
                // Three bytes form a 24-bit big-endian value, masked per byte so negative bytes do
                // not spread sign bits, then cut into four 6-bit indices into the 64-entry
                // alphabet.
                val value = (input[start + 2].toInt() and 255) or (input[start + 1].toInt() shl 8 and 65280) or (input[start].toInt() shl 16 and 16711680)
                output[outIndex] = alphabet[value shr 18 and 63]
                output[outIndex + 1] = alphabet[value shr 12 and 63]
                output[outIndex + 2] = alphabet[value shr 6 and 63]
                output[outIndex + 3] = alphabet[value and 63]
                outIndex += 4
                // After 19 groups, which is 57 input bytes, a line feed is written inside the
                // loop. For exactly 57 bytes that line feed fills the last of 77 slots and the
                // final check adds nothing.
                wrapThreshold--
                if (wrapThreshold == 0) {
                    output[outIndex] = 10
                    outIndex++
                    wrapThreshold = 19
                }
                start += 3
            }
            // One leftover byte is shifted left by 4 to make 12 bits, giving two characters, two
            // '=' and the closing line feed.
            if (start == limit - 1) {
                val value2 = (input[start].toInt() and 255) shl 4
                output[outIndex] = alphabet[(value2 shr 6) and 63]
                output[outIndex + 1] = alphabet[value2 and 63]
                val outIndex2 = outIndex + 3
                output[outIndex + 2] = 61
                outIndex = outIndex2 + 1
                output[outIndex2] = 61
                output[outIndex] = 10
                return output
            }
            // Two leftover bytes are shifted to fill 18 bits, giving three characters, one '=' and
            // the closing line feed.
            if (start == limit - 2) {
                val intValue = (input[start + 1].toInt() and 255) shl 2 or ((255 and input[start].toInt()) shl 10)
                output[outIndex] = alphabet[(intValue shr 12) and 63]
                output[outIndex + 1] = alphabet[(intValue shr 6) and 63]
                val outIndex3 = outIndex + 3
                output[outIndex + 2] = alphabet[intValue and 63]
                val outIndex4 = outIndex3 + 1
                output[outIndex3] = 61
                outIndex = outIndex4 + 1
                output[outIndex4] = 10
                return output
            }
            // With no tail, a closing line feed is added only if the last line has not just been
            // ended inside the loop; empty input returns an empty array.
            if (outIndex > 0 && wrapThreshold != 19) {
                output[outIndex] = 10
            }
            return output
        }
        // With ignoreCase set, comparing uppercase forms matches pairs such as dotless i and i,
        // which both uppercase to I; comparing the lowercase of those uppercase forms also catches
        // characters whose uppercase forms differ but share one lowercase form.
        @JvmStatic
        fun charsEqualIgnoreCase(a: Char, b: Char, ignoreCase: Boolean): Boolean {
            if (a == b) return true
            if (!ignoreCase) return false
            val A = Character.toUpperCase(a)
            val B = Character.toUpperCase(b)
            return A == B || Character.toLowerCase(A) == Character.toLowerCase(B)
        }
        // Searches every constant in declaration order and returns the first whose a equals code;
        // if no constant matches, it returns Unknown.
        @JvmStatic
        fun fromCode(code: Int): A4.i_2 {
            return A4.i_2.values().find { it.a == code } ?: return A4.i_2.Unknown
        }
        // Gathers per-device camera quirks for one camera, checking each condition in a fixed
        // order, and the list keeps that order. Level 2 for INFO_SUPPORTED_HARDWARE_LEVEL is the
        // legacy level; for LENS_FACING, 0 means front and 1 means back.
        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun buildCameraQuirks(cc: w.m_2): Z_2 {
            val quirks = ArrayList<Any>()
            // Several quirks depend only on the camera running at the legacy hardware level, so a
            // legacy camera on any device gets each of them.
            if (cc.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == 2) {
                quirks.add(y.a_2(cc))
            }
            cc.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL)
            if (y.x_2.a.contains(Build.DEVICE.lowercase(Locale.US))) {
                quirks.add(y.x_2())
            }
            if (cc.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == 2) {
                val quirk = y.e_2()
                cc.b()
                quirks.add(quirk)
            }
            // Model lists are matched after uppercasing with Locale.US here and lowercasing below,
            // so each list must hold names in that same case; a locale-free case mapping keeps
            // lookups the same on every device language.
            if (y.u_2.a.contains(Build.MODEL.uppercase(Locale.US)) &&
                cc.a(CameraCharacteristics.LENS_FACING)!! == 1) {
                quirks.add(y.u_2())
            }
            if (y.f_2.a.contains(Build.MODEL.uppercase(Locale.US)) &&
                cc.a(CameraCharacteristics.LENS_FACING)!! == 1) {
                quirks.add(y.f_2())
            }
            // Three brand and model pairs are compared literally, ignoring case, and any one of
            // them adds the same quirk.
            if ("motorola".equals(Build.BRAND, ignoreCase = true) && "MotoG3".equals(Build.MODEL, ignoreCase = true) ||
                "samsung".equals(Build.BRAND, ignoreCase = true) && "SM-G532F".equals(Build.MODEL, ignoreCase = true) ||
                "samsung".equals(Build.BRAND, ignoreCase = true) && "SM-J700F".equals(Build.MODEL, ignoreCase = true)) {
                quirks.add(y.H_2())
            }
            // Only the first prefix the uppercased model starts with is used: the loop breaks
            // there whether or not the camera faces back, so later prefixes are not tried.
            for (prefix in q_2.a as List<String>) {
                if (!Build.MODEL.uppercase(Locale.US).startsWith(prefix)) {
                    continue
                }
                if (cc.a(CameraCharacteristics.LENS_FACING)!! == 1) {
                    quirks.add(q_2())
                }
                break
            }
            // This quirk needs three conditions together: the brand matches, the device runs an
            // SDK below 33, and the camera faces front.
            if (Build.BRAND.equals("SAMSUNG", ignoreCase = true) &&
                Build.VERSION.SDK_INT < 33 &&
                cc.a(CameraCharacteristics.LENS_FACING)!! == 0) {
                quirks.add(y.b_2())
            }
            if (cc.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == 2) {
                quirks.add(y.i_2())
            }
            if (cc.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == 2) {
                quirks.add(y.z_2())
            }
            if (cc.a(CameraCharacteristics.INFO_SUPPORTED_HARDWARE_LEVEL) == 2) {
                quirks.add(y.h_2())
            }
            // The first model set applies only to front cameras, while the second set applies to
            // any camera on a listed model; either one adds a single quirk.
            val isHuaweiLZDevice = y.s_2.b.contains(Build.MODEL.lowercase(Locale.US)) &&
                    cc.a(CameraCharacteristics.LENS_FACING)!! == 0
            val isHuaweiSTDevice = y.s_2.a.contains(Build.MODEL.lowercase(Locale.US))
            if (isHuaweiLZDevice || isHuaweiSTDevice) {
                quirks.add(y.s_2())
            }
            if (y.v_2.a.contains(Build.MODEL.lowercase(Locale.US)) &&
                cc.a(CameraCharacteristics.LENS_FACING)!! == 1) {
                quirks.add(y.v_2())
            }
            if (y.r_2.a.contains(Build.MODEL.lowercase(Locale.US)) &&
                cc.a(CameraCharacteristics.LENS_FACING)!! == 0) {
                quirks.add(y.r_2())
            }
            // Each quirk appears at most once, because every check adds at most one object.
            return Z_2(quirks as List<Nothing>)
        }
        // Maps a rectangle in analysed-image coordinates onto a view of width by height, assuming
        // the analysed image is a centred crop of the texture image.
        @JvmStatic
        fun scaleCropRect(
            width: Int,
            height: Int,
            rect: E3.r_2,
            textureImageSize: E3.p_2,
            analyzedImageSize: E3.p_2
        ): E3.r_2 {
            val imageWidth = textureImageSize.a
            val imageHeight = textureImageSize.b
            val croppedWidth = analyzedImageSize.a
            val croppedHeight = analyzedImageSize.b
            // Half the size difference on each axis is the crop offset. Example: texture 1280x720,
            // analysed 1280x640 and view 640x360 give offsets 0 and 40 and scale 0.5, so (0, 0,
            // 1280, 640) maps to (0, 20, 640, 340).
            val horizontalCrop = (imageWidth - croppedWidth) / 2
            val verticalCrop = (imageHeight - croppedHeight) / 2
            // Scaling is relative to the full texture size, not the cropped one, so the offset
            // must be added before scaling; results are rounded and then clamped to the view.
            val scaledWidth = width / imageWidth.toFloat()
            val scaledHeight = height / imageHeight.toFloat()
            return E3.r_2(
                Math.max(Math.round((horizontalCrop + rect.a) * scaledWidth), 0),
                Math.max(Math.round((verticalCrop + rect.b) * scaledHeight), 0),
                Math.min(Math.round((horizontalCrop + rect.c) * scaledWidth), width),
                Math.min(Math.round((verticalCrop + rect.d) * scaledHeight), height)
            )
        }
        // isSpaceChar adds Unicode space separators such as the no-break space U+00A0, which
        // isWhitespace does not count as whitespace.
        @JvmStatic
        fun isBlankChar(char: Char): Boolean {
            return Character.isWhitespace(char) || Character.isSpaceChar(char)
        }
        // Builds a record from a log file: the type comes from the name's prefix, and the other
        // fields come from the JSON that Hg.a_2.V returns for that name.
        @JvmStatic
        fun readLogFile(file: File): C4.c_2 {
            val log = C4.c_2()
            val name = file.name
            log.a = name
            // Prefixes are matched with case, so "Crash_log_" falls through to Unknown; the
            // prefixes match those written by createCrashReport and createAnrReport.
            log.b = if (name.startsWith("crash_log_", false)) {
                C4.a_2.CrashReport
            } else if (name.startsWith("shield_log_", false)) {
                C4.a_2.CrashShield
            } else if (name.startsWith("thread_check_log_", false)) {
                C4.a_2.ThreadCheck
            } else if (name.startsWith("analysis_log_", false)) {
                C4.a_2.Analysis
            } else if (name.startsWith("anr_log_", false)) {
                C4.a_2.AnrReport
            } else {
                C4.a_2.Unknown
            }
            // When no JSON comes back, the record returns with only its name and type set; a
            // missing key gives a timestamp of 0, a null string or a null array.
            val json = Hg.a_2.V(name) ?: return log
            log.g = json.optLong("timestamp", 0L)
            log.d = json.optString("app_version", null)
            log.e = json.optString("reason", null)
            log.f = json.optString("callstack", null)
            log.c = json.optJSONArray("feature_names")
            return log
        }
        // Mode 2 asks for continuous-picture focus; any other value, or a camera without
        // continuous-picture, falls back to auto focus when it is supported. A null or empty list
        // of supported modes leaves params unchanged.
        @JvmStatic
        fun applyFocusMode(params: Camera.Parameters, focusMode: Int) {
            val supportedFocusModes = params.supportedFocusModes ?: return
            if (supportedFocusModes.isEmpty()) {
                return
            }
            // A mode that is already set returns early without writing, so repeated calls do not
            // touch the parameters.
            if (focusMode == 2 && "continuous-picture" == params.focusMode) {
                return
            }
            if (focusMode == 2 && supportedFocusModes.contains("continuous-picture")) {
                params.focusMode = "continuous-picture"
                return
            }
            // Also reached with mode 2 when continuous-picture is unsupported; if auto is
            // unsupported too, the current mode is kept.
            if ("auto" == params.focusMode) {
                return
            }
            if (supportedFocusModes.contains("auto")) {
                params.focusMode = "auto"
            }
        }
        // Writes the flash mode only when it differs from the current one and appears in the
        // supported list; a null list or an unsupported mode leaves params unchanged without any
        // error.
        @JvmStatic
        fun applyFlashMode(params: Camera.Parameters, flashMode: String) {
            if (flashMode != params.flashMode) {
                val supportedFlashModes = params.supportedFlashModes
                if (supportedFlashModes != null &&
                    supportedFlashModes.contains(flashMode)) {
                    params.flashMode = flashMode
                }
            }
        }
        // Title-cases one character with root-locale rules. A character whose uppercase form spans
        // several characters keeps the first one and lowercases the rest, so sharp s becomes "Ss".
        @JvmStatic
        fun toTitleCase(s: Char): String {
            val upperCase = s.toString().uppercase(Locale.ROOT)
            // The character 'ŉ' uppercases to an apostrophe followed by N and is returned as that
            // pair, since lowercasing the rest would turn the N back into n.
            if (upperCase.length > 1) {
                return if (s == 'ŉ') {
                    upperCase
                } else {
                    val first = upperCase[0]
                    val substring = upperCase.substring(1)
                    val lowerCase = substring.lowercase(Locale.ROOT)
                    first + lowerCase
                }
            }
            // Single-character results use Character.toTitleCase, which differs from uppercase for
            // digraphs: the dz digraph ǆ becomes ǅ, not Ǆ.
            val titlecase = Character.toTitleCase(s)
            return titlecase.toString()
        }
        // Same rules as toTitleCase, but uppercasing uses the given locale.
        @JvmStatic
        fun toTitleCaseLocalized(s: Char, locale: Locale): String {
            val s2 = s.toString()
            // A multi-character result is shortened as in toTitleCase, except for 'ŉ', and its
            // tail is still lowercased with the root locale.
            var obj = s2.uppercase(locale)
            if (obj.length > 1) {
                if (s != 'ŉ') {
                    val first = obj[0]
                    val rest = obj.substring(1)
                    val locale2 = Locale.ROOT
                    val s3 = rest.lowercase(locale2)
                    val titled = first + s3
                    obj = titled
                }
            } else {
                val s4 = s.toString()
                val obj2 = s4.uppercase(Locale.ROOT)
                // Character.toTitleCase is used only when the locale agrees with root uppercasing;
                // otherwise the locale's form is kept, so Turkish i returns "İ" rather than "I".
                if (obj == obj2) {
                    val titlecase = Character.toTitleCase(s)
                    return titlecase.toString()
                }
            }
            return obj
        }
    }
}
