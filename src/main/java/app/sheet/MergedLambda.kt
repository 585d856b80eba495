/*
 * Implements a zero-argument function whose behaviour depends on the integer kind. Each kind reads
 * the three captured values first, second and third with its own casts. The secondary constructors
 * fix kind to 0, 7 or 8; every other kind is built through the primary constructor. Kinds 9 to 11
 * send HTTP requests and post a Resource to the callback in third, while the rest work directly on
 * the captured objects. A captured value of the wrong type makes the cast throw
 * ClassCastException, and any kind outside 0 to 12 runs the else branch.
 */
package app.sheet

import A4.C_2
import Qe.e0_2
import Qg.G_2
import Re.U_2
import S0.D_2
import S0.I_2
import S0.K_2
import adapter.ItemAdapter
import adapter.ItemViewHolder
import android.view.View
import androidx.compose.ui.platform.B0_2
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.InboxResultModel
import com.talrador.baseapp.Repository.database.Model.InboxAndNotification.IncentiveResponseModel
import com.talrador.baseapp.Repository.database.Model.MercadopagoStatusResModel
import com.talrador.baseapp.Repository.database.Model.appConfig.NationalIdCheckModel
import com.talrador.baseapp.Utils.BaseApiClass.BaseApiWrapper
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity
import com.stripe.android.financialconnections.FinancialConnectionsSheetState
import d0.A_2
import item.AdapterItem
import androidx.compose.runtime.State
import okhttp3.ResponseBody
import org.json.JSONObject
import app.api.typetokens.IncentiveWrapperToken
import app.api.typetokens.MercadopagoStatusTypeToken
import repository.NationalIdRepository
import app.api.typetokens.NotificationListWrapperToken
import app.api.typetokens.RideRepository
import app.chart.Resource
import app.chart.ResourceStatus
import app.support.Dispatcher
import z3.O_2
import kotlin.reflect.KClass

// One function object shared by several call sites; `kind` selects the body.
class MergedLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val kind: Int
) : () -> Any? {
    /**
     * The argument order is swapped on purpose: activity is stored in third and the second KClass
     * in second, which is where kind 0 reads them.
     */
    constructor(first: KClass<*>, activity: FinancialConnectionsSheetActivity, third: KClass<*>) : this(first, third, activity, 0)
    /**
     * Takes three Int suppliers, which kind 7 turns into an index range.
     */
    constructor(first: () -> Any?, second: () -> Any?, third: () -> Any?) : this(first, second, third, 7)
    constructor(first: f0.m_2, second: Q0.n_2, third: () -> Any?) : this(first, second, third, 8)

    /**
     * Each branch gives its own result. Kind 0 returns the value of O_2.a, 4 a new C0.c_2, 6 the
     * value of d0.n_2, 7 an IntRange and 8 a nullable C0.d_2; the side-effect branches return
     * Unit.
     */
    override fun invoke(): Any? = when (kind) {
        0 -> {
            val vmClass = (first as KClass<*>).java
            val activity = third as FinancialConnectionsSheetActivity
            val extras = activity.intent.extras
            // The "mavericks:arg" extra is passed as null when the intent has no extras. The last
            // argument is the name of the class held in second.
            O_2.a(vmClass, FinancialConnectionsSheetState::class.java, z3.a_2(activity, extras?.get("mavericks:arg")), (second as KClass<*>).java.name)
        }
        1 -> {
            // formData may be null, and then every field lookup below yields null. The flag in
            // third is cast to a non-null Boolean.
            val formData = (second as V_2<*>).value as Map<*, *>?
            val focusedProp = (third as V_2<*>).value as Boolean
            val holder = first as U_2
            holder.i.k(null, false)
            val name = (formData?.get(Hf.f0_2.d) as Kf.a_2?)?.a
            val city = (formData?.get(Hf.f0_2.d0) as Kf.a_2?)?.a
            val country = (formData?.get(Hf.f0_2.i0) as Kf.a_2?)?.a
            val line1 = (formData?.get(Hf.f0_2.b0) as Kf.a_2?)?.a
            val line2 = (formData?.get(Hf.f0_2.c0) as Kf.a_2?)?.a
            val postalCode = (formData?.get(Hf.f0_2.f0) as Kf.a_2?)?.a
            val state = (formData?.get(Hf.f0_2.h0) as Kf.a_2?)?.a
            // Address parts are passed in the order city, country, line1, line2, postal code,
            // state. The comparison below matches them against the previous value's fields a to f
            // in that same order.
            val addressData = e0_2(city, country, line1, line2, postalCode, state)
            val phone = (formData?.get(Hf.f0_2.Z) as Kf.a_2?)?.a
            val formState = Re.a_2(name, addressData, phone, focusedProp)
            // The change report only starts when a country is present. Without one, the new form
            // state is still wrapped and delivered below.
            if (country != null) {
                // True when holder.f's current value already has a field c (line1). Both this and
                // profileData are read from the value holder.f holds at this point.
                val previousLineSet = (holder.f.value as Re.a_2?)?.b?.c != null
                val profileData = (holder.f.value as Re.a_2?)?.b
                // Summed distance between each submitted field and its previous value
                val editDistance = Re.j.g(city ?: "", profileData?.a ?: "") +
                    Re.j.g(country, profileData?.b ?: "") +
                    Re.j.g(line1 ?: "", profileData?.c ?: "") +
                    Re.j.g(line2 ?: "", profileData?.d ?: "") +
                    Re.j.g(postalCode ?: "", profileData?.e ?: "") +
                    Re.j.g(state ?: "", profileData?.f ?: "")
                val reporter = holder.c
                // The summary pairs the country with whether line1 was set before and with the
                // summed distance for all six fields.
                val data = Se.a_2(country, previousLineSet, editDistance)
                G_2.y(G_2.b(reporter.c), null, Se.c_2(reporter, data, null), 3)
            }
            val result = Re.s_2(formState)
            // The callback in holder.b.b is optional. When it is null, the Re.s_2 result is built
            // but handed to no one.
            holder.b.b?.invoke(result)
            Unit
        }
        2 -> {
            val h = first as K_2
            val layoutNode = h.a
            // Before the call on third, l0 is reset and each child saves j0 into k0 and then gets
            // j0 set to Int.MAX_VALUE. A child whose j0 is not reassigned during that call still
            // holds MAX_VALUE afterwards, and the loop further down detects this.
            layoutNode.l0 = 0
            val children = layoutNode.w()
            val childCount = children.c
            // The count check comes before the do-while, so an empty child list skips the loop.
            // Children whose z0 is 2 are moved to 3.
            if (childCount > 0) {
                val content = children.a
                var index = 0
                do {
                    val child = content[index] as D_2
                    child.k0 = child.j0
                    child.j0 = Int.MAX_VALUE
                    if (child.z0 == 2) {
                        child.z0 = 3
                    }
                } while (++index < childCount)
            }
            val delegate = second as I_2
            val elements = delegate.f0.a.s() as o0.c_2
            val size = elements.a.c
            // Clears d on each entry's o0.h owner before the call on third. Whatever d holds after
            // that call is what the final loop copies into e.
            for (index in 0 until size) {
                val owner = (elements[index] as D_2).o0.h
                owner.a().d = false
            }
            ((third as D_2).n0.c as S0.s_2).p0().d()
            val layoutNode1 = h.a
            val childrenAfter = layoutNode1.w()
            val childCountAfter = childrenAfter.c
            if (childCountAfter > 0) {
                val contentAfter = childrenAfter.a
                var index = 0
                do {
                    val dp = contentAfter[index] as D_2
                    // A changed place order requires a new layout pass
                    if (dp.k0 != dp.j0) {
                        // J() and z() run once for every child whose j0 changed, so several
                        // changed children trigger them several times.
                        layoutNode1.J()
                        layoutNode1.z()
                        // A child still at Int.MAX_VALUE got no new j0 during the call on third,
                        // and G() is called on it.
                        if (dp.j0 == Int.MAX_VALUE) {
                            dp.G()
                        }
                    }
                } while (++index < childCountAfter)
            }
            val elements2 = delegate.f0.a.s() as o0.c_2
            val size2 = elements2.a.c
            // Calls s() again instead of reusing the earlier list, then copies d into e for each
            // entry.
            for (index in 0 until size2) {
                val owner = (elements2[index] as D_2).o0.h
                owner.a().e = owner.a().d
            }
            Unit
        }
        3 -> {
            // Passes the AdapterItem in second and the value of b() on the holder in third to the
            // adapter's onItemClick.
            val key = (first as ItemAdapter).onItemClick
            val entryId = (third as ItemViewHolder).b()
            (key as (AdapterItem, Int) -> Any?).invoke(second as AdapterItem, entryId)
            Unit
        }
        4 -> {
            // Applies the function currently held in second to the k1.b_2 in first, then takes the
            // a field of the returned C0.c_2.
            val inputDown = ((second as V_2<*>).value as (Any?) -> Any?).invoke(first as k1.b_2) as C0.c_2
            val consumed = inputDown.a
            val holder = third as V_2<*>
            // The amounts are combined with C0.c_2.g only when p4.i_2.D accepts both the held
            // amount and the new one. If either is rejected, the result falls back to C0.c_2.d.
            val totalAccumulated = if (p4.i_2.D((holder.value as C0.c_2).a) && p4.i_2.D(consumed))
                C0.c_2.g((holder.value as C0.c_2).a, consumed)
            else
                C0.c_2.d
            // The result is a fresh C0.c_2; the holder in third is read but never written here.
            C0.c_2(totalAccumulated)
        }
        5 -> {
            val view = first as View
            val listener = second as Q6.l_2
            // Undoes two registrations in turn: the attach-state listener on the view, then the
            // callback in the collection that C_2.M(view).a refers to.
            view.removeOnAttachStateChangeListener(listener)
            val callback = third as B0_2
            C_2.M(view).a.remove(callback)
            Unit
        }
        6 -> {
            // Builds a fresh A_2 and lets the function in first fill it. Its a and b, the d0.G_2
            // in second and the Lg.g in third then go to d0.n_2.
            val scope = A_2()
            ((first as V_2<*>).value as (Any?) -> Any?).invoke(scope)
            val overlaps = scope.b
            val duration = (third as V_2<*>).value as Lg.g
            d0.n_2(scope.a, overlaps, second as d0.G_2, duration)
        }
        7 -> {
            val extractFn = first as () -> Int
            val bucketFn = second as () -> Int
            val gapFn = third as () -> Int
            // All three suppliers are invoked on every call, in this order, so the range always
            // follows their current values.
            val center = extractFn()
            val bucketSize = bucketFn()
            val gap = gapFn()
            // Start of the bucket that contains `center`, widened by `gap` on both sides
            val bucketStart = (center / bucketSize) * bucketSize
            // Example: center 57, bucket size 20 and gap 5 give bucketStart 40 and the range 35
            // until 65. With center 3, the start is 0 and 0 minus 5 is clamped to 0, giving 0
            // until 25. The upper end is exclusive, and a bucket size of 0 throws
            // ArithmeticException.
            Math.max(bucketStart - gap, 0) until bucketStart + bucketSize + gap
        }
        8 -> {
            val keyBounds = first as f0.m_2
            val extractor1 = second as Q0.n_2
            val extractor2 = third as () -> Any?
            val targetBounds = f0.m_2.k(keyBounds, extractor1, extractor2)
            // Stays null when f0.m_2.k finds no target. Otherwise it is the target shifted by the
            // negated x and y of the offset from responder.o.
            var result: C0.d_2? = null
            if (targetBounds != null) {
                val responder = keyBounds.d
                // If k1.i_2.a matches Y_3 against 0L, an IllegalStateException is thrown before
                // any offset is computed.
                if (k1.i_2.a(responder.Y_3, 0L)) {
                    throw IllegalStateException("Expected BringIntoViewRequester to not be used before parents are placed.")
                }
                val relativeOffset = responder.o(targetBounds, responder.Y_3)
                result = targetBounds.f(p4.i_2.f(-C0.c_2.d(relativeOffset), -C0.c_2.e(relativeOffset)))
            }
            result
        }
        9 -> {
            val headers = HashMap<String, String>()
            headers["Content-Type"] = "application/json"
            val repository = first as RideRepository
            // The bearer token is the live secret key from the stored payment config, read anew on
            // every call.
            headers["Authorization"] = "Bearer " + repository.preferenceManager.getPaymentConfig().getLiveSecretKey()
            val paymentId = second as String
            // execute() is synchronous, so this branch blocks its thread until the status request
            // returns.
            val response = repository.api.getPaymentStatus("https://api.mercadopago.com/v1/payments/$paymentId", headers).execute()
            val callback = third as androidx.lifecycle.P_2<Any?>
            // A successful response may still have no body; the model is then null and SUCCESS
            // carries a null status. On failure, ERROR carries response.a.c.
            if (response.a.b()) {
                val body = response.b as ResponseBody?
                val model = if (body != null)
                    Gson().fromJson<MercadopagoStatusResModel>(body.string(), MercadopagoStatusTypeToken().type)
                else null
                callback.i(Resource(ResourceStatus.SUCCESS, model?.status, null))
            } else {
                callback.i(Resource(ResourceStatus.ERROR, null, response.a.c))
            }
            Unit
        }
        10 -> {
            val repository = first as RideRepository
            val notificationBody = second as JsonObject
            // Both requests run synchronously, one after the other, with the same headers and
            // body. The incentive request is sent even when the inbox request fails.
            val domainResponse = repository.api.getInboxList(repository.preferenceManager.getHeaders(), notificationBody).execute()
            val incentiveResponse = repository.api.getIncentive(repository.preferenceManager.getHeaders(), notificationBody).execute()
            val callback = third as androidx.lifecycle.P_2<Any?>
            val errorParser = repository.errorParser
            // Success needs both a successful response and HTTP code 200. Every other outcome is
            // turned into an error by errorParser.fromResponse.
            if (domainResponse.a.b() && domainResponse.a.d == 200) {
                val rawText = (domainResponse.b as ResponseBody?)?.string()
                val baseWrapper = if (rawText != null)
                    Gson().fromJson<BaseApiWrapper<ArrayList<*>>>(rawText, NotificationListWrapperToken().type)
                else null
                // Even after HTTP 200, a wrapper with null data or an inner code other than 200 is
                // reported as an error parsed from the same raw text.
                if (baseWrapper?.data != null && baseWrapper.code == 200) {
                    // The incentive part is optional; its failure leaves it null
                    val incentive = if (incentiveResponse.a.b() && incentiveResponse.a.d == 200) {
                        val text = (incentiveResponse.b as ResponseBody?)?.string()
                        val wrapper = if (text != null)
                            Gson().fromJson<BaseApiWrapper<IncentiveResponseModel>>(text, IncentiveWrapperToken().type)
                        else null
                        wrapper?.data
                    } else null
                    // SUCCESS pairs the inbox list with the incentive data, which may be null.
                    callback.i(Resource(ResourceStatus.SUCCESS, InboxResultModel(baseWrapper.data, incentive), null))
                } else {
                    val errorData = errorParser.fromJson(JSONObject(rawText!!), true)
                    callback.i(Resource(ResourceStatus.ERROR, null, errorData))
                }
            } else {
                val errorData = errorParser.fromResponse(domainResponse, true)
                callback.i(Resource(ResourceStatus.ERROR, null, errorData))
            }
            Unit
        }
        11 -> {
            val holder = first as NationalIdRepository
            // The string resource is the fallback token. It is read even when a cached token
            // exists.
            val defaultToken = holder.context.applicationContext.resources.getString(2131951616)
            val preferenceManager = holder.preferenceManager
            var cache: NationalIdCheckModel? = null
            try {
                // Reads cached JSON stored under "nationalIdCheck". A missing preferences object
                // or a missing key leaves cache null.
                val raw = preferenceManager.sharedPreferences?.getString("nationalIdCheck", null)
                if (raw != null) {
                    cache = preferenceManager.gson.fromJson(raw, NationalIdCheckModel::class.java)
                }
            } catch (e: Exception) {
                // An unreadable cached entry falls back to the default token
            }
            // A cached model whose accessToken is null also falls back to the resource value.
            val tokenId = cache?.accessToken ?: defaultToken
            val headers = HashMap<String, String>()
            headers["content-type"] = "application/json"
            headers["accept"] = "application/json"
            // The same token is sent under both AccessToken and TokenId.
            headers["AccessToken"] = tokenId
            headers["TokenId"] = tokenId
            val body = second as JsonObject
            val callback = third as androidx.lifecycle.P_2<Any?>
            // Unlike kinds 9 and 10, execute() is not called here. The request is handed to Q
            // together with Dispatcher(9, callback, holder).
            holder.nationalIdApi.verifyNationalId(headers, body).Q(Dispatcher(9, callback, holder))
            Unit
        }
        12 -> {
            val groupKey = n0.v_2.a
            val composer = second as n0.u_2
            val content = first as u0.a_2?
            if (content != null) {
                composer.R(200, groupKey)
                n0.v_2.F(composer, content)
                composer.q(false)
            } else {
                if (composer.v && third != null && third != n0.k.a) {
                    composer.R(200, groupKey)
                    n0.v_2.F(composer, third as (Any?, Any?) -> Any?)
                    composer.q(false)
                } else if (composer.r.isEmpty()) {
                    // With r empty, only the position l moves forward, by the count from D.k().
                    val pos = composer.l
                    composer.l = composer.D.k() + pos
                } else {
                    val iterator = composer.D
                    val startAnchor = iterator.f()
                    val groupStart = iterator.g
                    val bodyEnd = iterator.h
                    val dataEnd = iterator.b
                    // oldData is read only when g is below h; otherwise it is null.
                    val oldData = if (groupStart < bodyEnd) iterator.i(dataEnd, groupStart) else null
                    val parentAnchor = iterator.e()
                    // a0 and b0 wrap the T, F and d calls with the same anchors and old data, so
                    // the five calls must stay paired in this order.
                    composer.a0(startAnchor, oldData, parentAnchor)
                    composer.T(null, n0.v_2.o(dataEnd, iterator.g))
                    composer.F()
                    iterator.d()
                    composer.b0(startAnchor, oldData, parentAnchor)
                }
            }
            Unit
        }
        else -> {
            // Reached by any kind without its own branch. It invokes the delegate's function with
            // a scope built around third and the current value from second.
            val delegate = (first as V_2<*>).value as v0.l_2
            val scope = v0.a_2(third as v0.i_2)
            val value = (second as V_2<*>).value
            delegate.a.invoke(scope, value)
        }
    }
}
