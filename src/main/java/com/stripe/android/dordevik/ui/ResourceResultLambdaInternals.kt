/*
 * Packs many small callbacks into one function object: the constructor fixes an integer kind plus
 * a captured receiver and argument, and each invoke call casts receiver, argument and the incoming
 * value to the types that kind expects, then runs that case. The cases cover navigation pop-up
 * settings, a country field's inflation and selection, grid line spans, font matching with a
 * lock-guarded typeface cache, edit-command descriptions, key and semantics handlers, and
 * lock-guarded removals and shutdown. The object holds no state beyond its three fields, so each
 * call only touches what its kind names. A kind paired with the wrong receiver or argument types
 * fails with ClassCastException at the first cast. The profile QR case runs only through kind23,
 * never through invoke.
 */
package com.stripe.android.dordevik.ui

import timber.log.Timber
import logtree.LogTree
import account.AccountUpdateFragment
import android.app.Application
import android.content.Context
import android.content.Intent
import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import android.widget.Toast
import androidx.compose.ui.platform.AndroidComposeView
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.Model.QRModel.ProfileQRCodeModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.UserAvailableResModel
import com.talrador.baseapp.Repository.database.Model.WalletModel.WalletAddMoneyModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.RechargeWalletCardPaymentResponseModel
import com.talrador.baseapp.Repository.database.Model.stripeCardModel.VerifyCardByPaymentResponseModel
import com.talrador.baseapp.View.activity.Wallet.DebitCreditCardAddActivity
import com.talrador.baseapp.View.activity.Wallet.SelectPaymentActivity
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.activity.Wallet.WalletSendMoneyActivity
import com.talrador.baseapp.View.activity.Wallet.WalletWithdrawMoneyActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.model.ServerRequestModel.PaymentResultWebHookModel
import com.talrador.baseapp.View.model.ServerRequestModel.RechargeWalletCardPaymentModel
import com.talrador.baseapp.View.model.ServerRequestModel.VerifyCardPaymentGateWayRequestModel
import com.razorpay.Checkout
import com.stripe.android.paymentsheet.viewmodels.BaseSheetViewModel
import com.stripe.android.view.CountryTextInputLayout
import app.data.service.OutcomeDialogController
import app.data.service.RecipientSelectionDialog
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import app.chart.Resource
import app.chart.Status
import org.json.JSONArray
import org.json.JSONObject
import qrcode.ProfileQrFragment
import java.util.ArrayList
import java.util.Locale
import java.util.concurrent.CancellationException

/**
 * Compose runtime/text/foundation, navigation and Stripe payments-core cases that R8 merged into
 * ResourceResultLambda. No app code constructs them (8 and 20 are built only by the library copies ComposeLambda and
 * e0.LazyFactory); moved here unchanged and kept out of the build (see README
 * "Out of the build").
 */
class ResourceResultLambdaInternals(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Lambda<Any?>(1), (Any?) -> Any? {

    /**
     * Used for kind 24. value is the receiver of the d0 call and the captured argument is its
     * parameter, and whatever d0 returns is passed to the receiver's U.
     */
    private fun applyModifier(value: Any?): Any? {
        val modifier = value as y0.l_2
        val combined = modifier.d0(argument as y0.l_2)
        (receiver as S0.D_2).U(combined)
        return Unit
    }

    /**
     * Used for kind 25, with the owner arriving as value. Despite the name, it ends by clearing
     * the holder's view, and the ref in argument is left holding the view the holder had before.
     * An owner that is not an AndroidComposeView makes the as? cast yield null instead of
     * throwing.
     */
    private fun attachToOwner(value: Any?): Any? {
        val owner = value as S0.a0_2
        val view: AndroidComposeView? = owner as? AndroidComposeView
        val holder = receiver as m1.m_2
        // Only an AndroidComposeView owner gets p_2 posted. Other owners skip that step but still
        // have the view detached.
        if (view != null) {
            // The p_2 object is built from the view and the holder while the holder still has its
            // view set, and it is handed to the view's v before anything else changes.
            view.v(androidx.compose.ui.platform.p_2(0, view, holder))
        }
        val holderView = holder.view
        // The holder's view must be read before setView$ui_release(null). Reading it afterwards
        // would store null in the ref.
        @Suppress("UNCHECKED_CAST")
        (argument as Ref.ObjectRef<View?>).element = holderView
        holder.`setView$ui_release`(null)
        return Unit
    }

    /**
     * Used for kind 26. The awaiter is read from the ref when the lambda runs, not when it is
     * built, so whatever the ref holds at that moment is what gets removed.
     */
    private fun removeAwaiter(value: Any?): Any? {
        val clock = receiver as n0.f_2
        val lock = clock.b
        val awaiterRef = argument as Ref.ObjectRef<*>
        // Removal runs under clock.b, the same lock that guards clock.d.
        synchronized(lock) {
            val awaiters = clock.d
            val awaiter = awaiterRef.element
                ?: throw UninitializedPropertyAccessException("lateinit property awaiter has not been initialized")
            awaiters.remove(awaiter as n0.e_2)
        }
        return Unit
    }

    /**
     * Used for kind 27. The continuation is fixed at construction and value is ignored, so every
     * call removes the same continuation.
     */
    private fun removeListener(value: Any?): Any? {
        val owner = receiver as A9.a_2
        val lock = owner.c
        val continuation = argument as Qg.m_2
        // owner.d is changed only while owner.c is held. Removing a continuation that is not in
        // the list does nothing.
        synchronized(lock) {
            @Suppress("UNCHECKED_CAST")
            (owner.d as ArrayList<Any?>).remove(continuation)
        }
        return Unit
    }

    /**
     * Completion handler. It records why the recomposer closed and moves its state to ShutDown.
     */
    private fun shutdownOnCompletion(value: Any?): Any? {
        // Used for kind 28. Worked cases: closeCause IOException with cause CancellationException
        // stores the IOException alone; the same closeCause with cause IllegalStateException
        // stores it after m4.g.f has been called with both; a null closeCause stores null whatever
        // the cause.
        var cause = value as Throwable?
        val recomposer = receiver as n0.l0
        val lock = recomposer.b
        var closeCause = argument as Throwable?
        synchronized(lock) {
            if (closeCause != null) {
                if (cause != null) {
                    // A CancellationException cause is dropped. Any other cause is attached to
                    // closeCause through m4.g.f, and only when closeCause is present.
                    if (cause is CancellationException) {
                        cause = null
                    }
                    if (cause != null) {
                        m4.g.f(closeCause, cause)
                    }
                }
            } else {
                closeCause = null
            }
            // The close cause and the ShutDown state are written under the same lock, so readers
            // holding recomposer.b see both or neither.
            recomposer.d = closeCause
            val state = recomposer.o
            state.k(null, n0.f0_2.ShutDown)
        }
        return Unit
    }

    /**
     * Every case casts its inputs on entry, so the kind must match the types captured at
     * construction. Kinds 14 to 19, 22 and 23, and any unlisted number, fall to the final branch,
     * which treats receiver as n0.A_2; kind 23 therefore never reaches handleQrCodeResult from
     * here.
     */
    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> {
                // Kind 0. builder.b is cleared on every call before the route is checked, so even
                // an ignored route changes the builder.
                val builder = value as q2.B_2
                val navigator = receiver as de.w_2
                builder.b = false
                val route = argument as String?
                if (route != null && navigator.b) {
                    // An empty route is rejected before any builder field changes except b. A null
                    // route, or a false navigator.b, leaves the builder with only b cleared.
                    if (Og.s_2.C0(route)) {
                        // The exception is thrown whenever Og.s_2.C0 returns true for the route.
                        // This is reached only for a non-null route with navigator.b true, and by
                        // then b has already been cleared.
                        throw IllegalArgumentException("Cannot pop up to an empty route")
                    }
                    builder.d = route
                    builder.c = -1
                    builder.e = false
                    // The new q2.I_2 only supplies its a, set to true just before, so e ends true
                    // even though the line above wrote false. The q2.I_2 object is not kept.
                    val popUpTo = q2.I_2()
                    popUpTo.a = true
                    builder.e = popUpTo.a
                    builder.f = false
                }
                return Unit
            }
            1 -> {
                // Kind 1. The layout resource is the t1 field of the CountryTextInputLayout in
                // argument. group supplies layout parameters, but attachToRoot is false, so the
                // inflated view is returned without being added to group. A root view that is not
                // a TextView fails the final cast.
                val group = value as ViewGroup
                val view = LayoutInflater.from(receiver as Context)
                    .inflate((argument as CountryTextInputLayout).t1, group, false)
                return view as TextView
            }
            2 -> {
                val country = value as vd.c_2?
                val countryCode = country?.a
                val layout = receiver as CountryTextInputLayout
                // The selected code is updated even when country is null, which clears it. The
                // error text comes from argument only in that case.
                layout.`setSelectedCountryCode$payments_core_release`(countryCode)
                if (country != null) {
                    layout.setError(null)
                    layout.setErrorEnabled(false)
                } else {
                    // In the null case the argument string becomes the error text and the error
                    // state is switched on. A null argument here sets a null error but still
                    // enables it.
                    layout.setError(argument as String?)
                    layout.setErrorEnabled(true)
                }
                return Unit
            }
            3 -> {
                // Kind 3. The line number from value goes to the receiver's b. Its result supplies
                // the first item index in b and the list of spans in c.
                val line = (value as d0.J_2).a
                val lineInfo = (receiver as d0.D_2).b(line)
                val spans = lineInfo.c as List<*>
                val list = ArrayList<Any?>(spans.size)
                val size = spans.size
                // Example: spans [2, 1, 3] with lineInfo.b = 5 give (5, offset 0, span 2), (6,
                // offset 2, span 1) and (7, offset 3, span 3). Item indexes are consecutive, and
                // offsets are the running sum of the spans.
                var itemIndex = lineInfo.b
                var offset = 0
                for (index in 0 until size) {
                    val span = (spans[index] as d0.c_2).a.toInt()
                    val currentIndex = itemIndex
                    // argument's a is called once per span with the running offset and the span.
                    // Its result is wrapped in k1.a_2 before it is paired with the item index.
                    val constraints = (argument as d0.H_2).a(offset, span)
                    list.add(Pair(currentIndex, k1.a_2(constraints)))
                    itemIndex++
                    offset += span
                }
                // The result has one pair per span, in span order. An empty span list gives an
                // empty list, and lineInfo.b is not used.
                return list
            }
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val onAsyncCompletion = value as (Any?) -> Any?
                val resolver = receiver as d1.j
                // Kind 4. Four parts of the resolver in receiver are used: d supplies the cache in
                // a and, in the pending case, b; a loads fonts; f builds a default typeface; and e
                // serves families that are not font lists.
                val asyncAdapter = resolver.d
                val request = argument as d1.G_2
                val platformFontLoader = resolver.a
                val createDefaultTypeface = resolver.f
                var result: Any?
                val fontFamily = request.a
                // Anything that is not a d1.l_2, including a null family, skips matching entirely
                // and leaves result null for the platform path at the end.
                if (fontFamily !is d1.l_2) {
                    result = null
                } else {
                    var fonts: List<*> = fontFamily.c
                    val fontWeight = request.b
                    val fontStyle = request.c
                    var matching = ArrayList<Any?>(fonts.size)
                    val size = fonts.size
                    for (index in 0 until size) {
                        val font = fonts[index]
                        // A font matches only when its weight equals the requested weight and the
                        // requested style is 0. For any other style this pass collects nothing.
                        if ((font as d1.A_2).b == fontWeight && fontStyle == 0) {
                            matching.add(font)
                        }
                    }
                    // Reached only when no font has both the exact weight and style 0, which
                    // covers every request with a nonzero style.
                    if (matching.isEmpty()) {
                        // For style 0, sameStyle receives every font and replaces fonts with an
                        // equal list. For any other style it stays empty and fonts is kept, so the
                        // weight search below always sees the whole family.
                        val sameStyle = ArrayList<Any?>(fonts.size)
                        val styleSize = fonts.size
                        for (index in 0 until styleSize) {
                            val font = fonts[index]
                            if (fontStyle == 0) {
                                sameStyle.add(font)
                            }
                        }
                        if (!sameStyle.isEmpty()) {
                            fonts = sameStyle
                        }
                        // Example for the weight search: with candidates at 100 and 200 below the
                        // request and 600 above, lighter ends as 200 and heavier as 600. An exact
                        // match stops the loop and sets both to that weight.
                        if (fontWeight.a(d1.t_2.b) < 0) {
                            // Lighter than normal: prefer the closest lighter weight, then the closest heavier one.
                            val weightCount = fonts.size
                            var lighter: d1.t_2? = null
                            var heavier: d1.t_2? = null
                            for (index in 0 until weightCount) {
                                val candidate = (fonts[index] as d1.A_2).b
                                if (candidate.a(fontWeight) < 0) {
                                    if (lighter == null || candidate.a(lighter) > 0) {
                                        lighter = candidate
                                    }
                                } else {
                                    // This branch only sees candidates that are not lighter than
                                    // the request, so "<= 0" here means an exact match.
                                    if (candidate.a(fontWeight) <= 0) {
                                        lighter = candidate
                                        heavier = lighter
                                        break
                                    }
                                    if (heavier == null || candidate.a(heavier) < 0) {
                                        heavier = candidate
                                    }
                                }
                            }
                            // With no lighter weight, the closest heavier one is used. If the
                            // family has neither, lighter stays null and the filter below collects
                            // nothing.
                            if (lighter == null) {
                                lighter = heavier
                            }
                            // Example: a light request of 200 with only 400 and 700 in the family
                            // leaves lighter null, takes 400 from heavier, and keeps every font of
                            // weight 400 in family order.
                            matching = ArrayList(fonts.size)
                            val filterSize = fonts.size
                            for (index in 0 until filterSize) {
                                val font = fonts[index]
                                if ((font as d1.A_2).b == lighter) {
                                    matching.add(font)
                                }
                            }
                        } else {
                            // mediumWeight is read once here, so both remaining branches and the
                            // fallback share the same d1.t_2.c value.
                            val mediumWeight = d1.t_2.c
                            if (fontWeight.a(mediumWeight) > 0) {
                                // Heavier than medium: prefer the closest heavier weight, then the closest lighter one.
                                val weightCount = fonts.size
                                var lighter: d1.t_2? = null
                                var heavier: d1.t_2? = null
                                for (index in 0 until weightCount) {
                                    val candidate = (fonts[index] as d1.A_2).b
                                    if (candidate.a(fontWeight) < 0) {
                                        if (lighter == null || candidate.a(lighter) > 0) {
                                            lighter = candidate
                                        }
                                    } else {
                                        if (candidate.a(fontWeight) <= 0) {
                                            lighter = candidate
                                            heavier = lighter
                                            break
                                        }
                                        if (heavier == null || candidate.a(heavier) < 0) {
                                            heavier = candidate
                                        }
                                    }
                                }
                                // In this branch a heavier weight beats a lighter one. The closest
                                // lighter weight is used only when nothing at or above the request
                                // exists.
                                if (heavier != null) {
                                    // Example: request 800 with candidates 400 and 900 ends with
                                    // lighter 400 and heavier 900, and 900 wins. With only 400 and
                                    // 600, heavier stays null and 600, the closest lighter one, is
                                    // kept.
                                    lighter = heavier
                                }
                                matching = ArrayList(fonts.size)
                                val filterSize = fonts.size
                                for (index in 0 until filterSize) {
                                    val font = fonts[index]
                                    if ((font as d1.A_2).b == lighter) {
                                        matching.add(font)
                                    }
                                }
                            } else {
                                // Between normal and medium: look at weights up to medium first.
                                val weightCount = fonts.size
                                var lighter: d1.t_2? = null
                                var heavier: d1.t_2? = null
                                for (index in 0 until weightCount) {
                                    val candidate = (fonts[index] as d1.A_2).b
                                    // Only candidates no heavier than d1.t_2.c take part in this
                                    // pass. Heavier ones are left for the fallback below.
                                    if (candidate.a(mediumWeight) <= 0) {
                                        if (candidate.a(fontWeight) < 0) {
                                            if (lighter == null || candidate.a(lighter) > 0) {
                                                lighter = candidate
                                            }
                                        } else {
                                            if (candidate.a(fontWeight) <= 0) {
                                                lighter = candidate
                                                heavier = lighter
                                                break
                                            }
                                            if (heavier == null || candidate.a(heavier) < 0) {
                                                heavier = candidate
                                            }
                                        }
                                    }
                                }
                                if (heavier != null) {
                                    lighter = heavier
                                }
                                matching = ArrayList(fonts.size)
                                val filterSize = fonts.size
                                for (index in 0 until filterSize) {
                                    val font = fonts[index]
                                    if ((font as d1.A_2).b == lighter) {
                                        matching.add(font)
                                    }
                                }
                                // Fallback pass: it considers only candidates at or above
                                // d1.t_2.c, with the same preference for heavier over lighter.
                                if (matching.isEmpty()) {
                                    // The fallback runs only when no candidate is at or below
                                    // d1.t_2.c, because any such candidate sets lighter or heavier
                                    // in the first pass and so fills matching. In practice it sees
                                    // only heavier fonts, or nothing for an empty family.
                                    val lowerBound = d1.t_2.c
                                    val fallbackCount = fonts.size
                                    var fallbackLighter: d1.t_2? = null
                                    var fallbackHeavier: d1.t_2? = null
                                    for (index in 0 until fallbackCount) {
                                        val candidate = (fonts[index] as d1.A_2).b
                                        if (lowerBound == null || candidate.a(lowerBound) >= 0) {
                                            if (candidate.a(fontWeight) < 0) {
                                                if (fallbackLighter == null || candidate.a(fallbackLighter) > 0) {
                                                    fallbackLighter = candidate
                                                }
                                            } else {
                                                if (candidate.a(fontWeight) <= 0) {
                                                    fallbackLighter = candidate
                                                    fallbackHeavier = fallbackLighter
                                                    break
                                                }
                                                if (fallbackHeavier == null || candidate.a(fallbackHeavier) < 0) {
                                                    fallbackHeavier = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (fallbackHeavier != null) {
                                        fallbackLighter = fallbackHeavier
                                    }
                                    matching = ArrayList(fonts.size)
                                    val fallbackFilterSize = fonts.size
                                    for (index in 0 until fallbackFilterSize) {
                                        val font = fonts[index]
                                        if ((font as d1.A_2).b == fallbackLighter) {
                                            matching.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // The cache is asyncAdapter.a. The same object is handed to d1.c_2 in the
                    // pending branch, so both paths share one cache.
                    val cache = asyncAdapter.a
                    val loaded: Pair<List<*>?, Any?>
                    // The first matching font wins, so the order of fontFamily.c decides ties
                    // between fonts of equal weight.
                    if (matching.size > 0) {
                        val font = matching[0] as d1.A_2
                        val lock = cache.c as e6.y_2
                        // The lookup checks cache.a first, then cache.b, both under cache.c. The
                        // load below runs outside the lock, so a slow platform load does not block
                        // other lookups, though two callers may load the same font at once.
                        val cached = synchronized(lock) {
                            val key = d1.e_2(font)
                            var entry = (cache.a as androidx.emoji2.text.p_2).a(key) as d1.d_2?
                            if (entry == null) {
                                entry = (cache.b as c1.b_2).a(key) as d1.d_2?
                            }
                            entry
                        }
                        val typeface: Any?
                        if (cached != null) {
                            // A cached entry whose a is null, such as the one recorded after a
                            // null load, yields a null typeface. It reaches the throw below
                            // without the loader being called again.
                            typeface = cached.a
                        } else {
                            typeface = try {
                                // A loader exception is rethrown with the font in the message, so
                                // a missing resource shows which font failed.
                                platformFontLoader.b(font)
                            } catch (e: Exception) {
                                throw IllegalStateException("Unable to load font $font", e)
                            }
                            val key = d1.e_2(font)
                            // A non-null typeface is stored in cache.a. A null result is recorded
                            // in cache.b under the same key, so the failure is cached alongside
                            // successes.
                            synchronized(cache.c as e6.y_2) {
                                if (typeface == null) {
                                    (cache.b as c1.b_2).d(key, d1.d_2(null))
                                } else {
                                    (cache.a as androidx.emoji2.text.p_2).b(key, d1.d_2(typeface))
                                }
                            }
                        }
                        // A font that loads as null is an error here. It never falls through to
                        // the default typeface.
                        if (typeface == null) {
                            throw IllegalStateException("Unable to load font $font")
                        }
                        // The loaded typeface is adjusted with request.d, the chosen font, and the
                        // requested weight b and style c. After the nearest-weight search, the
                        // font's own weight can differ from request.b.
                        val styledTypeface = S9.o_2.b0(request.d, typeface, font, request.b, request.c)
                        loaded = Pair(null, styledTypeface)
                    } else {
                        // An empty font list leaves matching empty in every branch above, so it
                        // gets the typeface that resolver.f builds from the whole request.
                        val defaultTypeface = createDefaultTypeface.invoke(request)
                        loaded = Pair(null, defaultTypeface)
                    }
                    val asyncFonts = loaded.first
                    val loadedTypeface = loaded.second
                    // With a pending font list the work goes to asyncAdapter.b: d1.m_2 is launched
                    // there and d1.H_2 is returned at once. Otherwise the typeface is wrapped
                    // ready for use.
                    if (asyncFonts == null) {
                        result = d1.I_2(loadedTypeface, true)
                    } else {
                        val asyncTypeface = d1.c_2(
                            asyncFonts,
                            loadedTypeface,
                            request,
                            asyncAdapter.a,
                            onAsyncCompletion,
                            platformFontLoader
                        )
                        val scope = asyncAdapter.b
                        Qg.G_2.y(scope, null, d1.m_2(asyncTypeface, null), 1)
                        result = d1.H_2(asyncTypeface)
                    }
                }
                // result is still null only when the family is not a d1.l_2.
                if (result == null) {
                    // Not a font list family: resolve through the platform typeface loader.
                    val platformResolver = (receiver as d1.j).e
                    val platformRequest = argument as d1.G_2
                    val family = platformRequest.a
                    // A null family is treated the same as a d1.f_2, which is the default family.
                    val isDefault = if (family == null) true else family is d1.f_2
                    val typefaceLoader = platformResolver.b as d1.z_2
                    val style = platformRequest.c
                    val weight = platformRequest.b
                    val typeface: Typeface?
                    if (isDefault) {
                        // Default families go through the loader's m with weight and style only.
                        // d1.u_2 families also pass the family to v. A d1.v_2 already carries its
                        // typeface and does not use the loader.
                        typeface = typefaceLoader.m(weight, style)
                    } else if (family is d1.u_2) {
                        typeface = typefaceLoader.v(family, weight, style)
                    } else if (family is d1.v_2) {
                        typeface = family.b.b as Typeface
                    } else {
                        typeface = null
                    }
                    // Only default, d1.u_2 and d1.v_2 families produce a result. Any other family
                    // type ends in "Could not load font".
                    if (isDefault || family is d1.u_2 || family is d1.v_2) {
                        result = d1.I_2(typeface, true)
                    }
                    if (result == null) {
                        throw IllegalStateException("Could not load font")
                    }
                }
                return result
            }
            5 -> {
                // Kind 5. Only value's b() decides between storing and removing, and both writes
                // happen while cache.c is held.
                val finalResult = value as d1.J_2
                val cache = receiver as Za.d_2
                val lock = cache.c as e6.y_2
                val request = argument as d1.G_2
                synchronized(lock) {
                    // Only results for which b() is true are kept for this request. Otherwise the
                    // entry is removed, so the next lookup resolves again.
                    if (finalResult.b()) {
                        (cache.b as androidx.emoji2.text.p_2).b(request, finalResult)
                    } else {
                        (cache.b as androidx.emoji2.text.p_2).c(request)
                    }
                }
                return Unit
            }
            6 -> {
                // Kind 6. value is ignored. The entry captured as argument is removed from
                // holder.c first, and then an X.I_2 is built from 8, the same holder and the entry
                // and returned.
                val holder = receiver as e0.F_2
                val entries = holder.c
                val entry = argument
                entries.remove(entry)
                return X.I_2(8, holder, entry)
            }
            7 -> {
                // Kind 7. Each call yields one string: the marker chosen below followed by the
                // command's description.
                val command = value as e1.g
                // " > " marks the entry that is the very same object (===) as the receiver. Every
                // other entry gets three spaces, so the columns line up.
                val builder = com.sinch.android.rtc.a_2.k(if ((receiver as e1.g) === command) " > " else "   ")
                val description: String
                if (command is e1.c_2) {
                    // Text commands report only the text length, never the text itself.
                    val text = StringBuilder("CommitTextCommand(text.length=")
                    description = Z7.k.o(text.append(command.a.a.length).append(", newCursorPosition="), command.b, ')')
                } else if (command is e1.x_2) {
                    val text = StringBuilder("SetComposingTextCommand(text.length=")
                    description = Z7.k.o(text.append(command.a.a.length).append(", newCursorPosition="), command.b, ')')
                } else if (command is e1.w_2) {
                    // These four command types rely on their own toString, so their part of the
                    // line takes whatever format those classes define.
                    description = command.toString()
                } else if (command is e1.e_2) {
                    description = command.toString()
                } else if (command is e1.f_2) {
                    description = command.toString()
                } else if (command is e1.y_2) {
                    description = command.toString()
                } else if (command is e1.i_2) {
                    description = "FinishComposingTextCommand()"
                } else if (command is e1.d_2) {
                    description = "DeleteAllCommand()"
                } else {
                    // simpleName is null for anonymous classes, and only then is the braced
                    // fallback name used.
                    val className = command::class.simpleName
                    description = "Unknown EditCommand: " + (className ?: "{anonymous EditCommand}")
                }
                return builder.append(description).toString()
            }
            8 -> {
                // Kind 8 has the same shape as kind 6: registry.c receives the entry, and then an
                // X.I_2 built from 9, the holder and the entry is returned.
                val holder = receiver as f0.g
                val registry = holder.a
                val entry = argument as f0.h_2
                registry.c(entry)
                return X.I_2(9, holder, entry)
            }
            9 -> {
                // Kind 9. The comparison uses !=, so equals on e1.B_2 decides what counts as a
                // change.
                val newValue = value as e1.B_2
                // The callback runs only when the value actually changed, so re-sending an equal
                // value triggers nothing.
                if ((receiver as e1.B_2) != newValue) {
                    @Suppress("UNCHECKED_CAST")
                    (argument as (Any?) -> Any?).invoke(newValue)
                }
                return Unit
            }
            10 -> {
                // Kind 10. The layout result is read from the receiver's value when the event
                // arrives, so a position that comes before any layout is dropped, not queued.
                val position = (value as C0.c_2).a
                val layoutResult = (receiver as app.runtime.V_2).value as Y0.y_2?
                if (layoutResult != null) {
                    val offset = layoutResult.l(position)
                    @Suppress("UNCHECKED_CAST")
                    (argument as (Any?) -> Any?).invoke(offset)
                }
                return Unit
            }
            11 -> {
                // Kind 11 returns true only for the case described below. Every other event
                // returns false.
                val event = (value as L0.b_2).a
                var handled = false
                // Key code 4 is KEYCODE_BACK. In the Selection state it is consumed and e(null) is
                // called, so the key does not reach the next handler.
                if ((receiver as i0.s0_2).a() == i0.D_2.Selection && event.keyCode == 4 && L0.c_2.r(event) == 1) {
                    (argument as j0.u_2).e(null)
                    handled = true
                }
                return handled
            }
            12 -> {
                // Kind 12. The text from receiver passes through O5.a_2.r and is set under
                // W0.o_2.t. An action built from argument with 1 is set under W0.g.a. Both are
                // written to the semantics object passed as value.
                val semantics = value as W0.h_2
                val text = receiver as Y0.e_2
                semantics.f(W0.o_2.t, O5.a_2.r(text))
                val action = i0.Z_2(argument as i0.a0_2, 1)
                semantics.f(W0.g.a, W0.a_2(null, action))
                return Unit
            }
            13 -> {
                // Kind 13. An event with no device, or from a virtual device whose keyboardType is
                // 2, returns false before any key code is examined.
                val event = (value as L0.b_2).a
                val device = event.device
                val result: Boolean
                if (device == null) {
                    result = false
                } else if (device.keyboardType == 2 && device.isVirtual) {
                    result = false
                } else if (L0.c_2.r(event) == 2) {
                    // Directional pad keys move focus; the center key opens the keyboard.
                    val keyCode = (A4.C_2.h(event.keyCode) shr 32).toInt()
                    val focusManager = receiver as B0.e_2
                    var handled = false
                    when (keyCode) {
                        19 -> handled = (focusManager as B0.h_2).c(5)
                        20 -> handled = (focusManager as B0.h_2).c(6)
                        21 -> handled = (focusManager as B0.h_2).c(3)
                        22 -> handled = (focusManager as B0.h_2).c(4)
                        // The center key counts as handled even when there is no input session to
                        // show the keyboard on.
                        23 -> {
                            val inputSession = (argument as i0.s0_2).d
                            if (inputSession != null && inputSession.a()) {
                                inputSession.b.k(e1.E_2.ShowKeyboard)
                            }
                            handled = true
                        }
                        else -> {}
                    }
                    result = handled
                } else {
                    result = false
                }
                return result
            }
            20 -> {
                // Kind 20. The code is looked up through the view model's i.b, and a found entry's
                // c is passed to getString on the Application in argument, so it must be a string
                // resource id.
                val code = value as String
                var label: String? = null
                val entry = (receiver as BaseSheetViewModel).i.b(code)
                if (entry != null) {
                    label = (argument as Application).getString(entry.c)
                }
                // An unknown code or a missing entry yields an empty label, never null.
                return label ?: ""
            }
            21 -> {
                // Kind 21. The label is set first through W0.q_2.b. Then an action built from the
                // target with 22 is set under W0.g.b.
                val semantics = value as W0.h_2
                W0.q_2.b(semantics, argument as String)
                val action = b5.l_2(receiver as Nd.k, 22)
                semantics.f(W0.g.b, W0.a_2(null, action))
                return Unit
            }
            // Kinds 24 to 28 hand off to the private helpers, and each of those returns Unit.
            24 -> return applyModifier(value)
            25 -> return attachToOwner(value)
            26 -> return removeAwaiter(value)
            27 -> return removeListener(value)
            28 -> return shutdownOnCompletion(value)
            else -> {
                (receiver as n0.A_2).t(value)
                // value always goes to receiver's t. It is added to the recording list only when
                // one was passed.
                val recorded = argument as o0.b_2?
                recorded?.add(value)
                return Unit
            }
        }
    }

    /**
     * Builds kind 21 with the order swapped: the target becomes receiver and the label becomes
     * argument.
     */
    constructor(label: String, target: Nd.k) : this(21, target, label)

    // Kind 23 of ResourceResultLambda (profile QR result): no code constructs ResourceResultLambda(23, ...) and the ProfileQrFragment
    // it expects is absent from the tree; case and handler moved here unchanged.
    fun kind23(value: Any?): Any? = when (kind) {
            // Only kind 23 runs the handler and returns its Unit. Any other kind returns null
            // without looking at value.
            23 -> return handleQrCodeResult(value)
        else -> null
    }

    /**
     * Shows the profile QR image. A failure shows an empty image and leaves isQrLoaded unchanged.
     */
    private fun handleQrCodeResult(value: Any?): Any? {
        // Expects a Resource whose data, on ordinal 1, is a ProfileQRCodeModel or null. The
        // receiver LiveData and the fragment in argument are used to stop observing once ordinal 1
        // to 4 arrives.
        val resource = value as Resource<*>
        val ordinal = resource.status.ordinal
        val liveData = receiver as LiveData<*>
        val fragment = argument as ProfileQrFragment
        var qrImageUrl = ""
        // Ordinal 1 shows the image and marks it loaded, and ordinals 2, 3 and 4 share the failure
        // path. Ordinal 0 and any other value change nothing and keep the observers attached, so a
        // later emission is still delivered.
        if (ordinal != 1) {
            if (ordinal == 2 || ordinal == 3 || ordinal == 4) {
                // removeObservers drops every observer registered with the result of fragment.y()
                // as lifecycle owner. After that the fragment receives nothing more from liveData
                // until it observes again.
                liveData.removeObservers(fragment.y())
                fragment.showQrImage("")
                val message = resource.message
                if (message != null) {
                    val context = fragment.b0()
                    // An empty message shows no toast. The duration 1 is Toast.LENGTH_LONG.
                    if (message.length != 0) {
                        Toast.makeText(context, message, 1).show()
                    }
                }
            }
        } else {
            // The observers are removed before the image is shown, in the same order as the
            // failure path.
            liveData.removeObservers(fragment.y())
            val qrCode = resource.data as ProfileQRCodeModel?
            if (qrCode != null) {
                val qrImage = qrCode.qrImage
                // Missing data or a missing image both show "" and still mark the QR as loaded.
                if (qrImage != null) {
                    qrImageUrl = qrImage
                }
            }
            fragment.showQrImage(qrImageUrl)
            // isQrLoaded becomes true even when the url stays empty, so it records that ordinal 1
            // arrived, not that an image exists.
            fragment.isQrLoaded = true
        }
        return Unit
    }
}
