/*
 * Runs one of two zero-argument actions for SavedLocationsFragment, chosen by i_value. When
 * i_value is 0 it opens this app's details screen in system settings and returns Unit. Any other
 * value returns the stop limit as an Int, which callers must cast.
 */
package app.booking

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import kotlin.jvm.internal.Lambda

class OpenSettingsAction(val getrepo: SavedLocationsFragment,val i_value: Int) : Lambda<Any?>(0), Function0<Any?> {

    override fun invoke(): Any?  {



        return when(i_value){
            0 ->{
                // Nothing opens if the fragment currently has no context.
                getrepo.context?.let { context ->
                    val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS).apply {
                        val uri = Uri.fromParts("package", context.packageName, null)
                        data = uri
                    }
                    context.startActivity(intent)
                }
                Unit
            }


            else -> {
                val sessionPref = getrepo.sessionPref
                val bp = sessionPref.prefs
                // The stored maximum defaults to 2 when the preferences are null or the key is
                // missing, and 2 is added to it, so a stored 3 gives 5.
                val def = bp?.getInt(sessionPref.maxStopsKey, 2) ?: 2
                def+2

            }

        }

    }

}
