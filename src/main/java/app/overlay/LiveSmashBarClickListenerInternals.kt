package app.overlay

// Out of the build: click stubs of a snackbar-style top-alert library's view, left by R8 as
// throwing bodies. No app code constructs it; moved here unchanged (was
// app/overlay/LiveSmashBarClickListener.kt).

import android.view.View

// Every branch reads the smash bar and then fails with a NullPointerException.
class LiveSmashBarClickListener(val owner: ItemSelector, val mode: Int) : View.OnClickListener {
    /**
     * The mode only selects the branch; every branch reads liveSmashBar and then throws, so a
     * click never returns normally.
     */
    override fun onClick(view: View?) {
        when (mode) {
            0 -> {
                owner.liveSmashBar
                throw NullPointerException()
            }
            1 -> {
                owner.liveSmashBar
                throw NullPointerException()
            }
            2 -> {
                owner.liveSmashBar
                throw NullPointerException()
            }
           else -> {
               owner.liveSmashBar
               throw NullPointerException()
           }
        }
        
    }
}
