package app.invite.callbacks

import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import listeners.TaskListenerAdapter
import android.content.Intent
import android.view.View
import logging.ErrorLogger
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnHistoryActivity
import java.util.Locale

/**
 * Click listener class defined as an inner-interaction helper for [InviteEarnActivity].
 *
 * This listener manages multiple UI actions related to:
 * - Navigating back to the previous screen.
 * - Opening the Invite & Earn history screen.
 * - Generating and sharing dynamic referral links.
 *
 * The click behavior is determined dynamically using [action].
 */
class InviteEarnClickListener(

    /**
     * Reference to the active Activity.
     * Required to access context, launch screens, and access dynamic link utilities.
     */
    val activity: InviteEarnActivity,

    /**
     * Determines which behavior should be executed when the view is clicked.
     *
     * Action Type Mapping:
     * - action == 0 → Finish Activity (Close screen)
     * - action == 1 → Navigate to Invite History Screen
     * - action else → Generate Dynamic Referral Link and Share it
     */
    val action: Int

) : View.OnClickListener {

    /**
     * Triggered when a UI component using this listener is clicked.
     *
     * Behavior varies based on the [action] value.
     */
    override fun onClick(view: View) {

        /** Local reference for easier readability */
        val self = activity

        // Only 0 and 1 have their own branches; every other value falls to the share branch, so a
        // new action code needs its own branch placed before else.
        when (action) {

            // ------------------------------------------------------------------
            // ACTION 0 → Close the current Activity
            // ------------------------------------------------------------------
            0 -> {
                self.finish()
            }

            // ------------------------------------------------------------------
            // ACTION 1 → Navigate to Referral History Screen
            // ------------------------------------------------------------------
            1 -> {
                val intent = Intent(self.mContext, InviteEarnHistoryActivity::class.java).apply {
                    // The history screen receives whatever referralCode holds at click time, under
                    // the key "code".
                    putExtra("code", self.referralCode)
                }
                self.startActivity(intent)
            }

            // ------------------------------------------------------------------
            // DEFAULT ACTION (action != 0 && action != 1)
            // → Generate Dynamic Link and Share Referral Code
            // ------------------------------------------------------------------
            else -> {
                // Any exception while gathering link parameters or starting the request is caught
                // here and replaced by the plain share.
                try {

                    /** App name formatted for deep links (lowercase + no spaces) */
                    val appName = "SampleApp Driver".lowercase(Locale.ROOT).replace(" ", "")

                    /** Dynamic link domain prefix */
                    val dynamicUrl = "https://${appName}app.page.link"

                    /** Package name of this application */
                    val packageName = self.packageManager
                        .getPackageInfo(self.packageName, 0).packageName

                    /** Retrieve website URL from shared preferences */
                    val siteUrl = self.sessionPref.preferences?.getString("siteUrl", "") ?: ""

                    /**
                     * Build the final deep link URL.
                     * Adds a "/" before the query parameters unless the URL already ends with one.
                     */
                    val finalSiteUrl =
                        if (siteUrl.endsWith("/")) {
                            "$siteUrl?invite_code=${self.referralCode}"
                        } else {
                            "$siteUrl/?invite_code=${self.referralCode}"
                        }

                    /** iOS bundle id */
                    val bundleId = self.sessionPref.preferences?.getString("bundleId", "") ?: ""

                    /** Apple app id */
                    val appleDeveloperRegisteredId = self.sessionPref.preferences?.getString("appleId", "") ?: ""

                    /**
                     * Request a short dynamic link built from the collected parameters.
                     */
                    val dynamicLinks = FirebaseDynamicLinks.getInstance()
                    val task = shortLinkAsync(
                        dynamicLinks,
                        InviteLinkConfigurer(
                            finalSiteUrl,
                            dynamicUrl,
                            self,
                            packageName,
                            bundleId,
                            appleDeveloperRegisteredId
                        )
                    )
                    // Both outcomes end in a share: success goes to the result handler's link
                    // branch (action 1), and failure goes to the failure listener's action 0,
                    // which calls shareApp.
                    task.addOnSuccessListener(
                        TaskListenerAdapter(InviteEarnResultHandler(self, 1), 0)
                    ) // When the short link is created, pass the result handler
                        .addOnFailureListener(
                            InviteEarnFailureListener(self, 0)
                        ) // If short link creation fails, fallback to normal share
                } catch (ex: Exception) {
                    // The share runs before logging, so the user gets the fallback even if logging
                    // misbehaves.
                    self.shareApp() // Fallback → Perform default share instead
                    ErrorLogger.logException(self.tag, ex) // Log the error
                }
            }
        }
    }
}
