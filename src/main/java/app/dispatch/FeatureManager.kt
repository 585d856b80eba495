/*
 * Decides whether a feature is on and hands feature callbacks to FeatureGate. isFeatureEnabled
 * answers Unknown and Core at once, and turns a feature off when its stored preference equals a
 * fixed version string. Otherwise it derives the feature's parent from its code and requires every
 * ancestor up the chain to be enabled. Only then does it ask FeatureGate, passing a default chosen
 * by the feature's ordinal. queueFeatureCallback only wraps its arguments in a FeatureTask for
 * FeatureGate.enqueue.
 */
package app.dispatch

import app.features.FeatureCodes
import elementlist.SdkConfig

object FeatureManager {
    @JvmField
    val cache = HashMap<Any, Any>()

    @JvmStatic
    fun queueFeatureCallback(
        callback: FeatureCallback?,
        feature: Feature
    ) {
        // The callback may be null; the task carries it and the feature together to
        // FeatureGate.enqueue.
        val task = FeatureTask(callback, feature)
        FeatureGate.enqueue(task)
    }

    @JvmStatic
    fun isFeatureEnabled(feature: Feature): Boolean {
        if (feature == Feature.Unknown) {
            return false
        }
        if (feature == Feature.Core) {
            return true
        }

        val c = SdkConfig.applicationContext()
        // Mode 0 opens the preference file private to the app; a missing key yields null and falls
        // through to the checks below.
        val setting = c.getSharedPreferences("com.facebook.internal.FEATURE_MANAGER", 0).getString(
            feature.toString() + "FBSDKFeature",
            null
        )
        if (setting != null && (setting == "17.0.1")) {
            return false
        }

        // Parent feature: the code with its lowest non-zero byte cleared
        val overrides = feature.code
        // For code 0x00010203 the low byte is non-zero, so the parent is 0x00010200. That code's
        // parent is 0x00010000 because its low 16 bits are cleared, and 0x00010000 itself maps to
        // featureFor(0).
        val parent = if (overrides and 0x000000FF > 0) FeatureCodes.featureFor(
            overrides and 0x000000FF.inv()
        ) else if (overrides and 0x0000FF00 > 0) FeatureCodes.featureFor(
            overrides and 0x0000FFFF.inv()
        ) else if (overrides and 0x00FF0000 > 0) FeatureCodes.featureFor(overrides and 0x00FFFFFF.inv()) else FeatureCodes
            .featureFor(0)

        // A feature that maps to itself is a root, so FeatureGate decides alone and the recursion
        // below stops here.
        if (parent == feature) {
            val releaseFeature: Boolean = when (feature.ordinal) {
                in 4..27, 32, 33, 34 -> false
                else -> true
            }

            val flag = FeatureGate
                .isEnabled(feature.toString() + "FBSDKFeature", SdkConfig.appId(), releaseFeature)
            return flag
        }

        // Any disabled ancestor disables this feature. Each call climbs one level and reads the
        // parent's preference as well.
        if (!isFeatureEnabled(parent)) {
            return false
        }

        val enabled: Boolean = when (feature.ordinal) {
            in 4..27, 32, 33, 34 -> false
            else -> true
        }

        val flag = FeatureGate
            .isEnabled(feature.toString() + "FBSDKFeature", SdkConfig.appId(), enabled)

        return flag
    }

}
