/*
 * As fragment lifecycle callbacks, it runs Dagger injection on each created fragment that
 * implements ViewContract and leaves other fragments untouched.
 */
package app.location.contract

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import dagger.android.support.AndroidSupportInjection

class FragmentTracker  : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentCreated(fm: FragmentManager, f: Fragment, savedInstanceState: Bundle?) {
        if (f is ViewContract) {
            AndroidSupportInjection.inject(f)
        }
    }
}
