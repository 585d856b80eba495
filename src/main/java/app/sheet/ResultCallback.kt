/*
 * Handles activity results for the sheet activity by passing them to the view model returned by
 * activity.C(); kind picks one of two handlers.
 */
package app.sheet

import Qg.G_2
import android.os.Parcelable
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import callbacks.Callback2Action
import com.stripe.android.financialconnections.FinancialConnectionsSheetActivity

class ResultCallback(@JvmField val activity: FinancialConnectionsSheetActivity, @JvmField val kind: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        when (kind) {
            // Kind 0 ignores the result and hands f_2, built for the view model, to G_2.y together
            // with vm.b.
            0 -> {
                val vm = activity.C()
                G_2.y(vm.b, null, com.stripe.android.financialconnections.f_2(vm, null), 3)
            }
            else -> {
                val vm = activity.C()
                val completeResult = result.data?.getParcelableExtra<Parcelable>("result") as? ae.i_2
                // Only RESULT_OK (-1) with a "result" extra of type ae.i_2 leads to
                // Callback2Action kind 7. A cancel, a missing extra or a different type leads to
                // UnitAction kind 1.
                if (result.resultCode == -1 && completeResult != null) {
                    vm.e(Callback2Action(7, vm, completeResult))
                } else {
                    vm.e(UnitAction(vm, 1))
                }
            }
        }
    }
}
