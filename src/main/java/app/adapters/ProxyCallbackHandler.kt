/*
 * Passes payment and click callbacks to whatever object `target` holds, picking the branch by
 * `type` and by cast. `onError` and `onSuccess` report a Stripe payment intent result to
 * `WalletAddMoneyActivity`. `onConfirmClick` uses `CancellationActivity` for type 23 and
 * `SafetyActivity` for any other type. `onItemClick` uses the bank input screen for type 16 and
 * `GenderSelectDialog` otherwise. Every cast is unchecked, so a `target` of the wrong class throws
 * `ClassCastException` at the call.
 */
package app.adapters

import com.stripe.android.ApiResultCallback
import com.stripe.android.PaymentIntentResult
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageImageUploadModel
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity
import com.talrador.baseapp.View.activity.BankAccount.BankDropDownValueCheckActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel
import com.talrador.baseapp.View.activity.Cancellation.CancellationActivity
import com.talrador.baseapp.View.activity.Register.Model.GenderChooseModel
import com.talrador.baseapp.View.activity.Wallet.WalletAddMoneyActivity
import com.talrador.baseapp.View.activity.safety.SafetyActivity
import app.data.service.GenderSelectDialog
import app.result.ResultCallback
import org.json.JSONObject
import java.util.Locale
import com.google.gson.Gson
import logging.ErrorLogger

class ProxyCallbackHandler(
    var target: Any?,
    val type: Int
) : ResultCallback, ApiResultCallback<PaymentIntentResult> {

    /**
     * Errors go to `WalletAddMoneyActivity` whatever `type` is, so `target` must be that activity
     * when this handles payments.
     */
    override fun onError(failure: Exception) { (target as WalletAddMoneyActivity).showError(failure) }

    fun onConfirmClick() {
        when (type) {
            23 -> (target as CancellationActivity).apply {
                getCancellationDialog().getDialog().dismiss()
                cancelRide()
            }
            else -> (target as SafetyActivity).apply {
                // Dials the SOS number the splash stored from the config; a missing dialer is
                // logged rather than thrown, and the popup is still dismissed.
                val number = sessionPref.stringValues()[sessionPref.sosNumberKey].orEmpty()
                try {
                    this.startActivity(Intent(Intent.ACTION_DIAL).apply { data = Uri.parse("tel:$number") })
                } catch (e: Exception) {
                    ErrorLogger.log(this.tag, e)
                }
                // Dismissing and then clearing the helper means a second confirm finds null and
                // leaves the old popup alone.
                permissionHelper?.let { it.getDialog().dismiss() }
                permissionHelper = null
            }
        }
    }

    /**
     * Works only when `target` is a `Gson` instance, and `value` must be JSON that fits
     * `PackageImageUploadModel`.
     */
    fun parsePackageImage(value: String): PackageImageUploadModel =
        (target as Gson).fromJson(value, PackageImageUploadModel::class.java)

    override fun onSuccess(result: PaymentIntentResult) {
        // `runCatching` followed by `getOrThrow` rethrows any exception, such as a failed cast of
        // `target`, to the caller.
        runCatching {
            result.run {
                val activity = target as WalletAddMoneyActivity
                // Lowercasing with `Locale.ROOT` turns a status name such as `Succeeded` into
                // `succeeded` on any device locale; any other status, or a null one, takes the
                // error branch.
                if (intent.status?.name?.lowercase(Locale.ROOT) == "succeeded")
                    activity.submitRecharge(errorJson = JSONObject(Gson().toJson(intent)))
                else activity.showError(Exception(intent.lastPaymentError?.message))
            }
        }.getOrThrow()
    }

    override fun onItemClick(position: Int) {
        when (type) {
            16 -> (target as BankAccountDynamicInputFieldActivity).apply {
                try {
                    // The tapped row index is stored in `loadAttempts` before the picker opens.
                    loadAttempts = position
                    val fieldOptionList = (inputFields[position] as BankInputFieldResponseModel).fieldOptionList
                    // The picker receives that row's options as a Serializable under "arraylist"
                    // inside a "data" bundle, and the row's `questionDisplayName` under
                    // "display_name".
                    Intent(this, BankDropDownValueCheckActivity::class.java).apply {
                        putExtra("data", Bundle().apply {
                            putSerializable("arraylist", fieldOptionList)
                        })
                        putExtra("display_name", (inputFields[position] as BankInputFieldResponseModel).questionDisplayName)
                    }.also {
                        verifyResultLauncher.launch(it, null)
                    }
                } catch (e: Exception) {
                    // A position outside `inputFields`, or a row that is not a
                    // `BankInputFieldResponseModel`, is logged here and no picker opens.
                    ErrorLogger.log(TAG, e)
                }
            }
            else -> (target as GenderSelectDialog).apply {
                (0 until genderList.size).forEach { index ->
                    (genderList.get(index) as GenderChooseModel).is_gender_select = false
                }
                (genderList as ArrayList<GenderChooseModel>).run {
                    (get(position)).is_gender_select = true
                    // Every flag is cleared before the tapped one is set, so one item is selected;
                    // for example, with three items and position 1 the flags become false, true,
                    // false.
                    callback.onSelectionChanged(this)
                    // Two rows may change, so all rows are redrawn, and a null `binding` skips the
                    // refresh.
                    binding?.recyclerView?.adapter?.notifyDataSetChanged()
                }
            }
        }
    }
}
