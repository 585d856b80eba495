package app.db.query

import actionmode.ActionModeWrapper
import actionmode.CompatActionMode
import app.dispatch2.OptionsProvider
import camera.SurfaceOutputConfig
import camera.openDynamicAddressField
import channels.ChannelClosedException
import channels.ClosedResult
import channels.FailedResult
import channels.MessageChannel
import collection.SimpleMap
import coroutines.CoroutineBuilders
import kotlinx.coroutines.CoroutineScope
import datastore.ConsumeMessagesTask
import datastore.StoreMessage
import di.AppComponent
import di.ComponentBuilder
import di.Requirements
import di.ScopeLifecycle
import di.ViewModelComponent
import di.ViewModelModule
import menu.CompatMenu
import menu.CompatMenuItem
import menu.MenuItemWrapper
import menu.MenuWrapper
import androidx.room.util.getColumnIndexOrThrow
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery

import android.app.Application
import android.content.Context
import android.database.Cursor
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem

import common.TypeConverters
import androidx.lifecycle.SavedStateHandle

import com.google.gson.Gson
import com.talrador.baseapp.Repository.database.AppDB_Impl
import com.talrador.baseapp.Repository.database.Model.CommonActivityModel
import com.talrador.baseapp.Repository.database.Model.CommonUserModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideEstimationModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideInvoiceModel
import com.talrador.baseapp.Repository.database.Model.Ridemodel.RideNewInfoModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel

import java.util.ArrayList
import java.util.concurrent.atomic.AtomicInteger

/**
 * One builder whose four untyped slots take different roles per method: component, lifecycle,
 * saved state and application in build, but channel, counter and scope in launchCollection, and
 * callback, context and caches in the action-mode methods.
 */
class RideComponentBuilder : ComponentBuilder {
    @JvmField
    var component: Any? = null
    @JvmField
    var module: Any? = null
    @JvmField
    var owner: Any? = null
    @JvmField
    var application: Any? = null

    /**
     * The lifecycle, saved state handle and application must each be set first; the parent
     * component slot is passed through without that check.
     */
    override fun build(): ViewModelComponent {
        Requirements.checkSet(ScopeLifecycle::class.java, module as ScopeLifecycle?)
        Requirements.checkSet(SavedStateHandle::class.java, owner as SavedStateHandle?)
        Requirements.checkSet(Application::class.java, application as Application?)
        val viewModelModule = ViewModelModule(17)
        return ViewModelComponent(
            component as AppComponent?,
            viewModelModule,
            module as ScopeLifecycle?,
            owner as SavedStateHandle?,
            application as Application?,
            9
        )
    }

    override fun application(application: Application?): ComponentBuilder {
        this.application = application
        return this
    }

    override fun savedStateHandle(handle: SavedStateHandle?): ComponentBuilder {
        this.owner = handle
        return this
    }

    override fun lifecycle(lifecycle: ScopeLifecycle?): ComponentBuilder {
        this.module = lifecycle
        return this
    }

    /**
     * Every absent slot is reported in one exception, for example a missing surface and group id
     * gives "Missing required properties: surface surfaceGroupId".
     */
    fun buildOutputConfig(): SurfaceOutputConfig {
        var missing = if (component == null) " surface" else ""
        if (module == null) {
            missing = missing + " sharedSurfaces"
        }
        if (owner == null) {
            missing = missing + " surfaceGroupId"
        }
        if (application == null) {
            missing = missing + " dynamicRange"
        }
        if (missing.isNotEmpty()) {
            throw IllegalStateException("Missing required properties:" + missing)
        }
        return SurfaceOutputConfig(
            component as OptionsProvider?,
            module as List<Any?>?,
            owner as Int?,
            application as openDynamicAddressField?
        )
    }

    fun launchCollection(message: StoreMessage?) {
        // The send never suspends; a closed channel rethrows its close cause, or a plain
        // closed-channel error when it was closed without one.
        val result = (owner as MessageChannel).trySendMessage(message)
        if (result is ClosedResult) {
            throw result.cause ?: ChannelClosedException("Channel was closed normally")
        }
        // A failed send that is not a close is treated as a broken invariant, since the channel is
        // expected to accept every message.
        if (result is FailedResult) {
            throw IllegalStateException("Check failed.")
        }
        // Only the message that finds the counter at zero starts the consumer
        if ((application as AtomicInteger).getAndIncrement() == 0) {
            val task = ConsumeMessagesTask(this, null)
            CoroutineBuilders.launchJob(component as CoroutineScope?, null, task, 3)
        }
    }

    fun dispatchActionItemClicked(actionMode: CompatActionMode?, item: MenuItem?): Boolean {
        val actionModeWrapper = getOrCreateActionMode(actionMode)
        // A fresh item wrapper is made on every click; only modes and menus are cached.
        val sValue: MenuItem? = MenuItemWrapper(module as Context?, item as CompatMenuItem?)
        return (component as ActionMode.Callback).onActionItemClicked(actionModeWrapper, sValue)
    }

    /**
     * Wrappers are reused by identity of the wrapped mode, so callbacks for one mode always see
     * the same wrapper object; a null mode matches a stored wrapper of a null mode.
     */
    fun getOrCreateActionMode(actionMode: CompatActionMode?): ActionModeWrapper {
        val impls = owner as ArrayList<ActionModeWrapper?>
        for (i in 0..<impls.size) {
            val implAmode: ActionModeWrapper? = impls[i]
            if (implAmode != null && implAmode.wrappedMode === actionMode) {
                return implAmode
            }
        }
        // A mode seen for the first time is wrapped once and remembered, so the list grows by one
        // per distinct mode.
        val newActionMode = ActionModeWrapper(module as Context?, actionMode)
        impls.add(newActionMode)
        return newActionMode
    }

    fun dispatchCreateActionMode(actionMode: CompatActionMode?, menuItem: CompatMenu?): Boolean {
        val actionModeWrapper = getOrCreateActionMode(actionMode)
        // The menu cache is keyed by the platform-neutral menu, so repeated creation of the same
        // mode reuses its wrapper instead of building a new one.
        val menus = application as SimpleMap<Any?, Any?>
        var aSubMenu = menus.getOrDefault(menuItem, null) as Menu?
        if (aSubMenu == null) {
            aSubMenu = MenuWrapper(module as Context?, menuItem)
            menus.put(menuItem, aSubMenu)
        }
        return (component as ActionMode.Callback).onCreateActionMode(actionModeWrapper, aSubMenu)
    }

    /**
     * Returns null when no row has this id; if several match, only the first is read.
     */
    fun getRideNewInfo(rideId: String?): RideNewInfoModel? {
        val __converters = owner as TypeConverters
        val _statement = RoomSQLiteQuery.acquire("SELECT * FROM RideNewInfoModel WHERE rideId=?", 1)
        var _argIndex = 1
        // A null id binds SQL NULL, and since "rideId=?" is never true against NULL, the result is
        // then null.
        if (rideId == null) {
            _statement.bindNull(_argIndex)
        } else {
            _statement.bindString(_argIndex, rideId)
        }
        val __db = component as AppDB_Impl
        // A blocking query is refused inside a suspending transaction, where it could deadlock the
        // connection.
        __db.assertNotSuspendingTransaction()
        val _cursor: Cursor = query(__db, _statement, false, null)
        try {
            val _cursorIndexOfRideId: Int = getColumnIndexOrThrow(_cursor, "rideId")
            val _cursorIndexOfRideCoordinatesEncoded: Int = getColumnIndexOrThrow(_cursor, "rideCoordinatesEncoded")
            val _cursorIndexOfNotes: Int = getColumnIndexOrThrow(_cursor, "notes")
            val _cursorIndexOfDistanceUnit: Int = getColumnIndexOrThrow(_cursor, "distanceUnit")
            val _cursorIndexOfInvoice: Int = getColumnIndexOrThrow(_cursor, "invoice")
            val _cursorIndexOfDriverCoordinatesEncoded: Int = getColumnIndexOrThrow(_cursor, "driverCoordinatesEncoded")
            val _cursorIndexOfEstimation: Int = getColumnIndexOrThrow(_cursor, "estimation")
            val _cursorIndexOfCommonUserModel: Int = getColumnIndexOrThrow(_cursor, "commonUserModel")
            val _cursorIndexOfVehicle: Int = getColumnIndexOrThrow(_cursor, "vehicle")
            val _cursorIndexOfCurrencySymbol: Int = getColumnIndexOrThrow(_cursor, "currencySymbol")
            val _cursorIndexOfActivityDetails: Int = getColumnIndexOrThrow(_cursor, "activityDetails")
            val _result: RideNewInfoModel?
            if (_cursor.moveToFirst()) {
                val _tmpRideId: String?
                if (_cursor.isNull(_cursorIndexOfRideId)) {
                    _tmpRideId = null
                } else {
                    _tmpRideId = _cursor.getString(_cursorIndexOfRideId)
                }
                val _tmpRideCoordinatesEncoded: String?
                if (_cursor.isNull(_cursorIndexOfRideCoordinatesEncoded)) {
                    _tmpRideCoordinatesEncoded = null
                } else {
                    _tmpRideCoordinatesEncoded = _cursor.getString(_cursorIndexOfRideCoordinatesEncoded)
                }
                val _tmpNotes: String?
                if (_cursor.isNull(_cursorIndexOfNotes)) {
                    _tmpNotes = null
                } else {
                    _tmpNotes = _cursor.getString(_cursorIndexOfNotes)
                }
                val _tmpDistanceUnit: String?
                if (_cursor.isNull(_cursorIndexOfDistanceUnit)) {
                    _tmpDistanceUnit = null
                } else {
                    _tmpDistanceUnit = _cursor.getString(_cursorIndexOfDistanceUnit)
                }
                // The invoice, estimation, user, vehicle and activity columns hold JSON; a NULL in
                // any of them throws a null pointer error here instead of yielding a partial
                // model.
                val _tmpInvoice: RideInvoiceModel
                val _tmp: String?
                if (_cursor.isNull(_cursorIndexOfInvoice)) {
                    _tmp = null
                } else {
                    _tmp = _cursor.getString(_cursorIndexOfInvoice)
                }
                // The same Gson instance from the converters decodes all five JSON columns.
                val __gson = __converters.gson as Gson
                _tmpInvoice = __gson.fromJson(_tmp!!, RideInvoiceModel::class.java)
                val _tmpDriverCoordinatesEncoded: String?
                if (_cursor.isNull(_cursorIndexOfDriverCoordinatesEncoded)) {
                    _tmpDriverCoordinatesEncoded = null
                } else {
                    _tmpDriverCoordinatesEncoded = _cursor.getString(_cursorIndexOfDriverCoordinatesEncoded)
                }
                val _tmpEstimation: RideEstimationModel
                val _tmp_1: String?
                if (_cursor.isNull(_cursorIndexOfEstimation)) {
                    _tmp_1 = null
                } else {
                    _tmp_1 = _cursor.getString(_cursorIndexOfEstimation)
                }
                _tmpEstimation = __gson.fromJson(_tmp_1!!, RideEstimationModel::class.java)
                val _tmpCommonUserModel: CommonUserModel
                val _tmp_2: String?
                if (_cursor.isNull(_cursorIndexOfCommonUserModel)) {
                    _tmp_2 = null
                } else {
                    _tmp_2 = _cursor.getString(_cursorIndexOfCommonUserModel)
                }
                _tmpCommonUserModel = __gson.fromJson(_tmp_2!!, CommonUserModel::class.java)
                val _tmpVehicleInfo: VehicleInfoModel
                val _tmp_3: String?
                if (_cursor.isNull(_cursorIndexOfVehicle)) {
                    _tmp_3 = null
                } else {
                    _tmp_3 = _cursor.getString(_cursorIndexOfVehicle)
                }
                _tmpVehicleInfo = __gson.fromJson(_tmp_3!!, VehicleInfoModel::class.java)
                val _tmpCurrencySymbol: String?
                if (_cursor.isNull(_cursorIndexOfCurrencySymbol)) {
                    _tmpCurrencySymbol = null
                } else {
                    _tmpCurrencySymbol = _cursor.getString(_cursorIndexOfCurrencySymbol)
                }
                val _tmpActivityDetails: CommonActivityModel
                val _tmp_4: String?
                if (_cursor.isNull(_cursorIndexOfActivityDetails)) {
                    _tmp_4 = null
                } else {
                    _tmp_4 = _cursor.getString(_cursorIndexOfActivityDetails)
                }
                _tmpActivityDetails = __gson.fromJson(_tmp_4!!, CommonActivityModel::class.java)
                _result = RideNewInfoModel(_tmpRideId!!,_tmpRideCoordinatesEncoded,_tmpNotes,_tmpDistanceUnit,_tmpInvoice,_tmpDriverCoordinatesEncoded,_tmpEstimation,_tmpCommonUserModel,_tmpVehicleInfo,_tmpCurrencySymbol,_tmpActivityDetails)
            } else {
                _result = null
            }
            // The cursor is closed and the query released in every case, including a throw from
            // JSON parsing.
            return _result
        } finally {
            _cursor.close()
            _statement.release()
        }
    }
}
