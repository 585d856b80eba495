/*
 * Handles clicks on the language choice screen: mode 0 closes it, and any other mode saves the
 * selected language code and decides where to go next. When the screen was opened from the splash
 * flow, it also marks in session preferences that a language was chosen and goes on to
 * registration. Otherwise it just finishes if the code did not change, or restarts the app from
 * SplashActivity in a fresh task if it did.
 */
package app.register.ui

import android.content.Intent
import android.content.SharedPreferences
import android.view.View
import android.widget.Toast
import com.talrador.baseapp.R
import com.talrador.baseapp.View.activity.Register.LanguageChooseActivity
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity
import com.talrador.baseapp.View.activity.SplashActivity

class LanguageClickListener(
    private val activity: LanguageChooseActivity,
    private val mode: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            0 -> {
                LanguageChooseActivity.DEFAULT_INT
                activity.finish()
            }

            else -> {
                LanguageChooseActivity.DEFAULT_INT
                when {
                    // An empty selectedLangCode means nothing was picked, so only a toast appears.
                    activity.selectedLangCode == "" -> {
                        val key = activity.resources.getString(R.string.language_text_one)
                        if (key.isNotEmpty()) {
                            Toast.makeText(activity, key, Toast.LENGTH_LONG).show()
                        }
                    }

                    else -> {
                        // The previous code is read before any save, so the comparison below sees
                        // the old value.
                        val languageCode = activity.sessionPref.getLanguageCode()
                        if (activity.pageName == "Splash") {
                            activity.sessionPref.setLanguageCode(activity.selectedLangCode)
                            val pref = activity.sessionPref
                            // If editor is null the flag is not written, though the language code
                            // itself is still saved.
                            val editor: SharedPreferences.Editor? = pref.editor
                            editor?.putBoolean(pref.languageSelectedKey, true)
                            editor?.apply()
                            val intent = Intent(activity, RegistrationNewActivity::class.java)
                            intent.putExtra("pageType", "language")
                            activity.startActivity(intent)
                            // finishAffinity closes this activity and those below it in the task
                            // with the same affinity, so back does not return to the splash flow.
                            activity.finishAffinity()
                        } else {
                            if (activity.selectedLangCode == languageCode) {
                                activity.sessionPref.setLanguageCode(activity.selectedLangCode)
                                activity.finish()
                            } else {
                                activity.sessionPref.setLanguageCode(activity.selectedLangCode)

                                val intent = Intent(activity, SplashActivity::class.java)
                                // NEW_TASK together with CLEAR_TASK removes every activity already
                                // in the task before SplashActivity starts, so the app restarts
                                // from the splash screen.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                                activity.startActivity(intent)
                            }
                        }
                    }
                }
            }
        }
    }
}
