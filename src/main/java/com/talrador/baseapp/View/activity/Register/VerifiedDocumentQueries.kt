/*
 * Exposes the app database and its document DAO under the names the verified-document screen uses.
 * It also builds an observable query over the profile verification documents table that re-runs
 * whenever that table changes.
 */
package com.talrador.baseapp.View.activity.Register

import androidx.lifecycle.LiveData
import androidx.room.RoomDatabase
import androidx.room.RoomSQLiteQuery
import app.api.typetokens.RepositoryDependencies
import app.db.query.CursorQueryTask
import app.db.query.DocumentDao
import com.talrador.baseapp.Repository.database.AppDB
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel

// The names VerifiedDocumentListShowActivity reads the document store by.

/** The repository's database, under the name the screen uses. */
val RepositoryDependencies.database: AppDB get() = appDB

/**
 * Plain delegate: every call asks the database for its DocumentDao.
 */
fun AppDB.getDocumentDao(): DocumentDao = documentDao()

/**
 * All stored profile verification documents as a LiveData that re-runs the query whenever the
 * table changes (the same query DriverDocumentPageActivity observes).
 */
@Suppress("UNCHECKED_CAST")
fun DocumentDao.getAllProfileVerificationDocuments(): LiveData<List<ProfileVerificationDocumentModel>> {
    // The query has no bind parameters, hence the argument count of 0.
    val query = RoomSQLiteQuery.acquire("Select * from ProfileVerificationDocumentModel", 0)
    val db: RoomDatabase = database
    // The table-name array tells Room's invalidation tracker which table's changes re-run the
    // query; rows are read through CursorQueryTask, and the unchecked cast only retypes the
    // result.
    return db.invalidationTracker.createLiveData(
        arrayOf("ProfileVerificationDocumentModel"),
        CursorQueryTask(4, this, query)
    ) as LiveData<List<ProfileVerificationDocumentModel>>
}
