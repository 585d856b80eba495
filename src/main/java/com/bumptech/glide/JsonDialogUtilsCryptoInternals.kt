/*
 * Groups stateless static helpers. Byte arrays of one, two or three dimensions are widened to
 * unsigned short arrays (i, k, m) and narrowed back (h, j, l), and p and q compare those short
 * arrays. The branch-free helpers I, J, K and L feed o, which turns a 6-bit value into a URL-safe
 * Base64 character. x supplies the carry-less products that D combines into a 128-bit field
 * multiply. N and O XOR 16-byte blocks, f swaps bit groups, and n builds a signed token whose key
 * id and signing input both use the day string from t. Only D, N and O change their arguments; the
 * rest return new values.
 */
package com.bumptech.glide

import activitycompose.KeyFactory
import activitycompose.LauncherRef
import activitycompose.RegisterEffect
import activitycompose.RegistryOwners
import activitycompose.ResultLauncher
import android.content.Context
import android.content.res.Configuration
import android.content.res.Resources
import android.graphics.ColorFilter
import android.graphics.PorterDuffColorFilter
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.support.v4.media.session.a_2
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import android.util.Base64
import android.view.View
import android.widget.LinearLayout
import androidx.activity.result.ActivityResultRegistry
import androidx.compose.ui.platform.E0_2
import androidx.compose.ui.platform.F_2
import androidx.compose.ui.platform.V_2
import androidx.compose.ui.platform.e0_2
import androidx.compose.ui.platform.j0_2
import basictext.TextRenderer
import callbacks.LayoutResultSetter
import clickables.ClickableModifiers
import com.google.android.gms.internal.firebase_auth_api.zzagm
import com.google.android.gms.tasks.Task
import com.google.android.recaptcha.RecaptchaAction
import com.google.firebase.auth.FirebaseAuth
import composeutil.ComposeHelpers
import contracts.PickContract
import decoration.TextDecor
import flows.StateStream
import flows.StreamFactory
import fonts.FontSlant
import fonts.FontWeights
import foundationkit.IndicationSource
import foundationkit.OverscrollSource
import functions.Action
import functions.BiCallback
import functions.Callback
import geometry.SizeOps
import graphics.BlendFilterFactory
import graphics.ColorOps
import graphics.TintFilter
import app.observers.ResultHandler
import html.HtmlParser
import htmlview.HtmlLambdas
import htmlview.HtmlRestarter
import htmlview.ImageLoadTask
import htmlview.InlineImage
import htmlview.LinkClickHandler
import htmlview.LinkOpener
import htmlview.TapDetector
import imagecontent.ImageContent
import inlinecontent.InlineEntry
import inlinetext.InlineText
import interaction.InteractionTracker
import keypath.PathKeyMappers
import labels.ActionLabel
import lambdafactory.ComposableLambdas
import launchers.LaunchAction
import layoutkit.Arrangements
import layoutkit.RowPolicies
import layoutkit.SizeModifiers
import app.ui.click.ClickHandler
import localekit.ConfigurationLocales
import localekit.Locales
import material.Palette
import material.PaletteLocal
import material.TextLabel
import material.TypeScale
import material.TypeScaleLocal
import materialize.Materializers
import media.ImageFetcher
import image.codec.ImageFormat
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import pointer.PointerInputs
import recaptchaflow.FallbackStep
import recaptchasteps.RetryStep
import restarts.FlagSetter
import restarts.RestartCall
import richtext.PlaceholderSpec
import richtext.SpanStyling
import richtext.StyledText
import richtext.StyledTextBuilder
import richtext.TextStyling
import roles.UiRole
import rules.KeyRule
import runtime.ComposerDefaults
import runtime.DisposableEntry
import runtime.GroupComposer
import runtime.Marker
import runtime.MutableValue
import runtime.RuntimeCalls
import runtime.ValueHolder
import screens.ScreenModel
import semanticsmod.SemanticsModifiers
import seqkit.FlatSequence
import seqkit.MappedSequence
import seqkit.SequenceOps
import seqkit.UnitMath
import com.google.android.material.bottomsheet.BottomSheetDialog as AppBottomSheetDialog
import spacing.PaddingModifiers
import app.core2.BookingLoader
import support.EmojiProcessor
import support.ResourceCalls
import taskflow.TaskStep
import textkit.PathPattern
import textkit.TextSearch
import uimodifier.Alignments
import uimodifier.BaseModifier
import uimodifier.UiModifier
import uinode.NodeSetters
import units.Direction
import units.ScreenDensity
import units.UnitValues
import java.text.BreakIterator
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.UUID
import kotlin.math.max
import kotlin.math.min

// Uncalled hashing/bit helpers and the Sinch JWT builder that R8 merged into JsonDialogUtils; no app code calls them (out of the build).
internal object JsonDialogUtilsCryptoInternals {
  
    /**
     * Returns true only when both arrays have the same length and every pair of elements is equal,
     * so two empty arrays compare equal.
     */
    @JvmStatic
    fun p(s1:ShortArray, s2:ShortArray): Boolean {
      // Different lengths are the one case decided without reading any element.
      if (s1.size != s2.size)
        return false
      
      // Every element is visited even after a mismatch, so the running time does not depend on
      // where the arrays differ. Only a length difference returns early.
      var result = true
      // Walking from the last index down visits the same elements as a forward loop, because the
      // result depends only on whether every pair matched.
      for (i in s1.size-1 downTo (0))
        result = result and (
            s1[i] == s2[i]
        )
        
      return result
    }
    
    /**
     * Row-wise form of p. The outer lengths must match and every row pair must pass p, so rows of
     * unequal length give false rather than throwing.
     */
    @JvmStatic
    fun q(s1:Array<ShortArray>, s2:Array<ShortArray>): Boolean {
      if (s1.size != s2.size)
        return false
      
      // Every row is compared even after one differs, with the same timing rule as p.
      var result = true
      // Using the non-short-circuit and means p runs on every row, even after an earlier row
      // already made result false.
      for (i in s1.size-1 downTo (0))
        result = result and (
            p(s1[i], s2[i])
          )
      
      return result
    }
    
    /**
     * Gives a new array of the same length with entries in 0..255, the unsigned reading of each
     * byte.
     */
    @JvmStatic
    fun i(bs:ByteArray) : ShortArray{
      val res = ShortArray(bs.size)
      for (i in bs.indices) {
        // Converting to Int first sign-extends the byte, so the 0xff mask is what removes the
        // extended bits.
        val b = bs[i].toInt()
        // Bytes are read as unsigned, so -1 becomes 255.
        res[i] = (b and 0xff).toShort()
      }
      return res
    }
    
    /**
     * Inverse of i for values 0..255. Shorts outside that range wrap modulo 256, so a round trip
     * through h and then i does not restore them.
     */
    @JvmStatic
    fun h(ss:ShortArray): ByteArray {
      val res = ByteArray(ss.size)
      for (i in ss.indices) {
        val s = ss[i]
        // Keeps only the low 8 bits: 255 -> -1, 256 -> 0.
        res[i] = s.toByte()
      }
      return res
    }
    
    /**
     * Two-dimensional form of i. A later row longer than the first has its extra bytes dropped,
     * because the inner loop runs over bs[0].indices.
     */
    @JvmStatic
    fun k(bs:Array<ByteArray>) : Array<ShortArray> {
      val rows = bs.size
      // The shape comes from the first row. An empty outer array throws here, and a shorter later
      // row throws inside the loop.
      val cols = bs[0].size
      val res = Array(rows) { ShortArray(cols) }
      for (i in bs.indices) {
        for (j in bs[0].indices) {
          val b = bs[i][j].toInt()
          res[i][j] = (b and 0xff).toShort()
        }
      }
      return res
    }
    
    /**
     * Two-dimensional form of h. Later rows longer than the first are cut to its length, and
     * shorter ones throw an index exception.
     */
    @JvmStatic
    fun j(ss:Array<ShortArray>) : Array<ByteArray> {
      val rows = ss.size
      // The shape comes from the first row. An empty outer array throws here.
      val cols = ss[0].size
      val res = Array(rows) { ByteArray(cols) }
      for (i in ss.indices) {
        for (j in ss[0].indices) {
          val s = ss[i][j]
          res[i][j] = s.toByte()
        }
      }
      return res
    }
    
    /**
     * Three-dimensional form of i. Every block is read with the row count of bs[0] and the column
     * count of bs[0][0], so larger blocks or rows are truncated.
     */
    @JvmStatic
    fun m(bs:Array<Array<ByteArray>>): Array<Array<ShortArray>> {
      val depth = bs.size
      // The shape comes from bs[0] and bs[0][0], so every block and row must have those sizes.
      val first = bs[0]
      val rows = first.size
      val cols = first[0].size
      val res = Array(depth) { Array(rows) { ShortArray(cols) } }
      for (i in bs.indices) {
        for (j in bs[0].indices) {
          for (k in bs[0][0].indices) {
            val b = bs[i][j][k].toInt()
            res[i][j][k] = (b and 0xff).toShort()
          }
        }
      }
      return res
    }
    
    /**
     * Three-dimensional form of h, with the same shape rule as m: sizes come from the first block
     * and its first row.
     */
    @JvmStatic
    fun l(ss:Array<Array<ShortArray>>): Array<Array<ByteArray>> {
      val depth = ss.size
      // The shape comes from ss[0] and ss[0][0], so every block and row must have those sizes.
      val first = ss[0]
      val rows = first.size
      val cols = first[0].size
      val res = Array(depth) { Array(rows) { ByteArray(cols) } }
      for (i in ss.indices) {
        for (j in ss[0].indices) {
          for (k in ss[0][0].indices) {
            val s = ss[i][j][k]
            res[i][j][k] = s.toByte()
          }
        }
      }
      return res
    }
    
    // Maps a 6-bit value to its URL-safe Base64 character without branching.
    @JvmStatic
    fun o(ch:Int): Byte {
      // ch must be 0..63. For 64 or more every flag is 0 and the result is 0. Examples: 0 -> 'A'
      // (0+65), 26 -> 'a' (26+71), 52 -> '0' (52-4), 62 -> '-', 63 -> '_'.
      val upper =
        K(ch, 26)
        
      // lower is 1 for 26..51, since J(ch, 25) tests 25 < ch and K(ch, 52) tests ch < 52. Example:
      // ch = 30 gives 30 + 71 = 101, 'e'.
      val lower =
        J(ch, 25) and
            K(ch, 52)
      
      // digit is 1 for 52..61. Subtracting 4 maps 52 to 48 ('0') and 61 to 57 ('9').
      val digit =
        J(ch, 51) and
            K(ch, 62)
      
      // dash and underscore use exact equality, because each covers a single value.
      val dash =
        I(ch, 62)
      
      val underscore =
        I(ch, 63)
        
      // At most one flag is 1, so OR-ing the selected values picks exactly one character without a
      // branch.
      val letters =
        L(upper, ch + 65, 0) or
            L(lower, ch + 71, 0)
        
      return (
        L(digit, ch - 4, 0) or
        letters or
        L(dash, 45, 0) or
        L(underscore, 95, 0)
      ).toByte()
    }
    
    // 1 when both values are equal, else 0
    @JvmStatic
    fun I(x:Int, new:Int):Int{
      // xor is 0 exactly when the two inputs are equal. Example: I(5, 5) gives ~0 & -1 = -1, whose
      // sign bit yields 1. I(5, 6) gives xor 3, and ~3 & 2 = 0, so the result is 0.
      val xor =
        x xor new
      
      // For an Int the shift count 63 is taken mod 32 and acts as 31. The sign bit of ~xor &
      // (xor-1) is set only when xor is 0, and the shift moves it to bit 0.
      return (
          (xor.inv() and (xor-1)) ushr 63
      )
    }
    
    // 1 when new < x, else 0
    @JvmStatic
    fun J(x:Int, new:Int): Int {
      // Subtracting in Long cannot overflow, so bit 63 is the true sign of new - x. Example: J(30,
      // 25) = 1.
      return ((new.toLong() - x) ushr 63).toInt()
    }
    
    // 1 when x < new, else 0
    @JvmStatic
    fun K(x:Int, new:Int): Int {
      // Example: K(3, 26) takes 3 - 26 = -23, which is negative, so it returns 1.
      return ((x.toLong() - new) ushr 63).toInt()
    }
    
    // Selects y when x is 1 and z when x is 0
    @JvmStatic
    fun L(x:Int, y:Int, z:Int): Int {
      // x must be exactly 0 or 1. A mask of 0 (x = 1) yields y, and a mask of -1 (x = 0) yields z.
      val mask =
          x - 1
          
      // Example: L(1, 7, 9) has mask 0, so 0 xor 7 = 7. L(0, 7, 9) has mask -1, so (9 xor 7) xor 7
      // = 9.
      return ((mask and (z xor y)) xor y)
    }
    
    // Multiplies two 128-bit field elements; the reduced product replaces the first one.
    @JvmStatic
    fun D(state: LongArray, factor: LongArray) {
      // Only indices 0 and 1 of state and factor are read, and factor is never written.
      val x0 =
        state[0]
      
      val x1 =
        state[1]
      
      val y0 =
        factor[0]
      
      val y1 =
        factor[1]
      
      // Operands are used in bit-reversed form, so the lowest bit of each word stands for the
      // highest power.
      val x0r =
        java.lang.Long.reverse(x0)
      
      val x1r =
        java.lang.Long.reverse(x1)
      
      val y0r =
        java.lang.Long.reverse(y0)
      
      val y1r =
        java.lang.Long.reverse(y1)
        
      // x returns only the low 64 bits of a carry-less product, so each high half is taken by
      // multiplying the bit-reversed operands and reversing the result. The shl 1 on the plain
      // products lines their bits up with those reversed high halves.
      val h0r =
        java.lang.Long.reverse(x(x0r, y0r))
      
      // h0 and h2 are the plain low halves of the x0·y0 and x1·y1 products. h0r and h2r are the
      // matching high halves.
      val h0 =
        x(x0, y0) shl 1
      
      val h2r =
        java.lang.Long.reverse(x(x1r, y1r))
      
      val h2raw =
        x(x1, y1)
      
      val h2 =
        h2raw shl 1
      
      // Karatsuba step. Only three carry-less products are needed: lows, highs and (x0^x1)(y0^y1).
      // The middle term is rebuilt by XORing off the other two.
      val h1r =
        java.lang.Long.reverse(x(x0r xor x1r, y0r xor y1r))
      
      // The h2raw shl 63 and shl 58 terms equal h2 shl 62 and h2 shl 57. These are the
      // left-shifted halves of the 2/62 and 7/57 reduction pairs applied to h2.
      val h1 =
        (x(x0 xor x1, y0 xor y1) shl 1) xor (
          h2r xor h0 xor h2
        ) xor (
          (h2raw shl 63) xor (h2raw shl 58)
        )
      
      // The shift pairs 1/63, 2/62 and 7/57 fold the upper 128 bits of the 256-bit product back in
      // modulo x^128 + x^7 + x^2 + x + 1. The result is then written over state.
      state[0] = h0r xor (
          (h1 ushr 7) xor (
            (h1 ushr 1) xor h1 xor (h1 ushr 2)
          )
      )
      
      // state[0] is written first, but state[1] is built only from locals, so the order of the two
      // writes does not affect the result.
      state[1] = (h1 shl 57) xor (
          (h1 shl 63) xor (h1 shl 62)
        ) xor (
          h1r xor (
            h0 xor h0r xor h2r
          ) xor (
            h2 xor (h2 ushr 1) xor (h2 ushr 2) xor (h2 ushr 7)
          )
        )
    }
    
    // Carry-less multiplication of two 64-bit values (low half of the product).
    @JvmStatic
    fun x(x: Long, y: Long): Long {
      // Each operand is split into four lanes that hold every fourth bit. The lane pairs whose
      // indices sum to k (mod 4) go into z_k. Plain integer multiply then adds the partial bits,
      // and the final masks keep only each lane's own bit positions. There are no data-dependent
      // branches.
      val x0 =
        x and 0x1111111111111111
      
      val x1 =
        x and 0x2222222222222222.toLong()
      
      val x2 =
        x and 0x4444444444444444
      
      // -0x7777777777777778 is the Long with bit pattern 0x8888888888888888, the fourth lane.
      val x3 =
        x and -0x7777777777777778
      
      val y0 =
        y and 0x1111111111111111
      
      val y1 =
        y and 0x2222222222222222.toLong()
      
      val y2 =
        y and 0x4444444444444444
      
      val y3 =
        y and -0x7777777777777778
        
      // Example x(3, 3): the lanes are x0 = 1 and x1 = 2. z0 = 1, z1 = 2 xor 2 = 0 and z2 = 4,
      // which gives 5 (0b101), where ordinary multiplication gives 9.
      val z0 =
        (x0 * y0) xor (
            x1 * y3
          ) xor (
            x2 * y2
          ) xor (
            x3 * y1
          )
      
      val z1 =
        (x0 * y1) xor (
            x1 * y0
          ) xor (
            x2 * y3
          ) xor (
            x3 * y2
          )
      
      val z2 =
        (x0 * y2) xor (
            x1 * y1
          ) xor (
            x2 * y0
          ) xor (
            x3 * y3
          )
      
      val z3 =
        (x0 * y3) xor (
            x1 * y2
          ) xor (
            x2 * y1
          ) xor (
            x3 * y0
          )
        
      // Each z_k keeps only lane k. This drops the carries that ordinary multiplication spilled
      // into the other lanes' positions.
      val z0_ =
        z0 and 0x1111111111111111
      
      val z1_ =
        z1 and 0x2222222222222222.toLong()
      
      val z2_ =
        z2 and 0x4444444444444444
      
      val z3_ =
        z3 and -0x7777777777777778
      
      // The masked lanes occupy disjoint bit positions, so OR combines them the same way XOR
      // would.
      val z =
        z0_ or (
            z1_
          ) or (
            z2_
          ) or (
            z3_
          )
      
      return z
    }
    
    // XORs 16 bytes of source, starting at offset, into target.
    @JvmStatic
    fun N(target: ByteArray, offset: Int, source: ByteArray) {
      // Unrolled by four. target needs at least 16 bytes and source at least offset + 16, or an
      // index exception is thrown.
      var i = 0
      do {
        target[i] = (target[i].toInt() xor source[offset + i].toInt()).toByte()
        val i1 = i + 1
        target[i1] = (target[i1].toInt() xor source[offset + i1].toInt()).toByte()
        val i2 = i + 2
        target[i2] = (target[i2].toInt() xor source[offset + i2].toInt()).toByte()
        val i3 = i + 3
        target[i3] = (target[i3].toInt() xor source[offset + i3].toInt()).toByte()
        // Four passes of four bytes cover indices 0..15 exactly. Since the loop is do-while, the
        // body always runs before the bound is checked.
        i += 4
      } while (i < 16)
    }
    
    // XORs the first 16 bytes of source into target.
    @JvmStatic
    fun O(target: ByteArray, source: ByteArray) {
      // Both arrays need at least 16 bytes.
      var i = 0
      do {
        target[i] = (target[i].toInt() xor source[i].toInt()).toByte()
        val i1 = i + 1
        target[i1] = (target[i1].toInt() xor source[i1].toInt()).toByte()
        val i2 = i + 2
        target[i2] = (target[i2].toInt() xor source[i2].toInt()).toByte()
        val i3 = i + 3
        target[i3] = (target[i3].toInt() xor source[i3].toInt()).toByte()
        // Same unrolled pattern as N, with source read from index 0 instead of from an offset.
        i += 4
      } while (i < 16)
    }
    
    // Builds an HS256 JWT for the Sinch application, signed with a key derived from the secret and the date.
    @JvmStatic
    fun n(
      keyAlias: String,
      modifiedSalt: String,
      clientId: String,
    ): String {
      // header and payload are filled inside one try block, and both are serialized only after it
      // succeeds.
      val header =
        JSONObject()
      
      val payload =
        JSONObject()
      
      // issuedAt is in whole seconds and is reused for iat, exp and the date string, so all three
      // come from one clock read.
      val issuedAt =
        System.currentTimeMillis(
        ) / 1000L
        
      // The kid carries the same date string that is fed into the key derivation below. A verifier
      // reading the kid can therefore derive the same day's key.
      val keyID =
        "hkdfv1-${
          t(
            issuedAt
          )
        }"
      
      try {
        header .put(
          "alg",
          "HS256"
        )
        
        header .put(
          "typ",
          "JWT"
        )
        
        header .put(
          "kid",
          keyID
        )
        
        // iss and sub both embed keyAlias. sub also adds clientId as the user path segment.
        payload .put(
          "iss",
          "//rtc.sinch.com/applications/${keyAlias}"
        )
        
        payload .put(
          "sub",
          "//rtc.sinch.com/applications/${
            keyAlias
          }/users/${
            clientId
          }"
        )
        
        payload .put(
          "iat",
          issuedAt
        )
        
        // The token is valid for 600 seconds (10 minutes) after iat.
        payload .put(
          "exp",
          issuedAt +
          600L
        )
        
        // JSONObject writes the UUID as its string form, so each token carries a fresh random
        // nonce.
        payload .put(
          "nonce",
          UUID.randomUUID(
          )
        )
      } catch (
          e: JSONException
      ) {
        // Only the message and cause of the JSONException are passed on. The exception object
        // itself is not set as the cause.
        throw RuntimeException(
          e.message,
            e.cause
        )
      }
      
      // org.json escapes "/" as "\/". It is undone here so the encoded header and payload carry
      // plain slashes. The signature is computed over exactly these encoded segments.
      val
      asString:
      String =
        header.toString(
        ).trim(
        ).replace(
          "\\/",
          "/"
        )
        
      val
      asString_:
      String =
        payload.toString(
        ).trim(
        ).replace(
          "\\/",
          "/"
        )
        
      // jwt becomes "A.B", where A and B are the header and payload JSON encoded as UTF-8 bytes,
      // then URL-safe Base64 without padding or line breaks.
      val jwt: String =
        Base64.encodeToString(
          asString.toByteArray(),
          Base64.NO_PADDING or
          Base64.NO_WRAP or
          Base64.URL_SAFE
        ) .let { a ->
          Base64.encodeToString(
            asString_.toByteArray(),
            Base64.NO_PADDING or
            Base64.NO_WRAP or
            Base64.URL_SAFE
          ) .let { b ->
            a .plus(
              "."
            ) .plus(
              b
            )
          }
        }
        
      // The signature covers "header.payload" as encoded above. The salt must be valid standard
      // Base64, or decode throws and the error is rethrown as RuntimeException.
      return try {
        // c_2.q is called twice. The first call takes the day string from t and the decoded salt
        // bytes. The second takes jwt and the first call's result, and its bytes become the third
        // segment after a dot.
        Base64.decode(
          modifiedSalt,
          Base64.DEFAULT
        ) .let { modifiedSaltBytes ->
          c_2.q(
            jwt,
            c_2.q(
              t(
                issuedAt
              ),
              modifiedSaltBytes
            )
          ) .let { bytesSigned ->
            jwt .plus(
              "."
            ).plus(
              Base64.encodeToString(
                bytesSigned,
                Base64.NO_PADDING or
                Base64.NO_WRAP or
                Base64.URL_SAFE
              )
            )
          }
        }
      } catch (
          sse: Exception
      ) {
        // This catches every Exception from decoding, c_2.q or encoding, and rethrows it the same
        // way as the JSON errors above.
        throw RuntimeException(
          sse.message,
            sse.cause
        )
      }
    }
    
    /**
     * stamp is in seconds, hence the * 1000 for Date. The date uses the device's default time
     * zone, so the same instant can give a different day string on devices in other zones.
     */
    @JvmStatic
    fun t(stamp: Long): String = SimpleDateFormat(
      "yyyyMMdd",
      Locale.US
    ) .also { formatter ->
      formatter.timeZone =
        TimeZone.getDefault(
        )
    } .let { formatter ->
      formatter.format(
        Date(
          stamp * 1000L
        )
      )
    }
    
    // Swaps the bits selected by mask with the bits b positions above them.
    @JvmStatic
    fun f(
      a: Long,
      b: Int,
      mask: Long
    ): Long {
      // m marks the masked positions where bit i and bit i+b differ. Flipping both bits swaps
      // them. The mask and the mask shifted left by b must not overlap. Example: a = 0b10, b = 1,
      // mask = 1 gives 0b01.
      val m =
        mask and (
          (a ushr b) xor a
        )
      
      // When the paired bits are already equal, m is 0 there and those bits stay as they are. Bits
      // outside mask and mask shl b never change.
      return a xor (
        m xor (
          m shl b
        )
      )
    }
}
