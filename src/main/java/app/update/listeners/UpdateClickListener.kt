/*
 * Handles the two buttons of the application update screen, chosen by kind. Kind 0 opens the app's
 * own Google Play listing, and every other kind restarts at registration. The store branch first
 * records the redirect in the session preferences, then looks up its package name and opens the
 * store page through a view intent; any failure is logged and the user stays on the screen. The
 * other branch starts RegistrationNewActivity in a fresh task.
 */
package app.update.listeners

import android.content.Intent
import android.content.pm.PackageInfo
import android.net.Uri
import android.os.Build
import android.view.View
import app.ride.request.ApiCompat
import com.talrador.baseapp.View.activity.ApplicationUpdate.ApplicationUpdateActivity
import com.talrador.baseapp.View.activity.RegistrationNew.RegistrationNewActivity
import logging.ErrorLogger

class UpdateClickListener(private val activity: ApplicationUpdateActivity, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View){
        when(kind){
            0 -> {
                val activity = activity
                try {
                    // The redirect is recorded before the lookup, so it is kept even if the store
                    // page then fails to open.
                    activity.sessionPref.markStoreRedirect()

                    val playpackageInfo: PackageInfo
                    // On Android 13 and above the flags overload of getPackageInfo is used; older
                    // versions take the int form with no flags.
                    playpackageInfo = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                        activity.packageManager.getPackageInfo(
                            activity.packageName,
                            ApiCompat.packageInfoFlagsDefault()
                        )
                    } else {
                        activity.packageManager.getPackageInfo(activity.packageName, 0)
                    }

                    val playUrl =
                        "https://play.google.com/store/apps/details?id=" + playpackageInfo.packageName

                    val viewUrlIntent = Intent(Intent.ACTION_VIEW, Uri.parse(playUrl))
                    // NEW_TASK lets the store app or browser open in its own task.
                    viewUrlIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    activity.startActivity(viewUrlIntent)
                }catch (e: Exception) {
                    ErrorLogger.log(activity.tag, e)
                }
            }

            else -> {
                val activity = activity

                Intent(activity, RegistrationNewActivity::class.java).also {
                    // CLEAR_TASK with NEW_TASK removes every existing activity in the task, so
                    // Back from registration cannot return to the update screen.
                    it.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK

                    activity.startActivity(it)

                }
            }
        }
    }
}
