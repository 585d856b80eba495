/*
 * Writes a list to the database on whichever thread runs it. Mode 0 maps trusted contacts through
 * DestinationMapper and inserts them into viewModelHolder(). Mode 1 inserts the list unchanged
 * into waitingChargeDao(). The two constructors differ only in argument order, which sets the
 * mode.
 */
package app.api.typetokens

import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactItemModel
import app.db.query.DestinationMapper

class TrustedContactTask private constructor(
    val mode: Int,
    val repository: RideRepository,
    val items: List<*>
) : Runnable {

    constructor(repository: RideRepository, contactReasonList: List<*>) : this(1, repository, contactReasonList)

    constructor(contacts: List<TrustedContactItemModel>, repository: RideRepository) : this(0, repository, contacts)

    override fun run() {
        when (mode) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val contacts = items as List<TrustedContactItemModel>
                val array = contacts.map { DestinationMapper.toTrustedContactDbModel(it) }
                repository.appDb.viewModelHolder().insertAll(array)
            }

            else -> {
                repository.appDb.waitingChargeDao().insertAll(items)
            }
        }
    }
}
