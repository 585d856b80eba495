/*
 * One class whose constructor picks a role, recorded in kind: a future callback that clears an
 * EarningsFragment's pending future and, on failure, forwards queued CameraStateRegistry entries
 * to an AppComponent; a request printed with uri, action and mime type; a check of whether an
 * AnalysisConfig value changed; or a holder of l_2 and s1_2 values. All roles share the untyped
 * slots primary, secondary and extra. Each method casts them to its own role's types, so a method
 * meant for another kind throws.
 */
package app.ride

import android.net.Uri
import com.onesignal.l_2
import com.onesignal.s1_2
import futures.ImageCodecCallback
import app.channel.DriverViewModelOne
import app.core2.TaskDispatcher
import app.dispatch2.AppComponent
import app.dispatch2.CameraStateRegistry
import app.earnings.EarningsFragment
import app.influence.Influence
import app.support.Dispatcher
import org.json.JSONArray
import org.json.JSONException
import verifyCardResponse.AnalysisConfig
import java.util.ArrayList

/**
 * Library roles that R8 merged into RideDataHolder: CameraX preview stream-state future callback,
 * androidx.navigation NavDeepLinkRequest text form, a resolved-value holder and OneSignal influence
 * helpers and outcome-event cache (built only by OutcomeDialogController's OneSignal factory
 * constructor). No app code calls them; moved here unchanged and kept out of the build (see README
 * "Out of the build").
 */
class RideDataHolderInternals : ImageCodecCallback<Void?> {

  // Selects which role this holder serves; each constructor sets its own value.
  val kind: Int
  /**
   * Holds the uri for kind 5, the queued CameraStateRegistry list for kind 1, the AnalysisConfig
   * for kind 4 and the logger for kind 3.
   */
  var primary: Any? = null
  /**
   * Holds the action for kind 5, the AppComponent listener for kind 1, the parent RideDataHolder
   * for kind 4 and the dbHelper for kind 3.
   */
  var secondary: Any? = null
  /**
   * Holds the mime type for kind 5, the EarningsFragment for kind 1, the config value captured at
   * construction for kind 4 and the preferences for kind 3.
   */
  var extra: Any? = null

  /**
   * A holder is unresolved only while its config value is still the value captured at construction
   * and its parent is missing or itself unresolved; a changed value resolves it at once.
   */
  fun isResolved(): Boolean {

    // The comparison is by identity, so a different value object counts as a change even if its
    // content is equal; the cast throws when primary holds anything other than an AnalysisConfig.
    if ((primary as AnalysisConfig).value === extra) {
      // Example: with the value unchanged, a null parent gives false and a parent reporting
      // resolved gives true.
      val requestCancellation: RideDataHolder? = secondary as RideDataHolder?
      if (requestCancellation == null || !requestCancellation.isResolved()) {
        return false
      }

    }
    return true
  }

  /**
   * The success path only drops the fragment's pending future; entries queued in primary stay in
   * the list untouched.
   */
  override fun onSuccess(result: Void?) {
    (extra as EarningsFragment).pendingFuture = null

  }

  /**
   * Clears the pending future first, then hands every queued entry to the listener and empties the
   * list, so no entry is sent twice.
   */
  override fun onFailure(e: Throwable) {
    (extra as EarningsFragment).pendingFuture = null
    (primary as ArrayList<CameraStateRegistry>).takeIf {
      // An empty list is left untouched.
      it.isNotEmpty()
    }?.apply {
      forEach { parcel ->
        (secondary as AppComponent).dispatchDestination(parcel)
      }
      // The list is the same object the kind 1 constructor received, so clearing it here also
      // empties it for whoever passed it in.
      clear()
    }


  }


  /**
   * Only the kind 5 role has its own text form; a null uri, action or mime type is left out rather
   * than printed as null.
   */
  override fun toString(): String {
    // Example: a null uri, action "VIEW" and a null mime type give "NavDeepLinkRequest{
    // action=VIEW }".
    return when (kind) {
      5 -> {

        buildString {
          append("NavDeepLinkRequest{")

          (primary as Uri?)?.let {
            append(" uri=")
            append(it.toString())
          }
          (secondary as String?)?.let {
            append(" action=")
            append(it)
          }
          (extra as String?)?.let {
            append(" mimetype=")
            append(it)
          }
          append(" }")
        }.toString()
      }

      else -> super.toString()
    }
  }

  constructor(uri: Uri?, action: String?, mimeType: String?) {
    kind = 5
    primary = uri
    secondary = action
    extra = mimeType
  }

  constructor(value: EarningsFragment, type: ArrayList<CameraStateRegistry>, listener: AppComponent) {
    kind = 1
    extra = value
    primary = type
    secondary = listener

  }

  /**
   * Captures the config's current value so isResolved can tell whether it has changed since.
   */
  constructor(resolveResult: AnalysisConfig, parent: RideDataHolder?) {
    kind = 4
    primary = resolveResult
    secondary = parent
    extra = resolveResult.value
  }


  companion object {

    /**
     * Each readable entry becomes one Influence carrying the same influence value, appended after
     * whatever target already holds; repeated ids are added again.
     */
    fun addInfluences(
      target: ArrayList<Influence>,
      influences: JSONArray?,
      influence: Int
    ) {
      // A null array adds nothing; an entry that cannot be read as a string is logged and skipped
      // while the rest are still added.
      if(influences != null)
        for(i in 0 until influences.length()) {
          try {
            val id = influences.getString(i)
            target.add(Influence(id, influence))
          } catch(e: JSONException) {
            e.printStackTrace()
          }

        }
    }

    /**
     * Example: ordinal 1 with message "[1,2]" gives address a two-element jsonArray and stores
     * address as the result's outcome, while time is not read.
     */
    @Throws(JSONException::class)
    fun storeJsonArray(
      type: DriverViewModelOne,
      time: Dispatcher?,
      address: Dispatcher?,
      message: String,
      result: TaskDispatcher?
    ) {
      // Only ordinals 0 and 1 are handled; the matching Dispatcher must then be non-null or the
      // call throws, and a malformed message throws JSONException before anything is assigned.
      when(type.ordinal) {
        0 -> {
          time!!.jsonArray = JSONArray(message)
          result?.abstractRequest = time
        }
        1 -> {
          address!!.jsonArray = JSONArray(message)
          result?.outcome = address
        }
      }
    }

    @Throws(JSONException::class)
    fun buildJsonResult(
      type: DriverViewModelOne,
      time: Dispatcher?,
      address: Dispatcher?,
      message: String
    ): TaskDispatcher? {
      // Returns null for any ordinal other than 0 and 1; otherwise the result holds only the
      // dispatcher that was filled.
      return when(type.ordinal) {
        0 -> {
          time!!.json = JSONArray(message)
          TaskDispatcher(9, time, null)
        }
        1 -> {
          address!!.json = JSONArray(message)
          TaskDispatcher(9, null, address)
        }
        else -> null
      }
    }
  }
  /**
   * Note the order: preferences goes to extra and dbHelper to secondary, not in parameter order.
   */
  constructor(
    logger: l_2,
    preferences: l_2,
    dbHelper: s1_2
  ) {
    kind = 3
    primary = logger
    secondary = dbHelper
    extra = preferences
  }
}
