/*
 * Handles taps on the MenuFragment options, choosing what to open by menuType. Type 0 opens
 * language selection with page set to Profile. Types 1 and 2 open a web view with the help or
 * support URL kept in session preferences. Type 3 shows a loading dialog, and any other value
 * opens the officer profile.
 */
package app.officer

import com.talrador.baseapp.R
import android.content.Intent
import android.view.View
import app.data.service.LoadingDialog
import app.runtime.AdapterFactory
import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity
import com.talrador.baseapp.View.activity.WebviewActivity
import com.talrador.baseapp.WDYOfficer.Activity.OfficerProfileActivity
import logging.ErrorLogger

class OptionClickListener(
    val fragment: MenuFragment,
    val menuType: Int,
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (menuType) {
            0 -> {
                val intent = Intent(fragment.requireContext(), LanguageChooseActivity::class.java)
                intent.putExtra("page", "Profile")
                fragment.startActivity(intent)
            }

            1 -> {
                val allEntries = fragment.sessionpref.all
                // The URL is read from the full preference map. A missing entry throws
                // NullPointerException at !!, and a non-String value throws ClassCastException.
                val url = allEntries[fragment.sessionpref.helpUrlKey]!! as String
                val intent = Intent(fragment.requireContext(), WebviewActivity::class.java)
                intent.putExtra("title", fragment.resources.getString(R.string.help))
                intent.putExtra("url", url)
                    fragment.startActivity(intent)
            }

            2 -> {
                val allEntries = fragment.sessionpref.all
                val url = allEntries[fragment.sessionpref.supportUrlKey]!! as String
                val intent = Intent(fragment.requireContext(), WebviewActivity::class.java)
                intent.putExtra("title", fragment.resources.getString(R.string.support))
                intent.putExtra("url", url)
                fragment.startActivity(intent)
            }
            3 -> {
                val tag = fragment.logTag
                try {
                    // The dialog is kept on the fragment in request. Any exception while building
                    // or showing it is logged under the fragment's logTag instead of escaping the
                    // tap.
                    fragment.request = LoadingDialog({ AdapterFactory(fragment, 20)() }, 0)
                    fragment.request?.show(fragment.parentFragmentManager,tag)
                } catch (e: Exception) {
                    ErrorLogger.log(tag,e)
                }
            }
            else -> {
                fragment.startActivity(Intent(fragment.requireContext(),OfficerProfileActivity::class.java))
            }
        }
    }
}
