@file:JvmName("SessionsDataStoreProperties")

package app.session

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.core.handlers.ReplaceFileCorruptionHandler
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

// Sessions DataStore; the compiler keeps the reference to this delegated property in this file's class.
private val Context.sessionsDataStore: DataStore<Preferences> by preferencesDataStore(
    name = SESSIONS_DATA_STORE_NAME,
    corruptionHandler = ReplaceFileCorruptionHandler(SessionsCorruptionHandler.instance)
)
