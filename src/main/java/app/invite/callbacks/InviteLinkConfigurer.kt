/*
 * Builds the referral short link. An InviteLinkConfigurer instance is passed as the init function
 * to shortLinkAsync, which creates a DynamicLink builder, applies this configurer to it and
 * requests the short link as a Task.
 */
package app.invite.callbacks

import android.net.Uri
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.DynamicLink
import com.google.firebase.dynamiclinks.FirebaseDynamicLinks
import com.google.firebase.dynamiclinks.ShortDynamicLink
import com.talrador.baseapp.View.activity.InviteEarn.InviteEarnActivity

/**
 * Fills the referral link: the site URL with the invite code as the deep link, the app's link
 * domain, the Android package and the iOS bundle and App Store ids.
 */
class InviteLinkConfigurer(
    private val siteUrl: String,
    private val domainUriPrefix: String,
    private val activity: InviteEarnActivity,
    private val packageName: String,
    private val bundleId: String,
    private val appStoreId: String,
) : (DynamicLink.Builder) -> Unit {
    override fun invoke(builder: DynamicLink.Builder) {
        // siteUrl is parsed as given, so any invite code must already be part of it. The stored
        // activity is not read in invoke.
        builder.setLink(Uri.parse(siteUrl))
        builder.setDomainUriPrefix(domainUriPrefix)
        builder.setAndroidParameters(DynamicLink.AndroidParameters.Builder(packageName).build())
        // The App Store id is set on the iOS parameters together with the bundle id.
        builder.setIosParameters(DynamicLink.IosParameters.Builder(bundleId).setAppStoreId(appStoreId).build())
    }
}

/** A short link built by [init] (the Dynamic Links KTX shortLinkAsync). */
fun shortLinkAsync(links: FirebaseDynamicLinks, init: (DynamicLink.Builder) -> Unit): Task<ShortDynamicLink> =
    links.createDynamicLink().apply(init).buildShortDynamicLink()
