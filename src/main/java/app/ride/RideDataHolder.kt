/*
 * Holds a database and objects built from it, and reads and writes waiting-charge rows through
 * them. Only the AppDB constructor sets primary and secondary; the no-argument constructor leaves
 * them null, so the casts in both methods throw unless the instance was built with a database.
 * getLatestWaitingCharge runs a raw query and maps the newest row by hand, while saveWaitingCharge
 * hands the insert to secondary inside a transaction.
 */
package app.ride

import app.core2.DbBinder
import app.core2.DistanceDao
import app.db.query.ContactListDao
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.View.model.waitingcharge.WaitingChargeModel
import androidx.room.RoomSQLiteQuery
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query

class RideDataHolder {

  // Selects which role this holder serves; each constructor sets its own value.
  val kind: Int
  var primary: Any? = null
  var secondary: Any? = null
  var extra: Any? = null


  fun getLatestWaitingCharge(): WaitingChargeModel? {
    // Returns at most one row, the one with the highest id; the query takes no bound arguments,
    // hence the count 0.
    val frameId = RoomSQLiteQuery.acquire("SELECT * FROM WAITING_CHARGE_TABLE ORDER BY id DESC LIMIT 1", 0)
    val database = primary as AppDB
    database.assertNotSuspendingTransaction()
    val frameData = query(database, frameId, false, null)
    try {
      val idIndex = getColumnIndexOrThrow(frameData, "id")
      val fromIndex = getColumnIndexOrThrow(frameData, "fromTimeStamp")
      val toIndex = getColumnIndexOrThrow(frameData, "toTimeStamp")
      val rideIdIndex = getColumnIndexOrThrow(frameData, "rideId")
      val model: WaitingChargeModel?
      model = if (frameData.moveToFirst()) {
        val id = if (frameData.isNull(idIndex)) {
          null
        } else {
          frameData.getString(idIndex)
        }
        val fromTimeStamp = frameData.getLong(fromIndex)
        val toTimeStamp = frameData.getLong(toIndex)
        val rideId = if (frameData.isNull(rideIdIndex)) null else frameData.getString(rideIdIndex)
        // Each !! throws when id or rideId is null in that row; an empty table returns null
        // instead.
        WaitingChargeModel(id!!, fromTimeStamp, toTimeStamp, rideId!!)

      } else {
        null
      }
      return model

    } finally {

      // Runs after both a return and a throw, closing the cursor before the query object is
      // released.
      frameData.close()
      frameId.release()
    }
  }

  /**
   * Inserts inside a transaction: setTransactionSuccessful() is reached only when insert succeeds,
   * and endTransaction() always ends the transaction.
   */
  fun saveWaitingCharge(charge: WaitingChargeModel?) {

    val database = primary as AppDB
    database.assertNotSuspendingTransaction()
    database.beginTransaction()
    try {
      (secondary as ContactListDao).insert(charge)
      database.setTransactionSuccessful()

    } finally {
      database.endTransaction()
    }
  }


  constructor() {
    kind = 2
  }


  constructor(value: AppDB) {
    kind = 0
    primary = value
    secondary = ContactListDao(value, 21)
    DbBinder(value, 1)
    DistanceDao(value, 16)
    DistanceDao(value, 17)
    extra = DistanceDao(value, 18)


  }

}
