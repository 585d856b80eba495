package app.adapters

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.SystemClock
import android.util.SparseArray
import android.view.KeyEvent
import android.widget.EditText
import androidx.fragment.app.X_2
import com.google.android.gms.common.internal.M_2
import com.google.android.gms.internal.measurement.zzs
import com.google.android.gms.internal.measurement.zzv
import com.google.gson.n_2
import com.google.gson.internal.ObjectConstructor
import com.google.gson.internal.UnsafeAllocator
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageImageUploadModel
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import com.stripe.android.payments.bankaccount.ui.CollectBankAccountActivity
import app.bankaccount.BankAccountContract
import app.bankaccount.BankAccountResultCallback
import app.bankaccount.ResultCallbackAdapter
import app.callbacks.CompletionCallback
import app.dispatch.ExecutorTask
import app.events.SessionEvent
import javax.inject.Provider
import app.observers.ModelInfo
import app.observers.NetworkCallbacks
import app.observers.Observer
import app.data.service.GenderSelectDialog
import app.wallet.listeners.ClientConfigHolder
import app.wallet.listeners.LiveHolder
import app.wallet.listeners.StatePolicies
import app.prefetch.Disposable
import app.prefetch.Empty
import app.prefetch.Update
import app.ui.StopClickListener
import app.ui.insets.TaskRunnable
import app.location.contract.ViewContract
import app.dispatch4.MultiHandler
import app.location.LocationHolder
import app.core2.ClientConfig
import app.base.BaseLocaleActivity
import app.session.BackHandler
import app.ui.config.ItemConfig
import app.payment.PaymentFailure
import app.payment.PaymentOutcome
import app.payment.ResultWrapper
import app.payment.StripeResultListener
import app.flow.Emitter
import app.flow.PendingCall
import app.flow.ValueCollector
import app.input.BaseKeyMapping
import app.input.KeyEventHandler
import app.input.MappedKeys
import app.menu.MenuHelper
import app.menu.MenuItemRef
import app.result.ResultCallback
import app.tasks.EventTransformer
import app.text.EditTextHelper
import app.transport.Event
import app.transport.PayloadFormat
import app.transport.Priority
import app.transport.runtime.EventTransportFactory
import app.util.PreferenceUtil
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuItemImpl
import support.compat.CompatCallback
import org.json.JSONObject
import java.io.IOException
import java.lang.reflect.Type
import java.util.Locale
import com.google.gson.Gson
import logging.ErrorLogger

/**
 * One class serving many callback interfaces; type selects the behaviour and target holds the
 * object each method casts to, so a wrong pairing fails with a cast exception.
 */
class ProxyCallbackHandler(
    var target: Any?,
    val type: Int
) : ResultCallback, StripeResultListener {

    override fun onPaymentFailed(failure: PaymentFailure) { (target as WalletAddMoneyActivity).onPaymentError(failure) }

    fun onConfirmClick() {
        when (type) {
            23 -> (target as CancellationActivity).apply {
                getDialogHelper().getDialog().dismiss()
                onCancelConfirmed()
            }
            else -> (target as SafetyActivity).apply {
                // Dials the stored userName as a tel number; a missing dialer is logged rather
                // than thrown, and the popup is still dismissed.
                val number = userName
                try {
                    this.startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$number") })
                } catch (e: Exception) {
                    ErrorLogger.log(this.tag, e)
                }
                permissionHelper?.let { it.getPopup().dismiss() }
                // Cleared after dismissal so a later click does not dismiss the same popup again.
                permissionHelper = null
            }
        }
    }

    fun parsePackageImage(value: String): PackageImageUploadModel =
        (target as Gson).fromJson(value, PackageImageUploadModel::class.java)

    override fun onPaymentResult(result: PaymentOutcome) {
        runCatching {
            (result as ResultWrapper).run {
                val activity = target as WalletAddMoneyActivity
                // Status is compared in lowercase with the root locale so locale rules cannot
                // change the match.
                if (paymentIntent.status?.name?.lowercase(Locale.ROOT) == "succeeded")
                    // The payment intent is serialised through Gson into a JSONObject before being
                    // handed on.
                    WalletAddMoneyActivity.handlePaymentSuccess(activity, JSONObject(Gson().toJson(paymentIntent)), 2)
                else activity.onPaymentError(Exception(error))
            }
        }.getOrThrow()
    }

    override fun onItemClick(position: Int) {
        when (type) {
            16 -> (target as BankAccountDynamicInputFieldActivity).apply {
                try {
                    // The clicked position is saved so the returned result can be matched to its
                    // field.
                    loadAttempts = position
                    val fieldOptionList = (inputFields[position] as BankInputFieldResponseModel).fieldOptionList
                    Intent(this, BankDropDownValueCheckActivity::class.java).apply {
                        putExtra("data", Bundle().apply {
                            // Option list and display name both come from the field at position;
                            // an out-of-range position is caught and logged.
                            putSerializable("arraylist", fieldOptionList)
                        })
                        putExtra("display_name", (inputFields[position] as BankInputFieldResponseModel).questionDisplayName)
                    }.also {
                        verifyResultLauncher.launch(it, null)
                    }
                } catch (e: Exception) {
                    ErrorLogger.log(TAG, e)
                }
            }
            else -> (target as GenderSelectDialog).apply {
                (0 until genderList.size).forEach { index ->
                    (genderList.get(index) as GenderChooseModel).is_gender_select = false
                }
                (genderList as ArrayList<GenderChooseModel>).run {
                    (get(position)).is_gender_select = true
                    callback.onSelectionChanged(position, this)
                    updateState()
                }
            }
        }
    }
}
