/*
 * Combines an abstract host type with a set of independent static helpers in its companion. The
 * abstract class leaves form, progress, key and text handling to subclasses and gives a few open
 * members fixed defaults. The helpers share no state. parsePathData splits vector path text into
 * commands, reads their numbers with parseFloats and trims the buffer with copyFloatArray.
 * parseBatchResponse reads a batch reply, wraps a single result into a one-element array and hands
 * each entry to parseSingleResponse, which builds a success or error response and may replace the
 * stored credential. The remaining helpers map rotations, draw Compose progress and field UI,
 * apply text spans, chain modifiers and encode nullable values.
 */
package app.db.query

import actions.ActionHandle
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.text.style.TypefaceSpan
import android.util.Log
import android.util.TypedValue
import android.view.KeyEvent
import android.view.Surface
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color as ComposeColor
import androidx.compose.ui.res.dimensionResource
import appui.ClickAction
import appui.HostActivity
import com.stripe.android.stripe3ds2.views.ThreeDS2Button
import customization.LabelStyle
import customization.TextCustomization
import debuglog.DebugLogger
import encoding.ValueEncoder
import events.EventRecord
import fonts.FontWeightSpec
import fonts.ResourceFontSpec
import fonts.VariationSettings
import formfields.ComposableFieldController
import formfields.FieldElement
import formfields.FieldIdentifier
import geometry.PackedPoint
import graph.AccessCredential
import graph.ApiException
import graph.ApiRequest
import graph.ApiRequestBatch
import graph.ApiRequestError
import graph.ApiResponse
import graph.CredentialManager
import graph.LogBehavior
import graphutil.ApiLogger
import graphutil.GraphUtils
import app.binding.HostBinding
import layoutmods.OffsetModifier
import motion.MoveTarget
import nodes.NodeProperties
import nodes.UiNode
import nodeutil.NodeUtils
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import org.json.JSONTokener
import pathdrawable.PathCommand
import positioning.PlacementObserver
import serializers.ValueSerializer
import session.SessionUtils
import transition.TransitionRequest
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.AbstractList
import java.util.ArrayList
import java.util.Date
import kotlin.math.abs

/**
 * Library internals that R8 merged into DestinationMapper: the abstract 3DS2 challenge host binding and
 * the Compose, CameraX, Graph-API, vector-path and serializer helpers of its companion. No app code calls
 * them (the real libraries or their stand-ins are used); moved here unchanged and kept out of the build
 * (see README "Out of the build").
 */
abstract class DestinationMapperInternals : HostBinding {
    abstract fun resetForm()

    abstract fun moveTo(target: MoveTarget, horizontalRatio: Float, verticalRatio: Float)

    abstract fun bindButton(button: ThreeDS2Button, onButtonClick: ClickAction)

    abstract fun setProgressVisible(visible: Boolean)

    abstract fun refreshData()

    /**
     * onKeyDown accepts a null event and must be implemented. handleKeyEvent below needs a
     * non-null event and defaults to false.
     */
    abstract fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean

    abstract fun startScan()

    abstract fun setRefreshing(refreshing: Boolean)

    abstract fun isConnected(): Boolean

    abstract fun getHostContext(): Context

    abstract fun getSelectedIndex(): Int

    /**
     * The open members default to false, null or no-op, so subclasses override only what they
     * support.
     */
    open fun isVisible(): Boolean {
        return false
    }

    open fun clearState() {}

    open fun createTransition(request: TransitionRequest): ActionHandle? {
        return null
    }

    open fun isLoading(): Boolean {
        return false
    }

    abstract fun setBackground(background: ColorDrawable)

    open fun isSwipeEnabled(): Boolean {
        return false
    }

    abstract fun setCancelable(cancelable: Boolean)

    abstract fun setExpanded(expanded: Boolean)

    abstract fun setMessageText(message: CharSequence)

    abstract fun setTitleText(title: CharSequence)

    abstract fun dismissKeyboard()

    open fun handleKeyEvent(event: KeyEvent): Boolean {
        return false
    }

    companion object {
        /**
         * The four constants are compared by value, so the result is always one of 0, 90, 180 or
         * 270. For example, ROTATION_90 gives 90.
         */
        @JvmStatic
        fun surfaceRotationToDegrees(surfaceRotation: Int): Int {
            // Any value other than the four ROTATION_ constants throws.
            return when (surfaceRotation) {
                Surface.ROTATION_0 -> 0
                Surface.ROTATION_90 -> 90
                Surface.ROTATION_180 -> 180
                Surface.ROTATION_270 -> 270
                else -> throw IllegalArgumentException(
                    "Unsupported surface rotation: $surfaceRotation"
                )
            }
        }

        @Composable
        @JvmStatic
        fun ProgressRow(modifier: Modifier) {
            // Fills the width at a fixed height and centers the indicator inside it.
            val height = dimensionResource(2131166838)
            // No color is passed, so ProgressBox's default, the theme's primary color, is used.
            ProgressBox(modifier.fillMaxWidth(1.0f).height(height))
        }

        @Composable
        @JvmStatic
        fun ProgressBox(modifier: Modifier, color: ComposeColor = MaterialTheme.colorScheme.primary) {
            // Indicator size and stroke width come from dimension resources. The caller's modifier
            // sizes only the surrounding box, not the indicator.
            val indicatorSize = dimensionResource(2131166839)
            val strokeWidth = dimensionResource(2131166840)
            Box(modifier = modifier, contentAlignment = Alignment.Center) {
                CircularProgressIndicator(
                    modifier = Modifier.size(indicatorSize),
                    color = color,
                    strokeWidth = strokeWidth
                )
            }
        }

        /**
         * Every parameter is forwarded to RenderContent unchanged, including both focus
         * directions. A hidden field draws nothing and takes no space here.
         */
        @Composable
        @JvmStatic
        fun FieldElementUi(
            enabled: Boolean,
            field: FieldElement,
            modifier: Modifier = Modifier,
            hiddenIdentifiers: Set<FieldIdentifier>,
            lastTextFieldIdentifier: FieldIdentifier?,
            nextFocusDirection: Int = 6,
            previousFocusDirection: Int = 5
        ) {
            // Hidden fields are not drawn; only controllers that can draw themselves are rendered.
            if (!hiddenIdentifiers.contains(field.identifier)) {
                (field.controller as? ComposableFieldController)?.RenderContent(
                    enabled,
                    field,
                    modifier,
                    hiddenIdentifiers,
                    lastTextFieldIdentifier,
                    nextFocusDirection,
                    previousFocusDirection
                )
            }
        }

        @JvmStatic
        fun resourceFont(resId: Int): ResourceFontSpec {
            // Uses the default weight and empty variation settings.
            return ResourceFontSpec(resId, FontWeightSpec.defaultWeight, VariationSettings())
        }

        /**
         * Builds one Bundle per event, in list order, holding only the type under "event_type" and
         * the timestamp under "event_timestamp". An empty input gives an empty list, and the input
         * list is not changed.
         */
        @JvmStatic
        fun toBundles(events: ArrayList<EventRecord>): ArrayList<Bundle> {
            val list = ArrayList<Bundle>()

            for (eventData: EventRecord in events) {
                val bundle = Bundle().apply {
                    putInt("event_type", eventData.type)
                    putLong("event_timestamp", eventData.timestamp)
                }
                list.add(bundle)
            }

            return list
        }

        /**
         * Sums the absolute x and y distances between centers of consecutive nodes. It returns
         * true when the total vertical distance is strictly less than the horizontal distance. For
         * example, centers (0,0), (10,2), (20,3) give x 20 and y 3, so the result is true. Equal
         * totals give false, and fewer than two nodes give true.
         */
        @JvmStatic
        fun isStationary(geofenceList: ArrayList<UiNode>): Boolean {
            // Returning here means the reduction below always has at least one gap to sum.
            if (geofenceList.size < 2) return true

            val diffsList: List<PackedPoint> = if (geofenceList.size == 0 || geofenceList.size == 1)
                emptyList()
            else {
                val list = ArrayList<PackedPoint>()

                var prev = geofenceList[0]
                var curr: UiNode

                for (i in 1 until geofenceList.size) {
                    curr = geofenceList[i]

                    // Each entry packs the absolute x and y gaps between neighbouring centers into
                    // one PackedPoint through NodeUtils.packOffset. Direction is lost, so moving
                    // back and forth still adds up.
                    list.add(
                        PackedPoint(
                            NodeUtils.packOffset(
                                abs(PackedPoint.xOf(prev.bounds().center()) - PackedPoint.xOf(curr.bounds().center())),
                                abs(PackedPoint.yOf(prev.bounds().center()) - PackedPoint.yOf(curr.bounds().center()))
                            )
                        )
                    )

                    prev = curr
                }

                list
            }

            val sumDiff = if (diffsList.size == 1) {
                diffsList[0].packedValue
            } else {
                if (diffsList.isEmpty()) throw UnsupportedOperationException("Empty collection can't be reduced.")

                // The totals are built with PackedPoint.add, one gap at a time, starting from the
                // first gap.
                var accumulator = diffsList[0].packedValue

                for (i in 1 until diffsList.size)
                    accumulator = PackedPoint.add(accumulator, diffsList[i].packedValue)

                accumulator
            }

            if (PackedPoint.yOf(sumDiff) < PackedPoint.xOf(sumDiff)) {
                return true
            }

            return false
        }

        /**
         * Returns a new array of newSize. Extra slots are zero and a shorter size truncates, so
         * {1, 2, 3} with newSize 5 gives {1, 2, 3, 0, 0}. A negative size throws.
         */
        @JvmStatic
        fun copyFloatArray(source: FloatArray, newSize: Int): FloatArray {
            if (newSize < 0) throw IllegalArgumentException()

            val length = source.size
            if (length < 0) throw ArrayIndexOutOfBoundsException()
            val clampedCount = minOf(newSize, length)

            val destination = FloatArray(newSize)

            // Only min(newSize, length) floats are copied, so the source is never read past its
            // end. For example, newSize 2 on {1, 2, 3} gives {1, 2}.
            System.arraycopy(source, 0, destination, 0, clampedCount)

            return destination
        }

        /**
         * Returns a deep copy of the given path commands.
         */
        @JvmStatic
        fun copyPathNodes(nodes: Array<PathCommand>): Array<PathCommand> {
            // The copy keeps the same length and order, and each element is built by PathCommand's
            // copy constructor. Replacing an element of the copy leaves the source array
            // unchanged.
            val copy = Array(nodes.size) { nodeIndex: Int ->
                PathCommand(nodes[nodeIndex])
            }
            return copy
        }

        /**
         * Splits the path string into one command per letter and returns them in order. Each
         * command's numbers are read by parseFloats. For example, "M10,20L30-5z" gives M [10, 20],
         * L [30, -5] and z []. An empty string gives an empty array.
         */
        @JvmStatic
        fun parsePathData(pathData: String): Array<PathCommand> {
            // start marks the first character of the current segment, and end scans for the next
            // command letter. Starting end at 1 keeps the first letter from ending its own
            // segment.
            var start = 0
            var end = 1

            val list = ArrayList<PathCommand>()

            // In the inner loop, (c - 'A') * (c - 'Z') <= 0 holds exactly when c lies between 'A'
            // and 'Z', and likewise for lowercase. So scanning stops on any ASCII letter except e
            // and E.
            while (end < pathData.length) {
                // Advance to the next command letter; 'e'/'E' belong to exponents.
                while (end < pathData.length && (!((pathData[end] - 'A') * (pathData[end] - 'Z') <= 0 || (pathData[end] - 'a') * (pathData[end] - 'z') <= 0)
                            || pathData[end] == 'e' || pathData[end] == 'E')
                ) {
                    end++
                }

                // trim drops spaces before the next letter, so "M10 20 L5" yields the segment "M10
                // 20" with no trailing space.
                val s: String = pathData.substring(start, end).trim()

                // A segment that trims to empty, such as a run of spaces, adds no command.
                if (s.isNotEmpty()) {
                    // z/Z takes no numbers, so its arguments are never parsed.
                    val floats = if (s[0] == 'z' || s[0] == 'Z') {
                        FloatArray(0)
                    } else {
                        try {
                            parseFloats(s)
                        } catch (e: NumberFormatException) {
                            // The failing segment text is added to the message, so a bad number
                            // can be traced to its command.
                            throw RuntimeException("error in parsing \"$s\"", e)
                        }
                    }

                    list.add(PathCommand(s[0], floats))
                }

                // The next segment starts at the letter just found. end moves one past it, so that
                // letter does not stop the next scan at once.
                start = end
                end++
            }

            // The outer loop exits as soon as end reaches the length, so a last segment of exactly
            // one character, such as a trailing "z", is never emitted there. This adds it with no
            // numbers. A longer last segment was already added inside the loop, and then start
            // equals the length.
            if ((end - start) == 1 && start < pathData.length)
                // For "M1z" the loop ends with start on the z and end at 3, so this adds the z
                // command.
                list.add(PathCommand(pathData[start], FloatArray(0)))

            return list.toTypedArray()
        }

        /**
         * Index 0 of s is the command letter, so reading starts at 1. Every number takes at least
         * one character, so s.length is an upper bound for the count.
         */
        private fun parseFloats(s: String): FloatArray {
            val results = FloatArray(s.length)

            var count = 0
            var start = 1

            // For "L30-5", the first scan takes "30" and stops on the '-', which is not at the
            // scan's start. Then 30 is parsed and start stays on the '-'. The next scan takes
            // "-5", because a '-' at the start does not split, and parses -5.
            while (start < s.length) {
                // A space or comma ends a number; a '-' (not after an exponent) or a second '.' starts the next one.
                var end = start
                var prevExponent = false
                var seenDot = false
                var foundSeparator = false
                var endsWithNegOrDot = false

                while (end < s.length) {
                    var isExponent = false
                    when (s[end]) {
                        ' ', ',' -> foundSeparator = true
                        '-' -> if (end != start && !prevExponent) {
                            foundSeparator = true
                            endsWithNegOrDot = true
                        }
                        '.' -> if (!seenDot) {
                            seenDot = true
                        } else {
                            // For ".5.5", this gives 0.5 and then 0.5, because the second dot
                            // opens a new number.
                            foundSeparator = true
                            endsWithNegOrDot = true
                        }
                        'e', 'E' -> isExponent = true
                    }
                    // prevExponent is true only for the character right after e or E. So "1e-3"
                    // stays one number, while "1-3" splits into 1 and -3.
                    prevExponent = isExponent
                    if (foundSeparator) break
                    end++
                }

                // Back-to-back separators such as ", " give an empty span, which is skipped and
                // not parsed.
                if (start < end) {
                    // toFloat accepts forms such as "1e-3". It throws NumberFormatException on
                    // text like a lone "-", as in "M-,", which parsePathData then wraps.
                    results[count++] = s.substring(start, end).toFloat()
                }

                // A '-' or a second '.' belongs to the next number, so start stays on it. A space
                // or comma is consumed.
                start = if (endsWithNegOrDot)
                    end
                else
                    end + 1
            }

            // Trims the over-sized buffer to the numbers actually read.
            return copyFloatArray(results, count)
        }

        @JvmStatic
        fun objectEquals(left: Any?, right: Any?): Boolean {
            // Identity is checked first, so two nulls are equal and null never equals a non-null
            // value.
            return left === right || (left != null && left == right)
        }

        @JvmStatic
        fun fromHtmlText(source: String): Spanned {
            // Legacy mode separates block elements with blank lines.
            return Html.fromHtml(source, Html.FROM_HTML_MODE_LEGACY)
        }

        /**
         * Applies up to three spans, for color, size and font family, from the customization's
         * fields. Each field that is null, or a size that is not positive, adds no span. console
         * is used only for its display metrics.
         */
        @JvmStatic
        fun toAirportText(
            console: HostActivity,
            message: String?,
            customization: TextCustomization
        ): SpannableString {
            val spannable = SpannableString(message)

            // The customization must be a LabelStyle. Any other type throws ClassCastException.
            val airportAdapterItemViewTxtModel = customization as LabelStyle

            val colorHex = airportAdapterItemViewTxtModel.textColor
            if (colorHex != null) {
                // Color.parseColor throws IllegalArgumentException for a string it cannot parse.
                val colorInt = Color.parseColor(colorHex)
                // Every style span covers the whole text.
                spannable.setSpan(
                    ForegroundColorSpan(colorInt),
                    0,
                    spannable.length,
                    0
                )
            }

            val textSize = airportAdapterItemViewTxtModel.textFontSize
            if (textSize > 0) {
                // Font size is in sp and converted to whole pixels with the display's metrics. A
                // size of 0 or less leaves the text size unchanged.
                val pixelSize = TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_SP,
                    textSize.toFloat(),
                    console.resources.displayMetrics
                ).toInt()

                // toInt truncates the converted size, so a result of 31.5 pixels becomes 31.
                spannable.setSpan(
                    AbsoluteSizeSpan(pixelSize),
                    0,
                    spannable.length,
                    0
                )
            }

            val fontFamily = airportAdapterItemViewTxtModel.fontName
            if (fontFamily != null) {
                spannable.setSpan(
                    TypefaceSpan(fontFamily),
                    0,
                    spannable.length,
                    0
                )
            }

            return spannable
        }

        /**
         * Reads the whole body, then builds one ApiResponse per request, in request order, through
         * parseSingleResponse. A reply whose value is not an array matching the request count
         * throws ApiException after logging.
         */
        @JvmStatic
        @Throws(IOException::class, JSONException::class)
        fun parseBatchResponse(
            responseStream: InputStream,
            connection: HttpURLConnection,
            requests: ApiRequestBatch
        ): ArrayList<ApiResponse> {
            val resString: String = GraphUtils.readStreamToString(responseStream)

            // The full raw body is logged only when raw-response logging is enabled.
            ApiLogger.log(
                LogBehavior.INCLUDE_RAW_RESPONSES,
                "Response",
                "Response (raw)\n  Size: %d\n  Response:\n%s\n",
                resString.length,
                resString
            )

            // nextValue reads only the first JSON value, so the body may be an object, array,
            // string, number or boolean. Malformed text throws JSONException to the caller.
            val resultObject: Any = JSONTokener(resString).nextValue()
            var resObject: Any = resultObject
            val numRequests = requests.requestList.size
            val responses: ArrayList<ApiResponse> = ArrayList(numRequests)

            // A single request gets a bare result and not an array. It is wrapped as [{"body":
            // result, "code": status}] so the array path below handles both cases. Reading
            // responseCode can throw IOException, which is caught here.
            if (numRequests == 1) {
                val originalRequest = requests[0]
                try {
                    val obj = JSONObject()
                    obj.put("body", resultObject)
                    obj.put("code", connection.responseCode)
                    resObject = JSONArray().apply {
                        put(obj)
                    }
                } catch (ex: JSONException) {
                    // On either failure an error response is added, but resObject keeps the bare
                    // result, which then goes through the count check below.
                    responses.add(ApiResponse(originalRequest, connection, ApiRequestError(ex)))
                } catch (ex: IOException) {
                    responses.add(ApiResponse(originalRequest, connection, ApiRequestError(ex)))
                }
            }

            // For example, three requests need an array of exactly three entries. Two or four
            // entries, or an object, go to the ApiException below.
            if (resObject is JSONArray && resObject.length() == numRequests) {
                var i: Int = 0
                val numObjects = resObject.length()

                while (i < numObjects) {
                    // i is incremented before the lookup, so get(i - 1) reads the entry matching
                    // this request.
                    val request = requests[i++]
                    // A failure in one entry becomes an error response for that request only, and
                    // the loop goes on with the next entry.
                    try {
                        resObject.get(i - 1).let {
                            responses.add(
                                parseSingleResponse(
                                    request,
                                    connection,
                                    it,
                                    resultObject
                                )
                            )
                        }
                    } catch (ex: JSONException) {
                        val error = ApiRequestError(ex)
                        responses.add(ApiResponse(request, connection, error))
                    } catch (ex: ApiException) {
                        val error = ApiRequestError(ex)
                        responses.add(ApiResponse(request, connection, error))
                    }
                }

                // This log is written only on the success path, and it lists the parsed responses
                // instead of the raw text.
                ApiLogger.log(
                    LogBehavior.REQUESTS,
                    "Response",
                    "Response\n  Id: %s\n  Size: %d\n  Responses:\n%s\n",
                    requests.batchId,
                    resString.length,
                    responses
                )

                return responses
            }

            throw ApiException("Unexpected number of results")
        }

        /**
         * Turns one batch entry into an ApiResponse. An object with "code" may yield an error
         * response, and an object otherwise yields its body as JSON. JSON null yields a response
         * with text "null", and any other entry type throws ApiException.
         */
        @JvmStatic
        @Throws(JSONException::class)
        fun parseSingleResponse(
            request: ApiRequest,
            connection: HttpURLConnection,
            singleResult: Any?,
            originalResult: Any?
        ): ApiResponse {
            var resultObject = singleResult
            if (resultObject is JSONObject) {
                var error: ApiRequestError? = null

                try {
                    if (resultObject.has("code")) {
                        val code: Int = resultObject.getInt("code")
                        // Only a JSONObject body is searched for error fields, so an array or text
                        // body can produce at most the status-based error below.
                        val body: Any? = GraphUtils.getPropertyAsJson("body", "FACEBOOK_NON_JSON_RESULT", resultObject)
                        if (body != null && body is JSONObject) {
                            var hasError = false
                            var errorCode = -1
                            var subErrorCode = -1
                            var errorType: String? = null
                            var errorMessage: String? = null
                            var errorUserTitle: String? = null
                            var errorUserMessage: String? = null
                            var isTransient = false

                            // A nested "error" object takes precedence over the flat error_code,
                            // error_msg and error_reason keys. With the nested form, hasError is
                            // set even if the error value is missing or null, and the fields keep
                            // their defaults.
                            if (body.has("error")) {
                                val jsonError = GraphUtils.getPropertyAsJson("error", null, body) as JSONObject?
                                errorType = jsonError?.optString("type", null as String?)
                                errorMessage = jsonError?.optString("message", null as String?)
                                // optInt and optString return the given default when a key is
                                // absent, so codes stay -1 and strings stay null for missing
                                // fields.
                                errorCode = jsonError?.optInt("code", -1) ?: -1
                                if (jsonError != null) {
                                    subErrorCode = jsonError.optInt("error_subcode", -1)
                                }
                                errorUserMessage = jsonError?.optString("error_user_msg", null as String?)
                                errorUserTitle = jsonError?.optString("error_user_title", null as String?)
                                if (jsonError != null) {
                                    isTransient = jsonError.optBoolean("is_transient", false)
                                }
                                hasError = true
                            } else if (body.has("error_code") || body.has("error_msg") || body.has("error_reason")) {
                                // The flat form fills only type, message, code and subcode. User
                                // title, user message and the transient flag keep their defaults.
                                errorType = body.optString("error_reason", null as String?)
                                errorMessage = body.optString("error_msg", null as String?)
                                errorCode = body.optInt("error_code", -1)
                                subErrorCode = body.optInt("error_subcode", -1)
                                hasError = true
                            }

                            if (hasError) {
                                // The first argument is the entry's HTTP status, and it comes
                                // before the body's own error code and subcode.
                                error = ApiRequestError(
                                    code,
                                    errorCode,
                                    subErrorCode,
                                    errorType,
                                    errorMessage,
                                    errorUserTitle,
                                    errorUserMessage,
                                    originalResult,
                                    null,
                                    isTransient
                                )
                            }
                        }

                        // A status outside 200..299 with no parsed error still yields an error. It
                        // carries the HTTP code and -1 for the error and subcode.
                        if (error == null && (code < 200 || code >= 300)) {
                            if (resultObject.has("body")) {
                                GraphUtils.getPropertyAsJson("body", "FACEBOOK_NON_JSON_RESULT", resultObject) as JSONObject?
                            }
                            // For example, {"code": 500, "body": {"data": 1}} has no error fields,
                            // so it gets an error with status 500 and -1 codes.
                            error = ApiRequestError(code, -1, -1, null, null, null, null, originalResult, null, false)
                        }
                    }
                } catch (ignored: JSONException) {
                    // A JSONException while reading error fields drops any error found so far, and
                    // the entry falls through to body handling.
                    error = null
                }

                if (error != null) {
                    // Every error is logged at error level before the credential check, whatever
                    // its code.
                    Log.e("l4.x", error.toString())
                    // Code 190 changes the stored credential only when the request's credential is
                    // the current one. A subcode other than 493 clears it. For 493, an unexpired
                    // current credential is stored again with two of its dates set to now and its
                    // other fields copied.
                    if (error.errorCode == 190) {
                        val credential: AccessCredential? = request.accessCredential
                        // The request's credential is compared with the current one using ==,
                        // which is equals, so a null request credential never matches.
                        if (credential != null && credential == SessionUtils.currentCredential()) {
                            if (error.subErrorCode != 493) {
                                CredentialManager.getInstance().setCurrent(null, true)
                            } else {
                                // The current credential is read again here, and the result
                                // decides whether a refresh happens at all. A null current
                                // credential skips the refresh.
                                val current = SessionUtils.currentCredential()
                                // Only refresh a credential that has not expired yet.
                                if (current?.let { Date().after(it.expiry) } == false) {
                                    val existing = CredentialManager.getInstance().current
                                    if (existing != null) {
                                        // The rebuilt credential copies from CredentialManager's
                                        // current value, not from the request's credential.
                                        val refreshed = AccessCredential(
                                            existing.tokenValue,
                                            existing.appId,
                                            existing.accountId,
                                            existing.permissions,
                                            existing.declinedPermissions,
                                            existing.expiredPermissions,
                                            existing.source,
                                            Date(),
                                            Date(),
                                            existing.dataExpiry,
                                            "facebook"
                                        )
                                        CredentialManager.getInstance().setCurrent(refreshed, true)
                                    }
                                }
                            }
                        }
                    }
                    return ApiResponse(request, connection, error)
                }

                // Success path: an object body keeps both its text and its JSON. An array body
                // keeps only the JSON.
                val body = GraphUtils.getPropertyAsJson("body", "FACEBOOK_NON_JSON_RESULT", resultObject)

                if (body is JSONObject) {
                    return ApiResponse(request, connection, body.toString(), body)
                }
                if (body is JSONArray) {
                    return ApiResponse(request, connection, null as String?, body, null)
                }
                // A body that is neither an object nor an array is treated as JSON null. It then
                // produces a response whose text is "null".
                resultObject = JSONObject.NULL
            }

            if (resultObject !== JSONObject.NULL) {
                throw ApiException("${resultObject!!.javaClass.simpleName}Got unexpected object type in response, class: ")
            }

            return ApiResponse(request, connection, resultObject.toString(), null as JSONObject?)
        }

        /**
         * An empty request list gives an empty result, and every response shares the one
         * connection.
         */
        @JvmStatic
        fun createRequestWrappers(
            requests: AbstractList<ApiRequest>,
            connection: HttpURLConnection,
            exception: ApiException
        ): ArrayList<ApiResponse> {
            // Every request gets its own error response built from the same exception, in request
            // order.
            val responses = ArrayList<ApiResponse>()

            for (request in requests) {
                responses.add(ApiResponse(request, connection, ApiRequestError(exception)))
            }

            return responses
        }

        @JvmStatic
        fun onPositioned(
            modifier: Modifier,
            onGloballyPositioned: (Any?) -> Unit
        ): Modifier {
            // The observer is appended after the existing modifiers in the chain.
            return modifier.then(PlacementObserver(onGloballyPositioned))
        }

        @JvmStatic
        fun offset(
            modifier: Modifier,
            offsetX: Float,
            offsetY: Float
        ): Modifier {
            // then appends the offset after whatever the chain already holds. offsetX and offsetY
            // are passed through unchanged.
            return modifier.then(OffsetModifier(offsetX, offsetY))
        }

        /**
         * The alternate action is looked up only when the primary action is absent, because ||
         * stops at the first true operand.
         */
        @JvmStatic
        fun isInteractive(
            node: UiNode
        ): Boolean {
            // A node counts as interactive when either its primary or its alternate action is set.
            return NodeUtils.getOrNull(node.config(), NodeProperties.primaryAction) != null ||
                    NodeUtils.getOrNull(node.config(), NodeProperties.alternateAction) != null
        }

        @JvmStatic
        fun getRelativeImageRotation(
            destRotationDegrees: Int,
            sourceRotationDegrees: Int,
            isOppositeFacing: Boolean
        ): Int {
            // Result is in 0..359 when both inputs are. For example, source 90 and dest 270 give
            // 180 when opposite facing and 0 otherwise. Adding 360 keeps the difference
            // non-negative before the modulo.
            val result: Int = if (isOppositeFacing) {
                (sourceRotationDegrees - destRotationDegrees + 360) % 360
            } else {
                // Sum clockwise angles.
                (sourceRotationDegrees + destRotationDegrees) % 360
            }

            // The message is built only when debug logging is on for this tag, so the string
            // concatenation costs nothing otherwise.
            if (DebugLogger.isDebugEnabled("CameraOrientationUtil")) {
                DebugLogger.debug(
                    "CameraOrientationUtil",
                    "getRelativeImageRotation: destRotationDegrees=" + destRotationDegrees +
                            ", sourceRotationDegrees=" + sourceRotationDegrees +
                            ", isOppositeFacing=" + isOppositeFacing +
                            ", result=" + result
                )
            }
            return result
        }

        /**
         * A non-null value always goes through encodeValue with the same serializer. encodeNull is
         * reached only when the descriptor is not nullable and the value is null.
         */
        @JvmStatic
        fun encodeNullable(
            encoder: ValueEncoder,
            serializer: ValueSerializer,
            value: Any?,
        ): Unit {
            // A nullable descriptor lets the serializer write null itself. Otherwise a null value
            // is written with encodeNull.
            if (serializer.descriptor().isNullable()) {
                encoder.encodeValue(serializer, value)
            } else if (value == null) {
                encoder.encodeNull()
            } else {
                encoder.encodeValue(serializer, value)
            }
        }
    }
}
