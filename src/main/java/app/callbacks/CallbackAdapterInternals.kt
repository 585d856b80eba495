/*
 * Offers two helpers that share nothing but the class. removeViewAt detaches and removes a child
 * of the RecyclerView stored in target. fromCharacteristics builds a CallbackAdapter from a
 * camera's reported dynamic-range profiles. fromCharacteristics is static and never reads target.
 * target must hold a RecyclerView before removeViewAt is called, or the cast fails.
 */
package app.callbacks

import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.params.DynamicRangeProfiles
import android.os.Build
import androidx.recyclerview.widget.RecyclerView
import checks.ResultDispatcher
import dynamicrange.DefaultRanges
import dynamicrange.ProfileRanges

// Library roles that R8 merged into app.callbacks.CallbackAdapter: RecyclerView's child-helper
// removal and CameraX's dynamic-range conversion. No app code calls them; moved here unchanged and
// kept out of the build (see README "Out of the build").
class CallbackAdapterInternals(var target: Any? = null) {

    // Detaches the child at the given index before removing it from the list.
    fun removeViewAt(index: Int) {
        // The child is detached and its animation cleared before removal; an index with no child
        // skips straight to removal.
        val recyclerView = target as RecyclerView
        val childAt = recyclerView.getChildAt(index)
        if (childAt != null) {
            recyclerView.r(childAt)
            childAt.clearAnimation()
        }
        recyclerView.removeViewAt(index)
    }

    companion object {
        // Falls back to the default ranges below API 33 or when no profiles are reported.
        @JvmStatic
        fun fromCharacteristics(characteristics: CharacteristicsWrapper): CallbackAdapter {
            // The API level is checked here and again below because the profiles key and
            // DynamicRangeProfiles exist only from API 33.
            if (Build.VERSION.SDK_INT >= 33) {
                // Read as nullable because CameraCharacteristics.get returns null when the camera
                // does not report the key.
                val dynamicRangeProfiles =
                    characteristics.get(CameraCharacteristics.REQUEST_AVAILABLE_DYNAMIC_RANGE_PROFILES) as DynamicRangeProfiles?
                if (dynamicRangeProfiles != null) {
                    val sdk = Build.VERSION.SDK_INT
                    ResultDispatcher.checkState("DynamicRangeProfiles can only be converted to DynamicRangesCompat on API 33 or higher.",
                        (sdk >= 33))
                    return CallbackAdapter(ProfileRanges(dynamicRangeProfiles))
                }
            }
            // Reached below API 33 or when the characteristics report no profiles.
            return DefaultRanges.DEFAULT
        }
    }
}
