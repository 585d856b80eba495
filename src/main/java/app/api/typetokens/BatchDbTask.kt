package app.api.typetokens

import com.talrador.baseapp.Repository.database.Model.DriverMovingLatLngUpdateModel.StartTripMovingLatLngModel

// Stores a list in one table, depending on kind.
class BatchDbTask(
    val owner: RideRepository,
    val list: ArrayList<Any?>,
    val kind: Int
) : Runnable {
    /**
     * One task writes the whole list into a single table chosen by kind.
     */
    override fun run() {
        val repository = owner
        when (kind) {
            0 -> repository.appDB.viewModelHolder().insertAll(list)
            1 -> repository.appDB.pendingRideDao().bulkInsert(list)
            2 -> repository.appDB.multiUseNode().saveAllSosData(list)
            3 -> repository.appDB.mediaRoomTransaction().bulkInsert(list)
            4 -> repository.appDB.registrationDao().insertAll(list)
            // Kind 5 (PackageFetcher) hands over the call-centre rows, so they go to the CallCenter
            // table, not to the start-trip points.
            else -> repository.appDB.packageConfigDao().insertCallCenters(list)
        }
    }
}
