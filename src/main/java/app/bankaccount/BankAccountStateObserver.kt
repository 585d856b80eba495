/*
 * Reacts to Resource updates from two requests made by the dynamic bank input form, choosing which
 * by the type given at construction. Type 0 follows the submission: it toggles loading, and on
 * ordinal 1 stores the returned verification rows in selectedFields and opens the verification
 * screen with those rows and the current inputFields. Any other type follows the field-definition
 * request: it toggles the status view, and on ordinal 1 appends the definitions to inputFields and
 * attaches a MultiTypeAdapter to the headerView RecyclerView. In both, ordinals 1 and 2 detach the
 * activity's observers, so those branches run once per request.
 */
package app.bankaccount

import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapter.MultiTypeAdapter
import com.talrador.baseapp.View.activity.BankAccount.BankAccountDynamicInputFieldActivity
import com.talrador.baseapp.View.activity.BankAccount.BankAccountVerificationActivity
import com.talrador.baseapp.View.activity.BankAccount.model.BankInputFieldResponseModel
import com.talrador.baseapp.View.activity.BankAccount.model.BankVerifyServerResponseModel
import app.adapters.ProxyCallbackHandler
import logging.LoggerFactory
import app.chart.Resource
import tracing.TraceLogger
import logging.ErrorLogger
import timber.log.Timber

class BankAccountStateObserver(val activity: BankAccountDynamicInputFieldActivity, val type: Int) : Function1<Resource<*>?, Unit> {

    override fun invoke(p1: Resource<*>?) {
        when(type){
            0 -> {
                val b = activity
                // A null update throws here, since p1 is force-unwrapped.
                val it = p1!!
                @Suppress("DEPRECATION")
                when (it.status.ordinal) {
                    0 -> {
                        LoggerFactory.forTag(b.TAG)
                        TraceLogger.log()
                        b.setLoading(true)
                    }

                    1 -> {
                        Timber.tag(b.TAG)
                        // Observers are removed before the result is handled so later emissions of
                        // the same LiveData cannot open the verification screen again.
                        b.submitLiveData?.removeObservers(b)
                        b.setLoading(false)
                        @Suppress("UNCHECKED_CAST")
                        val data = it.data as List<BankVerifyServerResponseModel>?
                        b.selectedFields = ArrayList()
                        if (data != null) b.selectedFields.addAll(data)
                        try {
                            val bundle = Bundle()
                            // Both lists travel as Serializable bundle extras; if serializing or
                            // launching throws, the error is only logged and the form stays open
                            // with loading already off.
                            bundle.putSerializable("arraylist", b.selectedFields)
                            val bundleDynamic = Bundle()
                            bundleDynamic.putSerializable("dynamic_list", b.inputFields)
                            val intent =
                                Intent(b, BankAccountVerificationActivity::class.java)
                            intent.putExtra("data", bundle)
                            intent.putExtra("dynamic_data", bundleDynamic)
                            // The verification screen's result comes back through
                            // pickerResultLauncher.
                            b.pickerResultLauncher.launch(intent, null)
                        } catch (Ex: Exception) {
                            ErrorLogger.logException(b.TAG, Ex)
                        }
                    }

                    2 -> {
                        Timber.tag(b.TAG)
                        b.submitLiveData?.removeObservers(b)
                        b.setLoading(false)
                        val message = it.message
                        if (!message.isNullOrEmpty()) Toast.makeText(b, message, Toast.LENGTH_LONG).show()
                    }

                    else -> {
                        // Any other status ordinal only clears the loading state.
                        b.setLoading(false)
                        LoggerFactory.forTag(b.TAG)
                        TraceLogger.log()
                    }
                }
            }

            else -> {
                val b = activity
                val it = p1!!
                @Suppress("DEPRECATION")
                when (it.status.ordinal) {
                    0 -> {
                        b.showStatusView(true)
                    }

                    1 -> {
                        Timber.tag(b.TAG)
                        b.verifyLiveData?.removeObservers(b)
                        b.showStatusView(false)
                        @Suppress("UNCHECKED_CAST")
                        val data = it.data as List<BankInputFieldResponseModel>?
                        if (data != null) b.inputFields.addAll(data)
                        try {
                            val layoutManager = LinearLayoutManager(b)
                            layoutManager.orientation = LinearLayoutManager.VERTICAL
                            (b.binding.headerView as RecyclerView).layoutManager = layoutManager
                            // sharedHelper is kept on the activity so other handlers can call
                            // notifyDataSetChanged on it after editing inputFields.
                            b.sharedHelper = MultiTypeAdapter(
                                b,
                                b.inputFields,
                                ProxyCallbackHandler(b, 16)
                            )
                            (b.binding.headerView as RecyclerView).adapter = b.sharedHelper
                        } catch (Ex: Exception) {
                            ErrorLogger.logException(b.TAG, Ex)
                        }
                    }

                    // Ordinals 2 to 4 end the request like a failure: the status view is hidden
                    // and the message, if any, is shown as a long toast; higher ordinals are
                    // ignored.
                    2, 3, 4 -> {
                        Timber.tag(b.TAG)
                        b.verifyLiveData?.removeObservers(b)
                        b.showStatusView(false)
                        val message = it.message
                        if (!message.isNullOrEmpty()) Toast.makeText(b, message, Toast.LENGTH_LONG).show()
                    }
                }
            }
        }
    }

}
