package app.register.ui

import timber.log.Timber
import android.content.Intent
import app.chart.ObjectHolder
import app.chart.Resource
import app.recaptcha.RecaptchaTokenCallback
import com.talrador.baseapp.R
import com.talrador.baseapp.Repository.database.Model.register_model.MobileLoginModel
import com.talrador.baseapp.View.activity.Chat.CustomerServiceActivity
import com.talrador.baseapp.View.activity.Register.MobileNumberLoginPageActivity
import com.talrador.baseapp.View.activity.Register.MobileOTPActivity
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.View.model.ProfileItemModel
import com.stripe.android.financialconnections.features.linkstepupverification.LinkStepUpVerificationState
import com.stripe.android.financialconnections.features.manualentry.ManualEntryState
import com.stripe.android.financialconnections.features.networkinglinkverification.NetworkingLinkVerificationState
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthState
import com.stripe.android.financialconnections.features.partnerauth.PartnerAuthViewModel
import com.stripe.android.paymentsheet.addresselement.AddressElementActivity
import dialogs.AppGlobals
import logging.ErrorLogger
import registration.adapter.RegistrationAdapter
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda

// One-argument callback whose behaviour is selected by mode; target is the object the callback acts on.
class StateLambda(val target: Any?, val mode: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    override fun invoke(p1: Any?): Any? {
        val result: Any?
        when (mode) {
            0 -> {
                val resource = p1 as Resource
                val activity = target as MobileNumberLoginPageActivity
                // Branches on the status ordinal, so reordering the status enum changes which
                // branch runs.
                when (resource.status.ordinal) {
                    0 -> {
                        Timber.tag(activity.logTag)
                        activity.setLoading(true)
                    }

                    1 -> {
                        Timber.tag(activity.logTag)
                        // Each finished status runs the same teardown before its own work: it
                        // detaches this observer and clears loading.
                        activity.otpLiveData?.k(activity)
                        activity.setLoading(false)
                        // The number is saved before navigation, so it is stored even when the
                        // response lacks an OTP or message.
                        activity.sessionpref.saveMobileNumber(
                            activity.dialCode,
                            activity.mobile_number_edittext.text.toString()
                        )
                        val data =
                            resource.data as MobileLoginModel?
                        val otp = data?.otp
                        val messageStr = data?.message
                        // Navigation needs both the OTP and the message; if either is null the
                        // user stays on this page with no feedback.
                        if (otp != null && messageStr != null) {
                            Intent(activity.mContext, MobileOTPActivity::class.java).apply {
                                putExtra(
                                    "mobile_number",
                                    activity.mobile_number_edittext.text.toString()
                                )
                                putExtra("country_code", activity.dialCode)
                                putExtra("otp", otp)
                                putExtra("login_message", messageStr)
                                // Request code 400 is how the activity's result handler recognises
                                // the return from the OTP screen.
                                activity.startActivityForResult(this, 400)
                            }
                        }
                    }

                    2 -> {
                        Timber.tag(activity.logTag)
                        activity.otpLiveData?.k(activity)
                        activity.setLoading(false)
                        // A null error message shows no dialog, and loading has already been
                        // cleared.
                        resource.message?.let {
                            ObjectHolder(activity.mContext)
                                .showErrorDialog(activity.supportFragmentManager, it)
                        }
                    }

                    4 -> {
                        Timber.tag(activity.logTag)
                        activity.otpLiveData?.k(activity)
                        activity.setLoading(false)
                        com.bumptech.glide.d_2.a(activity.mContext)
                    }

                    else -> {
                        Timber.tag(activity.logTag)
                        activity.otpLiveData?.k(activity)
                        activity.setLoading(false)
                    }
                }
                result = Unit
            }

            1 -> {
                val linkStepUpVerificationState = p1 as LinkStepUpVerificationState
                val data1 = z3.V_2(target as Qd.h_2)
                result = linkStepUpVerificationState.copy(data1)
            }
            2 -> {
                val error = p1 as Throwable?
                val request = target as R2.k
                // A null error means normal completion, and the future must already be done or
                // require throws IllegalArgumentException.
                if (error == null) {
                    require(request.a.isDone)
                } else if (error is CancellationException) {
                    request.a.cancel(true)
                } else {
                    // Reports the underlying cause when there is one, otherwise the error itself.
                    request.a.k(error.cause ?: error)
                }
                result = Unit
            }

            3 -> {
                val manualEntryState = p1 as ManualEntryState
                val form2 = target as Int?
                result = manualEntryState.copy(
                    microdepositVerificationMethod = form2,
                )
            }
            4 -> {
                val navGraphBuilder = p1 as q2.v_2
                // Registers the three destinations in order, and the last route takes a country
                // path argument.
                Q5.f_2.c(navGraphBuilder, "Loading", null, Re.L_2.a, 126)
                val addressElementActivity = target as AddressElementActivity
                val function2 = R2.A_2.M(Re.d_2(addressElementActivity, 0), true, 1641668884)
                Q5.f_2.c(navGraphBuilder, "InputAddress", null, function2, 126)
                val list = O5.a_2.r(q2.e_2(q2.f_2(q2.E_2.a)))
                val function3 = R2.A_2.M(Re.d_2(addressElementActivity, 1), true, -423411179)
                Q5.f_2.c(navGraphBuilder, "Autocomplete?country={country}", list, function3, 124)
                result = Unit
            }
            5 -> {
                val text = p1 as String
                val analysisConfig = target as Re.J_2
                Qg.G_2.y(androidx.lifecycle.g0_2.l(analysisConfig), null, Re.A_2(analysisConfig, text, null), 3)
                result = Unit
            }

            // The numeric argument is converted and discarded; only the callback on target runs.
            6 -> {
                (p1 as Number).toInt()
                (target as Re.x_2).invoke()
                result = Unit
            }

            7 -> {
                val nodeCoordinator = p1 as S0.a_2
                // Only placed coordinators are processed; the block first refreshes when its flag
                // is set.
                if (nodeCoordinator.C()) {
                    if (nodeCoordinator.a().b) {
                        nodeCoordinator.A()
                    }
                    val owner = target as S0.E_2
                    val iterator = nodeCoordinator.a().i.entries.iterator()
                    while (iterator.hasNext()) {
                        val entry = iterator.next()
                        val intValue = (entry.value as Number).toInt()
                        S0.E_2.a(owner, entry.key as Q0.l_2, intValue, nodeCoordinator.e())
                    }
                    // Walks the wrapper chain from the coordinator up to the owner's own
                    // coordinator, merging each level's values into the owner; X is assumed
                    // non-null along that chain.
                    var nodeCoordinator6: S0.W_2 = nodeCoordinator.e().X!!
                    while (nodeCoordinator6 != (owner.a as S0.a_2).e()) {
                        for (line in owner.b(nodeCoordinator6).keys as Set<Q0.l_2>) {
                            S0.E_2.a(owner, line, owner.c(nodeCoordinator6, line), nodeCoordinator6)
                        }
                        nodeCoordinator6 = nodeCoordinator6.X!!
                    }
                }
                result = Unit
            }
            8 -> {
                val focusTarget = p1 as y0.j
                (target as o0.f_2).c(focusTarget)
                // Returns true to report the event as handled.
                result = true
            }
            9 -> {
                val profileItem = p1 as ProfileItemModel
                val recaptchaTokenCallback: RecaptchaTokenCallback = target as RecaptchaTokenCallback
                // The dialog is dismissed before the stored callback runs, so the callback sees it
                // already closed.
                recaptchaTokenCallback.dismissDialog()
                (recaptchaTokenCallback.store as (ProfileItemModel) -> Any?).invoke(profileItem)
                result = Unit
            }
            10 -> {
                (target as Qg.m_2).resumeWith(Result.success(Unit))
                result = Unit
            }
            11 -> {
                val str = p1 as String
                (target as RegistrationAdapter).onLinkClick?.invoke(str)
                result = Unit
            }
            12 -> {
                val model = p1 as ProfileItemModel
                val fragment: SetupAccountFragment = target as SetupAccountFragment
                // The item id picks the action: "0" customer service, "1" privacy page, "2" the
                // globals dialog. Other ids do nothing.
                when (model.id) {
                    "0" -> {
                        // Each action catches and logs its exception, so a tap never crashes the
                        // fragment, for example when it is detached and requireContext throws.
                        try {
                            val context = fragment.requireContext()
                            context.startActivity(
                                Intent(context, CustomerServiceActivity::class.java)
                            )
                        } catch (e: Exception) {
                            ErrorLogger.logException(fragment.logTag, e)
                        }
                    }
                    "1" -> {
                        try {
                            val obj = fragment.sessionPref.getUrlMap()[fragment.sessionPref.privacyUrlKey]
                            // A missing privacy key gives an empty URL here instead of throwing,
                            // unlike the login page listener.
                            val link = obj as String? ?: ""
                            val context = fragment.requireContext()
                            val intent = Intent(context, WebviewActivity::class.java).apply {
                                putExtra("title", context.resources.getString(R.string.onboard_privacy_str))
                                putExtra("url", link)
                            }
                            context.startActivity(intent)
                        } catch (e: Exception) {
                            ErrorLogger.logException(fragment.logTag, e)
                        }
                    }
                    "2" -> {
                        try {
                            AppGlobals(
                                DispatchingLambda(
                                    fragment,
                                    16
                                ), 0
                            ).j0(fragment.s(), fragment.logTag)
                        } catch (e: Exception) {
                            ErrorLogger.logException(fragment.logTag, e)
                        }
                    }
                }
                result = Unit
            }

            13 -> {
                val assistanceRequest = p1 as NetworkingLinkVerificationState
                val data1 = z3.V_2(target as Vd.e_2)
                result = assistanceRequest.copy(data1)
            }
            14 -> {
                val state = (target as W.k).d.get(p1) as n0.E0_2?
                val size = if (state != null) (state.value as k1.i_2).a else 0L
                result = k1.i_2(size)
            }
            15 -> {
                val measurementServices = p1 as X.n_2
                val a = 3.0
                // Each component is cubed before conversion; for example 0.5 becomes 0.125.
                val f: Float = Math.pow(measurementServices.b.toDouble(), a).toFloat()
                val f2: Float = Math.pow(measurementServices.c.toDouble(), a).toFloat()
                val f3: Float = Math.pow(measurementServices.d.toDouble(), a).toFloat()
                val r = W.t_2.b
                val f4 = W.t_2.h(0, f, f2, f3, r)
                val f5 = W.t_2.h(1, f, f2, f3, r)
                val f6 = W.t_2.h(2, f, f2, f3, r)
                val h: Float = Hg.a_2.h(measurementServices.a, 0.0f, 1.0f)
                val packed = D0.r_2.a(
                    D0.B_2.a(
                        Hg.a_2.h(f4, -2.0f, 2.0f),
                        Hg.a_2.h(f5, -2.0f, 2.0f),
                        Hg.a_2.h(f6, -2.0f, 2.0f), h, E0.d_2.q
                    ),
                    target as E0.c_2
                )
                result = D0.r_2(packed)
            }

            16 -> {
                val selectableGroupSemanticsElement = p1 as D0.D_2
                val key = target as X.h0_2
                selectableGroupSemanticsElement.c = (key.h.value as Number).toFloat()
                result = Unit
            }
            17 -> {
                val changingStates = p1 as X.f0_2
                val s_2 = target as W.F_2
                val key = W.w_2.PreEnter
                val key2 = W.w_2.Visible
                val spec: X.y_2? = if (changingStates.b(key, key2)) {
                    (s_2.c.value as W.s_2?)?.c
                } else if (changingStates.b(key2, W.w_2.PostExit)) {
                    (s_2.d.value as W.s_2?)?.c
                } else {
                    // Transitions other than the enter and exit pairs use the default spec, and so
                    // does a missing state.
                    W.A_2.e
                }
                result = spec ?: W.A_2.e
            }
            18 -> {
                val semanticsPropertyReceiver = p1 as W0.h_2
                W0.q_2.c(semanticsPropertyReceiver, (target as W0.e_2).a)
                result = Unit
            }
            19 -> {
                val authState = p1 as PartnerAuthState
                val partnerAuthViewModel = target as PartnerAuthViewModel
                val accountState = authState.b()
                // With no stored account state a fresh auth flow starts; otherwise the saved
                // session is restored.
                if (accountState == null) {
                    z3.L_2.c(partnerAuthViewModel, Xd.q_2.a, null, Xd.r_2(partnerAuthViewModel, null), 2)
                    z3.L_2.a(
                        partnerAuthViewModel,
                        Xd.o_2(partnerAuthViewModel, null),
                        com.stripe.android.financialconnections.features.partnerauth.i_2.a
                    )
                } else {
                    partnerAuthViewModel.r.b("Restoring auth session " + authState.b())
                    z3.L_2.a(
                        partnerAuthViewModel,
                        Xd.B_2(partnerAuthViewModel, null),
                        com.stripe.android.financialconnections.features.partnerauth.s_2.a
                    )
                }
                result = Unit
            }
            20 -> {
                val i2 = (p1 as k1.i_2).a
                val platformIC = target as Y.d_2
                // Compares the new size with the stored one, and all resizing is skipped when they
                // are equal.
                val contentBoxSize: Long = s4.l_2.B(i2)
                val z = C0.f_2.a(contentBoxSize, platformIC.o)
                platformIC.o = s4.l_2.B(i2)
                if (!z) {
                    // The packed long holds width in the high 32 bits and height in the low 32;
                    // for example 0x0000064000000320 gives width 1600 and height 800.
                    val i3 = (i2 shr 32).toInt() // observedWidth
                    val i4 = (i2 and 0xFFFFFFFFL).toInt() // observedHeight
                    platformIC.c.setSize(i3, i4)
                    platformIC.d.setSize(i3, i4)
                    // Half the targets take swapped dimensions, height by width.
                    platformIC.e.setSize(i4, i3)
                    platformIC.f.setSize(i4, i3)
                    platformIC.h.setSize(i3, i4)
                    platformIC.i.setSize(i3, i4)
                    platformIC.j.setSize(i4, i3)
                    platformIC.k.setSize(i4, i3)
                }
                // The two refresh calls run only after the sizes above have been updated.
                if (!z) {
                    platformIC.i()
                    platformIC.e()
                }
                result = Unit
            }

            21 -> {
                (target as Tg.L_2).c(Unit)
                result = Unit
            }
            22 -> {
                val floatValue = (p1 as Number).toFloat()
                val scrollState = target as Y.G0_2
                // Adds the new delta and the fractional remainder carried over from the last call
                // to the current offset, then clamps the result to 0..max.
                val constrainedDelta = scrollState.f() + floatValue + scrollState.e
                val maxScroll = (scrollState.d.value as Number).toInt().toFloat()
                val d1: Float = Hg.a_2.h(constrainedDelta, 0.0f, maxScroll)
                // True when no clamping happened, so the whole delta counts as consumed.
                val wholePart = (constrainedDelta == d1)
                val consumedFloat = d1 - scrollState.f()
                // The offset only moves in whole pixels; the fraction is kept in e for the next
                // call. For example, a consumed 2.7 moves by 3 and keeps -0.3.
                val roundedDelta: Int = Hg.a_2.f0(consumedFloat)
                scrollState.a.value = scrollState.f() + roundedDelta
                scrollState.e = consumedFloat - roundedDelta
                result = if (wholePart) floatValue else consumedFloat
            }
            23 -> {
                val coordinates = p1 as Q0.n_2
                (target as Z.e_2).g = coordinates
                result = Unit
            }
            24 -> {
                val pointerInputChange = p1 as N0.n_2
                val position = i0.Y_2.N(pointerInputChange, false)
                (target as i0.V_2).invoke(pointerInputChange, C0.c_2(position))
                // Consumes the change after the handler runs, so later handlers see it as
                // consumed.
                pointerInputChange.a()
                result = Unit
            }
            25 -> {
                val pointerInputChange = p1 as N0.n_2
                val position = i0.Y_2.N(pointerInputChange, false)
                (target as i0.V_2).invoke(pointerInputChange, C0.c_2(position))
                pointerInputChange.a()
                result = Unit
            }
            26 -> {
                val p11 = p1 as Throwable?
                if (p11 != null) {
                    val sink = (target as Z1.C_2).f
                    sink.k(null, Z1.h_2(p11))
                }
                val synchronizedObject: Any = Z1.C_2.j_2
                val dataStore = target as Z1.C_2
                // Removing the path under the shared lock lets a new store be created for the same
                // file later, and keeps the shared map consistent across threads.
                synchronized(synchronizedObject) {
                    Z1.C_2.i.remove(dataStore.c().absolutePath)
                }
                result = Unit
            }
            27 -> {
                (target as Zg.h_2).d()
                result = Unit
            }
            28 -> {
                val obj = p1 as androidx.compose.ui.platform.w0_2
                val owner = target as androidx.compose.ui.platform.z_2
                // Observation is registered only while the object is still in its own collection.
                if (obj.b.contains(obj)) {
                    val snapshotObserver: S0.c0_2 = owner.d.snapshotObserver
                    val p_2 = androidx.compose.ui.platform.p_2(1, obj, owner)
                    snapshotObserver.a(obj, owner.F, p_2)
                }
                result = Unit
            }
            else -> {
                result = H0.O_2(target as androidx.compose.ui.platform.Y_2, 1)
            }
        }
        return result
    }
}
