/*
 * Exposes two AndroidX contracts through one ActivityResultContract<Any, Any> and forwards
 * createIntent, parseResult and getSynchronousResult to one of them by kind. Every kind other than
 * 8 goes to StartActivityForResult, and each input is cast to the type its contract expects.
 */
package results

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * The activity-result contracts R8 merged into one class; kind picks which one: 8 asks one
 * runtime permission (input the permission name, result a Boolean), 9 starts an activity for a
 * result (input an Intent, result an ActivityResult). Results reach ResultCallback, which casts
 * them by its own kind.
 */
class ResultContract(val kind: Int) : ActivityResultContract<Any, Any>() {

    private val permission = ActivityResultContracts.RequestPermission()
    private val activity = ActivityResultContracts.StartActivityForResult()

    override fun createIntent(context: Context, input: Any): Intent = when (kind) {
        // A kind-8 input that is not a String throws ClassCastException here.
        8 -> permission.createIntent(context, input as String)
        else -> activity.createIntent(context, input as Intent)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): Any = when (kind) {
        8 -> permission.parseResult(resultCode, intent)
        else -> activity.parseResult(resultCode, intent)
    }

    /**
     * Only an already granted permission is answered without launching, and its answer is
     * re-wrapped as SynchronousResult<Any>. Every other kind always launches.
     */
    override fun getSynchronousResult(context: Context, input: Any): SynchronousResult<Any>? = when (kind) {
        8 -> permission.getSynchronousResult(context, input as String)?.let { SynchronousResult<Any>(it.value) }
        else -> null
    }
}
