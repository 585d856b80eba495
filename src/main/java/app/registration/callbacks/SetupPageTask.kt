package app.registration.callbacks

import app.dispatch.TaskRunnable
import com.talrador.baseapp.View.activity.RegistrationNew.Fragments.SetupAccountFragment

/**
 * Disk-thread step of SetupAccountFragment.loadPageType (the fragment called a 3-argument
 * DispatchRunnable there, a slip for this job): it hands the page back to the main thread, where
 * TaskRunnable's setup-account case hides the progress view and submits sendCompleteFields.
 * How the original built the rows is not shown by any caller, so the fields are left as the
 * fragment holds them.
 */
class SetupPageTask(
    private val kind: Int,
    private val fragment: SetupAccountFragment,
    private val pageType: String?
) : Runnable {
    override fun run() {
        fragment.appExecutors.mainThread.execute(TaskRunnable(fragment, 0))
    }
}
