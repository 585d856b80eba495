package app.location.contract

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

class FragmentTracker  : P.e_2() {
    override fun E(fm: FragmentManager, f: Fragment) {
        // Only fragments implementing ViewContract are passed on; all others are ignored.
        if (f is ViewContract) {
            m4.m_2.H(f)
        }
    }
}
