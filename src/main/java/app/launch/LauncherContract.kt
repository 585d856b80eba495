/*
 * Activity-result contract that launches a caller-built intent unchanged and wraps the returned
 * code and data in an ActivityResult.
 */
package app.launch

import android.content.Context
import android.content.Intent
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContract

/**
 * The activity-result contract the reward screen registers (kind 9): it starts the given intent
 * and answers with the plain ActivityResult (result code and data), as StartActivityForResult does,
 * typed as Any so the shared ResultCallback can take it.
 */
class LauncherContract(val kind: Int) : ActivityResultContract<Intent, Any>() {
    override fun createIntent(context: Context, input: Intent): Intent = input

    /**
     * The result code and intent are wrapped as they arrive, so a cancelled launch with no data
     * gives a null intent inside the ActivityResult.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Any = ActivityResult(resultCode, intent)
}
