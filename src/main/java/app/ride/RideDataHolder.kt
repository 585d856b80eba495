package app.ride

import android.net.Uri
import app.channel.DriverViewModelOne
import app.core2.DbBinder
import app.core2.DistanceDao
import app.core2.TaskDispatcher
import app.db.query.ContactListDao
import app.dispatch2.AppComponent
import app.dispatch2.CameraStateRegistry
import app.earnings.EarningsFragment
import app.influence.Influence
import app.support.Dispatcher
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel
import com.onesignal.l_2
import com.onesignal.s1_2
import org.json.JSONArray
import org.json.JSONException
import verifyCardResponse.AnalysisConfig
import futures.ImageCodecCallback
import java.util.ArrayList
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

/**
 * One class serves several roles picked by the constructor; the meaning of primary, secondary and
 * extra depends on kind, so each method casts them for its own role only.
 */
class RideDataHolder : ImageCodecCallback<Void?> {

  // Selects which role this holder serves; each constructor sets its own value.
  val kind: Int
  var primary: Any? = null
  var secondary: Any? = null
  var extra: Any? = null


  /**
   * Reads the newest waiting-charge row by highest id; returns null when the table is empty.
   */
  fun getLatestWaitingCharge(): WaitingChargeModel? {
    val frameId = RoomSQLiteQuery.acquire("SELECT * FROM WAITING_CHARGE_TABLE ORDER BY id DESC LIMIT 1", 0)
    val database = primary as AppDB_Impl
    // This call runs before the query, as in saveWaitingCharge, and must stay ahead of it.
    database.assertNotSuspendingTransaction()
    val frameData = query(database, frameId, false, null)
    try {
      val element = getColumnIndexOrThrow(frameData, "id")
      val time = getColumnIndexOrThrow(frameData, "fromTimeStamp")
      val address = getColumnIndexOrThrow(frameData, "toTimeStamp")
      val priority1 = getColumnIndexOrThrow(frameData, "rideId")
      val model: WaitingChargeModel?
      model = if (frameData.moveToFirst()) {
        // The id column is nullable and is read as a string; the two timestamps are read as longs,
        // so a null there comes back as 0.
        val message = if (frameData.isNull(element)) {
          null
        } else {
          frameData.getString(element)
        }
        val isNull = frameData.getLong(time)
        val toTimeStamp = frameData.getLong(address)
        val rideId = if (frameData.isNull(priority1)) null else frameData.getString(priority1)
        WaitingChargeModel(message!!, isNull, toTimeStamp, rideId!!)

      } else {
        null
      }
      return model

    } finally {

      // The cursor and the query are released on every path, including a thrown exception, and
      // only after the model is built.
      frameData.close()
      frameId.release()
    }
  }

  /**
   * Inserts inside a transaction: setTransactionSuccessful() is reached only when insert succeeds,
   * and endTransaction() always ends the transaction.
   */
  fun saveWaitingCharge(message: WaitingChargeModel?) {

    val database = primary as AppDB_Impl
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      (secondary as ContactListDao).insert(message)
      database.setTransactionSuccessful()

    } finally {
      database.endTransaction()
    }
  }

  /**
   * A holder is unresolved only while its config value is still the value captured at construction
   * and its parent is missing or itself unresolved; a changed value resolves it at once.
   */
  fun isResolved(): Boolean {

    if ((primary as AnalysisConfig).value === extra) {
      val requestCancellation: RideDataHolder? = secondary as RideDataHolder?
      if (requestCancellation == null || !requestCancellation.isResolved()) {
        return false
      }

    }
    return true
  }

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
      clear()
    }


  }


  /**
   * Only the kind 5 role has its own text form; a null uri, action or mime type is left out rather
   * than printed as null.
   */
  override fun toString(): String {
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


  constructor() {
    kind = 2
  }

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


  constructor(value: AppDB_Impl) {
    kind = 0
    primary = value
    secondary = ContactListDao(value, 21)
    // These objects are built and dropped; the constructor keeps only the two DAOs it stores.
    DbBinder(value, 1)
    DistanceDao(value, 16)
    DistanceDao(value, 17)
    extra = DistanceDao(value, 18)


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
}
