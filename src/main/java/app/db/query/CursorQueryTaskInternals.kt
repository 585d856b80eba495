/*
 * Runs one of several lookups as a Callable, chosen by taskType. The choices are a face detection
 * pass over an image frame, stats or a stored value read through a LiveDataObserver's manager, or
 * a consent-gated app instance id. source and params are untyped, and each branch casts them to
 * what it needs, so a task built with mismatched arguments throws ClassCastException inside call.
 * Only the face-detection constructor fixes the type and the argument order; other tasks are built
 * through the primary constructor with their type number.
 */
package app.db.query

import android.net.Uri
import airport.AirportLocationDao
import airport.SettingsDao
import app.locale.AppMetadata
import app.locale.AppStats
import app.locale.FilteredRideListType
import app.locale.LiveDataObserver
import app.locale.LocaleManager
import app.locale.StringListConverter
import app.locale.WalletType
import app.support.CancellationDaoFactory
import app.support.Dispatcher
import app.support.MultiUseNode
import app.support.PreferenceDao
import app.support.ViewModelHolder
import com.google.android.gms.internal.mlkit_vision_common.zzkl
import com.google.gson.Gson
import com.google.mlkit.vision.face.internal.FaceDetectorImpl
import com.talrador.baseapp.Repository.database.Model.DestinationModel.LastPriorityDestinationModel
import com.talrador.baseapp.Repository.database.Model.HeatMap.HeatMapModel
import com.talrador.baseapp.Repository.database.Model.PackageModel.PackageConfigResponseModel
import com.talrador.baseapp.Repository.database.Model.SavedLocationModel.SavedLocationListModel
import com.talrador.baseapp.Repository.database.Model.TollModel.AllCityTollModel
import com.talrador.baseapp.Repository.database.Model.TollModel.TollListItemModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.CheckedContactModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.ContactModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactDBModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonActionModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactReasonModel
import com.talrador.baseapp.Repository.database.Model.TrustedContactModel.TrustedContactSendModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportListItemDBModel
import com.talrador.baseapp.Repository.database.Model.airport.AirportLocationLocalModel
import com.talrador.baseapp.Repository.database.Model.register_model.VehicleCategoryModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.ProfileVerificationDocumentModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleDocumentListModel
import com.talrador.baseapp.Repository.database.Model.register_model.VerifiedDocumentModel.VehicleInfoModel
import com.talrador.baseapp.WDYOfficer.Model.SendMediaWithoutImageModel.SendImageRoomModel
import androidx.room.util.getColumnIndexOrThrow
import com.talrador.baseapp.Repository.database.AppDB
import common.TypeConverters
import imaging.ImageFrame
import java.util.concurrent.Callable
import savedlocation.SavedLocationDao
import androidx.room.util.query
import androidx.room.RoomSQLiteQuery
import tolls.TollDao
import translation.BookingRecord
import typetokens.FareCategoryListType
import typetokens.LocationCoordinatesListType

// Library internals that R8 merged into CursorQueryTask: the ML Kit face-detector task (type 10)
// and the Firebase Analytics lookups (types 17, 18 and the default). No app code builds them and the
// app has neither ML Kit nor Firebase Analytics; moved here unchanged and kept out of the build
// (see README "Out of the build").
class CursorQueryTaskInternals(
    @JvmField val taskType: Int,
    @JvmField val source: Any?,
    @JvmField val params: Any?
) : Callable<Any?> {

    /**
     * Face detection is type 10. The order is swapped here: the frame becomes source and the
     * detector becomes params, and branch 10 casts them that way.
     */
    constructor(
        detector: FaceDetectorImpl,
        frame: ImageFrame
    ) : this(10, frame, detector)

    /**
     * Nothing here switches threads: the work runs on the thread that invokes call, and every
     * branch either returns or throws, so no value falls through.
     */
    override fun call(): Any? {
        when (taskType) {
            10 -> {
                val frame = source as ImageFrame
                val detector = params as FaceDetectorImpl
                // The region is opened before detection starts and closed exactly once on each
                // path: after success, or in the catch before the error is rethrown.
                val region = zzkl.zze("detectorTaskWithResource#run")
                region.zzb()
                // Closes the region; a failure while closing is attached to the detection error
                val result = try {
                    detector.b.z(frame)
                } catch (error: Throwable) {
                    // If closing fails after detection has already failed, the close error is
                    // attached to the detection error as suppressed. The caller then sees the
                    // original failure, with the close failure kept beside it.
                    try {
                        region.close()
                    } catch (closeError: Throwable) {
                        try {
                            // addSuppressed has its own catch, so nothing raised while attaching
                            // the close error can replace the detection error that is rethrown
                            // next.
                            error.addSuppressed(closeError)
                        } catch (ignored: Exception) {
                        }
                    }
                    // The original detection error is rethrown unchanged. It is not wrapped.
                    throw error
                }
                // On success, an exception from close propagates, and the detection result is
                // dropped.
                region.close()
                // Reached only after both detection and close completed without throwing.
                return result
            }

            17 -> {
                // source must be a LiveDataObserver; its manager is read once and used for both
                // the readiness step and the stats load.
                val manager = (source as LiveDataObserver).manager
                // The manager must be ready before its stats are read.
                manager.ensureReady()
                // params supplies only its appId, and the loaded stats are wrapped in a new
                // AppStats on each call.
                return AppStats(manager.loadStats((params as AppMetadata).appId))
            }

            18 -> {
                val manager = (source as LiveDataObserver).manager
                manager.ensureReady()
                // The store is checked for initialization before lookup. params is the lookup key
                // as a String.
                LocaleManager.checkInitialized(manager.store)
                // Unlike type 17, the lookup result is returned as is, without wrapping.
                return manager.store.lookup(params as String)
            }

            else -> {
                // Fallback for any type not listed above. params is the app's metadata and source
                // is the LocaleManager.
                val metadata = params as AppMetadata
                var appId = metadata.appId
                // appId goes to M_2.j before source is cast to LocaleManager, so this call runs
                // even when source has the wrong type.
                com.google.android.gms.common.internal.M_2.j(appId)
                val manager = source as LocaleManager
                // The consent stored for this app id is read first. The metadata's own setting is
                // parsed only when that stored consent already grants analytics storage, because
                // && stops at the first false.
                var consentStatus = manager.consentFor(appId)
                // Both checks must grant analytics storage: the consent stored for this app id and
                // the consent setting carried in the metadata. If either denies, the result is
                // null and a notice is logged instead of the instance id.
                return if (consentStatus.isGranted(WalletType.ANALYTICS_STORAGE) &&
                    FilteredRideListType.parse(100, metadata.consentSetting).isGranted(WalletType.ANALYTICS_STORAGE)
                ) {
                    // Only reached when both checks grant; the id is read from the identity that
                    // identityFor returns for this metadata.
                    manager.identityFor(metadata).getAppInstanceId()
                } else {
                    // For example, when the stored consent grants analytics storage but the
                    // metadata setting denies it, parse runs, the second check fails, this notice
                    // is logged and null is returned.
                    manager.logger().notice.log("Analytics storage consent denied. Returning null app instance id")
                    null
                }
            }
        }
    }
}
