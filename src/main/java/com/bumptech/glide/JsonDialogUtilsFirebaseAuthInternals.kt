/*
 * Starts a password-provider check for an email address by building a chain of Firebase Tasks. The
 * path depends on auth.h(). If it returns a gate whose config enables "EMAIL_PASSWORD_PROVIDER",
 * the chain is gate.verify, then step, then a RetryStep. Otherwise the chain starts from the
 * subclass's Q(null) and continues into a FallbackStep. The TaskStep is created once and shared by
 * both paths. The caller gets the tail of whichever chain was built.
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

// Uncalled Firebase Auth reCAPTCHA wrapper that R8 merged into JsonDialogUtils; no app code calls it (out of the build).
internal abstract class JsonDialogUtilsFirebaseAuthInternals {
  
  
  /**
   * Returns the last Task of the chain. With continueWithTask, each continuation runs whether the
   * previous task succeeded or failed, so errors reach step and the later steps as failed tasks.
   */
  fun P(auth: FirebaseAuth, email: String, action: RecaptchaAction): Task<*> {
    // step is owned by this instance. It is placed directly into the verify chain, and in the
    // other path it is handed to fallback as next.
    val step = TaskStep(2)
    step.owner = this
    // A null gate skips the provider check entirely and goes straight to the Q path.
    val gate = auth.h()
    if (gate != null) {
      // The config is read under gate.lock. A null config counts as disabled.
      val passwordProviderEnabled =
        synchronized(gate.lock) {
          val config = gate.config as zzagm?
          config != null && config.zzc("EMAIL_PASSWORD_PROVIDER")
        }
      if (passwordProviderEnabled) {
        // Verification runs first. step then receives its result and retry runs after step.
        val task = gate.verify(email, false, action)
        val retry = RetryStep(email, gate, action, step)
        // retry gets the same email, gate, action and step, so it can work from the same inputs as
        // the first attempt.
        return task.continueWithTask(step).continueWithTask(retry)
      }
    }
    // Without the provider check, Q runs with a null token and fallback continues from there.
    val task = Q(null)
    val fallback = FallbackStep()
    fallback.action = action
    fallback.auth = auth
    fallback.email = email
    // All fallback fields are set before continueWithTask, so they are in place even if the
    // continuation runs at once on an already finished task.
    fallback.next = step
    return task.continueWithTask(fallback)
  }
  
  /**
   * Subclasses supply the first task of the fallback path. P only ever passes null as the token.
   */
  abstract fun Q(token: String?): Task<Any?>
  
}
