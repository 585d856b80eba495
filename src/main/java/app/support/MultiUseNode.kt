package app.support

import com.talrador.baseapp.Repository.database.AppDB

/**
 * Shared node whose two slots mean different things depending on [kind]: a polynomial over a
 * modulus field (kind 17), a pending item queue, a hit path tracker, a callback forwarder, etc.
 */
class MultiUseNode {
    @JvmField
    val kind: Int

    @JvmField
    var first: Any? = null

    @JvmField
    var second: Any? = null

    constructor(kind: Int, first: Any?, second: Any?) {
        this.kind = kind
        this.first = first
        this.second = second
    }

    constructor(kind: Int, second: Any?, first: Any?, marker: Boolean) {
        this.kind = kind
        this.second = second
        this.first = first
    }

    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(db: AppDB) {
        kind = 0
        first = db
        second = app.db.query.ContactListDao(db, 20)
        app.core2.DistanceDao(db, 15)
    }

    /** DAO role (database constructor): stores the SOS contacts of a ride in TrustedContactSendModel. */
    fun saveAllSosData(list: List<*>) {
        app.db.query.DaoWrites.insertAll(first as AppDB, second, list)
    }
}
