/*
 * One Function1 callback whose mode picks the behaviour and decides how the target and the
 * argument are cast. Mode 0 reacts to a Resource status for mobile-number login: it shows loading,
 * saves the number and opens the OTP screen, or stops loading, detaches LiveData observers and
 * shows an error or no-internet sheet. Mode 9 dismisses a recaptcha callback's dialog and passes a
 * profile item to its stored function. Mode 11 passes a link to an adapter's click handler. Mode
 * 12 routes a profile item by id to customer service, the privacy page or a dialog. Every mode
 * returns Unit.
 */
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
import dialogs.AppGlobals
import logging.ErrorLogger
import registration.adapter.RegistrationAdapter
import kotlin.jvm.internal.Lambda

// One-argument callback whose behaviour is selected by mode; target is the object the callback acts on.
class StateLambda(val target: Any?, val mode: Int) : Lambda<Any?>(1), Function1<Any?, Any?> {
    /**
     * The type of p1 depends on mode. A target or argument that doesn't match the mode's casts
     * throws ClassCastException.
     */
    override fun invoke(p1: Any?): Any? {
        val result: Any?
        when (mode) {
            0 -> {
                val resource = p1 as Resource<*>
                val activity = target as MobileNumberLoginPageActivity
                // Branches on the status enum's ordinal, so reordering the enum's constants
                // changes which branch runs. Ordinal 3, and any ordinal above 4, lands in else.
                when (resource.status.ordinal) {
                    0 -> {
                        Timber.tag(activity.logTag)
                        activity.setLoading(true)
                    }

                    1 -> {
                        Timber.tag(activity.logTag)
                        // Every non-loading state detaches the activity's observers from
                        // otpLiveData, so later emissions no longer reach this callback.
                        activity.otpLiveData?.removeObservers(activity)
                        activity.setLoading(false)
                        // The number is saved before the response is checked, so it is stored even
                        // when no OTP screen opens.
                        activity.sessionpref.saveMobileNumber(
                            activity.dialCode,
                            activity.mobile_number_edittext.text.toString()
                        )
                        val data =
                            resource.data as MobileLoginModel?
                        val otp = data?.otp
                        val messageStr = data?.message
                        // Navigation needs both otp and message. If either is null, loading just
                        // ends and the user stays on this screen.
                        if (otp != null && messageStr != null) {
                            Intent(activity.mContext, MobileOTPActivity::class.java).apply {
                                putExtra(
                                    "mobile_number",
                                    activity.mobile_number_edittext.text.toString()
                                )
                                putExtra("country_code", activity.dialCode)
                                putExtra("otp", otp)
                                putExtra("login_message", messageStr)
                                // Launched for a result with request code 400, which the
                                // activity's result handling receives when the OTP screen returns.
                                activity.startActivityForResult(this, 400)
                            }
                        }
                    }

                    2 -> {
                        Timber.tag(activity.logTag)
                        activity.otpLiveData?.removeObservers(activity)
                        activity.setLoading(false)
                        // With a null message the error state only stops loading and shows no
                        // dialog.
                        resource.message?.let {
                            ObjectHolder(activity.mContext)
                                .showErrorDialog(activity.supportFragmentManager, it)
                        }
                    }

                    4 -> {
                        Timber.tag(activity.logTag)
                        activity.otpLiveData?.removeObservers(activity)
                        activity.setLoading(false)
                        com.bumptech.glide.JsonDialogUtils.showNoInternetSheet(activity.mContext)
                    }

                    else -> {
                        Timber.tag(activity.logTag)
                        activity.otpLiveData?.removeObservers(activity)
                        activity.setLoading(false)
                    }
                }
                result = Unit
            }

            9 -> {
                val profileItem = p1 as ProfileItemModel
                val recaptchaTokenCallback: RecaptchaTokenCallback = target as RecaptchaTokenCallback
                // The dialog is dismissed before the stored function receives the profile item.
                // That function is cast unchecked to take a ProfileItemModel.
                recaptchaTokenCallback.dismissDialog()
                (recaptchaTokenCallback.store as (ProfileItemModel) -> Any?).invoke(profileItem)
                result = Unit
            }
            11 -> {
                // onLinkClick is nullable, so when the adapter has no handler the link is dropped.
                val str = p1 as String
                (target as RegistrationAdapter).onLinkClick?.invoke(str)
                result = Unit
            }
            12 -> {
                val model = p1 as ProfileItemModel
                val fragment: SetupAccountFragment = target as SetupAccountFragment
                // Ids are compared as strings. Any id other than "0", "1" or "2" does nothing.
                when (model.id) {
                    "0" -> {
                        try {
                            // requireContext throws IllegalStateException when the fragment is
                            // detached. The catch logs this instead of letting it crash.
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
                            val privacyUrl = fragment.sessionPref.getUrlMap()[fragment.sessionPref.privacyUrlKey]
                            // Unlike the login page listener, a missing or non-String-null entry
                            // here falls back to "" instead of throwing.
                            val link = privacyUrl as String? ?: ""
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
                            // The dialog gets a DispatchingLambda bound to this fragment with mode
                            // 16. It is shown on the parent fragment manager, tagged with the
                            // fragment's logTag.
                            AppGlobals(
                                DispatchingLambda(
                                    fragment,
                                    16
                                ), 0
                            ).show(fragment.parentFragmentManager, fragment.logTag)
                        } catch (e: Exception) {
                            ErrorLogger.logException(fragment.logTag, e)
                        }
                    }
                }
                result = Unit
            }

            else -> {
                // The other modes are library callbacks no app code builds; see StateLambdaInternals.
                result = Unit
            }
        }
        // Every branch, including the catch paths and unmatched ids, ends with Unit.
        return result
    }
}
