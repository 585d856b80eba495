/*
 * Text helpers. s and r find the boundary before or after an offset, preferring the
 * androidx.emoji2 processor and falling back to a character BreakIterator, and y tests for
 * punctuation. w, H and M build labels and modifiers. b, c and e render HTML as styled text: e
 * parses and converts spans, c supplies and loads inline images and wires link taps, and b draws
 * the result with a tap detector that reads the remembered layout. d draws a clickable
 * icon-and-label row that launches an activity-result contract. The JSON helpers convert between
 * org.json values and Kotlin maps and lists, follow a key path and register key rules.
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

// Uncalled Compose/Stripe UI internals that R8 merged into JsonDialogUtils; no app code calls them (out of the build).
internal object JsonDialogUtilsComposeInternals {
  
    /**
     * Returns true only when Character.getType puts the code point in one of the seven punctuation
     * categories; letters, digits, spaces, symbols and unassigned code points all return false.
     */
    @JvmStatic
    fun y(
      codePoint: Int,
    ): Boolean {
      val type: Int = Character.getType(codePoint)
      // Examples: '-', '_', '(' and '"' count as punctuation; '$' (currency) and '+' (math symbol)
      // do not.
      return (
        type == Character.DASH_PUNCTUATION.toInt() ||
        type == Character.OTHER_PUNCTUATION.toInt() ||
        type == Character.CONNECTOR_PUNCTUATION.toInt() ||
        type == Character.START_PUNCTUATION.toInt() ||
        type == Character.END_PUNCTUATION.toInt() ||
        type == Character.INITIAL_QUOTE_PUNCTUATION.toInt() ||
        type == Character.FINAL_QUOTE_PUNCTUATION.toInt()
      )
    }
  
    /**
     * Gives the boundary before offset. When j.c() is true and the instance's b() is 1, the
     * processor is asked about the character at offset - 1, and its result's b field is returned
     * unless it is -1; otherwise BreakIterator.preceding decides. For example, "abc" at offset 2
     * with no usable instance gives 1.
     */
    @JvmStatic
    fun s(
      offset: Int,
      text: String,
    ): Int {
      val configured: Boolean =
        androidx.emoji2.text.j.c()
      
      // result stays null unless the processor path yields an index other than -1, and a null
      // result is what passes control to the break iterator.
      var result: Int? = null
      
      var emojiCompat: androidx.emoji2.text.j? = null
      // Both j.c() and the instance's b() are checked on every call; if either test fails,
      // emojiCompat stays null and only the break iterator is used.
      if (configured) {
        val instance = androidx.emoji2.text.j.a()
        if (instance.b() == 1)
          emojiCompat = instance
      }
      
      if (emojiCompat != null) {
        // Looks at the code point before offset. Offset 0 is clamped to 0.
        val start =
          max(
            0,
            offset - 1,
          )
        
        // The processor is read from the instance's e.a field and must be an EmojiProcessor, or
        // the cast throws.
        val processor = emojiCompat.e.a as EmojiProcessor
        
        // The processor scans only 16 chars each side of the position, which keeps the cost
        // bounded on long text.
        val resultPrecedingPos: Int =
          if (start >= 0 && start < text.length) {
            // A start outside the text, which for an empty string includes 0, skips the processor
            // and gives -1.
            run {
              val chars: CharSequence = text
              if (chars is Spanned) {
                val spans = chars.getSpans(start, start + 1, androidx.emoji2.text.w_2::class.java)
                if (spans.size > 0)
                  return@run chars.getSpanStart(spans[0])
              }
              (
                processor.process(
                  text,
                  max(0, start - 16),
                  min(text.length, start + 16),
                  Int.MAX_VALUE,
                  true,
                  androidx.emoji2.text.o_2(start),
                ) as androidx.emoji2.text.o_2
              ).b
            }
          } else
            -1
        
        // -1 from the emoji path means no emoji covers the position, so the character break
        // iterator decides.
        if (resultPrecedingPos != -1)
          result = resultPrecedingPos
      }
      
      if (result != null)
        return result
      
      // A new character iterator is created and set to the whole text on every call.
      val breakIterator: BreakIterator =
        BreakIterator.getCharacterInstance()
      
      breakIterator.setText(text)
      // Returns BreakIterator.DONE (-1) at the start of the text, and throws if offset is outside
      // 0..length.
      return breakIterator.preceding(offset)
    }
    
    /**
     * Gives the boundary after offset, with the same structure as s. The processor looks at offset
     * itself rather than offset - 1, the offset is not clamped, the result's c field is returned,
     * and BreakIterator.following decides when that path gives nothing. For example, "abc" at
     * offset 1 with no usable instance gives 2.
     */
    @JvmStatic
    fun r(
      offset: Int,
      text: String,
    ): Int {
      
      val configured: Boolean =
        androidx.emoji2.text.j.c()
      
      var result: Int? = null
      
      var emojiCompat: androidx.emoji2.text.j? = null
      if (configured) {
        val instance = androidx.emoji2.text.j.a()
        if (instance.b() == 1)
          emojiCompat = instance
      }
      
      // Negative offsets and an offset equal to the text length fail the range check below, so the
      // processor is skipped and only the break iterator answers.
      if (emojiCompat != null) {
        val processor = emojiCompat.e.a as EmojiProcessor
        
        val resultFollowingPos: Int =
          if (offset >= 0 && offset < text.length) {
            run {
              val chars: CharSequence = text
              if (chars is Spanned) {
                val spans = chars.getSpans(offset, offset + 1, androidx.emoji2.text.w_2::class.java)
                if (spans.size > 0)
                  return@run chars.getSpanEnd(spans[0])
              }
              (
                processor.process(
                  text,
                  max(0, offset - 16),
                  min(text.length, offset + 16),
                  Int.MAX_VALUE,
                  true,
                  androidx.emoji2.text.o_2(offset),
                ) as androidx.emoji2.text.o_2
              ).c
            }
          } else
            -1
        
        if (resultFollowingPos != -1)
          result = resultFollowingPos
      }
      
      if (result != null)
        return result
      
      val breakIterator: BreakIterator =
        BreakIterator.getCharacterInstance()
        
      breakIterator.setText(text)
      // Returns BreakIterator.DONE (-1) at the end of the text, and throws if offset is outside
      // 0..length.
      return breakIterator.following(offset)
    }
    
    /**
     * Returns one of seven localized labels by index, reading Resources from the Context consumed
     * at F_2.b. The value consumed at F_2.a is read first and discarded. All the reads sit inside
     * the one group keyed -726638443.
     */
    @JvmStatic
    fun w(i: Int, composer: GroupComposer): String {
      composer.beginGroup(-726638443)
      composer.consume(F_2.a)
      
      val resources: Resources =
        (composer.consume(F_2.b) as Context).resources
        
      // Any index outside 0..6 gives an empty label.
      val label =
        when (i) {
          // navigation_menu
          0 ->
            resources.getString(
              2131952339,
            )
          
          // close_drawer
          1 ->
            resources.getString(
              2131951833,
            )
          
          // close_sheet
          2 ->
            resources.getString(
              2131951834,
            )
          
          // default_error_message
          3 ->
            resources.getString(
              2131951908,
            )
          
          // dropdown_menu
          4 ->
            resources.getString(
              2131951975,
            )
          
          // range_start
          5 ->
            resources.getString(
              2131952528,
            )
          
          // range_end
          6 ->
            resources.getString(
              2131952527,
            )
          
          else ->
            ""
        }
        
      // Must close the group opened at the top on every path.
      composer.endGroup(false)
      return label
    }
    
    /**
     * Returns modifier followed by overscrollEffect's effectModifier, so the effect comes after
     * every element already in the chain.
     */
    @JvmStatic
    fun H(
      modifier: UiModifier,
      overscrollEffect: OverscrollSource
    ): UiModifier =
      modifier.then(
        overscrollEffect.effectModifier()
      )
    
    /**
     * Builds a click modifier from scratch. clickable is applied to BaseModifier.EMPTY with the
     * given interaction source, indication, enabled flag, role and onClick; the result is wrapped
     * in semantics built with e0_2(label, 21), and j0_2.a combines that with the same empty base.
     * No incoming modifier is taken, so callers chain the result onto their own.
     */
    @JvmStatic
    fun M(
      label: ActionLabel?,
      interactionSource: InteractionTracker,
      indication: IndicationSource?,
      enabled: Boolean,
      role: UiRole?,
      onClick: Action,
    ): UiModifier {
      val base = BaseModifier.EMPTY
      return j0_2.a(
        base,
        SemanticsModifiers.semantics(
          ClickableModifiers.clickable(base, interactionSource, indication, enabled, role, onClick, 8),
          false,
          e0_2(label, 21)
        )
      )
    }
    
    /**
     * Draws styled text that reacts to taps. A remembered mutable state is filled by
     * LayoutResultSetter as the layout callback, and a TapDetector built on that same state and on
     * onClick is installed as pointer input, so a tap can be matched against the latest layout.
     * The caller's color is folded into a copy of style before rendering, and a restart block is
     * set so this scope can be recomposed alone.
     */
    @JvmStatic
    fun b(
      text: StyledText,
      color: Long,
      style: TextStyling,
      modifier: UiModifier,
      inlineContent: Map<*, *>,
      softWrap: Boolean,
      maxLines: Int,
      overflow: Int,
      linkCallback: HtmlLambdas?,
      onClick: LinkClickHandler,
      composer: GroupComposer,
      changed: Int,
    ) {
      // The restart group opened here is closed by endRestartGroup at the end, and every group
      // opened in between is closed before it.
      composer.beginRestartGroup(-1952998280)
      // Each parameter has a 3-bit slot in changed. When the caller gave no information (0), the
      // composer is asked and 4 (changed) or 2 (same) is recorded.
      var dirty: Int =
        if ((changed and 0xe) == 0)
          (if (composer.changed(text)) 4 else 2) or changed
        else
          changed
      // The masks 0x70, 0x380 and 0x1c00 select the 3-bit slots of color, style and modifier, and
      // 0x70000000 selects the slot of onClick; each slot the caller left at 0 is filled the same
      // way as text's. For example, changed 0 with an unchanged color adds 16 to dirty.
      if ((changed and 0x70) == 0)
        dirty = dirty or (if (composer.changedLong(color)) 32 else 16)
      if ((changed and 0x380) == 0)
        dirty = dirty or (if (composer.changed(style)) 256 else 128)
      var dirty2 =
        (if ((changed and 0x1c00) == 0) dirty or (if (composer.changed(modifier)) 2048 else 1024) else dirty) or 0x6db0000
      if ((0x70000000 and changed) == 0)
        dirty2 = dirty2 or (if (composer.changedInstance(onClick)) 536870912 else 268435456)
      // Link handling is fixed to HtmlLambdas.DEFAULT, which also keys the cache of the layout
      // setter below.
      val linkHandler = HtmlLambdas.DEFAULT
      
      composer.beginGroup(-492369756)
      // The layout-result state is shared by the tap detector and the layout callback. It is kept
      // across recompositions.
      var layoutValue = composer.rememberedValue()
      // EMPTY is what rememberedValue returns for a slot never written, so this branch runs only
      // when the group is first composed.
      val empty = ComposerDefaults.EMPTY
      if (layoutValue === empty) {
        layoutValue = RuntimeCalls.mutableStateOf(null, Marker.STRUCTURAL)
        composer.updateRememberedValue(layoutValue)
      }
      composer.endGroup(false)
      // layoutResult starts at null, and the detector and the layout setter both receive this
      // single object.
      val layoutResult = layoutValue as MutableValue
      val base = BaseModifier.EMPTY
      
      composer.beginGroup(511388516)
      // The detector is rebuilt only when the state object or onClick changes.
      val detectorChanged = composer.changed(layoutResult) or composer.changed(onClick)
      var detector = composer.rememberedValue()
      if (detectorChanged || detector === empty) {
        detector = TapDetector(layoutResult, onClick, null)
        composer.updateRememberedValue(detector)
      }
      composer.endGroup(false)
      // textModifier is the caller's modifier followed by a pointer input built from onClick and
      // the remembered detector.
      val textModifier = modifier.then(PointerInputs.pointerInput(base, onClick, detector as BiCallback))
      val textStyle = TextStyling.copyOf(style, color, 0L, null, null, 0L, null, 4194302)
      
      // The layout setter is rebuilt when the state object or linkHandler changes, matching how
      // the detector above is keyed.
      composer.beginGroup(511388516)
      val setterChanged = composer.changed(layoutResult) or composer.changed(linkHandler)
      var onLayout = composer.rememberedValue()
      if (setterChanged || onLayout === empty) {
        onLayout = LayoutResultSetter(layoutResult, 3)
        composer.updateRememberedValue(onLayout)
      }
      composer.endGroup(false)
      // Rendering passes the remembered onLayout, the fixed values 1, true, Int.MAX_VALUE and 0,
      // and the inline content, with bits of dirty2 repacked into the renderer's own flags.
      TextRenderer.render(
        text,
        textModifier,
        textStyle,
        onLayout as Callback,
        1,
        true,
        Int.MAX_VALUE,
        0,
        inlineContent,
        composer,
        0x8000000 or (dirty2 and 0xe) or ((dirty2 shr 6) and 0xe000) or (0x70000 and dirty2) or ((dirty2 shr 3) and 0x380000),
        128
      )
      // A null scope means nothing here needs restarting, so no restart block is set.
      val scope = composer.endRestartGroup() ?: return
      // The restart block is an HtmlRestarter holding text, color, style, modifier, inlineContent,
      // the fixed values true, 1 and Int.MAX_VALUE, linkHandler, onClick and changed.
      scope.block = HtmlRestarter(text, color, style, modifier, inlineContent, true, 1, Int.MAX_VALUE, linkHandler, onClick, changed)
    }
    
    // Renders HTML text with inline images; image annotations not yet supplied are loaded first.
    @JvmStatic
    fun c(
      html: String,
      modifier: UiModifier,
      inlineImages: Map<String, InlineImage?>?,
      color: Long,
      style: TextStyling,
      openLinks: Boolean,
      linkStyle: SpanStyling?,
      placeholderAlign: Int,
      linkOpener: LinkOpener?,
      composer: GroupComposer,
      changed: Int,
      defaults: Int,
    ) {
      // openLinks and placeholderAlign are copied into vars because the defaults pass below may
      // replace them, and the replaced values are the ones used for rendering and by the
      // restarter.
      var openLinksValue = openLinks
      var align = placeholderAlign
      composer.beginRestartGroup(-9822761)
      var dirty: Int =
        if ((changed and 0xe) == 0)
          (if (composer.changed(html)) 4 else 2) or changed
        else
          changed
      if ((changed and 0x70) == 0)
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
      // defaults bit 4 means inlineImages falls back to an empty map. 0x20 makes openLinks true,
      // 0x40 gives an underlined link style, and 0x80 sets align to 1.
      val imagesDefault = defaults and 4
      if (imagesDefault != 0)
        dirty = dirty or 0x80
      if ((changed and 0x1c00) == 0)
        dirty = dirty or (if (composer.changedLong(color)) 2048 else 1024)
      if ((0xe000 and changed) == 0)
        dirty = dirty or (if (composer.changed(style)) 16384 else 8192)
      val openLinksDefault = defaults and 0x20
      if (openLinksDefault != 0)
        // A defaulted openLinks writes 0x30000 into its slot without calling changedBoolean, and a
        // defaulted linkStyle does the same with 0x180000.
        dirty = dirty or 0x30000
      else if ((0x70000 and changed) == 0)
        dirty = dirty or (if (composer.changedBoolean(openLinksValue)) 131072 else 65536)
      val linkStyleDefault = defaults and 0x40
      var currentLinkStyle: SpanStyling?
      if (linkStyleDefault != 0) {
        dirty = dirty or 0x180000
        currentLinkStyle = linkStyle
      } else if ((0x380000 and changed) == 0) {
        currentLinkStyle = linkStyle
        dirty = dirty or (if (composer.changed(linkStyle)) 1048576 else 524288)
      } else {
        currentLinkStyle = linkStyle
      }
      if ((changed and 0x1c00000) == 0) {
        val alignFlag =
          if ((defaults and 0x80) == 0 && composer.changedInt(align)) 8388608 else 4194304
        dirty = dirty or alignFlag
      }
      dirty = dirty or 0x6000000
      val images: Map<String, InlineImage?>?
      val opener: LinkOpener?
      if (imagesDefault == 4 && (0xb6db6db and dirty) == 38347922 && composer.isSkipping()) {
        composer.skipToGroupEnd()
        images = inlineImages
        opener = linkOpener
      } else {
        composer.beginDefaults()
        // emptyImages replaces a defaulted inlineImages and is also the stream's starting value
        // below.
        val emptyImages = emptyMap<String, InlineImage?>()
        // Bit 1 of changed marks a recomposition where defaults are already settled, so the
        // arguments are kept as passed.
        if ((changed and 1) != 0 && !composer.defaultsInvalid()) {
          composer.skipToGroupEnd()
          opener = linkOpener
          dirty = if ((defaults and 0x80) != 0) dirty and 0xfe3fffff.toInt() else dirty
          images = inlineImages
        } else {
          // On first composition, or when defaults are invalid, each defaults bit replaces its
          // argument, and on this path opener becomes LinkOpener.DEFAULT whatever linkOpener was
          // passed.
          images = if (imagesDefault != 0) emptyImages else inlineImages
          if (openLinksDefault != 0)
            openLinksValue = true
          currentLinkStyle =
            if (linkStyleDefault != 0)
              SpanStyling(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, TextDecor.UNDERLINE, null, 12287)
            else
              currentLinkStyle
          if ((defaults and 0x80) != 0) {
            // Clearing the bits 0x1c00000 empties align's dirty slot once align has taken its
            // default of 1; the recomposition branch above clears it the same way.
            dirty = dirty and 0xfe3fffff.toInt()
            align = 1
          }
          opener = LinkOpener.DEFAULT
        }
        composer.endDefaults()
        // The Context read at F_2.b feeds both the remembered ImageFetcher and the
        // LinkClickHandler.
        val context = composer.consume(F_2.b) as Context
        // e receives the final images and link style and caches its output per html string.
        val styledText = e(html, images, currentLinkStyle, composer, 0)
        
        composer.beginGroup(-492369756)
        var loadedValue = composer.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        if (loadedValue === empty) {
          // A remembered flag that starts false; FlagSetter wraps it as the onLoaded action that
          // is handed to the image load task.
          loadedValue = RuntimeCalls.mutableStateOf(false, Marker.STRUCTURAL)
          composer.updateRememberedValue(loadedValue)
        }
        composer.endGroup(false)
        val loaded = loadedValue as MutableValue
        
        composer.beginGroup(-492369756)
        var fetcherValue = composer.rememberedValue()
        if (fetcherValue === empty) {
          // One ImageFetcher is created on first composition and reused afterwards.
          fetcherValue = ImageFetcher(context, 14)
          composer.updateRememberedValue(fetcherValue)
        }
        composer.endGroup(false)
        val fetcher = fetcherValue as ImageFetcher
        
        // images must be non-null here. Passing null without the default bit throws.
        val imageMap: Map<String, InlineImage?> = images!!
        // Only non-null InlineImage values are kept, in the map's iteration order, and each one
        // becomes a resource-backed entry below.
        val map2 = LinkedHashMap<String, InlineImage>()
        for (entry in imageMap.entries) {
          val value = entry.value
          if (value is InlineImage)
            map2[entry.key] = value
        }
        
        composer.beginGroup(389303035)
        // Each supplied image becomes an inline entry whose placeholder is sized from the
        // painter's aspect ratio and the body font size, and is aligned by align.
        val map3 = map2.mapValues { entry ->
          val painter = ResourceCalls.painterFor(entry.value.resId, composer)
          val width = SizeOps.width(painter.intrinsicSize())
          val height = SizeOps.height(painter.intrinsicSize())
          val typeScale = TypeScaleLocal.KEY
          // The body font size is read from TypeScaleLocal.KEY once here for the width and again
          // as the third PlaceholderSpec argument.
          val fontSize = (composer.consume(typeScale) as TypeScale).body.span.fontSize
          UnitMath.checkArithmetic(fontSize)
          // The unit bits of the packed font size are kept and the value is replaced by fontSize *
          // width / height. Example: a 200x100 image at 16 sp gives 32 sp. A zero intrinsic height
          // gives an infinite or NaN size.
          val placeholderWidth = UnitMath.pack(fontSize and 0xff00000000L, UnitValues.value(fontSize) * (width / height))
          InlineEntry(
            PlaceholderSpec(placeholderWidth, align, (composer.consume(typeScale) as TypeScale).body.span.fontSize),
            ComposableLambdas.create(composer, -737684954, ImageContent(1, entry.value, painter))
          )
        }
        composer.endGroup(false)
        
        val map4 = LinkedHashMap<String, InlineImage?>()
        for (entry in imageMap.entries) {
          val value = entry.value
        }
        
        composer.beginGroup(1925244042)
        val map5 = map4.mapValues<String, InlineImage?, InlineEntry> { entry ->
          if (entry.value == null) {
            composer.consume(V_2.e)
            throw NullPointerException()
          }
          throw ClassCastException()
        }
        composer.endGroup(false)
        
        composer.beginGroup(1157296644)
        val loadedChanged = composer.changed(loaded)
        var setterValue = composer.rememberedValue()
        if (loadedChanged || setterValue === empty) {
          setterValue = FlagSetter(loaded, 2)
          composer.updateRememberedValue(setterValue)
        }
        composer.endGroup(false)
        val onLoaded = setterValue as Action
        
        // image annotations with a known file extension that the caller did not provide
        composer.beginGroup(-1863307166)
        // Each range item is cast to String, so a range whose item is not a String throws here.
        val pendingImages = styledText.rangesIn(0, styledText.text.length).filter { range ->
          val name = range.item as String
          ImageFormat.values().any { format ->
            format.extensions.any { ext -> TextSearch.endsWith(name, ext, true) }
          } && !imageMap.keys.contains(name)
        }
        val loadedState: ValueHolder = loaded
        
        composer.beginGroup(-492369756)
        var streamValue = composer.rememberedValue()
        if (streamValue === empty) {
          // The stream starts as the empty map and is handed to the load task; collectState below
          // reads it into state for this composition.
          streamValue = StreamFactory.stateStream(emptyImages)
          composer.updateRememberedValue(streamValue)
        }
        composer.endGroup(false)
        val stream = streamValue as StateStream
        val density = composer.consume(V_2.e) as ScreenDensity
        
        composer.beginGroup(-61417607)
        // The load effect is keyed on styledText, so a new HTML string restarts loading.
        if (!pendingImages.isEmpty()) {
          // The task receives the pending names, the stream to fill, the onLoaded action, the
          // fetcher, the density and align.
          val task = ImageLoadTask(pendingImages, stream, onLoaded, fetcher, density, align, null)
          RuntimeCalls.launchEffect(task, styledText, composer)
        }
        composer.endGroup(false)
        // loadedImages is the collected stream state, and its value is read as a map from name to
        // InlineEntry.
        val loadedImages = RuntimeCalls.collectState(stream, composer)
        // This endGroup closes the group opened before the pending-image filter, so the two must
        // stay paired.
        composer.endGroup(false)
        
        val value = loadedImages.value as Map<String, InlineEntry>
        // Text is withheld only while the stream already holds loaded images and the flag set by
        // onLoaded is still false.
        if (value.isEmpty() || loadedState.value as Boolean) {
          // textModifier adds semantics with HtmlLambdas.SEMANTICS on top of the caller's
          // modifier.
          val textModifier = SemanticsModifiers.semantics(modifier, true, HtmlLambdas.SEMANTICS)
          // On a duplicate key the later map wins, so freshly loaded entries replace earlier ones.
          val map6 = map3 + map5 + value
          // Taps go to a LinkClickHandler built from the opener, styledText, the context and
          // openLinksValue.
          val clickHandler = LinkClickHandler(0, opener, styledText, context, openLinksValue)
          // Shifting by 6 moves c's color slot 0x1c00 to 0x70 and its style slot 0xe000 to 0x380,
          // which are b's slots for the same parameters; 0x8000 is added as is.
          val shifted = dirty shr 6
          b(
            styledText,
            color,
            style,
            textModifier,
            map6,
            false,
            0,
            0,
            null,
            clickHandler,
            composer,
            (shifted and 0x70) or 0x8000 or (shifted and 0x380)
          )
        }
      }
      val scope = composer.endRestartGroup() ?: return
      // The restarter captures images, openLinksValue, currentLinkStyle, align and opener as they
      // stand after the defaults pass.
      scope.block = HtmlRestarter(html, modifier, images, color, style, openLinksValue, currentLinkStyle, align, opener, changed, defaults)
    }
    
    /**
     * Draws a clickable row of an 18 by 18 tinted icon and a text label. A click runs LaunchAction
     * with a ResultLauncher whose LauncherRef is shared with a RegisterEffect on the activity
     * result registry, and the results go to a ResultHandler built on model.
     */
    @JvmStatic
    fun d(enabled: Boolean, model: ScreenModel, composer: GroupComposer, changed: Int) {
      composer.beginRestartGroup(1242685780)
      val dirty =
        (if ((changed and 0xe) == 0) changed or (if (composer.changedBoolean(enabled)) 4 else 2) else changed) or
          (if (composer.changedInstance(model)) 32 else 16)
      // The body is skipped only when both enabled and model report unchanged and the composer is
      // skipping.
      if ((dirty and 0x5b) == 18 && composer.isSkipping()) {
        composer.skipToGroupEnd()
      } else {
        val context = composer.consume(F_2.b) as Context
        val contract = PickContract(9)
        
        composer.beginGroup(1157296644)
        val modelChanged = composer.changed(model)
        var handlerValue = composer.rememberedValue()
        val empty = ComposerDefaults.EMPTY
        if (modelChanged || handlerValue === empty) {
          // The result handler is rebuilt only when model changes.
          handlerValue = ResultHandler(model, 23)
          composer.updateRememberedValue(handlerValue)
        }
        composer.endGroup(false)
        val handler = handlerValue as Callback
        
        composer.beginGroup(-1408504823)
        RuntimeCalls.rememberUpdated(contract, composer)
        // The registration reads the handler through this holder. A new handler then takes effect
        // without re-registering.
        val currentHandler = RuntimeCalls.rememberUpdated(handler, composer)
        // The registration key comes from rememberSaved with KeyFactory.RANDOM_KEY and no inputs.
        val key = ResourceCalls.rememberSaved(emptyArray<Any>(), null, KeyFactory.RANDOM_KEY, composer, 6) as String
        // Without an ActivityResultRegistryOwner in the composition this throws
        // IllegalStateException, so d can run only under one.
        val registryOwner = RegistryOwners.current(composer)
          ?: throw IllegalStateException("No ActivityResultRegistryOwner was provided via LocalActivityResultRegistryOwner")
        val registry: ActivityResultRegistry = registryOwner.b()
        
        composer.beginGroup(-3687241)
        var refValue = composer.rememberedValue()
        if (refValue === empty) {
          refValue = LauncherRef()
          composer.updateRememberedValue(refValue)
        }
        composer.endGroup(false)
        // The same LauncherRef is given to the launcher and to RegisterEffect, which is how the
        // two are linked.
        val launcherRef = refValue as LauncherRef
        
        composer.beginGroup(-3687241)
        var launcherValue = composer.rememberedValue()
        if (launcherValue === empty) {
          launcherValue = ResultLauncher(launcherRef)
          composer.updateRememberedValue(launcherValue)
        }
        composer.endGroup(false)
        val launcher = launcherValue as ResultLauncher
        // Re-registration is keyed on registry, key and contract only.
        val registerEffect = RegisterEffect(launcherRef, registry, key, contract, currentHandler, 0)
        
        composer.beginGroup(-1239538271)
        composer.beginGroup(1618982084)
        val registryChanged = composer.changed(registry)
        val keyChanged = composer.changed(key) or registryChanged
        val contractChanged = composer.changed(contract) or keyChanged
        val effectValue = composer.rememberedValue()
        // Boolean or does not short-circuit, so all three changed calls run and record their slots
        // before the combined result is tested.
        if (contractChanged || effectValue === empty)
          composer.updateRememberedValue(DisposableEntry(registerEffect))
        composer.endGroup(false)
        composer.endGroup(false)
        composer.endGroup(false)
        
        val verticalAlign = Alignments.CENTER_VERTICALLY
        val base = BaseModifier.EMPTY
        composer.beginGroup(-492369756)
        var sourceValue = composer.rememberedValue()
        if (sourceValue === empty) {
          // The interaction tracker is created once, so the same instance is passed to clickable
          // on every recomposition.
          sourceValue = InteractionTracker()
          composer.updateRememberedValue(sourceValue)
        }
        composer.endGroup(false)
        // The row takes clicks only when enabled is true, and a click runs LaunchAction with the
        // launcher and context.
        val rowModifier = ClickableModifiers.clickable(
          base,
          sourceValue as InteractionTracker,
          null,
          enabled,
          null,
          LaunchAction(20, launcher, context),
          24
        )
        
        composer.beginGroup(693286680)
        // The row measures with Arrangements.START and CENTER_VERTICALLY, placing children from
        // the start edge and centering them vertically.
        val measureRule = RowPolicies.rowMeasureRule(Arrangements.START, verticalAlign, composer)
        composer.beginGroup(-1323940314)
        val density = composer.consume(V_2.e) as ScreenDensity
        val direction = composer.consume(V_2.k) as Direction
        val viewConfig = composer.consume(V_2.p) as E0_2
        val constructor = NodeSetters.CONSTRUCTOR
        val content = Materializers.materializerOf(rowModifier)
        composer.beginNode()
        // A new layout node is created on first insertion. Later passes reuse the existing one
        // before its values are set.
        if (composer.inserting)
          composer.createNode(constructor)
        else
          composer.useNode()
        composer.reusing = false
        // The measure rule, density and direction are written to the node before its content runs.
        RuntimeCalls.setNodeValue(NodeSetters.SET_MEASURE_RULE, measureRule, composer)
        RuntimeCalls.setNodeValue(NodeSetters.SET_DENSITY, density, composer)
        RuntimeCalls.setNodeValue(NodeSetters.SET_DIRECTION, direction, composer)
        ComposeHelpers.invokeContent(
          0,
          content,
          ComposeHelpers.viewConfigSetter(composer, viewConfig, NodeSetters.SET_VIEW_CONFIG, composer),
          composer,
          2058660585
        )
        
        val icon = ResourceCalls.painterFor(2131231721, composer)
        // The same resource id goes to a_2.w for the icon's label here and for the text below.
        val label = a_2.w(2131953128, composer)
        val paletteKey = PaletteLocal.KEY
        val tint = (composer.consume(paletteKey) as Palette).contentColor()
        // BlendMode color filters exist only from API 29. Older versions use an equivalent
        // PorterDuff filter.
        val filter: ColorFilter =
          if (Build.VERSION.SDK_INT >= 29)
            BlendFilterFactory.INSTANCE.create(tint, 5)
          else
            PorterDuffColorFilter(ColorOps.toArgb(tint), ColorOps.toPorterDuffMode(5))
        val tintFilter = TintFilter(filter)
        // Used for both width and height, giving an 18x18 icon.
        val iconSize = 18f
        c_2.c(
          icon,
          label,
          SizeModifiers.height(SizeModifiers.width(base, iconSize), iconSize),
          null,
          null,
          0.0f,
          tintFilter,
          composer,
          392,
          56
        )
        // The text uses the palette content color that also tints the icon, the type scale's label
        // style, and 4 units of padding.
        TextLabel.show(
          a_2.w(2131953128, composer),
          PaddingModifiers.padding(base, 4f, 0.0f, 0.0f, 0.0f, 14),
          (composer.consume(paletteKey) as Palette).contentColor(),
          0L,
          null,
          null,
          0L,
          null,
          0L,
          0,
          false,
          0,
          0,
          null,
          (composer.consume(TypeScaleLocal.KEY) as TypeScale).label,
          composer,
          48,
          0,
          65528
        )
        ComposeHelpers.endLayout(composer, false, true, false, false)
      }
      val scope = composer.endRestartGroup() ?: return
      // The restart block holds enabled, model and changed for a later recomposition of this
      // scope.
      scope.block = RestartCall(enabled, model, changed, 6)
    }
    
    // Parses HTML into styled text; URL spans get the link style and a "URL" annotation.
    @JvmStatic
    fun e(
      html: String,
      images: Map<String, *>?,
      linkStyle: SpanStyling?,
      composer: GroupComposer,
      defaults: Int,
    ): StyledText {
      // The beginGroup here and the endGroup before return bracket both caches, and the image map
      // is read only for ImageSpan sources.
      composer.beginGroup(1962487584)
      // defaults bit 2 replaces images with an empty map, and bit 4 replaces linkStyle with an
      // underline.
      val imageMap: Map<String, *>? =
        if ((defaults and 2) != 0) emptyMap<String, Any?>() else images
      // defaults bit 4 is tested here, and c calls e with 0, so in that call linkStyle arrives
      // already resolved.
      val linkStyleDefault = defaults and 4
      val underline = TextDecor.UNDERLINE
      val urlStyle: SpanStyling? =
        if (linkStyleDefault != 0)
          SpanStyling(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, underline, null, 12287)
        else
          linkStyle
      
      composer.beginGroup(1157296644)
      val htmlChanged = composer.changed(html)
      var parsed = composer.rememberedValue()
      val empty = ComposerDefaults.EMPTY
      // Parsing runs only when html changes, and the builder pass only when the parsed Spanned
      // changes.
      if (htmlChanged || parsed === empty) {
        parsed = HtmlParser.fromHtml(html, 0)
        composer.updateRememberedValue(parsed)
      }
      composer.endGroup(false)
      val spanned = parsed as Spanned
      
      composer.beginGroup(1157296644)
      val spannedChanged = composer.changed(spanned)
      var built = composer.rememberedValue()
      if (spannedChanged || built === empty) {
        val builder = StyledTextBuilder()
        val spans = spanned.getSpans(0, spanned.length, Any::class.java)
        var position = 0
        for (span in spans) {
          // For example, spanned text "abc" with one bold StyleSpan over 1..2: "a" is appended,
          // bold is added at 1..2, position becomes 1, and after the loop the tail "bc" is
          // appended, giving "abc" with "b" bold.
          val spanStart = spanned.getSpanStart(span)
          val spanEnd = spanned.getSpanEnd(span)
          // Only the plain text between the last position and this span's start is appended. A
          // span that starts before that position, or at the very end, adds neither text nor
          // style.
          if (position < spanned.toString().length && spanStart < spanned.toString().length && spanStart - position >= 0) {
            val plain = spanned.toString().substring(position, spanStart)
            builder.append(plain)
            if (span is StyleSpan) {
              // Typeface style values: 1 is bold, 2 is italic and 3 is both. Other values add no
              // style.
              when (span.style) {
                1 -> builder.addStyle(
                  SpanStyling(0L, 0L, FontWeights.BOLD, null, null, null, null, 0L, null, null, null, 0L, null, null, 16379),
                  spanStart,
                  spanEnd
                )
                2 -> builder.addStyle(
                  SpanStyling(0L, 0L, null, FontSlant(1), null, null, null, 0L, null, null, null, 0L, null, null, 16375),
                  spanStart,
                  spanEnd
                )
                3 -> builder.addStyle(
                  SpanStyling(0L, 0L, FontWeights.BOLD, FontSlant(1), null, null, null, 0L, null, null, null, 0L, null, null, 16371),
                  spanStart,
                  spanEnd
                )
              }
              // position stops at spanStart, so the styled text itself is appended by a later span
              // or the final tail.
              position = spanStart
            } else if (span is UnderlineSpan) {
              builder.addStyle(
                SpanStyling(0L, 0L, null, null, null, null, null, 0L, null, null, null, 0L, underline, null, 12287),
                spanStart,
                spanEnd
              )
              position = spanStart
            } else if (span is ForegroundColorSpan) {
              // The span's ARGB color goes through ColorOps.fromArgb into a color style over
              // spanStart to spanEnd.
              builder.addStyle(
                SpanStyling(ColorOps.fromArgb(span.foregroundColor), 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 16382),
                spanStart,
                spanEnd
              )
              position = spanStart
            } else if (span is ImageSpan) {
              // An image without a source adds nothing, yet position still moves past it.
              if (span.source != null) {
                if (!imageMap!!.isEmpty()) {
                  imageMap.containsKey(span.source!!)
                }
                InlineText.appendInline(builder, span.source!!, "\ufffd")
              }
              // Moving past the image's character means it is replaced by the inline entry instead
              // of being copied as text.
              position = spanEnd
            } else {
              if (span is URLSpan) {
                // urlStyle is null when neither linkStyle nor the default bit supplies one, and it
                // is passed on as is.
                builder.addStyle(urlStyle, spanStart, spanEnd)
                builder.addAnnotation(spanStart, spanEnd, "URL", span.url)
              }
              // URLSpan and every unhandled span type leave position at their start, so their text
              // is appended later, either before the next span or with the tail.
              position = spanStart
            }
          }
        }
        // Appends whatever follows the last handled span. With no spans this is the whole text.
        if (position != spanned.toString().length) {
          builder.append(spanned.toString().substring(position))
        }
        built = builder.build()
        composer.updateRememberedValue(built)
      }
      composer.endGroup(false)
      val styledText = built as StyledText
      composer.endGroup(false)
      return styledText
    }
    
    // Converts a JSONArray into a list; nested JSON becomes lists and maps, "null" entries are dropped.
    @JvmStatic
    fun z(
      jsArr: JSONArray?
    ): ArrayList<Any>? {
      // For example, [1, "null", [2], {"a":3}] gives a list of 1, the list [2] and the map {a=3};
      // elements are read with get, so each keeps its stored type.
      if (jsArr == null)
        return null
      
      // Element order is kept in the result.
      val items =
        (0 until jsArr.length()).map {
          jsArr.get(
            it
          )
        }
      
      val result = ArrayList<Any>()
      for (item in items) {
        val converted: Any? =
          when (item) {
            is JSONArray -> {
              // z and A return null only for null input, so nested arrays and objects are always
              // kept, even when empty.
              z(
                item
              )
            }
            
            is JSONObject -> {
              A(
                item
              )
            }
            
            "null" -> {
              null
            }
            
            else -> {
              item
            }
          }
        // Entries that convert to null are left out, so the list can be shorter than the array.
        if (converted != null)
          result.add(converted)
      }
      return result
    }
    
    // Converts a JSONObject into a map; nested JSON becomes maps and lists, "null" values are dropped.
    @JvmStatic
    fun A(
      jso: JSONObject?
    ): Map<String, Any?>? {
      // For example, {"a":1,"b":"null","c":{"d":[2]}} gives {a=1, c={d=[2]}}, and an empty object
      // gives an empty map, not null.
      if (jso == null)
        return null
      
      // names() is null for an empty object, and an empty array keeps the loop valid.
      val names = jso.names() ?: JSONArray()
      
      val keys =
        (0 until names.length()).map { idx ->
          names.getString(
            idx
          )
        }
      
      val entries =
        keys.mapNotNull { key ->
          var value: Any? =
            jso.opt(
              key
            )
          
          if (
            value != null &&
            value != "null"
          ) {
            if (
              value is JSONObject
            )
              value = A(
                value
              )
            else if (
              value is JSONArray
            )
              value = z(
                value
              )
            // Each kept key becomes a one-entry map, and merging them below keeps the order of
            // names().
            mapOf(key to value)
          } else
            null
        }
      
      // Keys from names() are distinct, so no merged map overwrites an earlier entry.
      var result: Map<String, Any?> = emptyMap()
      for (map in entries)
        result = result + map
      
      return result
    }
      
    /**
     * For example, {a=1, b=null, c=[x]} gives {"a":1,"c":["x"]}, and a null map gives null. A key
     * that is not a String throws ClassCastException out of this level, because the cast sits
     * outside the try; a nested map's failure is caught and only that key is skipped.
     */
    @JvmStatic
    fun C(
      obj: Map<*, *>?
    ): JSONObject? =
      obj?.let { map ->
        JSONObject(
        ) .also { jso ->
          map.keys.forEach { rawKey ->
            val key = rawKey as String
            
            // Null values are left out of the object.
            map[key]?.also { rawValue ->
              try {
                when (rawValue) {
                  is Map<*, *> -> {
                    try {
                      jso.put(
                        key,
                        C(
                          rawValue
                        )
                      )
                    } catch (e: ClassCastException) {
                      // nested maps with non-string keys are skipped
                    }
                  }
                  
                  is List<*> -> {
                    jso.put(
                      key,
                      B(
                        rawValue
                      )
                    )
                  }
                  
                  is Number,
                  is Boolean -> {
                    // A NaN or infinite Double makes put throw JSONException, which the outer
                    // catch turns into a skipped key.
                    jso.put(
                      key,
                      rawValue
                    )
                  }
                  
                  else -> {
                    // Any other type is stored through toString().
                    jso.put(
                      key,
                      rawValue.toString(
                      )
                    )
                  }
                }
              } catch (e: JSONException) {
                // values rejected by JSONObject are skipped
              }
            }
          }
        }
      }
    
    /**
     * Converts a list into a JSONArray in the same order, mapping elements the way C maps values
     * but keeping nulls; B has no catch, so a nested map with a key that is not a String throws
     * out of B.
     */
    @JvmStatic
    fun B(
      list: List<*>?
    ): JSONArray? =
      list?.let {
        JSONArray(
        ) .also { jsArr ->
          it .forEach { item ->
            jsArr.put(
              when (item) {
                is Map<*, *> -> {
                  C(
                    item
                  )
                }
                
                is List<*> -> {
                  B(
                    item
                  )
                }
                
                is Number,
                is Boolean -> {
                  item
                }
                
                else -> {
                  // A null element goes through Kotlin's null-safe toString and is stored as the
                  // string "null".
                  item.toString(
                  )
                }
              }
            )
          }
        }
      }
    
    /**
     * Wraps the locales that ConfigurationLocales reads from configuration in a Locales value,
     * building a new value on each call.
     */
    @JvmStatic
    fun u(
      configuration: Configuration,
    ): Locales = Locales.wrap(
      ConfigurationLocales.of(
        configuration
      )
    )
    
    // Follows a bracketed key path through nested objects and returns the string at its end.
    @JvmStatic
    fun v(
      str: String?,
      jso: JSONObject,
    ): String? {
      // A null path returns null at once. For example, with keys a and b on {"a":{"b":"x"}}: a
      // holds an object, so the walk enters it; b holds a string, so the walk stops at i 1; and
      // the final lookup of b returns "x".
      if (str != null) {
        // The path is read as a sequence of key names. If nothing matches, the lookup at the end
        // throws, because the index is -1.
        val matches =
          PathPattern.findAll(
            PathPattern("[*([A-Za-z_0-9]+)]*"),
            str
          )
        
        val groups =
          MappedSequence(matches, PathKeyMappers.MATCH_GROUPS, 3)
        
        val flattened =
          FlatSequence(groups, 0)
        
        // Matches are mapped through PathKeyMappers.MATCH_GROUPS, flattened, then mapped through
        // GROUP_VALUE, and the resulting list is the keys walked below.
        val objectPathKeys =
          SequenceOps.toList(
            MappedSequence(flattened, PathKeyMappers.GROUP_VALUE, 0)
          )
        
        // objectToLookup starts at jso and only ever moves into nested objects.
        var objectToLookup =
          jso
        
        var i = 0
        // The walk stops at the first key whose value is already a string. A missing key, or one
        // holding a non-object, leaves the current object unchanged.
        while (
          i < objectPathKeys.size &&
          objectToLookup.opt(
            objectPathKeys[i] as String
          ) !is String
        ) {
          val objectKey =
            objectPathKeys[
              i
            ] as String
          
          if (
            objectToLookup.has(
              objectKey
            )
          ) {
            objectToLookup.optJSONObject(
              objectKey
            )?.also {
              objectToLookup = it
            }
          }
          i++
        }
        
        // The last key is read from the object reached so far. Example: keys a,b,c on
        // {"a":{"b":{"c":"x"}}} give "x".
        val value =
          objectToLookup.opt(
            objectPathKeys[
              objectPathKeys.size-1
            ] as String
          )
        
        // A final value that is an object, number or boolean gives null rather than its text.
        if (value is String)
          return value
      }
      return null
    }
    
    // Registers a key rule for every entry that has a non-empty "k" list.
    @JvmStatic
    fun g(jso: JSONObject) {
      // For example, {"x":{"k":"a,b","v":"y"}} adds KeyRule("x", "y", [a, b]). Top-level values
      // that are not objects are skipped, and keys are visited in keys() order.
      val keys = jso.keys()
      while (keys.hasNext()) {
        val src = keys.next()
        val subObj = jso.optJSONObject(src) ?: continue
        val k = subObj.optString("k")
        // A missing "v" reaches the rule as an empty string.
        val v = subObj.optString("v")
        // optString gives "" for a missing "k", so such entries are skipped.
        if (k.length == 0)
          continue
        val rules = KeyRule.registry()
        // The split does no trimming: "a, b" gives "a" and " b".
        rules.add(KeyRule(src, v, k.split(",")))
      }
    }
    
}
