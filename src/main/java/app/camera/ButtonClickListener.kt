/*
 * Handles the preview buttons by mode: 0 finishes the activity, 1 shows loading and queues
 * ActivityTaskB on the single executor when a photo URI exists, and any other mode pops the back
 * stack.
 */
package app.camera

import android.view.View
import app.activity.callbacks.ActivityTaskB

class ButtonClickListener(private val owner: ImagePreviewFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                owner.requireActivity().finish()
            }
            1 -> {
                if (owner.imageUri != null) {
                    owner.setLoading(true)

                    owner.appExecutors.singleExecutor.execute(ActivityTaskB(owner, 16))
                }
            }
            else -> {
                owner.requireActivity().supportFragmentManager.popBackStack()
            }
        }
    }
}
